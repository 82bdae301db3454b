/*
 * Drives NirvanaPlayerActivity under Robolectric and checks the traffic in both directions by
 * reading logs. The SDK classes log under "HuoUnion", and UnityPlayer logs every game event as
 * object.method message. Each test starts a new activity, so the agent is a new MainAgent whose
 * init has already run.
 */
package com.pellalix.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.KeyEvent;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.user.HuoUnionUser;
import com.pellalix.android.ActivityManager;
import com.pellalix.channel.ChannelAgent;
import com.pellalix.channelsdk.ExitGuard;
import com.pellalix.channelsdk.MainAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class NirvanaPlayerActivityTest {
    /**
     * The org.json parser accepts single-quoted JSON. ROLE holds every field that the role reports
     * need.
     */
    private static final String ROLE = "{'Diamond':'10','RoleID':'r1','RoleLevel':'5','RoleName':'Hero','ZoneID':'z1',"
            + "'ZoneName':'Zone 1','GuildName':'','VIP':'2','CreateTime':'1700000000','roleCapability':'99'}";
    /**
     * SERVER holds integer strings for RoleLevel, Ratio and Diamond plus a UserID, and the pay
     * test breaks each of these in turn.
     */
    private static final String SERVER = "{'RoleID':'r1','RoleLevel':'5','RoleName':'Hero','ZoneID':'z1','ZoneName':'Z',"
            + "'GuildName':'g','VIP':'2','ProductName':'Gems','ProductDesc':'60 gems','Ratio':'10','UserID':'u1','Diamond':'60'}";

    private ActivityController<NirvanaPlayerActivity> controller;
    private ChannelAgent agent;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(NirvanaPlayerActivity.class).setup();
        // Read after setup, because onCreate replaces the static agent.
        agent = NirvanaPlayerActivity.getAgent();
    }

    /** The messages that the tag logged in this test and that start with prefix. */
    private static List<String> logs(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }

    private static List<String> gameEvents() {
        // UnityPlayer logs object.method message, so this prefix keeps only the events sent to
        // ChannelAgent, in the order they were sent.
        return logs("UnityPlayer", "ChannelAgent.");
    }

    @Test
    public void startRegistersActivityAndInitialisesSdk() {
        assertSame(controller.get(), ActivityManager.getActivity());
        assertTrue(agent instanceof MainAgent);
        // The log names NirvanaPlayerActivity, which shows that the agent passes the player
        // activity itself to the SDK's init.
        assertEquals(1, logs("HuoUnion", "init NirvanaPlayerActivity").size());
        // The SDK answers with code 1 at once, so MainAgent has logged the result before setup
        // returns.
        assertEquals(List.of("onInitResult code is 1 msg is init success"), logs("MainAgent", "onInitResult"));
    }

    @Test
    public void initializeReadsConfigAndSendsInitializedEvent() {
        agent.initialize();
        assertFalse(MainAgent.is_debug);
        assertEquals(List.of("ChannelAgent.OnInitialized true"), gameEvents());
        // This URL comes from channel_init_url in channel.properties.
        assertEquals("https://game-portal.example/channel/init", agent.getInitUrl());
    }

    @Test
    public void loginSendsTokenAndLogoutHidesFloatButton() throws Exception {
        agent.login("");
        // Removes the event prefix, leaving the login JSON.
        JSONObject login = new JSONObject(gameEvents().get(0).substring("ChannelAgent.OnLogin ".length()));
        assertFalse(login.getString("token").isEmpty() || login.getString("mem_id").isEmpty());
        assertTrue(HuoUnionUser.getInstance().isFloatButtonShown());

        agent.logout("");
        // The trailing space is the separator that comes before logout's empty message.
        assertEquals("ChannelAgent.OnLogout ", gameEvents().get(1));
        assertFalse(HuoUnionUser.getInstance().isFloatButtonShown());
    }

    @Test
    public void payBuildsOrderOnlyFromGoodServerJson() throws Exception {
        agent.pay(SERVER, "cp-1", "p1", 6.99);
        // The price 6.99 goes through setProductPrice as a float and still prints 6.99. ext
        // repeats the order id, and productId is 6, not the p1 argument.
        assertEquals(List.of("pay {cpOrderId=cp-1, currency=CNY, productPrice=6.99, productName=Gems, ext=cp-1,"
                + " productCnt=1, isStandard=2, productDesc=60 gems, productId=6}"), logs("HuoUnion", "pay "));

        agent.pay("not json", "cp-2", "p1", 6);
        agent.pay(SERVER.replace("UserID", "User"), "cp-3", "p1", 6);
        for (String key : new String[] {"RoleLevel", "Ratio", "Diamond"}) {
            agent.pay(new JSONObject(SERVER).put(key, "1.5").toString(), "cp-4", "p1", 6);
        }
        // Input that is not JSON, a missing UserID, or 1.5 in RoleLevel, Ratio or Diamond each
        // stop the order before HuoUnionPay.pay, so only cp-1 was logged.
        assertEquals(1, logs("HuoUnion", "pay ").size());
    }

    @Test
    public void roleReportsSubmitTheirEventCodes() {
        agent.reportLoginRole(ROLE);
        agent.reportCreateRole(ROLE);
        agent.reportLevelUp(ROLE);
        agent.reportEnterZone(ROLE);
        agent.reportLoginRole("{'RoleID':'r1'}");
        agent.reportLoginRole(ROLE.replace("'VIP':'2'", "'VIP':'two'"));
        List<String> events = logs("HuoUnion", "submitRoleEvent ");
        // Six calls give three events: login gives 1, create gives 2 and level-up gives 3.
        // Enter-zone submits nothing, and the JSON with missing fields and the one with VIP "two"
        // are dropped.
        assertEquals(3, events.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(events.get(i), events.get(i).startsWith("submitRoleEvent {event=" + (i + 1) + ", serverId=z1,"));
            assertTrue(events.get(i).endsWith("roleId=r1, roleName=Hero, roleLevel=5, roleVip=2}"));
        }
    }

    @Test
    public void backAndOnExitRunTheSdkExitFlow() {
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The down and up events reach the agent through onKeyDown or through onBackPressed.
        // Either way one exitGame follows, and onExit adds a second.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        agent.onExit();
        assertEquals(2, logs("HuoUnion", "exitGame").size());
        // exitGame answers -1 each time, and the agent passes that on to the game as OnExit.
        assertEquals(List.of("ChannelAgent.OnExit ", "ChannelAgent.OnExit "), gameEvents());

        HuoUnionHelper.getInstance().getCallback().onExitGameResult(0);
        assertEquals(2, gameEvents().size());
        assertFalse(controller.get().isFinishing());
        try {
            ExitGuard.run(() -> HuoUnionHelper.getInstance().getCallback().onExitGameResult(1));
            fail("exit result 1 must end the process");
        } catch (ExitGuard.Exited expected) {
            // The activity is already finishing when Exited is caught, so finish() runs before
            // System.exit.
            assertTrue(controller.get().isFinishing());
        }
    }

    @Test
    public void lifecycleCallsReachTheSdk() {
        controller.pause().stop().restart();
        controller.newIntent(new Intent("again"));
        // The test sits in the activity's package, so it can call the protected onActivityResult
        // directly.
        controller.get().onActivityResult(7, 1, null);
        controller.get().onRequestPermissionsResult(3, new String[] {"p"}, new int[] {0});
        assertEquals(1, logs("HuoUnion", "onRestart").size());
        assertEquals(1, logs("HuoUnion", "onNewIntent Intent { act=again").size());
        assertEquals(List.of("onActivityResult 7 1 null"), logs("HuoUnion", "onActivityResult"));
        assertEquals(List.of("onRequestPermissionsResult 3 [p] [0]"), logs("HuoUnion", "onRequestPermissionsResult"));
    }
}

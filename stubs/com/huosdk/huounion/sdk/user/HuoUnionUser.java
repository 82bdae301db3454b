/*
 * Stand-in for the HuoUnion sign-in service (not rebuilt here): every login succeeds with a new
 * token for this device's one member, and each call is logged (tag "HuoUnion").
 */
package com.huosdk.huounion.sdk.user;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;

import java.util.UUID;

public class HuoUnionUser {
    private static final HuoUnionUser INSTANCE = new HuoUnionUser();
    /**
     * Random per class load, so each process start brings a new member; a real sign-in service
     * keeps an account's id across runs.
     */
    private final String memberId = Long.toString(UUID.randomUUID().getMostSignificantBits() >>> 1);
    private boolean floatButtonShown;

    public static HuoUnionUser getInstance() {
        return INSTANCE;
    }

    public void login() {
        UserToken token = new UserToken();
        token.cp_user_token = UUID.randomUUID().toString();
        token.cp_mem_id = memberId;
        HuoUnionHelper.log("login: member " + memberId);
        HuoUnionHelper.getInstance().getCallback().onLoginSuccess(token);
    }

    public void logout() {
        HuoUnionHelper.log("logout: member " + memberId);
        HuoUnionHelper.getInstance().getCallback().onLogoutFinished(1);
    }

    public boolean isFloatButtonShown() {
        return floatButtonShown;
    }

    public void showFloatButton() {
        HuoUnionHelper.log("showFloatButton");
        floatButtonShown = true;
    }

    public void hideFloatButton() {
        HuoUnionHelper.log("hideFloatButton");
        floatButtonShown = false;
    }

    public void submitRoleEvent(HuoUnionUserInfo info) {
        HuoUnionHelper.log("submitRoleEvent " + info);
        HuoUnionHelper.getInstance().getCallback().submitRoleEventResult(1, "event " + info.getEvent());
    }
}

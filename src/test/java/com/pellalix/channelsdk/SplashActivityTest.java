/*
 * Checks the consent gate at app start under Robolectric. A first launch shows the agreement
 * dialog, and its spans open web pages. Accepting stores consent and starts the player, declining
 * exits and stores nothing, and stored consent skips the dialog. Each test launches SplashActivity
 * and reads the dialog that ShadowDialog saw last.
 */
package com.pellalix.channelsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellalix.channelsdk.ui.GameWebActivity;
import com.pellalix.channelsdk.ui.QMUITouchableSpan;
import com.pellalix.unity.NirvanaPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same name serves as both the preferences file and the key, and the tests check only the
     * boolean stored under it.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("yyUserAgreementResult", Context.MODE_PRIVATE);

    private SplashActivity launch() {
        // setup() takes the activity through create, start and resume, so any dialog shown at
        // start is already open when this returns.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static TextView view(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static QMUITouchableSpan[] spans() {
        Spanned text = (Spanned) view(R.id.tip_content).getText();
        return text.getSpans(0, text.length(), QMUITouchableSpan.class);
    }

    private static void assertStarted(SplashActivity splash, Class<?> activity) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started
        // activity is checked once, in order.
        assertEquals(activity.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchShowsAgreementDialog() {
        launch();
        assertEquals("用户隐私政策提示", view(R.id.tip).getText().toString());
        assertEquals("不同意", view(R.id.left_button).getText().toString());
        assertEquals("同意并继续", view(R.id.right_button).getText().toString());
        Spanned text = (Spanned) view(R.id.tip_content).getText();
        QMUITouchableSpan[] spans = spans();
        // spans[0] must be the user agreement and spans[1] the privacy policy, which is the order
        // tappingTitlesOpensTheirPages relies on.
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        TextPaint paint = new TextPaint();
        // The span is not pressed, so it draws its normal pair: tip_blue text on a tip_white
        // background.
        spans[0].updateDrawState(paint);
        assertEquals(app.getColor(R.color.tip_blue), paint.getColor());
        assertEquals(app.getColor(R.color.tip_white), paint.bgColor);
        // Only the two buttons leave the gate.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingTitlesOpensTheirPages() {
        SplashActivity splash = launch();
        String[] pages = {"/yszc/20.html", "/yszc/19.html"};
        for (int i = 0; i < 2; i++) {
            // The click sets the static GameWebActivity.sUrl, and the activity built next reads
            // it, independent of the started intent.
            spans()[i].onClick(view(R.id.tip_content));
            assertStarted(splash, GameWebActivity.class);
            GameWebActivity web = Robolectric.buildActivity(GameWebActivity.class).setup().get();
            ViewGroup content = web.findViewById(android.R.id.content);
            // The WebView is the only child of the content frame, because GameWebActivity passes
            // it straight to setContentView.
            assertTrue(shadowOf((android.webkit.WebView) content.getChildAt(0)).getLastLoadedUrl().endsWith(pages[i]));
        }
    }

    @Test
    public void acceptStoresConsentAndStartsPlayer() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        view(R.id.right_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean("yyUserAgreementResult", false));
        assertStarted(splash, NirvanaPlayerActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void declineStoresNothingAndAsksAgain() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        try {
            // The left button must call System.exit(0), which ExitGuard turns into Exited. If it
            // does not, fail() throws an AssertionError, which this catch does not catch.
            ExitGuard.run(() -> view(R.id.left_button).performClick());
            fail("declining must end the app");
        } catch (ExitGuard.Exited expected) {
            assertEquals(0, expected.status);
        }
        // This is checked after the exit, so it shows that the dialog is dismissed before
        // System.exit is called.
        assertFalse(dialog.isShowing());
        assertFalse(prefs.contains("yyUserAgreementResult"));
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void launchAfterConsentGoesStraightToPlayer() {
        // commit() writes synchronously, so the flag is in place before the launch reads it.
        prefs.edit().putBoolean("yyUserAgreementResult", true).commit();
        SplashActivity splash = launch();
        // No dialog has been shown at all in this test, which relies on Robolectric giving each
        // test fresh state.
        assertNull(ShadowDialog.getLatestDialog());
        assertStarted(splash, NirvanaPlayerActivity.class);
    }
}

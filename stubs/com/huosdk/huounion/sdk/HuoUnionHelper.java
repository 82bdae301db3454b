/*
 * Stand-in for the HuoUnion SDK (not rebuilt here): keeps the game's callback, answers init and
 * exit at once, and logs (tag "HuoUnion") every call it receives. It has no exit dialog, so
 * exitGame() leaves the decision to the game (-1).
 */
package com.huosdk.huounion.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;

import java.util.Arrays;

public class HuoUnionHelper {
    static final String TAG = "HuoUnion";
    private static final HuoUnionHelper INSTANCE = new HuoUnionHelper();
    private IHuoUnionSDKCallback callback;

    public static HuoUnionHelper getInstance() {
        return INSTANCE;
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public IHuoUnionSDKCallback getCallback() {
        return callback;
    }

    public void init(Activity activity, IHuoUnionSDKCallback callback, boolean landscape) {
        log("init " + activity.getClass().getSimpleName() + " landscape=" + landscape);
        this.callback = callback;
        callback.onInitResult(1, "init success");
    }

    public void exitGame() {
        log("exitGame");
        callback.onExitGameResult(-1);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode + " " + data);
    }
}

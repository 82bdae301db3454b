/*
 * Sets the contract between the game and a channel. The game calls the abstract methods, and the
 * protected trigger methods send results back through UnityPlayer.UnitySendMessage to the object
 * named GAME_OBJECT, each naming its handler method. The lifecycle hooks do nothing by default, so
 * a subclass overrides only the ones it needs. NirvanaPlayerActivity passes each lifecycle call on
 * after the framework has handled it.
 */
package com.pellalix.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

/**
 * What the game calls on a channel, and the events the channel sends back to the game. The player
 * activity hands its lifecycle calls to the hooks below.
 */
public abstract class ChannelAgent {
    /** The game object that receives the channel's events. */
    public static final String GAME_OBJECT = "ChannelAgent";

    public abstract String getInitUrl();

    public abstract void initialize();

    public abstract void login(String params);

    public abstract void logout(String params);

    public abstract void pay(String serverId, String orderId, String productId, double money);

    public abstract void reportEnterZone(String roleJson);

    public abstract void reportCreateRole(String roleJson);

    public abstract void reportLoginRole(String roleJson);

    public abstract void reportLevelUp(String roleJson);

    public abstract void onExit();

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** True when the key is handled here; otherwise the activity handles it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * NirvanaPlayerActivity.onBackPressed never calls the superclass, so with this empty default,
     * pressing back in that activity does nothing. A subclass has to override this method to leave
     * or exit.
     */
    public void onBackPressed() {
    }

    protected void triggerInitializedEvent(boolean success) {
        // The flag is sent as the text "true" or "false", because UnitySendMessage carries only a
        // string message.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnInitialized", String.valueOf(success));
    }

    protected void triggerLoginEvent(String loginJson) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnLogin", loginJson);
    }

    protected void triggerLogoutEvent() {
        // Logout and exit send an empty message, so the method name alone is the signal.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnLogout", "");
    }

    protected void triggerExitEvent() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnExit", "");
    }
}

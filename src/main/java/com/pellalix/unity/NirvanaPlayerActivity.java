/*
 * Hosts the game. onCreate registers this activity in ActivityManager, then stores a new MainAgent
 * in the static sAgent and starts it. Each later lifecycle callback runs the framework's handling
 * first and then passes the call to that agent, so every hook assumes onCreate has already run.
 */
package com.pellalix.unity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pellalix.android.ActivityManager;
import com.pellalix.channel.ChannelAgent;
import com.pellalix.channelsdk.MainAgent;

/**
 * The game's player activity: it hosts the game, starts the channel agent and hands the
 * lifecycle calls to it. The game reaches the agent through getAgent().
 */
public class NirvanaPlayerActivity extends Activity {
    /**
     * Static, so the game reaches the agent through getAgent() without holding the activity. Each
     * onCreate replaces the previous agent.
     */
    private static ChannelAgent sAgent;

    public static ChannelAgent getAgent() {
        return sAgent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered before the agent is built, so agent code that uses
        // ActivityManager or ConfigHelper during onCreate already finds it.
        ActivityManager.setActivity(this);
        sAgent = new MainAgent();
        sAgent.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sAgent.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sAgent.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sAgent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sAgent.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the agent returns true, Activity.onKeyDown is never called for that key.
        return sAgent.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The agent decides what back does; the SDK's exit flow reports the outcome.
        sAgent.onBackPressed();
    }
}

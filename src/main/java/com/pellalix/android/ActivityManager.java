/*
 * One static slot for the hosting activity, read by code that has no Context of its own.
 * getActivity returns null until setActivity runs, and each call to setActivity replaces the last
 * value.
 */
package com.pellalix.android;

import android.app.Activity;

/**
 * Holds the activity that hosts the game; the player activity registers itself here.
 */
public class ActivityManager {
    private static Activity sActivity;

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }
}

/*
 * Stand-in for the Unity engine's UnityPlayer, which is not rebuilt here: UnitySendMessage only
 * logs (tag "UnityPlayer") what the game would receive.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs here; in Unity this calls the method on the named GameObject.
        Log.i("UnityPlayer", gameObject + "." + method + " " + message);
    }
}

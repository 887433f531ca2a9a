// Stand-in for the Unity engine player (not served): holds the current activity and logs messages meant for Unity game objects.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    /** Set by UnityPlayerActivity when it is created. */
    public static Activity currentActivity;

    /** There is no Unity engine to receive the message, so it is only logged. */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", "UnitySendMessage " + gameObject + "." + methodName + "(" + message + ")");
    }
}

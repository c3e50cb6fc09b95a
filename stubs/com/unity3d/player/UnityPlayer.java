/*
 * Stand-in for the Unity engine's UnityPlayer: the engine is a host that is not rebuilt. Its one
 * call the SDK makes only logs what it is given, under the tag "Unity".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * Only logs here, whereas Unity delivers the message to that object's method.
     */
    public static void UnitySendMessage(String objectName, String methodName, String message) {
        Log.i("Unity", objectName + "." + methodName + " " + message);
    }
}

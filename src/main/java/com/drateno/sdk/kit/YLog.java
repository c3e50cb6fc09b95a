/*
 * Writes every line under one fixed logcat tag. The caller's tag is put in front of the message,
 * and a single static switch gates all levels except error.
 */
package com.drateno.sdk.kit;

import android.util.Log;

/**
 * The SDK's log. Info, debug and verbose lines are written only once setOnLog(true) has run;
 * errors are always written.
 */
public class YLog {
    private static final String TAG = "drateno-games-sdk";
    /**
     * Static, so one switch covers the whole process; off until setOnLog(true) runs.
     */
    private static boolean onLog = false;

    public static void setOnLog(boolean onLog) {
        YLog.onLog = onLog;
    }

    public static void i(String msg) {
        if (onLog) Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (onLog) Log.i(TAG, tag + msg);
    }

    /**
     * The Throwable overloads send the caller's tag as the message text and the throwable's stack
     * trace with it.
     */
    public static void i(String tag, Throwable tr) {
        if (onLog) Log.i(TAG, tag, tr);
    }

    public static void d(String msg) {
        if (onLog) Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (onLog) Log.d(TAG, tag + msg);
    }

    public static void d(String tag, Throwable tr) {
        if (onLog) Log.d(TAG, tag, tr);
    }

    public static void v(String msg) {
        if (onLog) Log.v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (onLog) Log.v(TAG, tag + msg);
    }

    public static void e(String msg) {
        // Not gated by onLog.
        Log.e(TAG, msg);
    }
}

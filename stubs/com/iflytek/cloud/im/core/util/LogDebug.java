/*
 * Stand-in for the iFlytek IM SDK's debug log: lines are written only while debug logging is on.
 */
package com.iflytek.cloud.im.core.util;

import android.util.Log;

public class LogDebug {
    private static boolean debugLogging = false;

    public static void setDebugLogging(boolean on) {
        debugLogging = on;
    }

    public static void inter_d(String tag, String msg) {
        if (debugLogging) {
            Log.d(tag, msg);
        }
    }
}

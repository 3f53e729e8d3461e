/*
 * Stand-in for the CloudVoice SDK's log, under the tag "CloudVoice".
 */
package com.lib.commonlib.utils;

import android.util.Log;

public class MLog {
    public static void i(String msg) {
        Log.i("CloudVoice", msg);
    }
}

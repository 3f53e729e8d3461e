/*
 * Stand-in for the CloudVoice SDK's JSON helper: an object as JSON, through Gson.
 */
package com.lib.commonlib.utils;

import com.google.gson.Gson;

public class DataJsonTranslation {
    public static String objectToJson(Object object) {
        return new Gson().toJson(object);
    }
}

/*
 * Parses the params as JSON and only logs the file name; no recording is started here.
 */
package org.cocos2dx.lua;

import android.util.Log;

import org.json.JSONObject;

class HandleASRSdkAudioStartRecord implements IHandler {
    @Override
    public String handle(AppInterface app, String name, String params, String frameId) throws Exception { 
        JSONObject obj = new JSONObject(params);
        // getString throws a JSONException if the key is missing, and handle passes it on.
        String fileName = obj.getString("file_name");

        Log.d("WM", "Start record: " +fileName);
        return "";
    }
}

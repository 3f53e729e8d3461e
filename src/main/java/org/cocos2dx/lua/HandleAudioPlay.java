/*
 * Parses the params as JSON and hands their file_path to the activity's audio manager for
 * playback, returning an empty string.
 */
package org.cocos2dx.lua;

import android.util.Log;

import org.json.JSONObject;

class HandleAudioPlay implements IHandler {
    @Override
    public String handle(AppInterface app, String name, String params, String frameId) throws Exception {
        JSONObject obj = new JSONObject(params);

        // A missing file_path key throws a JSONException out of handle.
        String filePath = obj.getString("file_path");

        Log.d("WM", "Play audio: " + filePath);
        AppInterface.getActivity().getAudioManager().play(filePath);

        return "";
    }
}

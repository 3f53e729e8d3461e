/*
 * Reads file_path from the JSON params and passes it to buildAudioMsg on the activity's audio
 * manager, which is reached through the static activity accessor.
 */
package org.cocos2dx.lua;

import android.util.Log;

import org.json.JSONObject;

class HandleAudioBuildMsg implements IHandler {
    @Override
    public String handle(AppInterface app, String name, String params, String frameId) throws Exception {
         JSONObject obj = new JSONObject(params);
        // A missing key makes getString throw, and handle passes the exception on.
        String filePath = obj.getString("file_path");        

        Log.d("WM", "Build msg");
        AppInterface.getActivity().getAudioManager().buildAudioMsg(filePath);
        return "";
    }
}

/*
 * Logs, then tells the activity's audio manager to end recording, and returns an empty string.
 */
package org.cocos2dx.lua;

import android.util.Log;

class HandleAudioEndRecord implements IHandler {
    @Override
    public String handle(AppInterface app, String name, String params, String frameId) throws Exception {

        Log.d("WM", "End record");
        AppInterface.getActivity().getAudioManager().endRecord();
        return "";
    }
}

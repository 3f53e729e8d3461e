/*
 * An IHandler that only writes a debug log under tag WM and returns an empty string.
 */
package org.cocos2dx.lua;

import android.util.Log;

class HandleASRSdkAudioEndRecord implements IHandler {
    @Override
    public String handle(AppInterface app, String name, String params, String frameId) throws Exception { 
        Log.d("WM", "End record"); 
        return "";
    }
}

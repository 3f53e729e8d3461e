/*
 * Reads the dir key from the JSON argument and sets it as the audio manager's path; a missing key
 * throws out of handle.
 */
package org.cocos2dx.lua;

import android.util.Log;

import org.json.JSONObject;

class HandleAudioSetPath implements IHandler {
	@Override
	public String handle(AppInterface app, String fun, final String arg, String key) throws Exception {
		JSONObject jsonArg = new JSONObject(arg);
		String dir = jsonArg.getString("dir");
		Log.d("WM", "Set audio path: " + dir);
		AppInterface.getActivity().getAudioManager().setAudioPath(dir);
		return "";
	}
}

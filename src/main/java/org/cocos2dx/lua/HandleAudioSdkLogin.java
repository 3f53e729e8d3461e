/*
 * Logs the uid and name from the JSON argument, passes them to the audio manager's login, and
 * returns an empty string.
 */
package org.cocos2dx.lua;

import android.util.Log;

import org.json.JSONObject;

class HandleAudioSdkLogin implements IHandler {
	@Override
	public String handle(AppInterface app, String fun, final String arg, String key) throws Exception {
		JSONObject jsonArg = new JSONObject(arg);
		String uid = jsonArg.getString("uid");
		String name = jsonArg.getString("name");
		Log.d("WM", "Audio sdk login: " + uid + " " + name);
		AppInterface.getActivity().getAudioManager().login(uid, name);
		return "";
	}
}

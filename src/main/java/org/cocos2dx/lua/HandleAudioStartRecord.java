/*
 * Starts a recording through the audio manager using the file_name key of the JSON argument; bad
 * JSON or a missing key throws before recording starts.
 */
package org.cocos2dx.lua;

import android.util.Log;

import org.json.JSONObject;

class HandleAudioStartRecord implements IHandler {
	@Override
	public String handle(AppInterface app, String fun, final String arg, String key) throws Exception {
		JSONObject jsonArg = new JSONObject(arg);
		String filename = jsonArg.getString("file_name");
		Log.d("WM", "Start record: " + filename);
		AppInterface.getActivity().getAudioManager().startRecord(filename);
		return "";
	}
}

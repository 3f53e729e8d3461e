/*
 * Logs, then calls the audio manager's logout on the calling thread, ignoring the argument and
 * returning an empty string.
 */
package org.cocos2dx.lua;

import android.util.Log;

class HandleAudioSdkLogout implements IHandler {
	@Override
	public String handle(AppInterface app, String fun, final String arg, String key) throws Exception {
		Log.d("WM", "Audio sdk logout");
		AppInterface.getActivity().getAudioManager().logout();
		return "";
	}
}

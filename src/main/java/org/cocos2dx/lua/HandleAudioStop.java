/*
 * Logs and stops the audio manager, ignoring every argument and returning an empty string.
 */
package org.cocos2dx.lua;

import android.util.Log;

class HandleAudioStop implements IHandler {
	@Override
	public String handle(AppInterface app, String fun, final String arg, String key) throws Exception {
		Log.d("WM", "Stop audio");
		AppInterface.getActivity().getAudioManager().stop();
		return "";
	}
}

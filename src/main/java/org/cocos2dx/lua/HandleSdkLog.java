/*
 * Parses a non-empty argument as JSON on the calling thread and prints the stack trace on failure;
 * it always returns an empty string.
 */
package org.cocos2dx.lua;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HandleSdkLog implements IHandler {
	@Override
	public String handle(AppInterface app, String fun, String arg, String key) throws Exception {
		if (!TextUtils.isEmpty(arg)) {
			try {
				@SuppressWarnings("unused")
				JSONObject jsonData = new JSONObject(arg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
}

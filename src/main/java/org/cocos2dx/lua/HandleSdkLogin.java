/*
 * On the UI thread, tries to parse a non-empty argument as JSON, then opens the com.quicksdk User
 * login with the activity; handle returns an empty string without waiting.
 */
package org.cocos2dx.lua;

import android.text.TextUtils;

import com.quicksdk.User;

import org.json.JSONException;
import org.json.JSONObject;

class HandleSdkLogin implements IHandler {
	public static final String FUN_EVENT_SDK_LOGIN_SUCC = "event_sdk_login_succ";
	
	@Override
	public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {
		app._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(arg)) {
					try {
						@SuppressWarnings("unused")
						JSONObject jsonData = new JSONObject(arg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Reached even when parsing fails, because the JSONException is caught above.
				User.getInstance().login(app._activity);
			}
		});
		return "";
	}

}

/*
 * Queues a UI-thread task that parses the argument as JSON and prints the stack trace if parsing
 * fails; handle returns an empty string without waiting for the task.
 */
package org.cocos2dx.lua;

import org.json.JSONException;
import org.json.JSONObject;

class HandleSdkChangeName implements IHandler {
	@Override
	public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {
		app._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					@SuppressWarnings("unused")
					JSONObject jsonData = new JSONObject(arg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		return "";
	}
}

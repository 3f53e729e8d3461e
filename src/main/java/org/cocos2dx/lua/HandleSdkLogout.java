/*
 * Queues a com.quicksdk User logout for the activity on the UI thread and returns an empty string
 * without waiting.
 */
package org.cocos2dx.lua;

import com.quicksdk.User;

class HandleSdkLogout implements IHandler {
	@Override
	public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {
		app._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().logout(app._activity);
			}
		});
		return "";
	}
}

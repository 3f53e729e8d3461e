/*
 * On the UI thread, logs out of the com.quicksdk User, finishes the activity, and then ends the
 * process with exit status 1.
 */
package org.cocos2dx.lua;

import com.quicksdk.User;

class HandleSdkQuit implements IHandler {
	@Override
	public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {

		app._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().logout(app._activity);
				app._activity.finish();
				System.exit(1);
			}
		});
		return "";
	}
}

/*
 * Logs, then hands the raw argument to SetRoleInfo on the activity's sdkManager on the UI thread,
 * returning an empty string without waiting.
 */
package org.cocos2dx.lua;

import android.util.Log;

class HandleSdkRolePlay implements IHandler {
	@Override
	public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {

		app._activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.d("", "Quick===============InGame================");
				AppActivity.Instace.sdkManager.SetRoleInfo(arg);
			}
		});	
		return "";
	}

}

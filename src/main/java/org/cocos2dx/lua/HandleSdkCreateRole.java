/*
 * On the UI thread, logs and passes the raw argument string to SetRoleInfo on the activity's
 * sdkManager; handle returns an empty string without waiting.
 */
package org.cocos2dx.lua;

import android.util.Log;

class HandleSdkCreateRole implements IHandler {
	@Override
	public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {

		app._activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.d("", "Quick===============CreateRole=================");
				AppActivity.Instace.sdkManager.SetRoleInfo(arg);
			}
		});	
		return "";
	}

}

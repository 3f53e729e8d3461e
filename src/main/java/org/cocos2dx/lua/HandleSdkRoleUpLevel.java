/*
 * Logs on the UI thread and hands the unparsed argument to SetRoleInfo on the activity's
 * sdkManager; handle returns an empty string without waiting for it.
 */
package org.cocos2dx.lua;

import android.util.Log;

class HandleSdkRoleUpLevel implements IHandler {
	@Override
	public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {

		app._activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.d("", "Quick===============RoleUpLevel================111111=");
				AppActivity.Instace.sdkManager.SetRoleInfo(arg);
			}
		});	
		return "";
	}

}

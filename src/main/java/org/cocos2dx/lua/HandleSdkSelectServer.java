/*
 * Unlike the role handlers, logs and calls SetRoleInfo on sdkManager with the raw argument
 * directly on the calling thread.
 */
package org.cocos2dx.lua;

import android.util.Log;

class HandleSdkSelectServer implements IHandler {
	@Override
	public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {

		Log.d("", "Quick===============CreateRole=================");
		
		AppActivity.Instace.sdkManager.SetRoleInfo(arg);
		return "";
	}
}

/*
 * Returns the device ID from the telephony system service of the activity's base context as the
 * handler's result string.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.telephony.TelephonyManager;

class HandleGetPhoneDeviceId implements IHandler {
	@Override
	public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {
		TelephonyManager tm = (TelephonyManager) AppInterface.getActivity().getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
}

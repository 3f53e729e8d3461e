/*
 * Game activity: after GameActivity's setup it stores itself in Instace, starts the real-time
 * voice wrapper, then builds the SdkManager.
 */
package org.cocos2dx.lua;

import android.os.Bundle;
import android.util.Log;

public class AppActivity extends GameActivity {
	public static AppActivity Instace = null;
	public SdkManager sdkManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Instace = this;
		CloudVoiceRealTimeVoiceLuaWrapper.init(this, true);
		sdkManager = new SdkManager(this);
		Log.d(Tag, "AppActivity created");
	}
}

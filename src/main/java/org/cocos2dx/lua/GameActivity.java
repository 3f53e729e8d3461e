/*
 * Base Cocos2d-x activity: on create it records the external cache path in AppConfig, builds the
 * AppInterface that Lua calls through, then creates and initialises the AudioManager.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {
	public static final String Tag = "WM";

	private AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.EXTERNAL_CACHE_DIR = getExternalCacheDir().getAbsolutePath();
		new AppInterface(this);
		audioManager = new AudioManager();
		audioManager.init(this);
	}

	public AudioManager getAudioManager() {
		return audioManager;
	}
}

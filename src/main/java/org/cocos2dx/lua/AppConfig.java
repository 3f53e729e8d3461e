package org.cocos2dx.lua;

public class AppConfig {
	/**
	 * The activity's external cache folder, set when the game activity is created.
	 */
	public static String EXTERNAL_CACHE_DIR = "";
}

/*
 * Routes Lua calls by name to the IHandler objects registered in the constructor, and pushes later
 * events back to Lua. The constructor fills the handler table and then stores itself in the static
 * instance, so callFromLua and jsonCallbackRunGL only work after GameActivity has created one. A
 * handler's return value is Lua's immediate answer. Asynchronous results instead go through
 * jsonCallbackRunGL, which queues the Lua callback on the GL thread.
 */
package org.cocos2dx.lua;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Lua's way into Java: Lua calls {@link #callFromLua} with a function name, a JSON argument and a
 * key, and gets the handler's answer. Events go back to the Lua global function
 * {@link #LUA_CALLBACK} as {"fun":…,"key":…,"result":…}.
 */
public class AppInterface {
	public static final String LUA_CALLBACK = "__G__AppInterface__onCallback__";

	/**
	 * Set by the constructor and read by every static method, so it holds the most recently built
	 * AppInterface.
	 */
	private static AppInterface instance = null;
	public GameActivity _activity;
	/**
	 * Keys are the exact strings Lua passes as fun; the lookup is case-sensitive.
	 */
	private final HashMap<String, IHandler> handlers = new HashMap<String, IHandler>();

	public AppInterface(GameActivity activity) {
		_activity = activity;
		handlers.put(AudioManager.CALL_AUDIO_SET_PATH, new HandleAudioSetPath());
		handlers.put(AudioManager.CALL_AUDIO_BUILD_MSG, new HandleAudioBuildMsg());
		handlers.put(AudioManager.CALL_AUDIO_SDK_LOGIN, new HandleAudioSdkLogin());
		handlers.put(AudioManager.CALL_AUDIO_SDK_LOGOUT, new HandleAudioSdkLogout());
		handlers.put(AudioManager.CALL_AUDIO_START_RECORD, new HandleAudioStartRecord());
		handlers.put(AudioManager.CALL_AUDIO_END_RECORD, new HandleAudioEndRecord());
		handlers.put("call_audio_play", new HandleAudioPlay());
		handlers.put("call_audio_stop", new HandleAudioStop());
		handlers.put("call_sdk_login", new HandleSdkLogin());
		handlers.put("call_sdk_logout", new HandleSdkLogout());
		handlers.put("call_sdk_pay", new HandleSdkPay());
		handlers.put("call_sdk_create_role", new HandleSdkCreateRole());
		handlers.put("call_sdk_role_play", new HandleSdkRolePlay());
		handlers.put("call_sdk_role_up_level", new HandleSdkRoleUpLevel());
		handlers.put("call_sdk_select_server", new HandleSdkSelectServer());
		handlers.put("call_sdk_change_name", new HandleSdkChangeName());
		handlers.put("call_sdk_log", new HandleSdkLog());
		handlers.put("call_sdk_quit", new HandleSdkQuit());
		handlers.put("call_get_app_id", new HandleGetAppID());
		handlers.put("call_get_phone_device_id", new HandleGetPhoneDeviceId());
		handlers.put("call_asr_sdk_audio_start_record", new HandleASRSdkAudioStartRecord());
		handlers.put("call_asr_sdk_audio_end_record", new HandleASRSdkAudioEndRecord());
		handlers.put("call_asr_sdk_audio_cancel_record", new HandleASRSdkAudioCancelRecord());
		handlers.put("call_asr_sdk_clear_record_dir", new HandleASRSdkClearRecordDir());
		handlers.put("call_asr_sdk_get_cache_dir", new HandleASRSdkGetCacheDir());
		// Published only after the table is filled, so the static methods never see a partly built
		// handler table.
		instance = this;
	}

	public static GameActivity getActivity() {
		return instance._activity;
	}

	/**
	 * The Lua entry. An unknown name, or a handler that throws, is logged and answered with "".
	 */
	public static String callFromLua(String fun, String arg, String key) {
		IHandler handler = instance.handlers.get(fun);
		if (handler == null) {
			Log.e(GameActivity.Tag, "No handler for " + fun);
			return "";
		}
		try {
			// The handler receives the shared instance, the name it was called under and both raw
			// strings; its result reaches Lua unchanged.
			return handler.handle(instance, fun, arg, key);
		} catch (Exception e) {
			Log.e(GameActivity.Tag, fun + " failed: " + e);
			return "";
		}
	}

	/**
	 * Returns before Lua runs: the JSON is only queued for the GL thread. SDK listeners pass an
	 * empty key because no Lua call started them.
	 */
	public static void jsonCallbackRunGL(String fun, String key, String result) {
		JSONObject json = new JSONObject();
		try {
			json.put("fun", fun);
			json.put("key", key);
			json.put("result", result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Serialised on the calling thread, so the Runnable only carries the finished string.
		final String value = json.toString();
		getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(LUA_CALLBACK, value);
			}
		});
	}
}

package org.cocos2dx.lua;

import com.iflytek.cloud.im.listener.ResultCallback;
import com.iflytek.cloud.im.listener.SendMessageCallback;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Shared set-up: the started app, what reached the Lua bridge, and PCM test files. */
class LuaTestSupport {
	static AppActivity startApp() {
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** Each call that reached the Lua bridge, as "<function> <value>", once the GL thread is idle. */
	static List<String> lua() throws InterruptedException {
		final CountDownLatch idle = new CountDownLatch(1);
		AppInterface.getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				idle.countDown();
			}
		});
		idle.await(5, TimeUnit.SECONDS);
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
			calls.add(item.msg);
		}
		return calls;
	}

	/** The values that reached the Lua function fun. */
	static List<String> luaCalls(String fun) throws InterruptedException {
		List<String> values = new ArrayList<String>();
		for (String call : lua()) {
			if (call.startsWith(fun + " ")) {
				values.add(call.substring(fun.length() + 1));
			}
		}
		return values;
	}

	/**
	 * The distinct results of AppInterface's events named event, waiting up to 10 s for the first.
	 * Distinct: the IM client lives as long as the JVM, and each earlier start's AudioManager
	 * listens to it too.
	 */
	static List<String> events(String event) throws Exception {
		List<String> results = new ArrayList<String>();
		for (long end = System.currentTimeMillis() + 10000; results.isEmpty() && System.currentTimeMillis() < end; ) {
			for (String value : luaCalls(AppInterface.LUA_CALLBACK)) {
				JSONObject json = new JSONObject(value);
				if (event.equals(json.getString("fun")) && !results.contains(json.getString("result"))) {
					results.add(json.getString("result"));
				}
			}
			Thread.sleep(results.isEmpty() ? 50 : 0);
		}
		return results;
	}

	/** A 16-bit mono PCM file of n samples of a square wave at a quarter of full scale. */
	static File pcm(File dir, String name, int n) throws IOException {
		byte[] data = new byte[n * 2];
		for (int i = 0; i < n; i++) {
			short s = (short) ((i / 20) % 2 == 0 ? 8192 : -8192);
			data[2 * i] = (byte) s;
			data[2 * i + 1] = (byte) (s >> 8);
		}
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		return file;
	}

	/** Keeps what an IM callback answered. */
	static class Result<T> implements ResultCallback<T>, SendMessageCallback<T> {
		T value;
		int error;

		@Override
		public void onSuccess(T result) {
			value = result;
		}

		@Override
		public void onError(int errorCode) {
			error = errorCode;
		}

		@Override
		public void onSuccess(T msgId, long time) {
			value = msgId;
		}

		@Override
		public void onFaile(String err, int errorCode) {
			error = errorCode;
		}
	}
}

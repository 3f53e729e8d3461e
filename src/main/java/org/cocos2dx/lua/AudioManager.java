/*
 * Connects the game's Lua layer to the IMClient voice SDK. It logs in, records PCM audio, builds
 * and sends audio messages, plays files, and turns received messages into text. Each public method
 * fetches the IMClient singleton, so init must run first, because it creates that instance.
 * Results come back asynchronously through SDK listeners, which report named events to Lua. Most
 * of their payloads are comma-separated strings that start with 0 on success or with an error
 * code. The only state held here is _uid, which login writes and buildAudioMsg reads.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.util.Log;

import com.iflytek.cloud.im.IMClient;
import com.iflytek.cloud.im.IMClientError;
import com.iflytek.cloud.im.entity.User;
import com.iflytek.cloud.im.entity.msg.CommonMsgContent;
import com.iflytek.cloud.im.entity.msg.MessageContent;
import com.iflytek.cloud.im.entity.msg.PostRltText;
import com.iflytek.cloud.im.listener.BuildMsgResultCallback;
import com.iflytek.cloud.im.listener.MsgListener;
import com.iflytek.cloud.im.listener.ResultCallback;
import com.iflytek.cloud.im.listener.SendMessageCallback;
import com.iflytek.cloud.im.record.AudioPlayer;
import com.iflytek.cloud.im.record.PcmRecorder;

import org.json.JSONException;

public class AudioManager {
	/**
	 * Default id, used until login replaces it.
	 */
	private String _uid = "www";
	private static String APPToken = "YOUR_APP_TOKEN";

	public static final int SAMPLE_RATE = 8000; // 采样率
	public static final int BITRATE = 128; // 比特率
	public static final int QUALITY = 8; // 录音质量
	public static final int MODE = 1; // 双通道立体声或单通道立体
	public static final int NUM_CHANNELS = 1;


	// call function in lua
	public static final String CALL_AUDIO_SET_PATH           = "call_audio_set_path";
	public static final String CALL_AUDIO_BUILD_MSG          = "call_audio_build_msg";
	public static final String CALL_AUDIO_SDK_LOGIN          = "call_audio_sdk_login";
	public static final String CALL_AUDIO_SDK_LOGOUT         = "call_audio_sdk_logout";
	public static final String CALL_AUDIO_START_RECORD       = "call_audio_start_record";
	public static final String CALL_AUDIO_END_RECORD         = "call_audio_end_record";

	// callback event in lua
	public static final String FUN_EVENT_AUDIO_PARSE_RESULT      = "event_audio_parse_result";
	public static final String FUN_EVENT_AUDIO_RECORD_START      = "event_audio_record_start";
	public static final String FUN_EVENT_AUDIO_RECORD_RESULT     = "event_audio_record_result";
	public static final String FUN_EVENT_AUDIO_BUILD_RESULT      = "event_audio_build_result";
	public static final String FUN_EVENT_AUDIO_SEND_RESULT       = "event_audio_send_result";
	public static final String FUN_EVENT_AUDIO_PLAY_RESULT       = "event_audio_play_result";
	public static final String FUN_EVENT_AUDIO_SDK_LOGIN_RESULT  = "event_audio_sdk_login_result";
	public static final String FUN_EVENT_AUDIO_SDK_LOGOUT_RESULT = "event_audio_sdk_logout_result";
	public static final String FUN_EVENT_AUDIO_START_PLAY        = "event_audio_start_play";
	public static final String FUN_EVENT_AUDIO_STOP_PLAY         = "event_audio_stop_play";


	public AudioManager() {}

	/**
	 * Order matters here. createInstance must come before any getInstance call. The audio path
	 * defaults to the external cache dir until setAudioPath changes it, and the receive listener
	 * is registered before the automatic login starts.
	 */
	public void init(Context ctx) {
		IMClient.createInstance(ctx);
		IMClient.getInstance().setAudioPath(AppConfig.EXTERNAL_CACHE_DIR);
		initMsgRecvListner();
		login("abc", "cde");
	}

	public void destroy() {}

	public void login(String uid, String name) {
		// The user id is kept in _uid, which buildAudioMsg later uses as the recipient.
		_uid = uid;
		User user = new User(_uid, name, "props", "icon");
		// The login-result payload is "0" on success or the numeric error code as text. Every
		// event in this class passes an empty string as its second argument.
		IMClient.getInstance().login(user, true, APPToken, new ResultCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.d(GameActivity.Tag, "onSuccess: 登陆成功");
				AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_SDK_LOGIN_RESULT, "", "0");
			}
			@Override
			public void onError(int err) {
				Log.e(GameActivity.Tag, "onError: 登陆失败：" + err);
				AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_SDK_LOGIN_RESULT, "", Integer.toString(err));
			}
		});
	}

	public void logout() {
		// Logout reports the same way as login: "0" on success, or the error code as text. The
		// trailing true is passed straight to the SDK.
		IMClient.getInstance().logout(new ResultCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.d(GameActivity.Tag, "onSuccess: 登陆成功");
				String str = "0";
				AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_SDK_LOGOUT_RESULT, "", str);
			}

			@Override
			public void onError(int errorCode) {
				Log.e(GameActivity.Tag, "onError: 注销失败：" + errorCode);
				String str = Integer.toString(errorCode);
				AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_SDK_LOGOUT_RESULT, "", str);
			}
		}, true);
	}

	/**
	 * Replaces the cache-dir default that init sets.
	 */
	public void setAudioPath(final String path) {
		IMClient.getInstance().setAudioPath(path);
	}

	public void play(final String path) {
		// Each call builds a fresh listener. Start and stop send empty payloads, completion sends
		// play-result "0", an error sends its code, and pause sends nothing.
		AudioPlayer.PlayerListener listener = new AudioPlayer.PlayerListener() {
			@Override
			public void onStart() {
				AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_START_PLAY, "", "");
			}

			@Override
			public void onStop() {
				AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_STOP_PLAY, "", "");
			}

			@Override
			public void onPause() {

			}

			@Override
			public void onCompleted() {
				AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_PLAY_RESULT, "", "0");
			}

			@Override
			public void onError(int errorCode) {
				AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_PLAY_RESULT, "", Integer.toString(errorCode));
			}
		};
		// initPlayer must load the path before startPlay is called.
		IMClient.getInstance().initPlayer(path, listener);
		IMClient.getInstance().startPlay();
	}

	public void stop() {
		IMClient.getInstance().stopPlay();
	}

	public void startRecord(final String filename) {
		try {
			IMClient.getInstance().startRecording(filename, new PcmRecorder.PcmRecordListener() {
				@Override
				public void onRecordStarted(boolean succ) {
					Log.d(GameActivity.Tag, "onRecordStarted: 开始录制");
					// Unlike the other events, record-start carries "true" or "false" rather than
					// a code.
					String str = Boolean.toString(succ);
					AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_RECORD_START, "", str);
				}

				@Override
				public void onRecordFinished(String pcmAudioPath) {
					Log.d(GameActivity.Tag, "onRecordFinished: 录制完成：" + pcmAudioPath);
					// Only a destination name is derived here, and no conversion happens. For
					// example, "/cache/a.pcm" cuts to "/cache/a", giving destPath "/cache/a.mp3"
					// and the payload "0,/cache/a.pcm,/cache/a.mp3".
					int index = pcmAudioPath.lastIndexOf(".pcm");
					String path = pcmAudioPath.substring(0, index), destPath = path + ".mp3";
					String str = String.format("0,%s,%s", pcmAudioPath, destPath);
					AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_RECORD_RESULT, "", str);
				}

				@Override
				public void onError(int errorCode) {
					Log.e(GameActivity.Tag, "onError: 录制错误" + errorCode);
					// Failures reuse the record-result event, so Lua tells them apart by a first
					// field other than 0 and by the lack of paths.
					String str = Integer.toString(errorCode);
					AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_RECORD_RESULT, "", str);
				}

				@Override
				public void onRecordBuffer(int len, double volume) {

				}
			});
		} catch (Exception ex) {
			// If starting throws, the recorder is stopped so a half-started recording is not left
			// running, and Lua gets the record-result event with the recorder's error code.
			IMClient.getInstance().stopRecord();
			Log.e(GameActivity.Tag, "startRecord: 录制错误" + ex);
			AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_RECORD_RESULT, "", Integer.toString(IMClientError.ERROR_RECODER_FAILED));
		}
	}

	public void endRecord() {
		// Sends no event itself; record results reach Lua only through the listener passed in
		// startRecord.
		IMClient.getInstance().stopRecord();
	}

	public void buildAudioMsg(final String filePath) {
		Log.d(GameActivity.Tag, "onSuccess: 开始构建消息 " + filePath);
		// On success, build-result "0,path,msgId" is sent before sendMsg runs, so Lua always sees
		// the build event before the send event for the same file. On failure the payload is
		// "code,path", and the message is never sent.
		IMClient.getInstance().buildAudioMsg(filePath, _uid, false, 2, "", new BuildMsgResultCallback<CommonMsgContent>() {
			@Override
			public void onSuccess(CommonMsgContent msgContent) {
				Log.d(GameActivity.Tag, "onSuccess: 构建消息成功：" + msgContent.getMsgBody() + " " + filePath);
				String str = String.format("0,%s,%s", filePath, msgContent.getCMsgID());
				AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_BUILD_RESULT, "", str);
				sendMsg(msgContent, filePath);
			}

			@Override
			public void onError(Object o, int errorCode) {
				Log.e(GameActivity.Tag, "onError: 构建消息失败，错误码：" + errorCode);
				String str = String.format("%d,%s", errorCode, filePath);
				AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_BUILD_RESULT, "", str);
			}
		});
	}

	private void sendMsg(final CommonMsgContent msg, final String filePath) {
		// Both outcomes echo the file path and the client message id so Lua can match them with
		// the earlier build event. For example, a failure with code 7 sends
		// "7,/cache/a.pcm,<msgId>", while a success sends "0,/cache/a.pcm,<msgId>".
		IMClient.getInstance().sendMessage(msg, 4000L, new SendMessageCallback<String>() {
			@Override
			public void onSuccess(String string, long value) {
				Log.d(GameActivity.Tag, "onSuccess: 发送消息成功：" + string + " " + filePath);
				String str = String.format("0,%s,%s", filePath, msg.getCMsgID());
				AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_SEND_RESULT, "", str);
			}

			@Override
			public void onFaile(String err, int errorCode) {
				Log.e(GameActivity.Tag, "onFail: 发送消息失败，错误码：" + errorCode);
				String str = String.format("%d,%s,%s", errorCode, filePath, msg.getCMsgID());
				AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_SEND_RESULT, "", str);
			}
		});
	}


	private void initMsgRecvListner() {
		// Only CommonMsgContent messages are handled, and every other type is dropped without an
		// event.
		IMClient.getInstance().regMsgListener(new MsgListener() {
			@Override
			public void onMsg(MessageContent msgContent) {
				if (msgContent instanceof CommonMsgContent) {
					try {
						CommonMsgContent msg = (CommonMsgContent) msgContent;
						// Parsed text goes to Lua as "0,msgId,text". If parsing throws a
						// JSONException, the payload becomes "1,msgId" with no text, so a first
						// field of 1 marks a failed parse.
						PostRltText postRlt = IMClient.getInstance().parse2PostTextRlt(msg);
						Log.d(GameActivity.Tag, "onParse ok: " + postRlt.getText());
						String str = String.format("0,%s,%s", msg.getCMsgID(), postRlt.getText());
						AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_PARSE_RESULT, "", str);
					} catch (JSONException e) {
						CommonMsgContent msg = (CommonMsgContent) msgContent;
						String str = String.format("1,%s", msg.getCMsgID());
						AppInterface.jsonCallbackRunGL(FUN_EVENT_AUDIO_PARSE_RESULT, "", str);
					}
				}
			}
		});
	}
}

/*
 * Exercises the voice handlers through callFromLua: login, recording to PCM, playback with pause
 * and stop, building and sending a voice message, and parsing its recognition result. start()
 * opens the app and drains the login event sent during start-up, so each assertion sees only
 * events from its own calls. LuaTestSupport.events returns, and consumes, the result strings sent
 * to Lua under one event name.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iflytek.cloud.im.IMClient;
import com.iflytek.cloud.im.IMClientError;
import com.iflytek.cloud.im.entity.User;
import com.iflytek.cloud.im.entity.msg.CommonMsgContent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioMessageTest {
	private File dir;

	@Before
	public void start() throws Exception {
		dir = LuaTestSupport.startApp().getCacheDir();
		// Drains the start-up login result, so later checks count only their own events.
		LuaTestSupport.events(AudioManager.FUN_EVENT_AUDIO_SDK_LOGIN_RESULT);
	}

	private static String lua(String fun, String arg) {
		return AppInterface.callFromLua(fun, arg, "k");
	}

	@Test
	public void loginAndLogoutReachLuaAndLoginNeedsUid() throws Exception {
		String first = IMClient.getInstance().getCurrentUser();
		// org.json's lenient parser accepts the single-quoted JSON. Without "uid" this login
		// changes nothing, so the current user stays as it was.
		lua(AudioManager.CALL_AUDIO_SDK_LOGIN, "{'name':'Ann'}");
		assertEquals(first, IMClient.getInstance().getCurrentUser());
		lua(AudioManager.CALL_AUDIO_SDK_LOGIN, "{'uid':'u1','name':'Ann'}");
		assertEquals("u1", IMClient.getInstance().getCurrentUser());
		assertEquals(Arrays.asList("0"), LuaTestSupport.events(AudioManager.FUN_EVENT_AUDIO_SDK_LOGIN_RESULT));
		lua(AudioManager.CALL_AUDIO_SDK_LOGOUT, "{}");
		assertEquals(Arrays.asList("0"), LuaTestSupport.events(AudioManager.FUN_EVENT_AUDIO_SDK_LOGOUT_RESULT));
	}

	@Test
	public void recordingWritesPcmIntoTheSetFolder() throws Exception {
		lua(AudioManager.CALL_AUDIO_SET_PATH, new JSONObject().put("dir", dir.getPath()).toString());
		lua(AudioManager.CALL_AUDIO_START_RECORD, "{'file_name':'r1'}");
		assertEquals(Arrays.asList("true"), LuaTestSupport.events(AudioManager.FUN_EVENT_AUDIO_RECORD_START));
		// Records for 300 ms; the check below needs at least 1600 bytes and an even length, so
		// only whole 16-bit samples.
		Thread.sleep(300);
		lua(AudioManager.CALL_AUDIO_END_RECORD, "{}");
		File pcm = new File(dir, "r1.pcm");
		// The result is code 0, the PCM path and an MP3 path beside it, joined by commas; the MP3
		// itself is not checked.
		assertEquals(Arrays.asList("0," + pcm + "," + new File(dir, "r1.mp3")),
				LuaTestSupport.events(AudioManager.FUN_EVENT_AUDIO_RECORD_RESULT));
		assertTrue(pcm.length() >= 1600 && pcm.length() % 2 == 0);
	}

	@Test
	public void playPausesUntilResumedAndReportsStartAndEndAndStopReportsStop() throws Exception {
		lua("call_audio_play", new JSONObject().put("file_path", LuaTestSupport.pcm(dir, "p.pcm", 8000)).toString());
		Thread.sleep(300);
		// Paused 300 ms in, then one second with no play result shows that a paused playback does
		// not end; after resuming, the end must take at least 600 ms more.
		IMClient.getInstance().pausePlay();
		Thread.sleep(1000);
		assertFalse(LuaTestSupport.luaCalls(AppInterface.LUA_CALLBACK).toString().contains(AudioManager.FUN_EVENT_AUDIO_PLAY_RESULT));
		IMClient.getInstance().startPlay();
		long resumed = System.currentTimeMillis();
		assertEquals(Arrays.asList("0"), LuaTestSupport.events(AudioManager.FUN_EVENT_AUDIO_PLAY_RESULT));
		assertTrue(System.currentTimeMillis() - resumed >= 600);
		// Start is reported exactly once, even though playback was paused and resumed.
		assertEquals(1, LuaTestSupport.events(AudioManager.FUN_EVENT_AUDIO_START_PLAY).size());
		lua("call_audio_stop", "{}");
		assertEquals(1, LuaTestSupport.events(AudioManager.FUN_EVENT_AUDIO_STOP_PLAY).size());

		// A missing file is reported through the play-result event with the no-file code, as the
		// entry after the earlier "0".
		lua("call_audio_play", "{'file_path':'/no/such.pcm'}");
		assertEquals(String.valueOf(IMClientError.ERROR_NO_FILE_OR_DATA),
				LuaTestSupport.events(AudioManager.FUN_EVENT_AUDIO_PLAY_RESULT).get(1));
	}

	@Test
	public void builtVoiceIsSentAndItsRecognitionResultParsed() throws Exception {
		String path = LuaTestSupport.pcm(dir, "v.pcm", 12000).getPath();
		lua(AudioManager.CALL_AUDIO_BUILD_MSG, new JSONObject().put("file_path", path).toString());
		String built = LuaTestSupport.events(AudioManager.FUN_EVENT_AUDIO_BUILD_RESULT).get(0);
		// The build result is code, source path and message id; the id is taken after the last
		// comma.
		assertTrue(built.startsWith("0," + path + ","));
		String msgId = built.substring(built.lastIndexOf(',') + 1);
		// The send result repeats the build result string exactly.
		assertEquals(Arrays.asList(built), LuaTestSupport.events(AudioManager.FUN_EVENT_AUDIO_SEND_RESULT));
		// The parse result carries the same message id and a placeholder text describing the
		// audio.
		assertEquals(Arrays.asList("0," + msgId + ",[no transcript: 1.5 s of audio, peak level 25%]"),
				LuaTestSupport.events(AudioManager.FUN_EVENT_AUDIO_PARSE_RESULT));
	}

	@Test
	public void buildOfMissingFileAndSendWhileLoggedOutReportTheirCodes() throws Exception {
		lua(AudioManager.CALL_AUDIO_BUILD_MSG, "{'file_path':'/no/such.pcm'}");
		assertEquals(Arrays.asList(IMClientError.ERROR_NO_FILE_OR_DATA + ",/no/such.pcm"),
				LuaTestSupport.events(AudioManager.FUN_EVENT_AUDIO_BUILD_RESULT));

		// After logout the send result starts with the off-line code, followed by the path.
		lua(AudioManager.CALL_AUDIO_SDK_LOGOUT, "{}");
		String path = LuaTestSupport.pcm(dir, "w.pcm", 800).getPath();
		lua(AudioManager.CALL_AUDIO_BUILD_MSG, new JSONObject().put("file_path", path).toString());
		List<String> sent = LuaTestSupport.events(AudioManager.FUN_EVENT_AUDIO_SEND_RESULT);
		assertTrue(sent.get(0).startsWith(IMClientError.ERROR_OFF_LINE + "," + path + ","));
	}

	@Test
	public void messageThatIsNoRecognitionResultReportsParseFailure() throws Exception {
		IMClient im = IMClient.getInstance();
		String me = im.getCurrentUser();
		// Another user sends a plain text message to the current user; once that user logs back
		// in, the message is not a recognition result, so Lua gets code 1 with its id.
		im.login(new User("friend", "Bo", "", ""), true, "", new LuaTestSupport.Result<String>());
		CommonMsgContent text = im.buildTextMsg("hello", me, false, 0);
		im.sendMessage(text, 0, new LuaTestSupport.Result<String>());
		im.login(new User(me, "name", "", ""), true, "", new LuaTestSupport.Result<String>());
		assertEquals(Arrays.asList("1," + text.getCMsgID()), LuaTestSupport.events(AudioManager.FUN_EVENT_AUDIO_PARSE_RESULT));
	}
}

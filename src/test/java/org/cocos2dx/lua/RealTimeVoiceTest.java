/*
 * Robolectric tests that drive CloudVoiceRealTimeVoiceLuaWrapper's static calls and check what
 * reaches the Lua functions named with the G prefix, or what is logged under the CloudVoice tag.
 * Before each test the app is started and the SDK is initialised with app id app1, which the room
 * message test expects back. Answers arrive asynchronously, so the tests read them through
 * lua(name, n) and parse each value as JSON. Each test logs in before it uses the mic or sends
 * messages, and logs out at its end.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealTimeVoiceTest {
	/**
	 * The prefix of each Lua function name; lua appends the callback name, for example
	 * onMsgNotify__.
	 */
	private static final String G = "__G__CloudVioiceRealTime__";

	@Before
	public void start() {
		// The trailing slash is added because the wrapper gets the directory as a plain string.
		String dir = LuaTestSupport.startApp().getCacheDir().getPath() + "/";
		CloudVoiceRealTimeVoiceLuaWrapper.initSDK("app1", 0, dir, 1, 60);
	}

	/** The JSON objects that reached the Lua function __G__CloudVioiceRealTime__<name>, waiting for n of them. */
	private static List<String> lua(String name, int n) throws Exception {
		List<String> values = LuaTestSupport.luaCalls(G + name);
		// Polls up to 200 times at 50 ms, about 10 s. It returns fewer than n values when time
		// runs out, so a following get(n - 1) fails with IndexOutOfBoundsException rather than an
		// assertion message.
		for (int i = 0; values.size() < n && i < 200; i++) {
			Thread.sleep(50);
			values = LuaTestSupport.luaCalls(G + name);
		}
		return values;
	}

	@Test
	public void loginAndLogoutReachLuaAndTheOthersInTheRoom() throws Exception {
		CloudVoiceRealTimeVoiceLuaWrapper.loginRoomWithUserId("ann", "room1");
		CloudVoiceRealTimeVoiceLuaWrapper.loginRoomWithUserId("bo", "room1");
		// Waits for both login answers and checks bo's, the second one.
		assertEquals(0, new JSONObject(lua("onLoginRespWithResult__", 2).get(1)).getInt("result"));
		// Only bo's login is expected to notify, because ann is already in the room. msgType 100
		// marks an entry.
		JSONObject entered = new JSONObject(lua("onMsgNotify__", 1).get(0));
		assertEquals(100, entered.getInt("msgType"));
		assertEquals("bo", entered.getString("userId"));
		CloudVoiceRealTimeVoiceLuaWrapper.logout();
		// The second notice, msgType 101, marks a user leaving after the logout.
		assertEquals(101, new JSONObject(lua("onMsgNotify__", 2).get(1)).getInt("msgType"));
		assertEquals(2, lua("onLogoutRespWithResult__", 2).size());
		// No assertions follow: a repeated logout and a fresh login and logout only have to
		// complete without throwing.
		CloudVoiceRealTimeVoiceLuaWrapper.logout();
		CloudVoiceRealTimeVoiceLuaWrapper.loginRoomWithUserId("ann", "room1");
		CloudVoiceRealTimeVoiceLuaWrapper.logout();
	}

	@Test
	public void micRequestsListAndPulling() throws Exception {
		CloudVoiceRealTimeVoiceLuaWrapper.loginRoomWithUserId("cy", "room1");
		CloudVoiceRealTimeVoiceLuaWrapper.chatMicWithMicType(true, 30);
		assertTrue(new JSONObject(lua("onChatMicRespWithResult__", 1).get(0)).getBoolean("status"));
		assertTrue(CloudVoiceRealTimeVoiceLuaWrapper.getCurrentMicState());
		CloudVoiceRealTimeVoiceLuaWrapper.getChatMicList();
		// The list is a JSON array of the users holding the mic, here only cy.
		assertEquals("[\"cy\"]", lua("onChatMicList__", 1).get(0));
		CloudVoiceRealTimeVoiceLuaWrapper.chatMicWithMicType(false, 30);
		assertFalse(new JSONObject(lua("onChatMicRespWithResult__", 2).get(1)).getBoolean("status"));
		assertFalse(CloudVoiceRealTimeVoiceLuaWrapper.getCurrentMicState());

		// Clearing the log makes get(0) and get(1) index only the two pull messages expected from
		// the next two calls.
		ShadowLog.clear();
		CloudVoiceRealTimeVoiceLuaWrapper.addShieldWithUserId("bo");
		CloudVoiceRealTimeVoiceLuaWrapper.setPausePlayRealAudio(false);
		assertEquals("stopped pulling the audio of bo", ShadowLog.getLogsForTag("CloudVoice").get(0).msg);
		assertEquals("started pulling the audio of everyone", ShadowLog.getLogsForTag("CloudVoice").get(1).msg);
		CloudVoiceRealTimeVoiceLuaWrapper.logout();
	}

	@Test
	public void roomMessageReachesLuaAsNotifyData() throws Exception {
		CloudVoiceRealTimeVoiceLuaWrapper.loginRoomWithUserId("dee", "room2");
		CloudVoiceRealTimeVoiceLuaWrapper.sendMessageWithType(2, "hello", "cloudvoice://files/x", 7, "t", "e");
		JSONObject msg = new JSONObject(lua("onMsgNotify__", 1).get(0));
		assertEquals(2, msg.getInt("msgType"));
		assertEquals("app1 dee room2 hello cloudvoice://files/x 7", msg.getString("appId") + " " + msg.getString("userId")
				+ " " + msg.getString("roomId") + " " + msg.getString("textMsg") + " " + msg.getString("voiceUrl") + " "
				+ msg.getInt("voiceDuration"));
		CloudVoiceRealTimeVoiceLuaWrapper.logout();
	}

	@Test
	public void recordingIsUploadedRecognisedAndPlaysLocallyAndOnline() throws Exception {
		CloudVoiceRealTimeVoiceLuaWrapper.setRecognizeEnable(true);
		assertTrue(CloudVoiceRealTimeVoiceLuaWrapper.isRecognizeEnable());
		CloudVoiceRealTimeVoiceLuaWrapper.startRecord("t");
		assertTrue(CloudVoiceRealTimeVoiceLuaWrapper.isRecording());
		Thread.sleep(1100);
		CloudVoiceRealTimeVoiceLuaWrapper.stopRecord();
		assertFalse(CloudVoiceRealTimeVoiceLuaWrapper.isRecording());
		String recorded = lua("onRecordCompleteWithVoiceData__", 1).get(0);
		// The upload and recognition callbacks are expected to carry the same JSON as the record
		// callback.
		assertEquals(Arrays.asList(recorded), lua("onUploadCompleteWithResult__", 1));
		assertEquals(Arrays.asList(recorded), lua("onRecognizeCompleteWithResult__", 1));
		JSONObject voice = new JSONObject(recorded);
		assertEquals(1, voice.getInt("voiceDuration"));
		assertTrue(voice.getString("text").startsWith("[no transcript: 1."));
		assertTrue(voice.getString("voiceUrl").endsWith(voice.getString("fileId")));

		CloudVoiceRealTimeVoiceLuaWrapper.playAudio(voice.getString("filePath"));
		// The first playback is expected to finish with playSequenceId 0.
		assertEquals("{\"result\":0,\"playSequenceId\":0}", lua("onPlayComplete__", 1).get(0));
		CloudVoiceRealTimeVoiceLuaWrapper.playOnlineAudio(voice.getString("voiceUrl"));
		assertEquals(2, lua("onPlayComplete__", 2).size());
		CloudVoiceRealTimeVoiceLuaWrapper.stopPlayAudio();
		assertFalse(CloudVoiceRealTimeVoiceLuaWrapper.isPlaying());
	}

	@Test
	public void initWithEmptyAppIdStopsBeforeTheSdk() {
		// The log is cleared so that any CloudVoice entry left from the @Before init cannot count.
		// An empty log then shows the wrapper returned before reaching the SDK.
		ShadowLog.clear();
		CloudVoiceRealTimeVoiceLuaWrapper.initSDK("", 1, "/tmp/", 1, 60);
		assertTrue(ShadowLog.getLogsForTag("CloudVoice").isEmpty());
	}
}

/*
 * Drives the test IMClient directly, without Lua: session and online state, building, sending and
 * parsing each message kind, history and conversations, group administration and file transfer. A
 * message sent as one user is read by logging in as the recipient, since the client has one
 * current user at a time. The helpers flatten the SDK's callback style: login and send pass a
 * LuaTestSupport.Result and read its value, and keep collects every message that builds
 * successfully.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.cloud.im.IMClient;
import com.iflytek.cloud.im.IMClientError;
import com.iflytek.cloud.im.entity.User;
import com.iflytek.cloud.im.entity.group.Group;
import com.iflytek.cloud.im.entity.msg.CommonMsgContent;
import com.iflytek.cloud.im.entity.msg.GroupNotifyMsg.GroupMsgContent;
import com.iflytek.cloud.im.entity.msg.MessageContent;
import com.iflytek.cloud.im.listener.BuildMsgResultCallback;
import com.iflytek.cloud.im.listener.SyncListener;
import com.iflytek.sunflower.FlowerCollector;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IMClientTest {
	private IMClient im;
	private File dir;
	private final List<CommonMsgContent> built = new ArrayList<CommonMsgContent>();
	/**
	 * Build callback shared by the message tests: successes go into built, and the only error
	 * allowed is the no-file code.
	 */
	private final BuildMsgResultCallback<CommonMsgContent> keep = new BuildMsgResultCallback<CommonMsgContent>() {
		@Override
		public void onSuccess(CommonMsgContent msg) {
			built.add(msg);
		}

		@Override
		public void onError(Object source, int errorCode) {
			assertEquals(IMClientError.ERROR_NO_FILE_OR_DATA, errorCode);
		}
	};

	@Before
	public void start() {
		dir = LuaTestSupport.startApp().getCacheDir();
		im = IMClient.getInstance();
	}

	private void login(String uid) {
		// Logs in with uid also as the display name, making it the client's current user.
		im.login(new User(uid, uid, "", ""), true, "", new LuaTestSupport.Result<String>());
	}

	private String send(MessageContent msg) {
		LuaTestSupport.Result<String> sent = new LuaTestSupport.Result<String>();
		im.sendMessage(msg, 0, sent);
		// Read right after sendMessage, so the callback must already have run when sendMessage
		// returns; otherwise this is null.
		return sent.value;
	}

	/**
	 * Pairs alternate arguments, e.g. params("gid","g1","gmems","bo") gives {gid=g1, gmems=bo}; an
	 * odd count throws when it reads past the last key.
	 */
	private static Map<String, String> params(String... keysAndValues) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	@Test
	public void sessionOnlineStateDebugLogAndSync() {
		// Only the login made with debug on writes under the IMCloud tag, so exactly one such line
		// is expected.
		im.setDebugAble(true);
		login("ann");
		im.setDebugAble(false);
		login("ann");
		assertEquals(1, ShadowLog.getLogsForTag("IMCloud").size());
		assertEquals("ann", im.getCurrentUser());
		LuaTestSupport.Result<Boolean> online = new LuaTestSupport.Result<Boolean>();
		im.isOnline(online);
		assertTrue(online.value);
		// After disconnect the same Result reads false; the next login restores the session.
		im.disconnect();
		im.isOnline(online);
		assertFalse(online.value);
		login("ann");
		final CommonMsgContent msg = im.buildTextMsg("hi", "bo", false, 0);
		send(msg);
		im.syncAllMsgs(new SyncListener() {
			@Override
			public void onSyncComplete(List<MessageContent> msgs) {
				assertTrue(msgs.contains(msg));
			}
		});
	}

	@Test
	public void messagesOfEachKindAreDeliveredAndParsedBack() throws Exception {
		// The same small file serves as image, audio and video path.
		String img = LuaTestSupport.pcm(dir, "i.png", 10).getPath();
		login("ann");
		im.buildImgMsg(img, "bo", true, "", keep);
		im.buildAudioMsg(img, "bo", false, 0, "", keep);
		im.buildvideoMsg(img, false, "bo", img, "", keep);
		// The missing video file reaches keep's onError, so three of the four builds land in
		// built.
		im.buildvideoMsg("/no/such.mp4", false, "bo", img, "", keep);
		CommonMsgContent text = im.buildTextMsg("hi", "bo", false, 0, "x");
		assertEquals(3, built.size());
		send(text);
		for (CommonMsgContent msg : built) {
			send(msg);
		}
		// Switching to bo makes the messages sent by ann readable as received ones.
		login("bo");
		assertEquals("hi", im.parse2TextMsg((CommonMsgContent) im.getMsgByMsgID(text.getCMsgID())).getText());
		assertEquals(img, im.parse2ImageMsg(built.get(0)).getLocalPath());
		assertTrue(im.parse2AudioMsg(built.get(1)).getUrl().startsWith("imcloud://"));
		assertEquals(img, im.parse2VideoMsg(built.get(2)).getImgPath());
		// Parsing a text message as a recognition result must throw JSONException;
		// assertTrue(false) fails the test if it does not.
		try {
			im.parse2PostVoiceRlt(text);
			assertTrue(false);
		} catch (JSONException expected) {
		}
		assertTrue(FlowerCollector.getEvents().contains("buildvideoMsg {sendmsg_type=video}"));

		CommonMsgContent voice = im.buildAudioMsg(img, "bo", false, 1, "", keep);
		// Sending this audio message puts a recognition result in bo's history under contact
		// imcloud, with a no-transcript text.
		send(voice);
		assertTrue(im.parse2PostVoiceRlt((CommonMsgContent) im.queryMsg("imcloud").get(0)).getText().startsWith("[no transcript"));
		// bo's read receipt reaches ann as an unread message from bo whose JSON body holds the
		// original msg_id.
		im.sendReadReceipt(text, 0);
		login("ann");
		assertEquals(text.getCMsgID(), new JSONObject(((CommonMsgContent) im.queryUnreadMsg("bo").get(0)).getMsgBody()).getString("msg_id"));
	}

	@Test
	public void historyAndConversations() {
		login("ann");
		List<String> ids = new ArrayList<String>();
		// Four texts from ann, one to cy and three to dee, so dee sees three unread from ann.
		for (String to : new String[] {"cy", "dee", "dee", "dee"}) {
			ids.add(send(im.buildTextMsg("hi " + to, to, false, 0)));
		}
		login("dee");
		assertEquals(3, im.queryUnreadMsg("ann").size());
		// Marking the last one read leaves 2 unread, which the conversation's unread count also
		// shows.
		assertTrue(im.updateMsgAsReaded(ids.get(3)));
		assertEquals(2, im.queryUnreadMsg("ann").size());
		// A page of one message before ids[2] in ann's chat returns ids[1], so paging runs
		// backward from the given message.
		List<MessageContent> page = im.pagedQueryMsgByChatId("ann", 1, im.getMsgByMsgID(ids.get(2)));
		assertEquals(ids.get(1), page.get(0).getCMsgID());
		assertEquals(2, im.getConvByContact("ann").getUnreadCount());
		assertTrue(im.delMsgById(ids.get(1)));
		assertEquals(2, im.queryMsg("ann").size());
		// Deleting the first conversation removes ann's, so a later delete by id finds nothing and
		// returns false.
		assertTrue(im.delConvSynch(im.getAllConv().get(0)));
		assertNull(im.getConvByContact("ann"));
		assertFalse(im.delConvById("ann"));
	}

	@Test
	public void groupsFromCreationToRemoval() throws Exception {
		login("ann");
		LuaTestSupport.Result<String> created = new LuaTestSupport.Result<String>();
		// The callback value is the new group's JSON, from which gid and gname are read.
		im.createGroup(params("gname", "Hikers", "gdesc", "weekend walks", "gtype", "group", "gmems", "bo"), created);
		String gid = new JSONObject(created.value).getString("gid");
		assertEquals("Hikers", new JSONObject(created.value).getString("gname"));
		im.addMemToGroup(params("gid", gid, "gmems", "cy"), new LuaTestSupport.Result<String>());
		// appointManager and removeManager take Map<String, Object>, so the string map is copied
		// into one.
		im.appointManager(new HashMap<String, Object>(params("gid", gid, "adminUid", "bo")), new LuaTestSupport.Result<String>());
		im.transferOwner(params("gid", gid, "gen_uid", "bo"), new LuaTestSupport.Result<String>());
		assertEquals("bo", im.getGroupOwnerByGid(gid));
		assertEquals("Hikers", im.getGroupNameByGid(gid));
		assertEquals(gid, im.getGroups().get(0).getGid());
		assertTrue(im.getDiscussionGroups().isEmpty());

		// cy was added by ann, so cy holds an invite notification to accept.
		login("cy");
		GroupMsgContent invite = im.queryAllGroupNotifyMsg().get(0);
		im.handleRequest(invite, true, new LuaTestSupport.Result<String>());
		assertTrue(im.updateGroupMsgAsReaded());
		LuaTestSupport.Result<Group> info = new LuaTestSupport.Result<Group>();
		im.getGroupInfo(params("gid", gid), info);
		assertEquals("[ann, bo, cy]", info.value.getMembers().toString());
		assertEquals("[bo]", info.value.getManagers().toString());
		LuaTestSupport.Result<List<Group>> found = new LuaTestSupport.Result<List<Group>>();
		im.searchGroup("weekend", found);
		assertEquals(gid, found.value.get(0).getGid());
		// Member lists in gen_uid and gmems may carry spaces and trailing semicolons, e.g. "ann,
		// bo;".
		im.removeManager(new HashMap<String, Object>(params("gid", gid, "gen_uid", "bo;")), new LuaTestSupport.Result<String>());
		im.kickGroupers(params("gid", gid, "gmems", "ann, bo;"), new LuaTestSupport.Result<String>());
		im.exitFromGroup(params("gid", gid), new LuaTestSupport.Result<String>());
		// The Group read earlier is empty after the manager removal, the kick and cy's exit, so it
		// reflects later changes.
		assertTrue(info.value.getManagers().isEmpty() && info.value.getMembers().isEmpty());
		im.joinToGroup(params("gid", gid), new LuaTestSupport.Result<String>());
		im.getGroupList(found);
		assertEquals(gid, found.value.get(0).getGid());
		assertEquals(im.getAllGroups(), found.value);
		im.removeGroup(params("gid", gid), new LuaTestSupport.Result<String>());
		assertNull(im.getGroupByGid(gid));

		LuaTestSupport.Result<String> unknown = new LuaTestSupport.Result<String>();
		// Joining a removed group fails with the parameter error code in Result.error.
		im.joinToGroup(params("gid", gid), unknown);
		assertEquals(IMClientError.ERROR_PARAMETER, unknown.error);
	}

	@Test
	public void filesUploadDownloadAndLookUp() throws Exception {
		login("ann");
		File audio = LuaTestSupport.pcm(dir, "f.pcm", 100);
		// downloadFile(msg, false) returns the uploaded file's URL, downloadFile(1, name) finds
		// the same URL by file name, and downloadFile(msg, true) fetches a local copy whose bytes
		// must match the source.
		CommonMsgContent msg = im.buildAudioMsg(audio.getPath(), "bo", false, 0, "", keep);
		LuaTestSupport.Result<String> up = new LuaTestSupport.Result<String>();
		im.downloadFile(msg, false, up);
		LuaTestSupport.Result<String> url = new LuaTestSupport.Result<String>();
		im.downloadFile(1, "f.pcm", url);
		assertEquals(up.value, url.value);
		LuaTestSupport.Result<String> down = new LuaTestSupport.Result<String>();
		im.downloadFile(msg, true, down);
		assertArrayEquals(Files.readAllBytes(audio.toPath()), Files.readAllBytes(new File(down.value).toPath()));
	}
}

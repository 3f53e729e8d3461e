/*
 * Stand-in for the iFlytek IM SDK's core service and its cloud. The cloud is a server, so it is a
 * plain in-memory one, one per process: who is logged in, the messages waiting for each user, the
 * groups, and the uploaded files. A message reaches its recipient (or each member of its group)
 * other than its sender: at once when that user is the one logged in, else at their next login.
 * An audio message with askType 2 is answered to its sender with a text result ("post_txt"), with
 * askType 1 with a voice result ("post_voice"), under the same message id.
 */
package com.iflytek.cloud.im.core.service;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.cloud.im.IMClientError;
import com.iflytek.cloud.im.core.util.LogDebug;
import com.iflytek.cloud.im.entity.User;
import com.iflytek.cloud.im.entity.group.Group;
import com.iflytek.cloud.im.entity.msg.CommonMsgContent;
import com.iflytek.cloud.im.entity.msg.GroupNotifyMsg.GroupMsgContent;
import com.iflytek.cloud.im.entity.msg.MessageContent;
import com.iflytek.cloud.im.listener.ResultCallback;
import com.iflytek.cloud.im.listener.SendMessageCallback;
import com.iflytek.cloud.im.listener.SyncListener;
import com.iflytek.cloud.im.record.AudioPlayer;
import com.iflytek.cloud.im.record.PcmRecorder;
import com.iflytek.cloud.im.utils.MessageBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class e {
    private static final String TAG = "IMCloud";
    private static boolean online = false;
    private static final Map<String, List<MessageContent>> mailboxes = new HashMap<String, List<MessageContent>>();
    private static final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    static final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

    private String audioPath;
    private PcmRecorder recorder;
    private AudioPlayer player;

    public e(Context context) {
        audioPath = context.getCacheDir().getPath();
    }

    private static String me() {
        return b.a();
    }

    static boolean offline(ResultCallback<?> callback) {
        if (!online) {
            callback.onError(IMClientError.ERROR_OFF_LINE);
        }
        return !online;
    }

    private static synchronized void put(String uid, MessageContent msg) {
        if (online && uid.equals(me())) {
            g.a().a(msg);
            h.a().b(msg);
        } else {
            if (!mailboxes.containsKey(uid)) {
                mailboxes.put(uid, new ArrayList<MessageContent>());
            }
            mailboxes.get(uid).add(msg);
        }
    }

    private static void deliver(MessageContent msg) {
        List<String> to = Arrays.asList(msg.getTo());
        if (msg.isGroup()) {
            to = groups.containsKey(msg.getTo()) ? groups.get(msg.getTo()).getMembers() : new ArrayList<String>();
        }
        for (String uid : new ArrayList<String>(to)) {
            if (!uid.equals(msg.getFrom())) {
                put(uid, msg);
            }
        }
    }

    private static List<Group> mine() {
        List<Group> found = new ArrayList<Group>();
        for (Group group : groups.values()) {
            if (group.getMembers().contains(me())) {
                found.add(group);
            }
        }
        return found;
    }

    private static String upload(CommonMsgContent msg) throws JSONException, IOException {
        JSONObject body = new JSONObject(msg.getMsgBody());
        if (!body.has("url")) {
            File file = new File(body.getString("local_path"));
            String url = "imcloud://files/" + UUID.randomUUID() + "/" + file.getName();
            files.put(url, Files.readAllBytes(file.toPath()));
            msg.setMsgBody(body.put("url", url).toString());
        }
        return body.getString("url");
    }

    public void a(User user, boolean savepasswd, String autoLogin, ResultCallback<String> callback) {
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            callback.onError(IMClientError.ERROR_LOGIN_PARAMETER);
            return;
        }
        b.a(user.getUid());
        online = true;
        LogDebug.inter_d(TAG, "login " + user.getUid());
        g.a().a(mine());
        callback.onSuccess(user.getUid());
        List<MessageContent> waiting = mailboxes.remove(user.getUid());
        for (MessageContent msg : waiting == null ? new ArrayList<MessageContent>() : waiting) {
            put(user.getUid(), msg);
        }
    }

    public void a(ResultCallback<String> callback, boolean clearLocal) {
        LogDebug.inter_d(TAG, "logout " + me());
        online = false;
        b.a(null);
        if (clearLocal) {
            g.a().b();
        }
        callback.onSuccess("");
    }

    public void d() {
        LogDebug.inter_d(TAG, "disconnect " + me());
        online = false;
    }

    public void b(ResultCallback<Boolean> callback) {
        callback.onSuccess(online);
    }

    public void a(MessageContent msg, long source, SendMessageCallback<String> callback) {
        if (!online) {
            callback.onFaile("offline", IMClientError.ERROR_OFF_LINE);
            return;
        }
        String url = null;
        try {
            if (msg instanceof CommonMsgContent && new JSONObject(((CommonMsgContent) msg).getMsgBody()).has("local_path")) {
                url = upload((CommonMsgContent) msg);
            }
        } catch (JSONException | IOException ex) {
            callback.onFaile(ex.toString(), IMClientError.ERROR_UPLOAD_FAIL);
            return;
        }
        LogDebug.inter_d(TAG, "send " + msg.getCMsgID() + " to " + msg.getTo());
        g.a().a(msg);
        callback.onSuccess(msg.getCMsgID(), System.currentTimeMillis());
        deliver(msg);
        int askType = msg instanceof CommonMsgContent && "audio".equals(((CommonMsgContent) msg).getMsgType())
                ? ((CommonMsgContent) msg).getPostType() : 0;
        if (askType == 1 || askType == 2) {
            try {
                JSONObject body = new JSONObject().put("text", PcmRecorder.describe(files.get(url))).put("url", url);
                put(msg.getFrom(), new CommonMsgContent(msg.getCMsgID(), "imcloud", msg.getFrom(), false,
                        askType == 2 ? "post_txt" : "post_voice", body.toString(), 0));
            } catch (JSONException ex) {
                LogDebug.inter_d(TAG, ex.toString());
            }
        }
    }

    public void a(MessageContent receivedMsg, long serverId) {
        receivedMsg.setRead(true);
        try {
            put(receivedMsg.getFrom(), MessageBuilder.build("receipt", receivedMsg.getFrom(), false, 0,
                    new JSONObject().put("msg_id", receivedMsg.getCMsgID())));
        } catch (JSONException ex) {
            LogDebug.inter_d(TAG, ex.toString());
        }
    }

    public void a(SyncListener syncListener) {
        syncListener.onSyncComplete(g.a().l());
    }

    public void a(CommonMsgContent msg, boolean isDownloadFile, ResultCallback callback) {
        if (offline(callback)) {
            return;
        }
        try {
            if (!isDownloadFile) {
                callback.onSuccess(upload(msg));
                return;
            }
            JSONObject body = new JSONObject(msg.getMsgBody());
            String url = body.getString("url");
            if (!files.containsKey(url)) {
                callback.onError(IMClientError.ERROR_DOWNLOAD_FAIL);
                return;
            }
            File local = new File(audioPath, url.substring(url.lastIndexOf('/') + 1));
            Files.write(local.toPath(), files.get(url));
            msg.setMsgBody(body.put("local_path", local.getPath()).toString());
            callback.onSuccess(local.getPath());
        } catch (JSONException | IOException ex) {
            callback.onError(isDownloadFile ? IMClientError.ERROR_DOWNLOAD_FAIL : IMClientError.ERROR_UPLOAD_FAIL);
        }
    }

    // Groups. Parameters: gid, gname, gdesc, gtype ("discussion" for a discussion group), gmems
    // and gen_uid (user ids split by commas, semicolons or spaces), adminUid.

    private static List<String> uids(Object list) {
        List<String> found = new ArrayList<String>();
        for (String uid : String.valueOf(list).split("[,;\\s]+")) {
            if (!uid.isEmpty() && !"null".equals(uid)) {
                found.add(uid);
            }
        }
        return found;
    }

    private static Group group(Object gid, ResultCallback<?> callback) {
        if (offline(callback)) {
            return null;
        }
        Group group = groups.get(String.valueOf(gid));
        if (group == null) {
            callback.onError(IMClientError.ERROR_PARAMETER);
        }
        return group;
    }

    private static void done(Group group, ResultCallback<String> callback) {
        g.a().a(mine());
        callback.onSuccess(group.getGid());
    }

    public void a(Map<String, String> params, ResultCallback<String> callback) {
        if (offline(callback)) {
            return;
        }
        String gid = String.valueOf(System.currentTimeMillis()) + (groups.size() + 1);
        Group group = new Group(gid, params.get("gname"), params.get("gdesc"), "discussion".equals(params.get("gtype")), me());
        group.getMembers().add(me());
        group.getMembers().addAll(uids(params.get("gmems")));
        groups.put(gid, group);
        g.a().a(mine());
        try {
            callback.onSuccess(new JSONObject(params).put("gid", gid).toString());
        } catch (JSONException ex) {
            callback.onError(IMClientError.ERROR_JSON_SDK);
        }
    }

    public void a(ResultCallback<List<Group>> callback) {
        if (!offline(callback)) {
            callback.onSuccess(mine());
        }
    }

    public void i(Map<String, String> params, ResultCallback<Group> callback) {
        Group group = group(params.get("gid"), callback);
        if (group != null) {
            callback.onSuccess(group);
        }
    }

    /** Invites each of gmems: they get a notice, and join when they agree to it. */
    public void b(Map<String, String> params, ResultCallback<String> callback) {
        Group group = group(params.get("gid"), callback);
        if (group != null) {
            for (String uid : uids(params.get("gmems"))) {
                put(uid, new GroupMsgContent(UUID.randomUUID().toString(), me(), uid, group.getGid()));
            }
            done(group, callback);
        }
    }

    public void c(Map<String, String> params, ResultCallback<String> callback) {
        Group group = group(params.get("gid"), callback);
        if (group != null) {
            group.getMembers().add(me());
            done(group, callback);
        }
    }

    public void d(Map<String, String> params, ResultCallback<String> callback) {
        Group group = group(params.get("gid"), callback);
        if (group != null) {
            group.getMembers().remove(me());
            group.getManagers().remove(me());
            done(group, callback);
        }
    }

    public void e(Map<String, String> params, ResultCallback<String> callback) {
        Group group = group(params.get("gid"), callback);
        if (group != null) {
            groups.remove(group.getGid());
            done(group, callback);
        }
    }

    public void f(Map<String, String> params, ResultCallback<String> callback) {
        Group group = group(params.get("gid"), callback);
        if (group != null) {
            group.getMembers().removeAll(uids(params.get("gmems")));
            done(group, callback);
        }
    }

    public void j(Map<String, String> params, ResultCallback<String> callback) {
        Group group = group(params.get("gid"), callback);
        if (group != null) {
            group.setOwner(params.get("gen_uid"));
            done(group, callback);
        }
    }

    public void g(Map<String, Object> params, ResultCallback<String> callback) {
        Group group = group(params.get("gid"), callback);
        if (group != null) {
            group.getManagers().addAll(uids(params.get("adminUid")));
            done(group, callback);
        }
    }

    public void h(Map<String, Object> params, ResultCallback<String> callback) {
        Group group = group(params.get("gid"), callback);
        if (group != null) {
            group.getManagers().removeAll(uids(params.get("gen_uid")));
            done(group, callback);
        }
    }

    public void a(GroupMsgContent notice, boolean agree, ResultCallback<String> callback) {
        Group group = group(notice.getGid(), callback);
        if (group != null) {
            notice.setRead(true);
            if (agree) {
                group.getMembers().add(me());
            }
            done(group, callback);
        }
    }

    public void a(String query, ResultCallback<List<Group>> callback) {
        if (offline(callback)) {
            return;
        }
        List<Group> found = new ArrayList<Group>();
        for (Group group : groups.values()) {
            if (group.getGid().contains(query) || String.valueOf(group.getName()).contains(query)
                    || String.valueOf(group.getDescription()).contains(query)) {
                found.add(group);
            }
        }
        callback.onSuccess(found);
    }

    // Audio: recordings are <audio path>/<file name>.pcm.

    public void a(String path) {
        audioPath = path;
    }

    public void a(String filename, PcmRecorder.PcmRecordListener listener) {
        recorder = new PcmRecorder(new File(audioPath, filename + ".pcm").getPath(), listener);
        recorder.start();
    }

    public void e() {
        if (recorder != null) {
            recorder.stop();
        }
    }

    public void a(String path, AudioPlayer.PlayerListener listener) {
        player = new AudioPlayer(path, listener);
    }

    public void f() {
        if (player != null) {
            player.start();
        }
    }

    public void g() {
        if (player != null) {
            player.stop();
        }
    }

    public void h() {
        if (player != null) {
            player.pause();
        }
    }
}

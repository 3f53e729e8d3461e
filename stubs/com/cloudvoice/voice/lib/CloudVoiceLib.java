/*
 * Stand-in for the CloudVoice real-time voice SDK. Its server is a plain in-memory one with one
 * room: the users in it, in login order, and those holding the mic. Answers and notices go to
 * every registered MessageCallback (msgCode 2 login, 4 logout, 6 mic, 16 mic list, 18 room
 * message, 20 and 21 a user entered or left). There is no live audio stream: pulling a user's
 * audio (or everyone's) is stopped and started in name only, and logged.
 */
package com.cloudvoice.voice.lib;

import android.content.Context;

import com.cloudvoice.voice.lib.model.MicInfo;
import com.cloudvoice.voice.lib.model.VoiceParam;
import com.cloudvoice.voice.lib.model.msg.Login;
import com.cloudvoice.voice.lib.model.msg.LoginNotify;
import com.cloudvoice.voice.lib.model.msg.LoginRes;
import com.cloudvoice.voice.lib.model.msg.Logout;
import com.cloudvoice.voice.lib.model.msg.LogoutNotify;
import com.cloudvoice.voice.lib.model.msg.MicQueryList;
import com.cloudvoice.voice.lib.model.msg.MicQueryListRes;
import com.cloudvoice.voice.lib.model.msg.MicReq;
import com.cloudvoice.voice.lib.model.msg.MicReqRes;
import com.cloudvoice.voice.lib.model.msg.MultiMessage;
import com.lib.commonlib.dispatch.MessageCallback;
import com.lib.commonlib.utils.MLog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class CloudVoiceLib {
    private static final CloudVoiceLib instance = new CloudVoiceLib();
    private final List<MessageCallback> callbacks = new CopyOnWriteArrayList<MessageCallback>();
    private final Set<String> users = new LinkedHashSet<String>();
    private final Set<String> micHolders = new LinkedHashSet<String>();
    private String appId;
    private VoiceFileService voiceFileService;

    public static CloudVoiceLib getInstance() {
        return instance;
    }

    public void addMessageCallback(MessageCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void init(Context context, String appId, VoiceParam voiceParam) {
        this.appId = appId;
        voiceFileService = new VoiceFileService(context.getCacheDir());
        MLog.i("init " + appId + " " + voiceParam);
    }

    public VoiceFileService getVoiceFileService() {
        return voiceFileService;
    }

    private void answer(int msgCode, Object msg) {
        for (MessageCallback callback : callbacks) {
            callback.onMessage(msgCode, msg);
        }
    }

    public synchronized void sendMessage(Object msg) {
        if (msg instanceof Login) {
            Login login = (Login) msg;
            if (appId == null || !appId.equals(login.getAppId())) {
                answer(2, new LoginRes(1, "app " + login.getAppId() + " is not initialised"));
                return;
            }
            boolean others = !users.isEmpty();
            users.add(login.getUserId());
            answer(2, new LoginRes(0, login.getUserId() + " entered room " + login.getRoomId()));
            if (others) {
                answer(20, new LoginNotify(login.getUserId()));
            }
        } else if (msg instanceof Logout) {
            String userId = ((Logout) msg).getUserId();
            users.remove(userId);
            micHolders.remove(userId);
            answer(4, msg);
            if (!users.isEmpty()) {
                answer(21, new LogoutNotify(userId));
            }
        } else if (msg instanceof MicReq) {
            MicReq req = (MicReq) msg;
            if (req.getMicType() == 1) {
                micHolders.add(req.getUserId());
            } else {
                micHolders.remove(req.getUserId());
            }
            answer(6, new MicReqRes(0, "mic " + req.getMicType() + " for " + req.getUserId(), req.getMicType()));
        } else if (msg instanceof MicQueryList) {
            List<MicInfo> list = new ArrayList<MicInfo>();
            for (String userId : users) {
                list.add(new MicInfo(userId, micHolders.contains(userId) ? 1 : 0));
            }
            answer(16, new MicQueryListRes(list));
        } else if (msg instanceof MultiMessage) {
            answer(18, msg);
        }
    }

    public void stopPull(String userId) {
        MLog.i("stopped pulling the audio of " + userId);
    }

    public void startPull(String userId) {
        MLog.i("started pulling the audio of " + userId);
    }

    public void stopPull() {
        MLog.i("stopped pulling the audio of everyone");
    }

    public void startPull() {
        MLog.i("started pulling the audio of everyone");
    }
}

/*
 * Stand-in for the iFlytek IM SDK's listener registry: incoming messages go to every registered
 * MsgListener.
 */
package com.iflytek.cloud.im.core.service;

import com.iflytek.cloud.im.entity.msg.MessageContent;
import com.iflytek.cloud.im.listener.AvControlMsgListener;
import com.iflytek.cloud.im.listener.MsgListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class h {
    private static final h instance = new h();
    private final List<MsgListener> msgListeners = new CopyOnWriteArrayList<MsgListener>();
    private final List<AvControlMsgListener> avListeners = new CopyOnWriteArrayList<AvControlMsgListener>();

    public static h a() {
        return instance;
    }

    public void a(MsgListener listener) {
        msgListeners.add(listener);
    }

    public void a(AvControlMsgListener listener) {
        avListeners.add(listener);
    }

    void b(MessageContent msg) {
        for (MsgListener listener : msgListeners) {
            listener.onMsg(msg);
        }
    }
}

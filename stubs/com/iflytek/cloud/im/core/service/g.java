/*
 * Stand-in for the iFlytek IM SDK's local store, kept in memory: the messages and group notices
 * this client sent and received, and the groups the current user is in.
 */
package com.iflytek.cloud.im.core.service;

import com.iflytek.cloud.im.entity.conversation.Conversation;
import com.iflytek.cloud.im.entity.group.Group;
import com.iflytek.cloud.im.entity.msg.GroupNotifyMsg.GroupMsgContent;
import com.iflytek.cloud.im.entity.msg.MessageContent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class g {
    private static final g instance = new g();
    private final List<MessageContent> msgs = new ArrayList<MessageContent>();
    private final List<GroupMsgContent> notices = new ArrayList<GroupMsgContent>();
    private final Map<String, Group> groups = new LinkedHashMap<String, Group>();

    public static g a() {
        return instance;
    }

    synchronized void a(MessageContent msg) {
        if (msg instanceof GroupMsgContent) {
            notices.add((GroupMsgContent) msg);
        } else if (!msgs.contains(msg)) {
            msgs.add(msg);
        }
    }

    synchronized void a(Collection<Group> mine) {
        groups.clear();
        for (Group group : mine) {
            groups.put(group.getGid(), group);
        }
    }

    synchronized void b() {
        msgs.clear();
        notices.clear();
        groups.clear();
    }

    synchronized List<MessageContent> l() {
        return new ArrayList<MessageContent>(msgs);
    }

    private ArrayList<MessageContent> chat(String chatId, boolean unreadOnly) {
        ArrayList<MessageContent> found = new ArrayList<MessageContent>();
        for (MessageContent msg : msgs) {
            if (chatId.equals(msg.getChatId(b.a())) && !(unreadOnly && (msg.isRead() || String.valueOf(msg.getFrom()).equals(b.a())))) {
                found.add(msg);
            }
        }
        return found;
    }

    public synchronized List<Conversation> d() {
        Map<String, Conversation> convs = new LinkedHashMap<String, Conversation>();
        for (MessageContent msg : msgs) {
            String chatId = msg.getChatId(b.a());
            if (chatId != null) {
                convs.put(chatId, new Conversation(chatId, msg, chat(chatId, true).size()));
            }
        }
        return new ArrayList<Conversation>(convs.values());
    }

    public synchronized Conversation a(String contactId) {
        List<MessageContent> found = chat(contactId, false);
        return found.isEmpty() ? null
                : new Conversation(contactId, found.get(found.size() - 1), chat(contactId, true).size());
    }

    public synchronized boolean a(Conversation conv) {
        return c(conv.getContactId());
    }

    public synchronized boolean c(String convId) {
        return msgs.removeAll(chat(convId, false));
    }

    public synchronized boolean e(String msgId) {
        return msgs.remove(b(msgId));
    }

    public synchronized ArrayList<MessageContent> g(String chatId) {
        return chat(chatId, true);
    }

    public synchronized ArrayList<MessageContent> f(String chatId) {
        return chat(chatId, false);
    }

    /**
     * Up to count messages of the chat that come before msgAtbef (or the newest, when it is null),
     * oldest first.
     */
    public synchronized ArrayList<MessageContent> a(String uid, int count, MessageContent msgAtbef) {
        ArrayList<MessageContent> found = chat(uid, false);
        int end = msgAtbef == null ? found.size() : Math.max(0, found.indexOf(msgAtbef));
        return new ArrayList<MessageContent>(found.subList(Math.max(0, end - count), end));
    }

    public synchronized ArrayList<GroupMsgContent> i() {
        return new ArrayList<GroupMsgContent>(notices);
    }

    public synchronized boolean d(String msgId) {
        MessageContent msg = b(msgId);
        if (msg != null) {
            msg.setRead(true);
        }
        return msg != null;
    }

    public synchronized boolean h() {
        for (GroupMsgContent notice : notices) {
            notice.setRead(true);
        }
        return true;
    }

    public synchronized List<Group> m() {
        return new ArrayList<Group>(groups.values());
    }

    private List<Group> groups(boolean discussion) {
        List<Group> found = new ArrayList<Group>();
        for (Group group : groups.values()) {
            if (group.isDiscussion() == discussion) {
                found.add(group);
            }
        }
        return found;
    }

    public synchronized List<Group> n() {
        return groups(true);
    }

    public synchronized List<Group> o() {
        return groups(false);
    }

    public synchronized Group i(String gid) {
        return groups.get(gid);
    }

    public synchronized String j(String gid) {
        Group group = groups.get(gid);
        return group == null ? null : group.getOwner();
    }

    public synchronized String k(String gid) {
        Group group = groups.get(gid);
        return group == null ? null : group.getName();
    }

    public synchronized MessageContent b(String msgId) {
        for (MessageContent msg : msgs) {
            if (msg.getCMsgID().equals(msgId)) {
                return msg;
            }
        }
        return null;
    }
}

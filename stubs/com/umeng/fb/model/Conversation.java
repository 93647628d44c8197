/*
 * Stand-in for Umeng feedback's com.umeng.fb.model.Conversation (the feedback SDK is not served;
 * the feedback service is outside): the app's one conversation, kept in memory.
 * sync() marks the user's unsent replies sent and hands over the developer replies that arrived
 * since the last sync; a test's own call to addDevReply plays the developer.
 */
package com.umeng.fb.model;

import android.content.Context;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Conversation {
    private static final Map<Context, Conversation> DEFAULTS = new WeakHashMap<>();

    private final List<Reply> replies = new ArrayList<>();
    private final List<Reply> arrived = new ArrayList<>();

    /** One conversation per application. */
    public static synchronized Conversation getDefault(Context context) {
        Context app = context.getApplicationContext();
        Conversation conversation = DEFAULTS.get(app);
        if (conversation == null) {
            conversation = new Conversation();
            DEFAULTS.put(app, conversation);
        }
        return conversation;
    }

    public synchronized List<Reply> getReplyList() {
        return new ArrayList<>(replies);
    }

    public synchronized void addUserReply(String content) {
        replies.add(new Reply(content, Reply.TYPE_USER_REPLY, Reply.STATUS_WILL_SENT, System.currentTimeMillis()));
    }

    /** The developer's side: a reply that the next sync delivers. */
    public synchronized void addDevReply(String content) {
        arrived.add(new Reply(content, Reply.TYPE_DEV_REPLY, Reply.STATUS_SENT, System.currentTimeMillis()));
    }

    /**
     * This runs synchronously on the caller's thread and marks every unsent user reply sent, with
     * no network and no failure path. The SDK syncs with its service in the background.
     */
    public void sync(SyncListener listener) {
        List<Reply> sent = new ArrayList<>();
        List<Reply> received;
        synchronized (this) {
            for (Reply reply : replies) {
                if (Reply.TYPE_USER_REPLY.equals(reply.type) && !Reply.STATUS_SENT.equals(reply.status)) {
                    reply.status = Reply.STATUS_SENT;
                    sent.add(reply);
                }
            }
            received = new ArrayList<>(arrived);
            replies.addAll(arrived);
            arrived.clear();
        }
        if (listener != null) {
            listener.onSendUserReply(sent);
            listener.onReceiveDevReply(received);
        }
    }

}

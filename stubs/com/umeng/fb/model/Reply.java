/* Stand-in for Umeng feedback's com.umeng.fb.model.Reply (the feedback SDK is not served): one message of a conversation. */
package com.umeng.fb.model;

public class Reply {
    public static final String TYPE_USER_REPLY = "user_reply";
    public static final String TYPE_DEV_REPLY = "dev_reply";
    public static final String CONTENT_TYPE_TEXT_REPLY = "text_reply";
    public static final String STATUS_WILL_SENT = "will_sent";
    public static final String STATUS_SENT = "sent";

    public String content;
    public String content_type = CONTENT_TYPE_TEXT_REPLY;
    public String reply_id;
    public String type;
    public String status;
    public long created_at;

    Reply(String content, String type, String status, long createdAt) {
        this.content = content;
        this.type = type;
        this.status = status;
        this.created_at = createdAt;
        this.reply_id = type + "_" + createdAt + "_" + System.identityHashCode(this);
    }
}

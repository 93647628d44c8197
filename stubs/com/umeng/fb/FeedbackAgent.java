/* Stand-in for Umeng feedback's com.umeng.fb.FeedbackAgent (the feedback SDK is not served): hands out the conversation. */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public Conversation getDefaultConversation() {
        return Conversation.getDefault(context);
    }

    /** Feedback pushes always reach FeedbackPush here; there is nothing to open. */
    public void openFeedbackPush() {
    }
}

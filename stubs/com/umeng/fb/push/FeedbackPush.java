/*
 * Stand-in for Umeng feedback's com.umeng.fb.push.FeedbackPush (the feedback SDK is not served):
 * recognises a feedback push message, a JSON object with a "feedback" key, and answers true; any
 * other message is not its own.
 */
package com.umeng.fb.push;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackPush {
    private static FeedbackPush instance;
    private static Context owner;

    public static synchronized FeedbackPush getInstance(Context context) {
        if (instance == null || owner != context.getApplicationContext()) {
            instance = new FeedbackPush();
            owner = context.getApplicationContext();
        }
        return instance;
    }

    /** The feedback screen and the notification are the app's own here; nothing to keep. */
    public void init(Class<?> targetActivity, boolean showNotification) {
    }

    public boolean dealFBMessage(FBMessage message) {
        if (message == null || message.custom == null) {
            return false;
        }
        try {
            if (!new JSONObject(message.custom).has("feedback")) {
                return false;
            }
        } catch (JSONException e) {
            return false;
        }
        return true;
    }
}

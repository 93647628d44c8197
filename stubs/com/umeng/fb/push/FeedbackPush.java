/*
 * Stand-in for Umeng feedback's com.umeng.fb.push.FeedbackPush (the feedback SDK is not served):
 * recognises a feedback push message, a JSON object with a "feedback" key, keeps it in memory and
 * answers true; any other message is not its own.
 */
package com.umeng.fb.push;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FeedbackPush {
    private static FeedbackPush instance;
    private static Context owner;

    private final List<FBMessage> handled = new ArrayList<>();
    private Class<?> targetActivity;

    public static synchronized FeedbackPush getInstance(Context context) {
        if (instance == null || owner != context.getApplicationContext()) {
            instance = new FeedbackPush();
            owner = context.getApplicationContext();
        }
        return instance;
    }

    public void init(Class<?> targetActivity, boolean showNotification) {
        this.targetActivity = targetActivity;
    }

    public Class<?> getTargetActivity() {
        return targetActivity;
    }

    public synchronized boolean dealFBMessage(FBMessage message) {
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
        handled.add(message);
        return true;
    }

    public synchronized List<FBMessage> getHandledMessages() {
        return new ArrayList<>(handled);
    }
}

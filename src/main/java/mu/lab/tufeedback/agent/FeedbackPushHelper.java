/*
 * Provides static entry points that connect the feedback SDK's push support to
 * UmengFeedbackActivity. init sets up push and creates the shared agent, so it must run before
 * openFeedback. openFeedback enables push and syncs the conversation, so that developer replies
 * raise a notification that opens that activity.
 */
package mu.lab.tufeedback.agent;

import android.content.Context;
import android.content.Intent;

import com.umeng.fb.push.FBMessage;
import com.umeng.fb.push.FeedbackPush;

import mu.lab.tufeedback.ui.UmengFeedbackActivity;

public class FeedbackPushHelper {

    public static void init(final Context context) {
        FeedbackPush fbPush = FeedbackPush.getInstance(context);
        fbPush.init(UmengFeedbackActivity.class, true);
        AgentHolder.create(context);
    }

    public static void openFeedback() {
        FeedbackSyncAgent agent = AgentHolder.getAgent();
        agent.openFeedbackPush();
        agent.syncWithDeveloper(UmengFeedbackActivity.class);
    }

    public static void startFeedbackActivity(Context context) {
        Intent i = new Intent(context, UmengFeedbackActivity.class);
        context.startActivity(i);
    }

    public static boolean handlePushMessage(Context context, String msg) {
        FBMessage fbMessage = new FBMessage(msg);
        // Wraps the raw push text and returns the SDK's answer on whether it handled it as a
        // feedback message.
        return FeedbackPush.getInstance(context).dealFBMessage(fbMessage);
    }

}

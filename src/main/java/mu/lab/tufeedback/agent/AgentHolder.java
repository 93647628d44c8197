/*
 * Holds one process-wide FeedbackSyncAgent in a static field. create must run first, otherwise
 * getAgent returns null and getConversation throws NullPointerException.
 */
package mu.lab.tufeedback.agent;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class AgentHolder {
    protected static FeedbackSyncAgent agent = null;

    public static void create(Context context) {
        agent = new FeedbackSyncAgent(context);
    }

    public static FeedbackSyncAgent getAgent() {
        return agent;
    }

    public static Conversation getConversation() {
        return agent.getDefaultConversation();
    }
}

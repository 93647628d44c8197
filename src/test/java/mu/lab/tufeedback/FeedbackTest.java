/*
 * Drives the feedback screens under Robolectric with the stubbed Umeng Conversation, PushAgent and
 * message handler. Results are read from the reply list's adapter and from the notification
 * manager's shadow. Each test starts empty: Robolectric gives every test a new Application, and
 * the stubs key their Conversation and PushAgent on the application context. row and count go
 * straight through the adapter, so no layout pass is needed.
 */
package mu.lab.tufeedback;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.fb.model.Conversation;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import mu.lab.Screens;
import mu.lab.now.ui.TUNowActivity;
import mu.lab.tufeedback.ui.UmengFeedbackActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The conversation with the developers, their replies and the push messages for feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A row of the conversation as its adapter binds it. */
    @SuppressWarnings("unchecked")
    private static View row(UmengFeedbackActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.feedback_reply_list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Passing the position's own view type makes the holder match the row kind the adapter
        // picks, user or developer.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int count(UmengFeedbackActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.feedback_reply_list)).getAdapter().getItemCount();
    }

    @Test
    public void aSentMessageShowsAsTheUsersReplyWithItsTimeAndStaysAfterReopening() {
        UmengFeedbackActivity activity = Robolectric.buildActivity(UmengFeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_input)).setText("课表页面打不开");
        // The checks run right after the click with no settling step; the Conversation stub's sync
        // calls its listener before it returns.
        activity.findViewById(R.id.feedback_send).performClick();

        assertEquals(1, count(activity));
        View reply = row(activity, 0);
        assertEquals("课表页面打不开", ((TextView) reply.findViewById(R.id.user_textMsg_textView)).getText().toString());
        assertEquals(View.VISIBLE, reply.findViewById(R.id.message_time_text).getVisibility());
        // Sent: neither progress nor error shows.
        assertEquals(View.GONE, reply.findViewById(R.id.msg_progressBar).getVisibility());
        assertEquals(View.GONE, reply.findViewById(R.id.msg_error_imageView).getVisibility());

        // A second activity on the same application gets the same Conversation from getDefault.
        // The one row must therefore come from the conversation, not from the first screen's
        // adapter.
        UmengFeedbackActivity reopened = Robolectric.buildActivity(UmengFeedbackActivity.class).setup().get();
        assertEquals(1, count(reopened));
    }

    @Test
    public void aDeveloperReplyNotifiesOutsideTheConversationAndShowsInIt() throws Exception {
        // addDevReply only queues the reply; it joins the reply list at the next sync.
        Conversation.getDefault(app).addDevReply("谢谢，已经修好了");
        Robolectric.buildActivity(TUNowActivity.class).setup();
        Screens.settle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("开发者：谢谢，已经修好了", shadowOf(posted.get(0)).getContentText().toString());
        // This is the intent saved in the notification's PendingIntent; building the activity with
        // it below acts as a tap on the notification.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(UmengFeedbackActivity.class.getName(), opens.getComponent().getClassName());

        UmengFeedbackActivity activity = Robolectric.buildActivity(UmengFeedbackActivity.class, opens).setup().get();
        assertEquals(1, count(activity));
        // Finding the developer's text view in row 0 shows that the row was bound as a developer
        // reply.
        assertEquals("谢谢，已经修好了", ((TextView) row(activity, 0).findViewById(R.id.dev_textMsg_textView)).getText().toString());
    }

    @Test
    public void feedbackPushMessagesGoToTheFeedbackHelperAndOthersToTheDefaultHandling() throws Exception {
        // The main screen is built first because the stub's default handler turns every message
        // into a notification. The empty list below can only hold once the activity has installed
        // its own handler.
        Robolectric.buildActivity(TUNowActivity.class).setup();
        // The payload has a "feedback" key, which the FeedbackPush stub's dealFBMessage accepts.
        PushAgent.getInstance(app).receive(new UMessage(null, null, "{\"feedback\":\"reply\"}"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // With no "feedback" key, the message falls to the default handling, which posts its title
        // and text.
        PushAgent.getInstance(app).receive(new UMessage("新学期", "课表已更新", "{\"news\":1}"));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("新学期", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
    }
}

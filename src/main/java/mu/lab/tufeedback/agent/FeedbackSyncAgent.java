/*
 * Extends the SDK's FeedbackAgent so that it syncs the default conversation and turns developer
 * replies into a system notification. syncWithDeveloper attaches a ReplyListener that is bound to
 * a target activity. When a sync delivers at least one developer reply, the listener calls
 * showReplyNotification. That method builds the text and posts a notification which opens the
 * activity when tapped. Callbacks for the user's own sent replies do nothing.
 */
package mu.lab.tufeedback.agent;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;
import java.util.Locale;

import mu.lab.log.Logger;
import mu.lab.tufeedback.R;

public class FeedbackSyncAgent extends FeedbackAgent {
    /**
     * Resolves to the canonical name of the runtime class, so log lines name a subclass when one
     * is used.
     */
    private final String TAG = getClass().getCanonicalName();

    /**
     * Kept for string resources, the notification service and the package lookup in
     * showReplyNotification.
     */
    Context context = null;

    public FeedbackSyncAgent(Context context) {
        super(context);
        this.context = context;
    }

    public void syncWithDeveloper(Class targetActivity) {
        SyncListener replyListener = new ReplyListener(targetActivity);
        this.getDefaultConversation().sync(replyListener);
    }

    public void showReplyNotification(List<Reply> replyList, Class targetActivity) {
        // Create the message content
        String message = null;

        // With one reply, the text embeds that reply's content. With more replies, it embeds their
        // count; for three replies, the count 3 goes into the multiple-message formatter.
        if (replyList.size() == 1) {
            //replied with only one message
            message = context.getString(R.string.umeng_fb_notification_content_formatter_single_msg);
            // Locale.US fixes how format renders values, whatever the device locale.
            message = String.format(Locale.US, message, replyList.get(0).content);
        } else {
            //replied with multiple messages
            message = context.getString(R.string.umeng_fb_notification_content_formatter_multiple_msg);
            message = String.format(Locale.US, message, replyList.size());
        }

        // Any failure from here on, such as the package lookup below, is logged and no
        // notification is posted.
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            String ticker = context.getString(R.string.umeng_fb_notification_ticker_text);
            Intent intent = new Intent(context, targetActivity);
            // REORDER_TO_FRONT brings an existing instance of the activity forward instead of
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // The uptime-based request code changes from call to call, and FLAG_UPDATE_CURRENT
            // refreshes any PendingIntent that matches.
            int requestCode = (int) SystemClock.uptimeMillis();
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The application's own icon serves as the small notification icon.
            int notificationIcon = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.icon;

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(notificationIcon)
                    .setContentTitle(ticker)
                    .setTicker(ticker)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            // The fixed id 0 makes each new reply notification replace the previous one.
            nm.notify(0, builder.build());
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage(), e);
        }
    }

    protected class ReplyListener implements SyncListener {

        private Class targetActivity = null;

        public ReplyListener(Class targetActivity) {
            this.targetActivity = targetActivity;
        }

        @Override
        public void onReceiveDevReply(List<Reply> replyList) {
            // A null or empty reply list raises no notification, so showReplyNotification always
            // gets at least one reply.
            if (replyList != null && replyList.size() >= 1) {
                showReplyNotification(replyList, targetActivity);
            }
        }

        @Override
        public void onSendUserReply(List<Reply> replyList) {

        }
    }

}

/*
 * Handle for one scheduled task. It holds the alarm's pending intent and the subscriber that runs
 * the task for delivered intents.
 */
package mu.lab.now.plugin;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import rx.Subscription;

/**
 * Class representing a schedule action
 */
public class PluginAlarm {
    private Context context;
    private PendingIntent pendingIntent;
    private Subscription subscription;

    protected PluginAlarm(Context context,
                          PendingIntent pendingIntent,
                          Subscription subscription) {
        this.context = context;
        this.pendingIntent = pendingIntent;
        this.subscription = subscription;
    }

    /**
     * Cancel this action
     */
    public void cancel() {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling the alarm stops further broadcasts, and unsubscribing detaches the task from
        // the shared event stream.
        manager.cancel(pendingIntent);
        subscription.unsubscribe();
    }
}

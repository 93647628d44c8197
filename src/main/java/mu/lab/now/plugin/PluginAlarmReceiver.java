/*
 * Receives each plugin alarm broadcast and hands the same intent, extras intact, to PluginService
 * under a wake lock.
 */
package mu.lab.now.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import mu.lab.log.Logger;

/**
 * A {@link BroadcastReceiver} for plugin
 */
public class PluginAlarmReceiver extends WakefulBroadcastReceiver {
    public static final String TAG = PluginAlarmReceiver.class.toString();


    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(TAG, "PluginAlarmReceiver receive");
        // setComponent changes and returns the received intent, so the action and extras set in
        // schedule reach the service.
        Intent i = intent.setComponent(new ComponentName(context.getPackageName(),
                PluginService.class.getName()));
        startWakefulService(context, i);
    }

}

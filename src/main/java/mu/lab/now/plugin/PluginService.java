/*
 * Handles the forwarded alarm intents one at a time on its worker thread. It pushes each into the
 * manager's event stream, where the matching scheduled task picks it up.
 */
package mu.lab.now.plugin;

import android.app.IntentService;
import android.content.Intent;

import mu.lab.log.Logger;

/**
 * A {@link IntentService} for all plugin background actions
 */
public class PluginService extends IntentService {
    private static final String TAG = PluginService.class.toString();

    public PluginService() {
        super("PluginService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.debug(TAG, "plugin service handling..");
        PluginManagerImpl.getInstance().dispatchEvent(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, "Plugin service on create...");
    }
}

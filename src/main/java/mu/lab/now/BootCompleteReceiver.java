/*
 * Broadcast receiver that only writes a debug log line for any intent it receives, whatever its
 * action; it does no other work.
 */
package mu.lab.now;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mu.lab.log.Logger;

public class BootCompleteReceiver extends BroadcastReceiver {

    private static final String TAG = BootCompleteReceiver.class.getCanonicalName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(TAG, "Boot Complete Received!");
    }

}

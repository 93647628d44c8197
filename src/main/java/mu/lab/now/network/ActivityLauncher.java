/*
 * Static helpers around Activity.startActivity. One starts an explicit intent for a class in this
 * app, one starts a given intent and optionally finishes the caller, and one starts the TUNet
 * client through its launcher intent, looked up by package name.
 */
package mu.lab.now.network;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens, and the campus network (TUNet) client where it is installed.
 */
public class ActivityLauncher {

    static final String TUNET_PACKAGE = "mu.lab.tunet";

    public static void startActivity(Activity activity, Class<? extends Activity> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    /**
     * @param finishCaller whether the calling screen closes once the intent is started
     */
    public static void startIntent(Activity activity, Intent intent, boolean finishCaller) {
        activity.startActivity(intent);
        if (finishCaller) {
            activity.finish();
        }
    }

    /**
     * @return whether the TUNet client is installed and was started
     */
    public static boolean launchTunet(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(TUNET_PACKAGE);
        // getLaunchIntentForPackage gives null when the package is not installed or has no
        // launcher entry, so nothing is started and false is returned.
        if (intent == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}

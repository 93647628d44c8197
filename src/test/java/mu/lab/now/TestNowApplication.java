package mu.lab.now;

import android.provider.Settings;

/**
 * The host's device state that the app reads at start: a real device has an ANDROID_ID, which
 * Robolectric leaves unset. It is 8 characters here because the JVM's PBEWithMD5AndDES, which
 * UserStore salts with it, takes an 8-byte salt only (Android's provider takes any length). Robolectric runs the app through this subclass of NowApplication
 * (found by its "Test" prefix), which sets the id and then starts the app as usual.
 */
public class TestNowApplication extends NowApplication {
    @Override
    public void onCreate() {
        if (Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5a1c0ffe");
        }
        super.onCreate();
    }
}

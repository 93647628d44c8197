/*
 * Resets process-wide state by reflection before each app start in the shared test JVM. An
 * ANDROID_ID is put in only when none is set. RxJava's schedulers are stopped and started again.
 * PluginManagerImpl's collections are emptied and its subject and adapter replaced, and the static
 * fields of UserStore and HttpClientHolder are cleared. All of it runs before super.onCreate, so
 * the app's own start sees the cleared state.
 */
package mu.lab.now;

import android.provider.Settings;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import mu.lab.now.plugin.PluginAdapter;
import mu.lab.now.plugin.PluginManagerImpl;
import mu.lab.thulib.HttpClientHolder;
import mu.lab.thulib.UserStore;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * The host's part of starting the app. Robolectric runs the app through this subclass of
 * NowApplication (found by its "Test" prefix), which first sets what a real device and a new
 * process have, then starts the app as usual:
 * <ul>
 * <li>an ANDROID_ID, which Robolectric leaves unset. It is 8 characters here because the JVM's
 * PBEWithMD5AndDES, which UserStore salts with it, takes an 8-byte salt only (Android's provider
 * takes any length);</li>
 * <li>the app's process-wide singletons as a new process has them: every test starts the app
 * again in the same JVM, where they would otherwise carry the last test's cards, user and
 * cookies; and no background work of the last test's app still running.</li>
 * </ul>
 */
public class TestNowApplication extends NowApplication {
    @Override
    public void onCreate() {
        // Set only when missing, so a value that is already there stays.
        if (Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5a1c0ffe");
        }
        // shutdown stops the scheduler threads the last app used, and start creates new ones, so
        // work the last test queued cannot reach this app.
        Schedulers.shutdown();
        Schedulers.start();
        try {
            PluginManagerImpl manager = PluginManagerImpl.getInstance();
            for (String name : new String[]{"items", "plugins", "idMap"}) {
                // Each named field must hold a Map or a Collection; anything else fails the cast.
                // They are emptied in place rather than replaced.
                Object value = field(PluginManagerImpl.class, name).get(manager);
                if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else {
                    ((Collection<?>) value).clear();
                }
            }
            // A new subject, because the last app's subscribers are still attached to the old one.
            field(PluginManagerImpl.class, "events").set(manager, PublishSubject.create());
            field(PluginManagerImpl.class, "adapter").set(manager, new PluginAdapter());
            // Static fields are set with a null receiver. cachedUser goes back to null and
            // initialized back to false, as a new process would have them.
            field(UserStore.class, "cachedUser").set(null, null);
            field(HttpClientHolder.class, "initialized").set(null, false);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the app's start at once, with the reflective error
            // as its cause.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on that class itself, not inherited ones.
        // setAccessible lets private fields be read and set.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}

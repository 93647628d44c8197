package mu.lab.thulib;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import mu.lab.realm.query.RealmExecutor;

/** Opens the app's Realm (same name, version and modules as NowApplication) for a test. */
public class AppRealm {
    public static Application setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ThuLibInitializer.initModules(app);
        RealmExecutor.setConfiguration(new RealmConfiguration.Builder(app)
                .name("mu.lab.now.realm")
                .schemaVersion(2)
                .setModules(Realm.getDefaultModule(), new ThuLibRealmModule())
                .build());
        return app;
    }
}

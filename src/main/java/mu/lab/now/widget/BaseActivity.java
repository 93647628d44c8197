/*
 * Base for the app's activities: getComponent reaches the application-wide Dagger component, and
 * userStore stays null until something injects this activity through that component.
 */
package mu.lab.now.widget;

import android.support.v7.app.AppCompatActivity;

import javax.inject.Inject;

import mu.lab.now.AppComponent;
import mu.lab.now.NowApplication;
import mu.lab.thulib.UserStore;

/**
 * Base of the app's screens: the application's component, and the signed-in user's store that it
 * injects.
 */
public class BaseActivity extends AppCompatActivity {

    @Inject
    protected UserStore userStore;

    public AppComponent getComponent() {
        return ((NowApplication) getApplication()).getAppComponent();
    }

    public UserStore getUserStore() {
        return userStore;
    }
}

/*
 * Reports the stored campus user's username to Umeng analytics as the profile sign-in, so
 * statistics count per user; Dagger builds it through the generated factory and members injector.
 */
package mu.lab.now.service;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

import mu.lab.thulib.UserStore;
import mu.lab.thulib.auth.User;

/**
 * Tells Umeng analytics which campus account uses this device, so its statistics count per user.
 */
public class UmengUserUploader {

    /**
     * Set by the members injector after the constructor returns, so it is still null inside the
     * constructor.
     */
    @Inject
    UserStore userStore;

    /**
     * The component hands in the application context; the analytics profile needs none.
     */
    @Inject
    public UmengUserUploader(Context context) {
    }

    /**
     * Signs the stored user in to the analytics profile; does nothing while no user is stored.
     */
    public void upload() {
        User user = userStore.getUser();
        if (user != null) {
            MobclickAgent.onProfileSignIn(user.username);
        }
    }
}

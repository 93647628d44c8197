/*
 * Keeps the signed-in user's GPA records current in the background. The constructor injects the
 * repository through a new component and asks the plugin manager to schedule the plugin every two
 * hours. On each run, createTask returns a refresh task only when a user is set, NetworkHelper
 * reports login is needed, and the stored last refresh is at least 17 hours old. A user change
 * resets the stored refresh date and refreshes at once. The plugin supplies no view.
 */
package mu.lab.now.gpacalculator;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import dagger.Component;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import mu.lab.log.Logger;
import mu.lab.now.AppModule;
import mu.lab.now.ServiceModule;
import mu.lab.now.plugin.PluginManager;
import mu.lab.now.plugin.PluginViewHolder;
import mu.lab.now.plugin.UserAwarePlugin;
import mu.lab.now.network.NetworkHelper;
import mu.lab.thulib.NetworkModule;
import mu.lab.thulib.auth.User;
import mu.lab.thulib.gpa.GpaPreferences;
import mu.lab.thulib.gpa.GpaRepository;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GpaRefreshPlugin extends UserAwarePlugin {

    static final String TAG = GpaRefreshPlugin.class.getCanonicalName();
    /**
     * 2 hours, which is 7,200,000 ms.
     */
    static final long REFRESH_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(2);
    /**
     * 17 hours, which is 61,200,000 ms.
     */
    static final long STALE_THRESHOLD_MILLIS = TimeUnit.HOURS.toMillis(17);

    @Inject
    GpaRepository gpaRepository;

    public GpaRefreshPlugin(PluginManager manager) {
        super(manager);

        DaggerGpaComponent.create().inject(this);

        manager.schedule(this, 1, 0, REFRESH_INTERVAL_MILLIS);
    }

    @Override
    protected void onUserChanged(User newUser) {
        // A null user triggers nothing.
        if (newUser != null) {
            // Storing 0 makes the next staleness check in createTask pass, because the elapsed
            // time then equals the whole current epoch time.
            GpaPreferences.setRefreshDate(0);
            refreshGpa();
        }
    }

    @Nullable
    @Override
    public PluginViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Nullable
    @Override
    public Runnable createTask(int type) {
        if (getUser() == null) {
            Logger.debug(TAG, "User credential not found, skipping.");
            return null;
        }

        if (!NetworkHelper.needsLogin()) {
            Logger.debug(TAG, "Not Tsinghua network, skipping.");
            return null;
        }

        // For example, a refresh 20 hours ago gives 72,000,000 ms elapsed, which is not below
        // 61,200,000, so a task is returned. A refresh 5 hours ago gives 18,000,000 ms and is
        // skipped.
        if (System.currentTimeMillis() - GpaPreferences.getRefreshDate() < STALE_THRESHOLD_MILLIS) {
            Logger.debug(TAG, "Not old enough since last GPA refresh, skipping.");
            return null;
        }

        return new Runnable() {
            @Override public void run() {
                refreshGpa();
            }
        };
    }

    private void refreshGpa() {
        // The request runs on the io scheduler. Emitted values are ignored, and errors are only
        // logged, not rethrown to the caller.
        gpaRepository.refreshRecords()
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Void>() {
                    @Override public void call(Void result) {
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        Logger.error(TAG, "GPA request update in onUserChange.", throwable);
                    }
                });
    }

    /**
     * The component interface the plugin's constructor uses; its implementation keeps the HTTP
     * client and the repository scoped to one component.
     */
    @Singleton
    @Component(modules = {ServiceModule.class, AppModule.class, NetworkModule.class})
    public interface GpaComponent {
        void inject(GpaRefreshPlugin refreshPlugin);
    }
}

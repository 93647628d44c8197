/*
 * Base type for a plugin, which keeps the manager that built it. Its user store is injected during
 * construction. The manager then calls its lifecycle hooks and asks it for background tasks and
 * card view holders.
 */
package mu.lab.now.plugin;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import javax.inject.Inject;

import mu.lab.now.NowApplication;
import mu.lab.thulib.UserStore;

public abstract class Plugin {
    @Inject
    UserStore userStore;

    protected final PluginManager manager;

    public Plugin(PluginManager manager) {
        this.manager = manager;
        // Injection runs inside this constructor, so a subclass constructor running after super
        // can already use getUserStore.
        NowApplication.getInstance().getAppComponent().inject(this);
    }

    public void onResume() {

    }

    public void onResumeError(PluginException e) {
    }

    @Nullable
    public abstract Runnable createTask(int task);

    protected UserStore getUserStore() {
        return userStore;
    }

    protected void onTaskError(int task, Throwable cause) {

    }

    @Nullable
    public abstract PluginViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent);
}

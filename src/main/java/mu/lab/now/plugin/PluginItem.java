/*
 * Entry in the plugin card list, tied to its plugin and ordered by its task's priority and
 * timestamp.
 */
package mu.lab.now.plugin;

import android.support.annotation.NonNull;

public abstract class PluginItem implements Comparable<PluginItem> {
    /**
     * Index in the manager's list, rewritten by reindex after each insert or removal; removeItem
     * uses it to locate this entry.
     */
    int position;

    private final Plugin plugin;
    private final PluginTask task;

    public PluginItem(Plugin plugin, PluginTask task) {
        if (plugin == null) {
            throw new IllegalArgumentException("plugin should not be null");
        }
        this.plugin = plugin;
        this.task = task;
    }

    public final Plugin getPlugin() {
        return plugin;
    }

    public final int compareWith(@NonNull PluginItem another) {
        return task.compareWith(another.task);
    }

    @Override
    public int compareTo(@NonNull PluginItem another) {
        return compareWith(another);
    }

    public void remove() {
        plugin.manager.removeItem(this);
    }
}

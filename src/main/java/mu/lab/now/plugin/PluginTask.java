/*
 * Sort key for plugin items: priority first, then timestamp.
 */
package mu.lab.now.plugin;

import android.support.annotation.NonNull;

public final class PluginTask implements Comparable<PluginTask> {
    private Priority priority;
    private long timestamp;

    public PluginTask(Priority priority, long timestamp) {
        this.priority = priority;
        this.timestamp = timestamp;
    }

    public int compareWith(@NonNull PluginTask another) {
        if (priority == another.priority) {
            long r = timestamp - another.timestamp;
            // Within one priority the later timestamp sorts first: for 100 versus 50, r = 50, so
            // the result is -1. Across priorities enum order decides, so HIGH sorts before LOW.
            return r == 0 ? 0 : (r < 0 ? 1 : -1);
        }
        return priority.compareTo(another.priority);
    }

    @Override
    public int compareTo(@NonNull PluginTask another) {
        return compareWith(another);
    }

    public enum Priority {
        HIGH,
        MEDIUM,
        LOW
    }
}

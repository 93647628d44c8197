package mu.lab.now.plugin;

/**
 * Class to manage all plugin.
 */
public interface PluginManager {
    /**
     * Get the plugin instance
     *
     * @param id id of the plugin
     * @return {@link Plugin} instance
     */
    Plugin getPlugin(int id);

    /**
     * Inverse of getPlugin. The same id is used as the adapter view type.
     */
    int getPluginId(Plugin plugin);

    /**
     * Schedule a task with the specified interval, will:
     * 1. Wake up the device when fired
     * 2. Won't be fired more than once in {@code interval} milliseconds
     * 3. The parameter of {@code Plugin.createTask} is the same with {@code task}
     * 4. Handle errors by {@code Plugin.onTaskError}
     * 5. Subsequent task will be delayed until previous one complete
     */
    PluginAlarm schedule(Plugin plugin,
                         int taskId,
                         long firstDelay,
                         long interval);

    /**
     * Notify the adapter that all items changed
     */
    void refresh();

    /**
     * Removes the item at the holder's current adapter position.
     */
    void dismissHolder(PluginViewHolder holder);

    /**
     * Inserts the item in sorted order. Runs later on the main thread.
     */
    void addItem(PluginItem item);

    /**
     * Removes the item asynchronously on the main thread.
     */
    void removeItem(PluginItem item);

}

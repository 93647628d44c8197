/*
 * Checked wrapper around a failure thrown by a plugin's onResume.
 */
package mu.lab.now.plugin;

public class PluginException extends Exception {
    public PluginException(Throwable throwable) {
        super(throwable);
    }
}

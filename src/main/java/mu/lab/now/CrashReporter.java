/*
 * Installs itself as the process-wide default uncaught-exception handler when constructed, keeping
 * the handler it replaced and chaining to it after logging.
 */
package mu.lab.now;

import mu.lab.log.Logger;

/**
 * Logs every uncaught exception with its thread before the previous handler (normally the
 * platform's, which ends the process) takes it.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CrashReporter.class.getCanonicalName();
    private final Thread.UncaughtExceptionHandler previous;

    public CrashReporter() {
        // Read before the swap so the chain keeps the earlier handler. Constructing a second
        // reporter chains it to the first, so each crash is logged twice.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.error(TAG, "Uncaught exception in thread " + thread.getName(), throwable);
        // Null when no default handler was set, and then logging is the only effect.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}

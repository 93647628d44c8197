/*
 * Thin static wrappers over android.util.Log, one per level. Each passes the tag straight through
 * and turns the message into text first, so a null message is logged as the word null instead of
 * being handed on as null.
 */
package mu.lab.log;

import android.content.Context;
import android.util.Log;

/**
 * The app's log, written through android.util.Log, which needs no setup: every method works
 * whether or not init has run.
 */
public class Logger {

    /**
     * Empty, so calling it or skipping it changes nothing about logging.
     */
    public static void init(Context context) {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, String.valueOf(message), throwable);
    }

    /** The throwable may be null. */
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}

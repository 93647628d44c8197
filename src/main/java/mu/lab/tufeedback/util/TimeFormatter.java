/*
 * Formats a Date using the pattern from the time_format string resource, with a new
 * SimpleDateFormat in the default locale on every call.
 */
package mu.lab.tufeedback.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import mu.lab.tufeedback.R;

public class TimeFormatter {
    public static String formatTime(Date time, Context context) {
        return new SimpleDateFormat(context.getString(R.string.time_format))
                .format(time);
    }
}

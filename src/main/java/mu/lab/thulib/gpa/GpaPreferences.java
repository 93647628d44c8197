/*
 * Stores the time of the last successful grade refresh in a private SharedPreferences file; init
 * must be called with a Context before either accessor is used.
 */
package mu.lab.thulib.gpa;

import android.content.Context;
import android.content.SharedPreferences;

public class GpaPreferences {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("TUNowGPA", Context.MODE_PRIVATE);
    }

    public static synchronized void setRefreshDate(long date) {
        // apply writes asynchronously, so a read straight after this in another process may not
        // see the new value yet.
        preferences.edit().putLong("learnHelperGpaRefreshDate", date).apply();
    }

    public static synchronized long getRefreshDate() {
        // Returns 0 when no refresh has ever been recorded.
        return preferences.getLong("learnHelperGpaRefreshDate", 0);
    }
}

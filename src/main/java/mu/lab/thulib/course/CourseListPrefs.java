/*
 * Stores the last course-list refresh time in a static SharedPreferences handle; init must run
 * before either accessor, because both read that handle.
 */
package mu.lab.thulib.course;

import android.content.Context;
import android.content.SharedPreferences;

public class CourseListPrefs {

    private static SharedPreferences prefs;

    public static void init(Context context)
    {
        prefs = context.getSharedPreferences("TUNowCurriculumName", 0);
    }

    public static synchronized void setCourseListRefreshDate(long date)
    {
        prefs.edit().putLong("learnHelperCourseListRefreshDate", date).apply();
    }

    public static synchronized long getCourseListRefreshDate()
    {
        // Returns 0 until a time has been stored.
        return prefs.getLong("learnHelperCourseListRefreshDate", 0);
    }

}

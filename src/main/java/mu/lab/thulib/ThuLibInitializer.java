package mu.lab.thulib;

import android.content.Context;

import mu.lab.thulib.course.CourseListPrefs;
import mu.lab.thulib.curriculum.CurriculumSync;
import mu.lab.thulib.gpa.GpaPreferences;
import mu.lab.thulib.raw.RawStore;
import mu.lab.thulib.status.StudyRoomPrefs;

/**
 * Contains Context related initializers
 */
public class ThuLibInitializer {
    static Context appContext;
    static boolean initialized = false;

    /**
     * Stores the context and initializes the library modules once.
     *
     * @param context the context of the caller
     */
    public static void init(Context context) {
        // The context is replaced on every call, but module setup only ever sees the first one.
        appContext = context;
        if (initialized) {
            return;
        } else {
            initModules(context);
        }
    }

    /**
     * Init all modules with information from the Context.
     *
     * @param context Context instance
     */
    public static void initModules(Context context) {
        CurriculumSync.initialize(context);
        CourseListPrefs.init(context);
        StudyRoomPrefs.init(context);
        GpaPreferences.init(context);
        RawStore.init(context);

        // Set only after all five modules finish; if one throws, the next init retries them all.
        initialized = true;
    }
}

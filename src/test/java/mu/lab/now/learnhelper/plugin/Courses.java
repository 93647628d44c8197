/*
 * Test helpers that reach a running app's course data. signIn goes through Servers and lets the
 * screen settle. plugin and synchronizer find the course-update plugin by scanning plugin ids
 * upward from 0. stored reads the course table synchronously. syncNow runs a full sync for the
 * signed-in user and blocks until it ends, and synced then tells whether that sync filled every
 * course's week range.
 */
package mu.lab.now.learnhelper.plugin;

import java.util.List;

import mu.lab.Screens;
import mu.lab.Servers;
import mu.lab.now.NowApplication;
import mu.lab.now.plugin.Plugin;
import mu.lab.now.plugin.PluginManagerImpl;
import mu.lab.thulib.auth.User;
import mu.lab.thulib.course.CourseDataQueries;
import mu.lab.thulib.course.CourseSynchronizer;
import mu.lab.thulib.model.CourseSummary;
import rx.observers.TestSubscriber;

/** The course data of a test's app: its user, its course-update plugin and what is stored. */
public class Courses {

    public static void signIn() throws InterruptedException {
        Servers.signIn("zhangsan", "s3cret!");
        Screens.idle();
    }

    public static CourseUpdatePlugin plugin() {
        PluginManagerImpl manager = PluginManagerImpl.getInstance();
        // The scan stops at the first id with no plugin, so it finds only plugins registered at
        // ids 0, 1, 2 and so on without a gap.
        for (int id = 0; manager.getPlugin(id) != null; id++) {
            Plugin plugin = manager.getPlugin(id);
            if (plugin instanceof CourseUpdatePlugin) {
                return (CourseUpdatePlugin) plugin;
            }
        }
        throw new IllegalStateException("No course-update plugin");
    }

    public static CourseSynchronizer synchronizer() {
        // The field is read directly, which is possible because this helper sits in the plugin's
        // own package.
        return plugin().courseSynchronizer;
    }

    public static List<CourseSummary> stored() {
        TestSubscriber<List<CourseSummary>> courses = new TestSubscriber<>();
        CourseDataQueries.getAllCourses().subscribe(courses);
        // Takes the first emitted list; if the query emitted nothing during subscribe, get(0)
        // throws IndexOutOfBoundsException.
        return courses.getOnNextEvents().get(0);
    }

    public static CourseSummary stored(String courseId) {
        for (CourseSummary course : stored()) {
            if (course.courseId.equals(courseId)) {
                return course;
            }
        }
        // Null when no stored course has that id.
        return null;
    }

    /** Syncs the course list and every course's notices and homework, as the plugin's task does, and waits for it. */
    public static void syncNow() throws InterruptedException {
        User user = NowApplication.getInstance().getAppComponent().getUserStore().getUser();
        // lastOrDefault waits for completion and discards the values; the null default keeps an
        // empty stream from throwing, while an error is rethrown here.
        synchronizer().syncAll(user).toBlocking().lastOrDefault(null);
        Screens.idle();
    }

    /** Whether every stored course has both of its counts. */
    public static boolean synced() {
        List<CourseSummary> courses = stored();
        for (CourseSummary course : courses) {
            if (course.startWeek == -1 || course.endWeek == -1) {
                return false;
            }
        }
        // An empty table counts as not synced, so a wait on this cannot pass before any course is
        // stored.
        return !courses.isEmpty();
    }
}

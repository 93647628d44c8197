/*
 * Keeps one user's course data synced in the background. The constructor wires in
 * courseSynchronizer through a new DaggerLearnHelperComponent and then registers two alarms with
 * the plugin manager, with ids 0 and 1. The manager asks createTask for work under those ids.
 * createTask returns null to skip a run, or a Runnable that starts RxJava syncs on the io
 * scheduler. Task 0 runs a full sync once the stored course-list refresh date is old enough for
 * the network type. Task 1 syncs homework or notices for flagged courses, cancels its own alarm
 * once no course is flagged, and runs a full sync when the refresh date is 0.
 */
package mu.lab.now.learnhelper.plugin;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import dagger.Component;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import mu.lab.log.Logger;
import mu.lab.now.AppModule;
import mu.lab.now.ServiceModule;
import mu.lab.now.network.NetworkHelper;
import mu.lab.now.plugin.PluginAlarm;
import mu.lab.now.plugin.PluginManager;
import mu.lab.now.plugin.PluginViewHolder;
import mu.lab.now.plugin.UserAwarePlugin;
import mu.lab.thulib.NetworkModule;
import mu.lab.thulib.auth.User;
import mu.lab.thulib.course.CourseDataQueries;
import mu.lab.thulib.course.CourseListPrefs;
import mu.lab.thulib.course.CourseSynchronizer;
import mu.lab.thulib.model.CourseSummary;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CourseUpdatePlugin extends UserAwarePlugin {
    public static final String TAG = CourseUpdatePlugin.class.getCanonicalName();

    /**
     * The refresh date must be older than 6 hours on an unmetered network or 37 hours on a metered
     * one before task 0 syncs. The hourly interval only sets how often that age is checked.
     */
    static final long REGULAR_UPDATE_INTERVAL_MS = TimeUnit.HOURS.toMillis(1);
    static final long UNMETERED_REFRESH_INTERVAL_MS = TimeUnit.HOURS.toMillis(6);
    static final long METERED_REFRESH_INTERVAL_MS = TimeUnit.HOURS.toMillis(37);

    /**
     * The cooldown (11 min) is shorter than the check interval (17 min), so alarm-driven checks
     * normally pass it. A second request within 11 minutes of the last accepted one, such as right
     * after a reschedule, is skipped.
     */
    static final long CHECK_INTERVAL_MS = TimeUnit.MINUTES.toMillis(17);
    static final long CHECK_COOLDOWN_MS = TimeUnit.MINUTES.toMillis(11);

    @Inject
    CourseSynchronizer courseSynchronizer;

    /**
     * Replaced together by scheduleTasks. checkTask may also be cancelled from inside a task 1
     * run.
     */
    PluginAlarm regularTask, checkTask;

    /**
     * Set when a task 1 Runnable is handed out, not when it runs. The starting value of 0 lets the
     * first check through the cooldown.
     */
    private volatile long lastCheckTime = 0;

    public CourseUpdatePlugin(PluginManager pluginManager) {
        super(pluginManager);
        DaggerLearnHelperComponent.create().inject(this);
        scheduleTasks();
    }

    /**
     * Cancels any earlier alarms first, so a reschedule never leaves duplicates behind. It is
     * synchronized because it can run from both the constructor and onUserChanged.
     */
    private synchronized void scheduleTasks() {
        if (regularTask != null) {
            regularTask.cancel();
        }
        if (checkTask != null) {
            checkTask.cancel();
        }
        regularTask = manager.schedule(this, 0, 0, REGULAR_UPDATE_INTERVAL_MS);
        checkTask = manager.schedule(this, 1, CHECK_INTERVAL_MS, CHECK_INTERVAL_MS);
    }

    @Override
    protected void onUserChanged(User user) {
        // A null user changes nothing here. The alarms keep firing, and createTask skips them
        // while getUser returns null.
        if (user != null) {
            // Resetting the refresh date to 0 makes task 0's age check pass on its next run. Task
            // 1 also treats 0 as a signal for a full sync.
            CourseListPrefs.setCourseListRefreshDate(0);
            scheduleTasks();
        }
    }

    @Nullable
    @Override
    public Runnable createTask(int taskId) {
        // Captured as final so the Runnables sync for the user present when the task was created,
        // even if the user changes before they run.
        final User user = getUser();
        Runnable runnable = null;

        if (user == null) {
            Logger.info(TAG, "User credential not found, skipping.");
        } else if (!NetworkHelper.isNetworkConnected()) {
            Logger.info(TAG, "Not connected to any network, skipping.");
        } else {
            long lastRefresh = CourseListPrefs.getCourseListRefreshDate();

            switch (taskId) {
                case 0: { // regular update task
                    if (NetworkHelper.isMetered()) {
                        // lastRefresh is epoch milliseconds. With 0 the
                        // difference is the current time itself, far past either interval.
                        if (System.currentTimeMillis() - lastRefresh < METERED_REFRESH_INTERVAL_MS) {
                            Logger.info(TAG, "Not old enough since last course list refresh, skipping metered.");
                            break;
                        }
                    } else if (System.currentTimeMillis() - lastRefresh < UNMETERED_REFRESH_INTERVAL_MS) {
                        Logger.info(TAG, "Not old enough since last course list refresh, skipping unmetered.");
                        break;
                    }

                    // The sync's results are ignored; only errors are logged. subscribeOn(io)
                    // means run returns before the sync finishes.
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            Logger.info(TAG, "REGULAR_UPDATE_TASK");
                            courseSynchronizer.syncAll(user).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void result) {
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Logger.error(TAG, "REGULAR_UPDATE_TASK fullUpdate", throwable);
                                }
                            });
                        }
                    };
                    break;
                }

                case 1: { // check success task
                    // Example: with the last check at minute 0, a request at minute 10 is skipped,
                    // and one at minute 17 passes and stamps the new time.
                    if (System.currentTimeMillis() - lastCheckTime < CHECK_COOLDOWN_MS) {
                        break;
                    }
                    lastCheckTime = System.currentTimeMillis();

                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Loads all courses on io, then builds the follow-up sync chain on the
                            // computation scheduler.
                            CourseDataQueries.getAllCourses().subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).flatMap(new Func1<List<CourseSummary>, Observable<Void>>() {
                                public Observable<Void> buildUpdateObservable(List<CourseSummary> courseSummaries) {
                                    // The chain starts empty, and each concatWith appends a sync
                                    // that starts only after the previous one completes. With no
                                    // flagged courses it just completes.
                                    Observable<Void> updateObservable = Observable.empty();
                                    boolean stillNeedRefresh = false;
                                    for (CourseSummary course : courseSummaries) {
                                        // A course can add both a homework sync and a notice sync,
                                        // in that order.
                                        if (course.endWeek == -1) {
                                            Logger.info(TAG, "CHECK_SUCCESS_TASK homeworkListUpdate + " + course.courseName);
                                            updateObservable = updateObservable.concatWith(courseSynchronizer.syncHomeworks(user, course.courseId, course.current));
                                            stillNeedRefresh = true;
                                        }
                                        if (course.startWeek == -1) {
                                            Logger.info(TAG, "CHECK_SUCCESS_TASK noticeListUpdate + " + course.courseName);
                                            updateObservable = updateObservable.concatWith(courseSynchronizer.syncNotices(user, course.courseId, course.current));
                                            stillNeedRefresh = true;
                                        }
                                    }

                                    // Cancels whatever alarm checkTask holds when this runs. After
                                    // a reschedule, that is the newer alarm.
                                    if (!stillNeedRefresh) {
                                        checkTask.cancel();
                                    }
                                    return updateObservable;
                                }

                                @Override
                                public Observable<Void> call(List<CourseSummary> courseSummaries) {
                                    return buildUpdateObservable(courseSummaries);
                                }
                            }).lift(new ErrorCallbackOperator<Void>(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Logger.error(TAG, "CHECK_SUCCESS_TASK", throwable);
                                }
                            })).subscribe();

                            // This runs right after the chain above is subscribed, not after it
                            // finishes. The chain runs on other threads, so this full sync can
                            // overlap the per-course syncs.
                            if (CourseListPrefs.getCourseListRefreshDate() == 0) {
                                courseSynchronizer.syncAll(user).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {
                                    @Override
                                    public void call(Void result) {
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Logger.error(TAG, "CHECK_SUCCESS_TASK fullUpdate", throwable);
                                    }
                                });
                            }
                        }
                    };
                    break;
                }
                default:
                    break;
            }
        }

        // null means nothing runs for this alarm firing: no user, no network, too-recent data,
        // cooldown, or an unknown id.
        return runnable;
    }

    @Nullable
    @Override
    public PluginViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // This plugin contributes no card.
        return null;
    }

    /**
     * Passes onNext and onCompleted through unchanged. onError goes only to errorAction, so the
     * downstream subscriber never sees the error. Building the inner Subscriber from the outer one
     * shares its subscription, so unsubscribing downstream also reaches upstream.
     */
    final class ErrorCallbackOperator<T> implements Observable.Operator<T, T> {
        final Action1<Throwable> errorAction;

        public ErrorCallbackOperator(Action1<Throwable> errorAction) {
            this.errorAction = errorAction;
        }

        @Override
        public Subscriber<? super T> call(final Subscriber<? super T> subscriber) {
            return new Subscriber<T>(subscriber) {
                @Override
                public void onNext(T t) {
                    subscriber.onNext(t);
                }

                @Override
                public void onError(Throwable throwable) {
                    errorAction.call(throwable);
                }

                @Override
                public void onCompleted() {
                    subscriber.onCompleted();
                }
            };
        }
    }

    @Component(modules = {ServiceModule.class, AppModule.class, NetworkModule.class})
    @Singleton
    public interface CourseUpdateComponent {
        void inject(CourseUpdatePlugin plugin);
    }
}

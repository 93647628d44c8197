/*
 * Singleton that owns the registered plugins, the sorted item list behind one shared adapter, and
 * background task scheduling. init must run first: it stores the context and gives each plugin
 * class a sequential id. schedule sets a repeating wake-up alarm whose broadcasts reach
 * PluginService, which pushes them into one shared event stream, and each scheduled task filters
 * that stream for its own plugin and task id. List changes are posted to the main thread, so the
 * list and adapter notifications change together.
 */
package mu.lab.now.plugin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.MainThread;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import mu.lab.log.Logger;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class PluginManagerImpl implements PluginManager {
    private static final String TAG = PluginManager.class.getCanonicalName();

    private Context context;

    /**
     * Maps canonical class name to id both ways: id to name for getPlugin, name to id for
     * getPluginId and view types.
     */
    private BiMap<String, Integer> idMap = HashBiMap.create();
    private Map<String, Plugin> plugins = new HashMap<>();

    private final List<PluginItem> items = new ArrayList<>();
    private final PluginAdapter adapter = new PluginAdapter();

    /**
     * Intents pushed before a task subscribes are not delivered to it.
     */
    private final PublishSubject<Intent> events = PublishSubject.create();

    private static class SingletonHolder {
        public static final PluginManagerImpl instance = new PluginManagerImpl();
    }

    private PluginManagerImpl() {
    }

    public static PluginManagerImpl getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public final Plugin getPlugin(int id) {
        String className = idMap.inverse().get(id);
        return plugins.get(className);
    }

    @Override
    public final int getPluginId(Plugin plugin) {
        // Unboxing throws NullPointerException if the plugin's class was never registered by init.
        return idMap.get(plugin.getClass().getCanonicalName());
    }

    @SafeVarargs
    public final void init(final Context context, Class<? extends Plugin>... pluginClasses) {
        this.context = context;
        // Ids continue from the current map size, so a later init call appends. For example, two
        // classes then one more get ids 0, 1, then 2.
        int i = idMap.size();
        for (Class<? extends Plugin> c : pluginClasses) {
            String className = c.getCanonicalName();
            idMap.put(className, i++);
            try {
                // Each plugin class needs a public constructor taking a PluginManager. If it is
                // missing, an IllegalArgumentException is thrown; any other failure while
                // constructing becomes an Error.
                plugins.put(className, c.getConstructor(PluginManager.class).newInstance(this));
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("Plugin class must extends Plugin:" + e.getMessage(), e);
            } catch (Exception e) {
                throw new Error(e.getMessage(), e);
            }
        }
    }

    @Override
    public final PluginAlarm schedule(final Plugin plugin,
                                      final int taskId, long firstDelay,
                                      final long interval) {
        final Intent intent = new Intent(context, PluginAlarmReceiver.class);
        final String canonicalName = plugin.getClass().getCanonicalName();

        // Runs one task per delivered intent. Errors go to onTaskError, and the finally releases
        // the wake lock even when creating or running the task throws.
        final Subscriber<Intent> subscriber = Subscribers.create(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                runTask(intent);
            }

            public void runTask(Intent intent) {
                try {
                    Runnable task = plugin.createTask(taskId);
                    if (task != null) {
                        task.run();
                    }
                } catch (Throwable e) {
                    plugin.onTaskError(taskId, e);
                } finally {
                    PluginAlarmReceiver.completeWakefulIntent(intent);
                }
            }
        });
        events
                // Filter by task id
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        // Reads the extras written below. Only intents for this plugin class and
                        // task id pass, so one stream serves every schedule call.
                        int pluginId = intent.getIntExtra("view_type", -1);
                        int task = intent.getIntExtra("task", -1);
                        return getPlugin(pluginId)
                                .getClass().getCanonicalName().equals(canonicalName) &&
                                task == taskId;
                    }
                })
                // Runs the task at most once per interval
                .lift(new ThrottleOperator(interval, TimeUnit.MILLISECONDS))
                // report the error, then listen again through the same filter and throttle
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        plugin.onTaskError(taskId, throwable);
                    }
                })
                .retry()
                .observeOn(Schedulers.newThread())
                .subscribe(subscriber);
        int pluginId = idMap.get(canonicalName);
        // A PendingIntent matches on action but not on extras. A distinct action per plugin class
        // and task id keeps each schedule's alarm separate, while FLAG_UPDATE_CURRENT replaces the
        // extras when the same pair is scheduled again.
        intent.setAction(PluginService.class.getCanonicalName() + "." + canonicalName + "#" + taskId);
        intent.putExtra("task", taskId);
        intent.putExtra("view_type", pluginId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first fire comes about firstDelay ms from now, then roughly every interval ms,
        // waking the device. The system may shift timings; the throttle still drops fires that
        // come closer together than interval.
        manager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + firstDelay,
                interval,
                pendingIntent);
        return new PluginAlarm(context, pendingIntent, subscriber);
    }

    void dispatchEvent(Intent intent) {
        events.onNext(intent);
    }

    /**
     * Sets position to the list index for items in [start, end). Callers pass the first shifted
     * index.
     */
    @MainThread
    private void reindex(int start, int end) {
        for (int i = start; i < end; i++) {
            items.get(i).position = i;
        }
    }

    @Override
    public final void addItem(final PluginItem item) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The search relies on items staying sorted. A negative result r gives insertion
                // point -r-1, so r = -3 inserts at 2. When an equal item is found, the new one
                // goes before it.
                int i = Collections.binarySearch(items, item);
                if (i < 0) {
                    i = -i - 1;
                }
                items.add(i, item);
                reindex(i, items.size());
                adapter.notifyItemInserted(i);
            }
        });
    }

    @Override
    public final void dismissHolder(final PluginViewHolder holder) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                int pos = holder.getAdapterPosition();
                removeAt(pos);
            }
        });
    }

    @Override
    public void removeItem(final PluginItem item) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A full reindex first makes item.position match the list as it is now, after
                // earlier posted changes.
                reindex(0, items.size());
                int i = item.position;
                removeAt(i);
            }
        });

    }

    @MainThread
    private void removeAt(int position) {
        // Later items shift up by one, so the tail is reindexed before the adapter is told.
        items.remove(position);
        reindex(position, items.size());
        adapter.notifyItemRemoved(position);
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void refresh() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A single adapter instance is shared. Each call rebinds it to the given activity and the live
     * list, so the last activity passed is the one used.
     */
    public final PluginAdapter getAdapter(Activity activity) {
        adapter.activity = activity;
        adapter.pluginManager = this;
        adapter.items = items;
        return adapter;
    }

    /**
     * A failure in one plugin's onResume is logged and passed to its onResumeError, and a failure
     * there is logged too, so the loop still reaches the remaining plugins.
     */
    public final void onResume() {
        for (Plugin plugin : plugins.values()) {
            try {
                plugin.onResume();
            } catch (Throwable e) {
                Logger.error(TAG, plugin.toString() + "#onResume failed", e);
                try {
                    plugin.onResumeError(new PluginException(e));
                } catch (Throwable e2) {
                    Logger.error(TAG, plugin.toString() + "#onResumeError handler failed", e2);
                }
            }
        }
    }

    /**
     * Always posts, even from the main thread, so changes apply in posting order. It needs the
     * context set by init.
     */
    private void runOnMainThread(Runnable runnable) {
        Handler handler = new Handler(context.getMainLooper());
        handler.post(runnable);
    }
}

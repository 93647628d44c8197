/*
 * Keeps a card listing today's remaining classes in sync with the signed-in user's curriculum. Two
 * subjects drive the loader: userSubject reloads on resume, and refreshSubject forces a refresh
 * from the scheduled poll or after a user change. Both streams deliver to this observer's onNext,
 * which goes to updateCurriculum. That method builds a CurriculumData through CurriculumSelector,
 * then adds, refreshes or dismisses the card. The data object is created once and later updated in
 * place, and cardShown records whether it is currently added to the manager.
 */
package mu.lab.now.curriculum.plugin;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dagger.Component;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import mu.lab.log.Logger;
import mu.lab.now.AppModule;
import mu.lab.now.ServiceModule;
import mu.lab.now.R;
import mu.lab.now.network.NetworkHelper;
import mu.lab.now.network.TermCalendar;
import mu.lab.now.plugin.PluginManager;
import mu.lab.now.plugin.PluginViewHolder;
import mu.lab.now.plugin.UserAwarePlugin;
import mu.lab.thulib.NetworkModule;
import mu.lab.thulib.auth.User;
import mu.lab.thulib.curriculum.CurriculumLoader;
import mu.lab.thulib.curriculum.CurriculumSync;
import mu.lab.thulib.curriculum.entity.Clazz;

import rx.Observer;
import rx.subjects.PublishSubject;

/**
 * Plugin for today's curriculum
 */

public class CurriculumPlugin extends UserAwarePlugin implements Observer<List<Clazz>> {

    static final String TAG = CurriculumPlugin.class.getCanonicalName();
    static final long POLL_INTERVAL = TimeUnit.HOURS.toMillis(2);
    /**
     * createTask refreshes only when the last curriculum sync is at least 13 hours old.
     */
    static final long STALE_THRESHOLD = TimeUnit.HOURS.toMillis(13);

    PluginViewHolder viewHolder;
    /**
     * Once assigned, this object is kept and overwritten with copyFrom, so the item handed to
     * manager.addItem stays the same object.
     */
    CurriculumData data;

    @Inject
    CurriculumLoader curriculumLoader;

    private PublishSubject<User> userSubject = PublishSubject.create();
    private PublishSubject<Boolean> refreshSubject = PublishSubject.create();

    boolean cardShown = false;

    public CurriculumPlugin(PluginManager manager) {
        super(manager);
        // Injection has to run before the two subscriptions below, because they read
        // curriculumLoader.
        DaggerCurriculumComponent.create().inject(this);

        // Both streams report to this same observer, so a plain reload and a forced refresh both
        // end in updateCurriculum.
        curriculumLoader.getClazzes(userSubject).subscribe(this);
        curriculumLoader.getClazzesWithRefresh(refreshSubject).subscribe(this);
        manager.schedule(this, 1, 0, POLL_INTERVAL);
    }

    @Nullable
    @Override
    public PluginViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.card_curriculum_now, parent, false);
        this.viewHolder = new CurriculumViewHolder(view);
        return viewHolder;
    }

    @Nullable
    @Override
    public Runnable createTask(int ignored) {
        // Each failed precondition logs a message and falls through to return null, which
        // schedules no work for this tick.
        if (getUser() == null) {
            Logger.debug(TAG, "User credential not found, skipping.");
        } else if (!NetworkHelper.needsLogin()) {
            Logger.debug(TAG, "Not Tsinghua network, skipping.");
        } else if (System.currentTimeMillis() - CurriculumSync.getSyncDate() < STALE_THRESHOLD) {
            Logger.debug(TAG, "Not old enough since last curriculum refresh, skipping.");
        } else return new Runnable() {
            @Override
            public void run() {
                // Passes false, while onUserChanged passes true after it resets the sync date.
                refreshSubject.onNext(false);
            }
        };
        return null;
    }

    @Override
    public void onResume() {
        // Only a known user triggers a reload; with no user the card keeps its last data.
        User session = getUser();
        if (session != null) {
            userSubject.onNext(session);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(TAG, e.getMessage(), e);
    }

    @Override
    public void onNext(List<Clazz> clazzes) {
        updateCurriculum(clazzes);
    }

    /**
     * isEmpty is true only when the whole list is empty. A non-empty list with no class today
     * still adds or keeps the card, which then shows its empty state. For example, if the card is
     * not shown and the list is [], nothing happens. If the card is shown and the list is [], the
     * card is dismissed.
     */
    public void updateCurriculum(List<Clazz> clazzes) {
        boolean isEmpty = clazzes.isEmpty();
        int week = TermCalendar.getCurrentWeek();
        CurriculumData newData = new CurriculumSelector(this, week)
                .select(clazzes).build();


        if (data != null) {
            data.copyFrom(newData);
        } else {
            data = newData;
        }

        if (cardShown) {
            // When viewHolder is still null, an empty list falls to refresh(), and cardShown stays
            // true.
            if (isEmpty && viewHolder != null) {
                manager.dismissHolder(viewHolder);
                cardShown = false;
            } else {
                manager.refresh();
            }
        } else {
            if (!isEmpty) {
                manager.addItem(data);
                cardShown = true;
            }
        }
    }

    @Override
    protected void onUserChanged(User user) {
        if (user != null) {
            // Zeroing the sync date makes the next staleness check in createTask pass for the new
            // user.
            CurriculumSync.setSyncDate(0);
            refreshSubject.onNext(true);
        }
    }

    @Singleton
    @Component(modules = {ServiceModule.class, AppModule.class, NetworkModule.class})
    public interface CurriculumComponent {
        void inject(CurriculumPlugin plugin);
    }
}

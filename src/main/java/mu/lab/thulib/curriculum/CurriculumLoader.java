package mu.lab.thulib.curriculum;

import android.util.Pair;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mu.lab.realm.query.RealmAction;
import mu.lab.realm.query.RealmExecutor;
import mu.lab.realm.query.RealmResultsQuery;
import mu.lab.thulib.auth.User;
import mu.lab.thulib.curriculum.entity.Clazz;
import mu.lab.thulib.curriculum.entity.ClazzBuilder;
import mu.lab.thulib.curriculum.entity.ClazzRealmObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Reads clazzes from the Realm database and refreshes them through CurriculumFetcher, delivering
 * results on the Android main thread.
 */
public class CurriculumLoader {
    private static final String LOG_TAG = CurriculumLoader.class.getCanonicalName();

    @Inject
    CurriculumFetcher fetcher;

    @Inject
    CurriculumLoader() {
    }

    /**
     * Get a querying observable which loads the clazzes stored in the database
     *
     * @param userObservable The observable of the user object
     * @return The observable of the list of clazz objects
     */
    public Observable<List<Clazz>> getClazzes(Observable<User> userObservable) {
        // Each user emission starts a new database query, and work runs on the io scheduler. The
        // user stream itself is subscribed at once, so a user emitted right after subscribing is kept.
        return userObservable
                .flatMap(new Func1<User, Observable<List<Clazz>>>() {
                    @Override
                    public Observable<List<Clazz>> call(User user) {
                        return loadCachedClazzes(user).subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected Observable<List<Clazz>> loadCachedClazzes(User user) {
        return RealmExecutor.query(new RealmResultsQuery<ClazzRealmObject>() {
            @Override
            public RealmResults<ClazzRealmObject> query(Realm realm) {
                return realm.where(ClazzRealmObject.class).findAll();
            }
        }).map(new Func1<RealmResults<ClazzRealmObject>, List<Clazz>>() {
            @Override
            public List<Clazz> call(RealmResults<ClazzRealmObject> clazzes) {
                // Each row is converted through ClazzBuilder, so the returned list holds ClazzImpl
                // objects rather than Realm rows.
                List<Clazz> ret = new ArrayList<>();
                for (ClazzRealmObject clazz : clazzes) {
                    ret.add(new ClazzBuilder().fromRealm(clazz).build());
                }
                return ret;
            }
        });
    }

    /**
     * Get an updating observable which fetches classes from THU in the background, updates the
     * database and notifies the observer when the data are ready
     *
     * @param refreshObservable The observable indicating the need for a refresh
     * @return An updating observable
     */
    public Observable<List<Clazz>> getClazzesWithRefresh(Observable<Boolean> refreshObservable) {
        return refreshObservable
                .flatMap(new Func1<Boolean, Observable<List<Clazz>>>() {
                    @Override
                    public Observable<List<Clazz>> call(Boolean forceRefresh) {
                        return fetchClazzes(forceRefresh);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected Observable<List<Clazz>> fetchClazzes(boolean forceRefresh) {
        // Seven days in milliseconds: 24 * 60 * 60 * 1000 * 7 = 604,800,000, which still fits in
        // an int.
        final long expiry = 24 * 60 * 60 * 1000 * 7;

        // Save only when the last sync is at least seven days old or a refresh is forced.
        // Otherwise the database is left untouched.
        final boolean shouldSave =
                System.currentTimeMillis() - CurriculumSync.getSyncDate() >= expiry || forceRefresh;

        // Up to 3 retries. Passing the save flag as noCache means every save follows a fresh fetch
        // and never a cached result.
        return fetcher.getCurriculum(3, shouldSave)
                .map(new Func1<Pair<User, List<Clazz>>, List<Clazz>>() {
                    @Override
                    public List<Clazz> call(Pair<User, List<Clazz>> userAndClazzes) {
                        final List<Clazz> clazzes = userAndClazzes.second;
                        if (shouldSave) {
                            RealmExecutor.execute(new RealmAction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Existing rows are cleared first, so clazzes missing from the
                                    // new fetch do not remain. Null entries are skipped.
                                    realm.where(ClazzRealmObject.class).findAll().clear();
                                    for (Clazz clazz : clazzes) {
                                        if (clazz != null) {
                                            // An entry whose primary key already exists is updated
                                            // rather than added.
                                            realm.copyToRealmOrUpdate(clazz.toRealm());
                                        }
                                    }
                                    // The sync date is set last inside the action, so it only
                                    // advances after the rows have been written.
                                    CurriculumSync.setSyncDate(System.currentTimeMillis());
                                }
                            }, ClazzRealmObject.class).subscribe();
                        }
                        return userAndClazzes.second;
                    }
                });
    }
}

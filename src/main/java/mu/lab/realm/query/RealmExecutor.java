/*
 * Wraps Realm reads and writes in RxJava Observables: query runs a RealmResultsQuery now and
 * re-runs it on each matching Change pushed to the shared changes subject, execute runs a
 * RealmAction in a transaction and then pushes such a Change, and executeQuery wraps a plain
 * query. All of them get their Realm from realm(), so setConfiguration must be called before the
 * first subscription.
 */
package mu.lab.realm.query;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmResults;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Runs queries and write actions against the app's Realm as Observables.
 * <p>
 * Each thread keeps its own Realm instance, opened on first use and closed by {@link #release()}
 * on that thread; managed objects stay readable until then. A query runs on the thread that
 * subscribes. Given model classes, it emits at once and again, on the writing thread, after every
 * action committed to the same Realm configuration that names one of those classes; without
 * classes it emits once and completes.
 * An action runs in one write transaction, emits a single null and completes; if it throws, the
 * transaction is cancelled and the error is passed on.
 */
public class RealmExecutor {

    private static RealmConfiguration configuration;
    /**
     * Holds each thread's open instance, since a Realm instance may only be used on the thread
     * that opened it.
     */
    private static final ThreadLocal<Realm> realms = new ThreadLocal<>();
    /** A committed action: the Realm configuration it wrote to and the classes it named. */
    private static final class Change {
        final RealmConfiguration realm;
        final Set<Class<?>> classes;

        Change(RealmConfiguration realm, Set<Class<?>> classes) {
            this.realm = realm;
            this.classes = classes;
        }
    }

    /**
     * Serialized so onNext calls from several writing threads never overlap; being a
     * PublishSubject, it gives a query only Changes pushed after it subscribed.
     */
    private static final Subject<Change, Change> changes = new SerializedSubject<>(PublishSubject.<Change>create());

    public static synchronized void setConfiguration(RealmConfiguration realmConfiguration) {
        // Only closes the calling thread's instance; other threads' instances are replaced lazily
        // by realm() because their configuration no longer matches.
        release();
        configuration = realmConfiguration;
    }

    private static synchronized Realm realm() {
        Realm realm = realms.get();
        // A thread's instance from before a new configuration was set is replaced too.
        if (realm == null || realm.isClosed() || realm.getConfiguration() != configuration) {
            if (configuration == null) {
                throw new IllegalStateException("RealmExecutor.setConfiguration has not been called.");
            }
            realm = Realm.getInstance(configuration);
            realms.set(realm);
        }
        return realm;
    }

    /**
     * Closes this thread's Realm instance; objects read through it are no longer valid.
     */
    public static void release() {
        Realm realm = realms.get();
        realms.remove();
        if (realm != null) {
            realm.close();
        }
    }

    public static <T extends RealmObject> Observable<RealmResults<T>> query(
            final RealmResultsQuery<T> query, Class<?>... changeClasses) {
        // The class list is copied into a set, so duplicates collapse and an empty list means no
        // change stream is attached.
        final Set<Class<?>> watched = new HashSet<>(Arrays.asList(changeClasses));
        Observable<RealmResults<T>> once = Observable.create(new Observable.OnSubscribe<RealmResults<T>>() {
            @Override
            public void call(Subscriber<? super RealmResults<T>> subscriber) {
                subscriber.onNext(query.query(realm()));
                subscriber.onCompleted();
            }
        });
        if (watched.isEmpty()) {
            return once;
        }
        // Captured when query is called, not when subscribed; a Change from a configuration set
        // later never matches this stream.
        final RealmConfiguration watchedRealm = configuration;
        return once.concatWith(changes.filter(new Func1<Change, Boolean>() {
            @Override
            public Boolean call(Change change) {
                // Matches by configuration identity and at least one shared class; for example,
                // watching {A} matches a Change naming {A, B} but not one naming only {B}.
                return change.realm == watchedRealm && !Collections.disjoint(change.classes, watched);
            }
        }).map(new Func1<Change, RealmResults<T>>() {
            @Override
            public RealmResults<T> call(Change change) {
                // Calls realm() again here because the writing thread may differ from the
                // subscriber's, and each thread needs its own instance.
                return query.query(realm());
            }
        }));
    }

    public static <T extends RealmObject> RealmResultsObservable<T> executeQuery(RealmResultsQuery<T> query) {
        return new RealmResultsObservable<>(query(query));
    }

    public static Observable<Void> execute(final RealmAction action, final Class<?>... changedClasses) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                Realm realm = realm();
                realm.beginTransaction();
                try {
                    action.execute(realm);
                    realm.commitTransaction();
                } catch (RuntimeException e) {
                    realm.cancelTransaction();
                    subscriber.onError(e);
                    return;
                }
                // A Change is published only after a successful commit, so watchers never re-query
                // for a cancelled write; with no classes given, no query is notified.
                if (changedClasses.length > 0) {
                    changes.onNext(new Change(realm.getConfiguration(), new HashSet<>(Arrays.asList(changedClasses))));
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }
}

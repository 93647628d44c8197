/*
 * Wraps an observable of RealmResults so it can be returned under this subtype. Each subscription
 * is passed straight to the source through unsafeSubscribe, which skips the SafeSubscriber
 * wrapping that subscribe adds.
 */
package mu.lab.realm.query;

import io.realm.RealmObject;
import io.realm.RealmResults;

import rx.Observable;
import rx.Subscriber;

public class RealmResultsObservable<T extends RealmObject> extends Observable<RealmResults<T>> {

    protected RealmResultsObservable(Observable<RealmResults<T>> source) {
        super(new OnSubscribe<RealmResults<T>>() {
            @Override
            public void call(Subscriber<? super RealmResults<T>> subscriber) {
                source.unsafeSubscribe(subscriber);
            }
        });
    }

}

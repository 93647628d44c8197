/*
 * Callback type that runs a query on a given Realm and returns the results.
 */
package mu.lab.realm.query;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

public abstract class RealmResultsQuery<T extends RealmObject> {
	
	public abstract RealmResults<T> query(Realm realm);
	
}

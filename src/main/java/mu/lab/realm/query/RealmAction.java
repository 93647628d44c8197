/*
 * Callback type for code that runs against a given Realm instance.
 */
package mu.lab.realm.query;

import io.realm.Realm;

public abstract class RealmAction {

    public abstract void execute(Realm realm);

}

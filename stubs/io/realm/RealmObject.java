/* Stand-in for Realm's io.realm.RealmObject (realm-java 0.87 is not served): the base of every model; a managed one holds its row and Realm. */
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {
    protected Row row;
    protected BaseRealm realm;

    public final boolean isValid() {
        return row != null && row.isAttached();
    }
}

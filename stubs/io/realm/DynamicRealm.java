/* Stand-in for Realm's io.realm.DynamicRealm (realm-java 0.87 is not served): schema access by class name, as a migration sees it. */
package io.realm;

import java.util.Collections;

import io.realm.internal.ColumnInfo;
import io.realm.internal.SharedGroup;

public final class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmConfiguration configuration) {
        super(configuration);
        this.schema = new RealmSchema(this, Collections.<Class<? extends RealmObject>, ColumnInfo>emptyMap());
    }

    /** Opens a path without looking at its schema; a new path takes the configuration's version. */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        DynamicRealm realm = new DynamicRealm(configuration);
        synchronized (realm.sharedGroup) {
            if (realm.sharedGroup.getVersion() == SharedGroup.UNVERSIONED) {
                realm.sharedGroup.setVersion(configuration.getSchemaVersion());
            }
        }
        return realm;
    }

    public RealmSchema getSchema() {
        checkIfValid();
        return schema;
    }
}

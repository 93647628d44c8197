/* Stand-in for Realm's io.realm.RealmSchema (realm-java 0.87 is not served): the classes of a Realm by name, and the column indices of each typed class. */
package io.realm;

import java.util.Map;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;

/**
 * get, create and remove accept a null or empty class name here, unlike Realm, which throws
 * IllegalArgumentException for one.
 */
public class RealmSchema {
    private static final String TABLE_PREFIX = "class_";
    private final BaseRealm realm;
    private final Map<Class<? extends RealmObject>, ColumnInfo> columnInfos;

    RealmSchema(BaseRealm realm, Map<Class<? extends RealmObject>, ColumnInfo> columnInfos) {
        this.realm = realm;
        this.columnInfos = columnInfos;
    }

    ColumnInfo getColumnInfo(Class<? extends RealmObject> clazz) {
        if (RealmObjectProxy.class.isAssignableFrom(clazz)) {
            clazz = clazz.getSuperclass().asSubclass(RealmObject.class);
        }
        ColumnInfo columnInfo = columnInfos.get(clazz);
        if (columnInfo == null) {
            throw new IllegalStateException("No validated schema information found for " + clazz.getName());
        }
        return columnInfo;
    }

    public boolean contains(String className) {
        return realm.transaction.hasTable(TABLE_PREFIX + className);
    }

    public RealmObjectSchema create(String className) {
        if (contains(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        return new RealmObjectSchema(realm.transaction.getTable(TABLE_PREFIX + className));
    }

    /** The class's schema, or null when the Realm has no such class. */
    public RealmObjectSchema get(String className) {
        if (!contains(className)) {
            return null;
        }
        return new RealmObjectSchema(realm.transaction.getTable(TABLE_PREFIX + className));
    }

    public void remove(String className) {
        if (!contains(className)) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
        realm.transaction.removeTable(TABLE_PREFIX + className);
    }
}

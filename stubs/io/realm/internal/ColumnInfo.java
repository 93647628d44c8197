/* Stand-in for Realm's io.realm.internal.ColumnInfo (realm-java 0.87 is not served): column indices of one model class. */
package io.realm.internal;

import java.util.Map;

import io.realm.exceptions.RealmMigrationNeededException;

public class ColumnInfo {
    protected final long getValidColumnIndex(String realmPath, Table table, String className, String columnName) {
        long columnIndex = table.getColumnIndex(columnName);
        if (columnIndex == -1) {
            throw new RealmMigrationNeededException(realmPath,
                    "Field '" + columnName + "' not found for type " + className);
        }
        return columnIndex;
    }

    /** The proxies hand over their indices by name; nothing here reads them by name. */
    protected final void setIndicesMap(Map<String, Long> indicesMap) {
    }
}

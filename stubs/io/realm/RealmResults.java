/* Stand-in for Realm's io.realm.RealmResults (realm-java 0.87 is not served): the rows a query matched, read as managed objects. */
package io.realm;

import java.util.AbstractList;
import java.util.List;

import io.realm.internal.Table;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final BaseRealm realm;
    private final Class<E> clazz;
    /**
     * The rows are fixed when the query runs, while Realm's own results update as the Realm
     * changes.
     */
    private final List<Long> rows;

    RealmResults(BaseRealm realm, Class<E> clazz, List<Long> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return realm.get(clazz, rows.get(location));
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Throws when there are no results. */
    public E first() {
        if (rows.isEmpty()) {
            throw new ArrayIndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    /** Deletes every matched object from the Realm. */
    @Override
    public void clear() {
        realm.checkIfValid();
        Table table = realm.getTable(clazz);
        for (Long rowIndex : rows) {
            if (table.isRowAttached(rowIndex)) {
                table.removeRow(rowIndex);
            }
        }
        rows.clear();
    }
}

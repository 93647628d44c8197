/*
 * Maps a RealmInteger object onto a row of the class_RealmInteger table, whose single column,
 * item, holds a non-null integer. Column info is resolved once and passed to the proxy, and its
 * getter and setter read and write the bound row after realm.checkIfValid. initTable creates the
 * table and validateTable checks an existing one. The table has no primary key, so the JSON and
 * copy helpers always create new rows, and the update flag has no effect.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mu.lab.thulib.campus.RealmInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy of RealmInteger on the class_RealmInteger table. Without a primary key every copy adds a row.
 */
public class RealmIntegerRealmProxy extends RealmInteger
    implements RealmObjectProxy {

    /**
     * Column indices of the RealmInteger table, resolved by name.
     */
    static final class RealmIntegerColumnInfo extends ColumnInfo {

        /**
         * Column position of item, resolved once by name in the constructor.
         */
        public final long itemIndex;

        RealmIntegerColumnInfo(String path, Table table) {
            // Capacity 1 matches the single field.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            this.itemIndex = getValidColumnIndex(path, table, "RealmInteger", "item");
            indicesMap.put("item", this.itemIndex);

            setIndicesMap(indicesMap);
        }
    }

    private final RealmIntegerColumnInfo columnInfo;
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("item");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    RealmIntegerRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmIntegerColumnInfo) columnInfo;
    }

    @Override
    public int getItem() {
        realm.checkIfValid();
        // The stored long is cast to int, keeping its low 32 bits.
        return (int) row.getLong(columnInfo.itemIndex);
    }

    @Override
    public void setItem(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.itemIndex, value);
    }

    /**
     * Creates the class_RealmInteger table with all 1 columns if it is missing; an existing table is
     * returned without checking its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmInteger")) {
            Table table = transaction.getTable("class_RealmInteger");
            // No search index or primary key is added, which is why copyOrUpdate cannot find
            // existing rows.
            table.addColumn(RealmFieldType.INTEGER, "item", Table.NOT_NULLABLE);
            return table;
        }
        return transaction.getTable("class_RealmInteger");
    }

    /**
     * Checks that an existing class_RealmInteger table matches this class: exactly 1 columns, each
     * with the expected name, type and nullability. Any mismatch throws
     * RealmMigrationNeededException; on success the resolved column indices are returned.
     */
    public static RealmIntegerColumnInfo validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_RealmInteger")) {
            Table table = transaction.getTable("class_RealmInteger");
            // Any extra column fails the check, even one this class never reads.
            if (table.getColumnCount() != 1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 1 but was " + table.getColumnCount());
            }
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            // Only the one column is read into the map, and its name is then checked.
            for (long i = 0; i < 1; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            final RealmIntegerColumnInfo columnInfo = new RealmIntegerColumnInfo(transaction.getPath(), table);

            if (!columnTypes.containsKey("item")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'item' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("item") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'item' in existing Realm file.");
            }
            // The field is a primitive int, so a nullable column fails here.
            if (table.isColumnNullable(columnInfo.itemIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'item' does support null values in the existing Realm file. Use corresponding boxed type for field 'item' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            return columnInfo;
        } else {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmInteger class is missing from the schema for this Realm.");
        }
    }

    public static String getTableName() {
        return "class_RealmInteger";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates a RealmInteger from a JSONObject. Keys absent from the JSON leave the field as
     * it is; an explicit null clears nullable fields and throws for non-nullable ones.
     */
    public static RealmInteger createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmInteger obj = null;
        // A new row is always created, even when update is true. If item is absent, the row keeps
        // the initial value createObject gave it.
        obj = realm.createObject(RealmInteger.class);
        if (json.has("item")) {
            if (json.isNull("item")) {
                throw new IllegalArgumentException("Trying to set non-nullable field item to null.");
            } else {
                obj.setItem(json.getInt("item"));
            }
        }
        return obj;
    }

    /**
     * Creates a new RealmInteger from a streamed JSON object; it never looks up an existing row.
     */
    public static RealmInteger createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row exists before parsing starts, so a null item throws after the row has been
        // added.
        RealmInteger obj = realm.createObject(RealmInteger.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("item")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception is thrown.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field item to null.");
                } else {
                    obj.setItem(reader.nextInt());
                }
            } else {
                // Unknown keys are skipped so the reader stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Brings an object into this Realm. An object already managed by a Realm at the same path
     * is returned unchanged. The class has no primary key, so any other object is copied into a
     * new row.
     */
    public static RealmInteger copyOrUpdate(Realm realm, RealmInteger object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Only an object managed by a Realm at this path is returned unchanged.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        // With no key to match on, the update flag cannot select an existing row, so every other
        // object becomes a new row.
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and copies every field into it.
     */
    public static RealmInteger copy(Realm realm, RealmInteger newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        RealmInteger realmObject = realm.createObject(RealmInteger.class);
        // The cache records the new row so that callers copying the same source object again can
        // reuse it.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setItem(newObject.getItem());
        return realmObject;
    }

    /**
     * Builds a standalone copy of a managed RealmInteger, following links while the depth allows.
     */
    public static RealmInteger createDetachedCopy(RealmInteger realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // Past the depth limit or on null input, null is returned.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        RealmInteger standaloneObject;
        if (cachedObject != null) {
            // A copy made at the same or a smaller depth is reused. Otherwise minDepth is lowered
            // and item is written again; with no links to follow, the result is the same.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmInteger) cachedObject.object;
            } else {
                standaloneObject = (RealmInteger) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new RealmInteger();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setItem(realmObject.getItem());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // This avoids reading item from a deleted row or a closed Realm.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmInteger = [");
        stringBuilder.append("{item:");
        stringBuilder.append(getItem());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        // The index, together with the path and table name, identifies the row, matching what
        // equals compares.
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int. Example: rowIndex 5 gives 5 ^ 0 = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another RealmIntegerRealmProxy can be equal, never a standalone RealmInteger.
        if (o == null || getClass() != o.getClass()) return false;
        RealmIntegerRealmProxy aRealmInteger = (RealmIntegerRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmInteger.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmInteger.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equality means the same row in the same table and file, not the same item value. Two
        // rows both holding item 4 are not equal.
        if (row.getIndex() != aRealmInteger.row.getIndex()) return false;

        return true;
    }

}

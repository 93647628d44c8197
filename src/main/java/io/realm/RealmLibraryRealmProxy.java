/*
 * Maps a LibraryStatus object onto one row of the class_RealmLibrary table, so every getter and
 * setter reads or writes that row through column indices held in RealmLibraryColumnInfo. initTable
 * creates the three columns with areaName as the indexed primary key. validateTable checks an
 * existing table against the same layout and returns the indices the constructor needs. The JSON
 * readers, copyOrUpdate, copy, update and createDetachedCopy move values between JSON, standalone
 * objects and managed rows, sharing caches keyed by the source object. Every accessor first calls
 * realm.checkIfValid, so realm and row must be set before a proxy is used.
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

import mu.lab.thulib.campus.LibraryStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy of LibraryStatus on the class_RealmLibrary table, keyed by areaName.
 */
public class RealmLibraryRealmProxy extends LibraryStatus
    implements RealmObjectProxy {

    /**
     * Column indices of the RealmLibrary table, resolved by name.
     */
    static final class RealmLibraryColumnInfo extends ColumnInfo {

        public final long areaNameIndex;
        public final long usedIndex;
        public final long leftIndex;

        /**
         * Each of the three indices is looked up by column name in the given table, and the same
         * name-to-index pairs are then handed to setIndicesMap. The accessors address columns by
         * the positions found here rather than by the order initTable added them.
         */
        RealmLibraryColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.areaNameIndex = getValidColumnIndex(path, table, "RealmLibrary", "areaName");
            indicesMap.put("areaName", this.areaNameIndex);
            this.usedIndex = getValidColumnIndex(path, table, "RealmLibrary", "used");
            indicesMap.put("used", this.usedIndex);
            this.leftIndex = getValidColumnIndex(path, table, "RealmLibrary", "left");
            indicesMap.put("left", this.leftIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once from the schema's ColumnInfo for LibraryStatus. The constructor casts it, so
     * passing any other ColumnInfo subtype fails there with ClassCastException.
     */
    private final RealmLibraryColumnInfo columnInfo;
    private static final List<String> FIELD_NAMES;
    static {
        // Same order as the columns initTable adds. The list is wrapped unmodifiable because
        // getFieldNames hands out this one shared instance.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("areaName");
        fieldNames.add("used");
        fieldNames.add("left");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    RealmLibraryRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmLibraryColumnInfo) columnInfo;
    }

    @Override
    public String getAreaName() {
        // Every accessor calls realm.checkIfValid before touching the row, so realm and row must
        // both be assigned first. The JSON and copy helpers assign them right after constructing a
        // proxy.
        realm.checkIfValid();
        return row.getString(columnInfo.areaNameIndex);
    }

    @Override
    public void setAreaName(String value) {
        realm.checkIfValid();
        // areaName is the primary key and its column is created NOT_NULLABLE, so null is refused
        // here rather than written to the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field areaName to null.");
        }
        row.setString(columnInfo.areaNameIndex, value);
    }

    @Override
    public int getUsed() {
        realm.checkIfValid();
        // The column holds a 64-bit integer and the cast keeps only the low 32 bits, so a stored
        // 4294967303 would read back as 7. Values written through setUsed always fit, since an int
        // widens to long without loss.
        return (int) row.getLong(columnInfo.usedIndex);
    }

    @Override
    public void setUsed(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.usedIndex, value);
    }

    @Override
    public int getLeft() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.leftIndex);
    }

    @Override
    public void setLeft(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.leftIndex, value);
    }

    /**
     * Creates the class_RealmLibrary table with all 3 columns if it is missing; an existing table is
     * returned without checking its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // Only a missing table is built. The columns are added in FIELD_NAMES order, and all three
        // are NOT_NULLABLE, matching what validateTable later demands.
        if (!transaction.hasTable("class_RealmLibrary")) {
            Table table = transaction.getTable("class_RealmLibrary");
            table.addColumn(RealmFieldType.STRING, "areaName", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "used", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "left", Table.NOT_NULLABLE);
            // The search index is added before areaName becomes the primary key. validateTable
            // rejects a table whose areaName lacks either one, so a table built here passes it.
            table.addSearchIndex(table.getColumnIndex("areaName"));
            table.setPrimaryKey("areaName");
            return table;
        }
        return transaction.getTable("class_RealmLibrary");
    }

    /**
     * Checks that an existing class_RealmLibrary table matches this class: exactly 3 columns, each
     * with the expected name, type and nullability, and areaName as the indexed primary key. Any mismatch throws
     * RealmMigrationNeededException; on success the resolved column indices are returned.
     */
    public static RealmLibraryColumnInfo validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_RealmLibrary")) {
            Table table = transaction.getTable("class_RealmLibrary");
            // Counting first means the loop below reads exactly columns 0 to 2, and a table with
            // an extra or missing column fails before any name check.
            if (table.getColumnCount() != 3) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
            }
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            // Maps each column name to its type so the checks below can look fields up by name,
            // independent of column position.
            for (long i = 0; i < 3; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Built before the per-field checks because the nullability tests need the resolved
            // indices, such as areaNameIndex.
            final RealmLibraryColumnInfo columnInfo = new RealmLibraryColumnInfo(transaction.getPath(), table);

            if (!columnTypes.containsKey("areaName")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'areaName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("areaName") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'areaName' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.areaNameIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'areaName' does support null values in the existing Realm file. Use corresponding boxed type for field 'areaName' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            // getPrimaryKey returns a column index, which is compared here with the position of
            // the areaName column.
            if (table.getPrimaryKey() != table.getColumnIndex("areaName")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'areaName' in existing Realm file. Add @PrimaryKey.");
            }
            if (!table.hasSearchIndex(table.getColumnIndex("areaName"))) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'areaName' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            if (!columnTypes.containsKey("used")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'used' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("used") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'used' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.usedIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'used' does support null values in the existing Realm file. Use corresponding boxed type for field 'used' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            if (!columnTypes.containsKey("left")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'left' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("left") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'left' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.leftIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'left' does support null values in the existing Realm file. Use corresponding boxed type for field 'left' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            return columnInfo;
        } else {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmLibrary class is missing from the schema for this Realm.");
        }
    }

    public static String getTableName() {
        return "class_RealmLibrary";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates a LibraryStatus from a JSONObject. Keys absent from the JSON leave the field as
     * it is; an explicit null clears nullable fields and throws for non-nullable ones.
     */
    public static LibraryStatus createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        LibraryStatus obj = null;
        // JSONObject.isNull is also true for a missing key, so the lookup by areaName runs only
        // when the JSON carries a non-null key. A match wraps the existing row in a fresh proxy
        // instead of creating a new row.
        if (update) {
            Table table = realm.getTable(LibraryStatus.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("areaName")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("areaName"));
                if (rowIndex != TableOrView.NO_MATCH) {
                    obj = new RealmLibraryRealmProxy(realm.schema.getColumnInfo(LibraryStatus.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false or no row matched. A new row is created, keyed by the
        // JSON's areaName when that key is present.
        if (obj == null) {
            if (json.has("areaName")) {
                if (json.isNull("areaName")) {
                    obj = realm.createObject(LibraryStatus.class, null);
                } else {
                    obj = realm.createObject(LibraryStatus.class, json.getString("areaName"));
                }
            } else {
                obj = realm.createObject(LibraryStatus.class);
            }
        }
        // For a matched or newly created row this writes the same key back. An explicit null
        // reaches setAreaName, which throws IllegalArgumentException.
        if (json.has("areaName")) {
            if (json.isNull("areaName")) {
                obj.setAreaName(null);
            } else {
                obj.setAreaName(json.getString("areaName"));
            }
        }
        // Absent keys leave used and left untouched, and a JSON null throws because the columns
        // are not nullable. For example, {"used": 12} sets used to 12 and keeps left as it was.
        if (json.has("used")) {
            if (json.isNull("used")) {
                throw new IllegalArgumentException("Trying to set non-nullable field used to null.");
            } else {
                obj.setUsed(json.getInt("used"));
            }
        }
        if (json.has("left")) {
            if (json.isNull("left")) {
                throw new IllegalArgumentException("Trying to set non-nullable field left to null.");
            } else {
                obj.setLeft(json.getInt("left"));
            }
        }
        return obj;
    }

    /**
     * Creates a new LibraryStatus from a streamed JSON object; it never looks up an existing row.
     */
    public static LibraryStatus createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row is created before any key is read. Every field, areaName included, is then set
        // from the stream in whatever order the keys arrive, and unknown keys are skipped with
        // skipValue.
        LibraryStatus obj = realm.createObject(LibraryStatus.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("areaName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAreaName(null);
                } else {
                    obj.setAreaName(reader.nextString());
                }
            } else if (name.equals("used")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field used to null.");
                } else {
                    obj.setUsed(reader.nextInt());
                }
            } else if (name.equals("left")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field left to null.");
                } else {
                    obj.setLeft(reader.nextInt());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Brings an object into this Realm. An object already managed by a Realm at the same path
     * is returned unchanged. With update set and a row already holding the same areaName, that
     * row is overwritten; otherwise a new row is created.
     */
    public static LibraryStatus copyOrUpdate(Realm realm, LibraryStatus object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // A managed object whose Realm has the same path is already stored there, so it is
        // returned without copying. An object managed by a Realm at another path is treated like a
        // standalone one.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        LibraryStatus realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(LibraryStatus.class);
            long pkColumnIndex = table.getPrimaryKey();
            // findFirstString needs a key value, so a null areaName is refused before the lookup
            // whenever update is requested.
            if (object.getAreaName() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getAreaName());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new RealmLibraryRealmProxy(realm.schema.getColumnInfo(LibraryStatus.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Recording source to managed row lets later copies that meet the same source
                // object reuse this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this key, so the object is copied into a new row even though update
                // was requested.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by newObject's areaName and copies every field into it.
     */
    public static LibraryStatus copy(Realm realm, LibraryStatus newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The row is created with its key up front and cached before the fields are copied, so
        // setting areaName again writes the same value.
        LibraryStatus realmObject = realm.createObject(LibraryStatus.class, newObject.getAreaName());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setAreaName(newObject.getAreaName());
        realmObject.setUsed(newObject.getUsed());
        realmObject.setLeft(newObject.getLeft());
        return realmObject;
    }

    /**
     * Builds a standalone copy of a managed LibraryStatus, following links while the depth allows.
     */
    public static LibraryStatus createDetachedCopy(LibraryStatus realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // Depth counts link hops from the top-level object. Beyond maxDepth, or on a null input,
        // the result is null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        LibraryStatus standaloneObject;
        if (cachedObject != null) {
            // An object already copied at the same or a shallower depth is reused as is. If it was
            // first met at depth 3 (minDepth 3) and is now reached at depth 1, the same standalone
            // instance is refilled and minDepth drops to 1, so its links could be followed
            // further.
            if (currentDepth >= cachedObject.minDepth) {
                return (LibraryStatus) cachedObject.object;
            } else {
                standaloneObject = (LibraryStatus) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A new standalone copy is cached, keyed by the managed object, before its fields are
            // filled.
            standaloneObject = new LibraryStatus();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setAreaName(realmObject.getAreaName());
        standaloneObject.setUsed(realmObject.getUsed());
        standaloneObject.setLeft(realmObject.getLeft());
        return standaloneObject;
    }

    /**
     * Overwrites every field of an existing managed row with newObject's values; areaName is left
     * alone because it is the key the row was found by.
     */
    static LibraryStatus update(Realm realm, LibraryStatus realmObject, LibraryStatus newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // Only used and left are written; the realm and cache arguments are not read here.
        realmObject.setUsed(newObject.getUsed());
        realmObject.setLeft(newObject.getLeft());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid proxy reports itself instead of reading its row. Otherwise the output looks
        // like RealmLibrary = [{areaName:A},{used:3},{left:7}].
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmLibrary = [");
        stringBuilder.append("{areaName:");
        stringBuilder.append(getAreaName() != null ? getAreaName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{used:");
        stringBuilder.append(getUsed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{left:");
        stringBuilder.append(getLeft());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same three things that equals compares: Realm path, table name and row index.
        // Starting from 17, each part is added after multiplying the running result by 31. The
        // index is folded as rowIndex ^ (rowIndex >>> 32), so index 5 stays 5, while an index
        // above 2^32 - 1 also mixes in its high bits.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when they are the same class and point at the same row index
        // of the same-named table in a Realm at the same path. Distinct proxy instances over one
        // row therefore compare equal, and field values are never compared.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RealmLibraryRealmProxy aRealmLibrary = (RealmLibraryRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmLibrary.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmLibrary.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aRealmLibrary.row.getIndex()) return false;

        return true;
    }

}

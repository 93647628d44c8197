/*
 * Maps RealmClassroom onto one row of the class_RealmClassroom table. The getters and setters
 * first check the owning Realm, then read or write the row at the column indices held in
 * RealmClassroomColumnInfo. The inherited realm and row fields must therefore be set before any
 * accessor runs. initTable creates the table on first use, and validateTable checks an existing
 * table and yields the column indices. The JSON, copy and update methods create or find rows by id
 * and then fill each field. createDetachedCopy builds a standalone object graph, and equality and
 * hashing use the Realm path, the table name and the row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mu.lab.thulib.campus.RealmClassroom;
import mu.lab.thulib.campus.RealmInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy of RealmClassroom on the class_RealmClassroom table, keyed by id. The status column lists
 * class_RealmInteger rows.
 */
public class RealmClassroomRealmProxy extends RealmClassroom
    implements RealmObjectProxy {

    /**
     * Column indices of the RealmClassroom table, resolved by name.
     */
    static final class RealmClassroomColumnInfo extends ColumnInfo {

        /**
         * Column positions in the table; the accessors use them instead of looking up columns by
         * name on every call.
         */
        public final long idIndex;
        public final long classroomNameIndex;
        public final long statusIndex;

        RealmClassroomColumnInfo(String path, Table table) {
            // Sized for the three columns; the map lets name-based lookups resolve to the same
            // indices.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.idIndex = getValidColumnIndex(path, table, "RealmClassroom", "id");
            indicesMap.put("id", this.idIndex);
            this.classroomNameIndex = getValidColumnIndex(path, table, "RealmClassroom", "classroomName");
            indicesMap.put("classroomName", this.classroomNameIndex);
            this.statusIndex = getValidColumnIndex(path, table, "RealmClassroom", "status");
            indicesMap.put("status", this.statusIndex);

            // Registers the name-to-index map after all three lookups have succeeded.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Supplied by the constructor and never changed, so every accessor of this proxy uses the same
     * column layout.
     */
    private final RealmClassroomColumnInfo columnInfo;
    /**
     * Lazily created wrapper over the status link list, reused by later getStatus calls on this
     * proxy.
     */
    private RealmList<RealmInteger> statusRealmList;
    /**
     * Field names in the same order as the columns that initTable adds.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("classroomName");
        fieldNames.add("status");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    RealmClassroomRealmProxy(ColumnInfo columnInfo) {
        // The cast fails with ClassCastException if a ColumnInfo for a different class is passed
        // in.
        this.columnInfo = (RealmClassroomColumnInfo) columnInfo;
    }

    @Override
    public int getId() {
        // Runs before every row access, so a closed or invalid Realm fails here rather than in the
        // row read.
        realm.checkIfValid();
        // The column stores a long; the cast keeps its low 32 bits, which matches setId, where the
        // int widens to a long.
        return (int) row.getLong(columnInfo.idIndex);
    }

    @Override
    public void setId(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.idIndex, value);
    }

    @Override
    public String getClassroomName() {
        realm.checkIfValid();
        return row.getString(columnInfo.classroomNameIndex);
    }

    @Override
    public void setClassroomName(String value) {
        realm.checkIfValid();
        // The column is created NULLABLE, so a null name is stored as a real null rather than an
        // empty string.
        if (value == null) {
            row.setNull(columnInfo.classroomNameIndex);
            return;
        }
        row.setString(columnInfo.classroomNameIndex, value);
    }

    @Override
    public RealmList<RealmInteger> getStatus() {
        realm.checkIfValid();
        // use the cached value if available
        if (statusRealmList != null) {
            return statusRealmList;
        } else {
            LinkView linkView = row.getLinkList(columnInfo.statusIndex);
            statusRealmList = new RealmList<RealmInteger>(RealmInteger.class, linkView, realm);
            return statusRealmList;
        }
    }

    @Override
    public void setStatus(RealmList<RealmInteger> value) {
        realm.checkIfValid();
        // The link list is cleared before the null check, so setStatus(null) leaves an empty list
        // rather than keeping the old links.
        LinkView links = row.getLinkList(columnInfo.statusIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            // Only managed objects have a row index to link to, so plain objects are rejected.
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Links can only point at rows of the same Realm; the check uses identity of the Realm
            // instance, not equality of paths.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // A link stores only the target row index; the target RealmInteger row itself is
            // unchanged.
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Creates the class_RealmClassroom table with all 3 columns if it is missing; an existing table is
     * returned without checking its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // Creates the table and its columns only when the table does not exist yet.
        if (!transaction.hasTable("class_RealmClassroom")) {
            Table table = transaction.getTable("class_RealmClassroom");
            table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "classroomName", Table.NULLABLE);
            // The status link column needs its target table to exist, so the RealmInteger table is
            // created first when it is missing.
            if (!transaction.hasTable("class_RealmInteger")) {
                RealmIntegerRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "status", transaction.getTable("class_RealmInteger"));
            // The id column gets a search index before it becomes the primary key; validateTable
            // later requires both.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_RealmClassroom");
    }

    /**
     * Checks that an existing class_RealmClassroom table matches this class: exactly 3 columns, each
     * with the expected name, type and nullability, and id as the indexed primary key. Any mismatch throws
     * RealmMigrationNeededException; on success the resolved column indices are returned.
     */
    public static RealmClassroomColumnInfo validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_RealmClassroom")) {
            Table table = transaction.getTable("class_RealmClassroom");
            // An exact count, so one extra column also fails, even if the three expected ones are
            // present.
            if (table.getColumnCount() != 3) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
            }
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            // Maps the names of the three columns to their types, so the checks below work
            // whatever the column order.
            for (long i = 0; i < 3; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Resolves the indices before the checks because the nullability and link-target
            // checks below need them.
            final RealmClassroomColumnInfo columnInfo = new RealmClassroomColumnInfo(transaction.getPath(), table);

            if (!columnTypes.containsKey("id")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("id") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'id' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.idIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            // Compares the primary key position with the position of the column named id, so a key
            // on any other column fails.
            if (table.getPrimaryKey() != table.getColumnIndex("id")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
            }
            if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            if (!columnTypes.containsKey("classroomName")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'classroomName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("classroomName") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'classroomName' in existing Realm file.");
            }
            // The opposite of the id check: classroomName must allow null, because
            // setClassroomName(null) writes a null.
            if (!table.isColumnNullable(columnInfo.classroomNameIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'classroomName' is required. Either set @Required to field 'classroomName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }
            if (!columnTypes.containsKey("status")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("status") != RealmFieldType.LIST) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmInteger' for field 'status'");
            }
            if (!transaction.hasTable("class_RealmInteger")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmInteger' for field 'status'");
            }
            Table table_0 = transaction.getTable("class_RealmInteger");
            // Compares the schema of the column's actual link target with the class_RealmInteger
            // table, not only the table name.
            if (!table.getLinkTarget(columnInfo.statusIndex).hasSameSchema(table_0)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'status': '" + table.getLinkTarget(columnInfo.statusIndex).getName() + "' expected - was '" + table_0.getName() + "'");
            }
            return columnInfo;
        } else {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmClassroom class is missing from the schema for this Realm.");
        }
    }

    public static String getTableName() {
        return "class_RealmClassroom";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates a RealmClassroom from a JSONObject. Keys absent from the JSON leave the field as
     * it is; an explicit null clears nullable fields and throws for non-nullable ones.
     */
    public static RealmClassroom createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmClassroom obj = null;
        if (update) {
            // Updating only looks for an existing row; if none has this id, the code below creates
            // one.
            Table table = realm.getTable(RealmClassroom.class);
            long pkColumnIndex = table.getPrimaryKey();
            // JSONObject.isNull is true both for a missing key and for an explicit null, so either
            // case skips the lookup.
            if (!json.isNull("id")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
                if (rowIndex != TableOrView.NO_MATCH) {
                    obj = new RealmClassroomRealmProxy(realm.schema.getColumnInfo(RealmClassroom.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // A present id is passed as the primary key when the row is created; without an id key
            // the object is created with no key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = realm.createObject(RealmClassroom.class, null);
                } else {
                    obj = realm.createObject(RealmClassroom.class, json.getInt("id"));
                }
            } else {
                obj = realm.createObject(RealmClassroom.class);
            }
        }
        // The id is written again whether the row was found or just created; an explicit null id
        // throws here even after an object was created above.
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
            } else {
                obj.setId(json.getInt("id"));
            }
        }
        if (json.has("classroomName")) {
            if (json.isNull("classroomName")) {
                obj.setClassroomName(null);
            } else {
                obj.setClassroomName(json.getString("classroomName"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                obj.setStatus(null);
            } else {
                // Replaces the list: existing links are cleared, then each array element is
                // created or updated with the same update flag and linked in order.
                obj.getStatus().clear();
                JSONArray array = json.getJSONArray("status");
                for (int i = 0; i < array.length(); i++) {
                    RealmInteger item = RealmIntegerRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getStatus().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Creates a new RealmClassroom from a streamed JSON object; it never looks up an existing row.
     */
    public static RealmClassroom createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is created before any JSON is read, so values, including id, are written one
        // by one as their keys arrive.
        RealmClassroom obj = realm.createObject(RealmClassroom.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, which leaves the reader past
                    // this value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
                } else {
                    obj.setId(reader.nextInt());
                }
            } else if (name.equals("classroomName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setClassroomName(null);
                } else {
                    obj.setClassroomName(reader.nextString());
                }
            } else if (name.equals("status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setStatus(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmInteger item = RealmIntegerRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getStatus().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped, so extra JSON fields are ignored rather than rejected.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Brings an object into this Realm. An object already managed by a Realm at the same path
     * is returned unchanged. With update set and a row already holding the same id, that
     * row is overwritten; otherwise a new row is created.
     */
    public static RealmClassroom copyOrUpdate(Realm realm, RealmClassroom object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Objects already managed by a Realm at the same path are returned as is, with no copy and
        // no update.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        RealmClassroom realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RealmClassroom.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Looks for an existing row whose primary key equals the object's id.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new RealmClassroomRealmProxy(realm.schema.getColumnInfo(RealmClassroom.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The match is cached before update runs, so links that lead back to this object
                // resolve to the found row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this id, so the object is copied as a new row even though update was
                // asked for.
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
     * Creates a new row keyed by newObject's id and copies every field into it.
     */
    public static RealmClassroom copy(Realm realm, RealmClassroom newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        RealmClassroom realmObject = realm.createObject(RealmClassroom.class, newObject.getId());
        // The cache entry is made before the links are copied, so a link that leads back to
        // newObject reuses this row rather than creating another.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The id is written again after createObject, keeping the stored value equal to
        // newObject's id.
        realmObject.setId(newObject.getId());
        realmObject.setClassroomName(newObject.getClassroomName());
        RealmList<RealmInteger> statusList = newObject.getStatus();
        RealmList<RealmInteger> statusRealmList = realmObject.getStatus();
        if (statusList != null) {
            for (int i = 0; i < statusList.size(); i++) {
                // A status element copied earlier in this operation is linked as is rather than
                // copied again.
                RealmInteger statusItem = (RealmInteger) cache.get(statusList.get(i));
                if (statusItem != null) {
                    statusRealmList.add(statusItem);
                } else {
                    statusRealmList.add(RealmIntegerRealmProxy.copyOrUpdate(realm, statusList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Builds a standalone copy of a managed RealmClassroom, following links while the depth allows.
     */
    public static RealmClassroom createDetachedCopy(RealmClassroom realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // Past the depth limit, or for a null link, the copy gets null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        RealmClassroom standaloneObject;
        if (cachedObject != null) {
            // An object already copied at this depth or a shallower one is reused as it is. If the
            // earlier copy was deeper, it is filled again from here so that more levels get
            // followed. For example, with maxDepth 1, an object first met at depth 1 has a null
            // status; met again at depth 0, it gets its list.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmClassroom) cachedObject.object;
            } else {
                standaloneObject = (RealmClassroom) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new RealmClassroom();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setId(realmObject.getId());
        standaloneObject.setClassroomName(realmObject.getClassroomName());
        // At the depth limit, links are not followed, so status is null rather than an empty list.
        if (currentDepth == maxDepth) {
            standaloneObject.setStatus(null);
        } else {
            RealmList<RealmInteger> managedstatusList = realmObject.getStatus();
            RealmList<RealmInteger> standalonestatusList = new RealmList<RealmInteger>();
            standaloneObject.setStatus(standalonestatusList);
            // Each status element is copied one level deeper, sharing the same cache so repeated
            // elements map to one copy.
            int nextDepth = currentDepth + 1;
            int size = managedstatusList.size();
            for (int i = 0; i < size; i++) {
                RealmInteger item = RealmIntegerRealmProxy.createDetachedCopy(managedstatusList.get(i), nextDepth, maxDepth, cache);
                standalonestatusList.add(item);
            }
        }
        return standaloneObject;
    }

    /**
     * Overwrites every field of an existing managed row with newObject's values; id is left
     * alone because it is the key the row was found by.
     */
    static RealmClassroom update(Realm realm, RealmClassroom realmObject, RealmClassroom newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // Only the non-key fields are written.
        realmObject.setClassroomName(newObject.getClassroomName());
        RealmList<RealmInteger> statusList = newObject.getStatus();
        RealmList<RealmInteger> statusRealmList = realmObject.getStatus();
        // The new list replaces the old one: the existing links are cleared even when newObject's
        // status is null.
        statusRealmList.clear();
        if (statusList != null) {
            for (int i = 0; i < statusList.size(); i++) {
                RealmInteger statusItem = (RealmInteger) cache.get(statusList.get(i));
                if (statusItem != null) {
                    statusRealmList.add(statusItem);
                } else {
                    // Linked elements are always copied with update set to true, whatever the
                    // caller passed to copyOrUpdate.
                    statusRealmList.add(RealmIntegerRealmProxy.copyOrUpdate(realm, statusList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted or closed object prints a fixed marker rather than failing inside the getters.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmClassroom = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{classroomName:");
        stringBuilder.append(getClassroomName() != null ? getClassroomName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        // Prints only the list size, not the linked elements.
        stringBuilder.append("RealmList<RealmInteger>[").append(getStatus().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash uses the Realm path, the table name and the row index, so two proxies for the
        // same row hash alike, and it does not change when field values change.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by combining its high and low halves with XOR.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same proxy class, so a plain RealmClassroom never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        RealmClassroomRealmProxy aRealmClassroom = (RealmClassroomRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmClassroom.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmClassroom.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal only when both proxies point at the same row of the same table in a Realm at the
        // same path; field values are not compared.
        if (row.getIndex() != aRealmClassroom.row.getIndex()) return false;

        return true;
    }

}

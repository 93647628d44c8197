/*
 * Maps a BuildingSchedule object onto one row of the class_RealmClassrooms table. Getters and
 * setters read and write that bound row through column indices that RealmClassroomsColumnInfo
 * resolves once. initTable creates the table, creating the linked class_RealmClassroom table first
 * when it is absent, and validateTable checks an existing table and returns the column info that
 * the proxy constructor needs. The JSON, copy and update helpers find or create rows keyed by id,
 * fill them field by field and pass each rooms element to RealmClassroomRealmProxy. A shared cache
 * map makes an object reached twice map to one row or one standalone copy. Every accessor needs
 * realm and row already set on the proxy, and calls realm.checkIfValid before it touches the row.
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

import mu.lab.thulib.campus.BuildingSchedule;
import mu.lab.thulib.campus.RealmClassroom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy of BuildingSchedule on the class_RealmClassrooms table (the name the migration gives it),
 * keyed by id. The rooms column lists class_RealmClassroom rows.
 */
public class RealmClassroomsRealmProxy extends BuildingSchedule
    implements RealmObjectProxy {

    /**
     * Column indices of the RealmClassrooms table, resolved by name.
     */
    static final class RealmClassroomsColumnInfo extends ColumnInfo {

        /**
         * Column positions in the table, fixed once the constructor runs; the accessors below use
         * them instead of looking up names on every call.
         */
        public final long idIndex;
        public final long teachingBuildingNameIndex;
        public final long roomsIndex;
        public final long weekNumberIndex;

        /**
         * Each index is looked up by column name, so the order of the columns in the file does not
         * matter. The same values go into indicesMap under their field names and are handed to
         * setIndicesMap.
         */
        RealmClassroomsColumnInfo(String path, Table table) {
            // Initial capacity 4 matches the four fields stored below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.idIndex = getValidColumnIndex(path, table, "RealmClassrooms", "id");
            indicesMap.put("id", this.idIndex);
            this.teachingBuildingNameIndex = getValidColumnIndex(path, table, "RealmClassrooms", "teachingBuildingName");
            indicesMap.put("teachingBuildingName", this.teachingBuildingNameIndex);
            this.roomsIndex = getValidColumnIndex(path, table, "RealmClassrooms", "rooms");
            indicesMap.put("rooms", this.roomsIndex);
            this.weekNumberIndex = getValidColumnIndex(path, table, "RealmClassrooms", "weekNumber");
            indicesMap.put("weekNumber", this.weekNumberIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Supplied through the constructor; copyOrUpdate and createOrUpdateUsingJsonObject pass the
     * schema's column info for BuildingSchedule.
     */
    private final RealmClassroomsColumnInfo columnInfo;
    /**
     * Null until getRooms first runs. After that getRooms returns this same list, backed by the
     * row's link column.
     */
    private RealmList<RealmClassroom> roomsRealmList;
    /**
     * Same names and order as the columns that initTable adds. The list is wrapped unmodifiable,
     * so callers of getFieldNames cannot alter it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("teachingBuildingName");
        fieldNames.add("rooms");
        fieldNames.add("weekNumber");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast throws ClassCastException if the column info belongs to another class.
     */
    RealmClassroomsRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmClassroomsColumnInfo) columnInfo;
    }

    @Override
    public int getId() {
        realm.checkIfValid();
        // The column holds a long, and the cast to int keeps only its low 32 bits.
        return (int) row.getLong(columnInfo.idIndex);
    }

    @Override
    public void setId(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.idIndex, value);
    }

    @Override
    public String getTeachingBuildingName() {
        realm.checkIfValid();
        return row.getString(columnInfo.teachingBuildingNameIndex);
    }

    @Override
    public void setTeachingBuildingName(String value) {
        realm.checkIfValid();
        // The column is created NULLABLE in initTable, so null is stored as a real null rather
        // than as a string.
        if (value == null) {
            row.setNull(columnInfo.teachingBuildingNameIndex);
            return;
        }
        row.setString(columnInfo.teachingBuildingNameIndex, value);
    }

    @Override
    public RealmList<RealmClassroom> getRooms() {
        realm.checkIfValid();
        // use the cached value if available
        if (roomsRealmList != null) {
            return roomsRealmList;
        } else {
            // The RealmList wraps the LinkView directly, so adding to or removing from the
            // returned list changes the row's links at once, with no separate save step.
            LinkView linkView = row.getLinkList(columnInfo.roomsIndex);
            roomsRealmList = new RealmList<RealmClassroom>(RealmClassroom.class, linkView, realm);
            return roomsRealmList;
        }
    }

    @Override
    public void setRooms(RealmList<RealmClassroom> value) {
        realm.checkIfValid();
        // The links are cleared before any element is checked. A null value therefore leaves the
        // list empty, and an element that fails a check throws after the elements before it have
        // already been linked.
        LinkView links = row.getLinkList(columnInfo.roomsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // This compares references, so the element must belong to this exact Realm instance;
            // another instance opened on the same file fails.
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // A link stores only the target's row index in the class_RealmClassroom table, so only
            // managed rows can be linked.
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public int getWeekNumber() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.weekNumberIndex);
    }

    @Override
    public void setWeekNumber(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.weekNumberIndex, value);
    }

    /**
     * Creates the class_RealmClassrooms table with all 4 columns if it is missing; an existing table is
     * returned without checking its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // The columns are added only when the table is new. The add order here sets the column
        // order that FIELD_NAMES mirrors.
        if (!transaction.hasTable("class_RealmClassrooms")) {
            Table table = transaction.getTable("class_RealmClassrooms");
            table.addColumn(RealmFieldType.INTEGER, "id", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "teachingBuildingName", Table.NULLABLE);
            // A link column needs its target table to exist, so the class_RealmClassroom table is
            // set up first.
            if (!transaction.hasTable("class_RealmClassroom")) {
                RealmClassroomRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "rooms", transaction.getTable("class_RealmClassroom"));
            table.addColumn(RealmFieldType.INTEGER, "weekNumber", Table.NOT_NULLABLE);
            // validateTable later requires both the search index and the primary key on id. The
            // findFirstLong lookups in copyOrUpdate and createOrUpdateUsingJsonObject search this
            // column.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_RealmClassrooms");
    }

    /**
     * Checks that an existing class_RealmClassrooms table matches this class: exactly 4 columns, each
     * with the expected name, type and nullability, and id as the indexed primary key. Any mismatch throws
     * RealmMigrationNeededException; on success the resolved column indices are returned.
     */
    public static RealmClassroomsColumnInfo validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_RealmClassrooms")) {
            Table table = transaction.getTable("class_RealmClassrooms");
            // The count check comes first. A table with an extra or a missing column fails here
            // before any single field is checked.
            if (table.getColumnCount() != 4) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
            }
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            // Columns are gathered into a name-to-type map, so the checks below go by name rather
            // than by position.
            for (long i = 0; i < 4; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Built before the field checks, because the nullability and link checks need the
            // resolved indices.
            final RealmClassroomsColumnInfo columnInfo = new RealmClassroomsColumnInfo(transaction.getPath(), table);

            if (!columnTypes.containsKey("id")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("id") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'id' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.idIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            // getPrimaryKey returns a column index, so this passes only when the key column is the
            // one named id.
            if (table.getPrimaryKey() != table.getColumnIndex("id")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
            }
            if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            if (!columnTypes.containsKey("teachingBuildingName")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'teachingBuildingName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("teachingBuildingName") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'teachingBuildingName' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.teachingBuildingNameIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'teachingBuildingName' is required. Either set @Required to field 'teachingBuildingName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }
            if (!columnTypes.containsKey("rooms")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rooms' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("rooms") != RealmFieldType.LIST) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmClassroom' for field 'rooms'");
            }
            // The rooms column must link to a table that exists and whose schema matches
            // class_RealmClassroom.
            if (!transaction.hasTable("class_RealmClassroom")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmClassroom' for field 'rooms'");
            }
            Table table_0 = transaction.getTable("class_RealmClassroom");
            if (!table.getLinkTarget(columnInfo.roomsIndex).hasSameSchema(table_0)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'rooms': '" + table.getLinkTarget(columnInfo.roomsIndex).getName() + "' expected - was '" + table_0.getName() + "'");
            }
            if (!columnTypes.containsKey("weekNumber")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'weekNumber' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("weekNumber") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'weekNumber' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.weekNumberIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'weekNumber' does support null values in the existing Realm file. Use corresponding boxed type for field 'weekNumber' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            return columnInfo;
        } else {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmClassrooms class is missing from the schema for this Realm.");
        }
    }

    public static String getTableName() {
        return "class_RealmClassrooms";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates a BuildingSchedule from a JSONObject. Keys absent from the JSON leave the field as
     * it is; an explicit null clears nullable fields and throws for non-nullable ones.
     */
    public static BuildingSchedule createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // With update set, an existing row whose id matches the JSON is reused. Otherwise, or when
        // no row matches, a new one is created below.
        BuildingSchedule obj = null;
        if (update) {
            Table table = realm.getTable(BuildingSchedule.class);
            long pkColumnIndex = table.getPrimaryKey();
            // org.json isNull is also true for a missing key, so without an id no lookup happens
            // and a new object is always created.
            if (!json.isNull("id")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
                if (rowIndex != TableOrView.NO_MATCH) {
                    obj = new RealmClassroomsRealmProxy(realm.schema.getColumnInfo(BuildingSchedule.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false or no row matched. A present id becomes the primary key of
        // the new row; without one, createObject gets no key.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = realm.createObject(BuildingSchedule.class, null);
                } else {
                    obj = realm.createObject(BuildingSchedule.class, json.getInt("id"));
                }
            } else {
                obj = realm.createObject(BuildingSchedule.class);
            }
        }
        // The id was already used to find or create the row, so this writes the same value again.
        // An explicit null always throws here.
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
            } else {
                obj.setId(json.getInt("id"));
            }
        }
        if (json.has("teachingBuildingName")) {
            if (json.isNull("teachingBuildingName")) {
                obj.setTeachingBuildingName(null);
            } else {
                obj.setTeachingBuildingName(json.getString("teachingBuildingName"));
            }
        }
        if (json.has("rooms")) {
            if (json.isNull("rooms")) {
                obj.setRooms(null);
            } else {
                // The existing links are cleared, and each array object is then created or updated
                // by its own proxy with the same update flag. Example: update true, row 3 exists,
                // and JSON {"id":3,"rooms":[{},{}]} gives row 3 exactly two rooms links.
                obj.getRooms().clear();
                JSONArray array = json.getJSONArray("rooms");
                for (int i = 0; i < array.length(); i++) {
                    RealmClassroom item = RealmClassroomRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getRooms().add(item);
                }
            }
        }
        if (json.has("weekNumber")) {
            if (json.isNull("weekNumber")) {
                throw new IllegalArgumentException("Trying to set non-nullable field weekNumber to null.");
            } else {
                obj.setWeekNumber(json.getInt("weekNumber"));
            }
        }
        return obj;
    }

    /**
     * Creates a new BuildingSchedule from a streamed JSON object; it never looks up an existing row.
     */
    public static BuildingSchedule createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row is created before any key is read. A null id or weekNumber throws after this row
        // already exists, and keys the JSON leaves out keep the new row's initial values.
        BuildingSchedule obj = realm.createObject(BuildingSchedule.class);
        reader.beginObject();
        // Keys may come in any order. Unknown keys are consumed by skipValue so the reader stays
        // on the next name.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, which leaves the reader
                    // positioned after the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
                } else {
                    obj.setId(reader.nextInt());
                }
            } else if (name.equals("teachingBuildingName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTeachingBuildingName(null);
                } else {
                    obj.setTeachingBuildingName(reader.nextString());
                }
            } else if (name.equals("rooms")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRooms(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each call consumes exactly one object from the array and appends the new
                        // room row to this object's links.
                        RealmClassroom item = RealmClassroomRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getRooms().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("weekNumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field weekNumber to null.");
                } else {
                    obj.setWeekNumber(reader.nextInt());
                }
            } else {
                // Skipping an unknown key keeps the loop in step with the stream.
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
    public static BuildingSchedule copyOrUpdate(Realm realm, BuildingSchedule object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Path equality is enough. An object managed by another Realm instance on the same file is
        // returned as it is, not copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        BuildingSchedule realmObject = null;
        // canUpdate drops to false when no row has this id, so the method falls back to copy.
        // Example: update true and id 7 present gives update; id 7 absent makes copy create row 7.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(BuildingSchedule.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new RealmClassroomsRealmProxy(realm.schema.getColumnInfo(BuildingSchedule.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache entry is added before update runs, so the recursion into rooms maps
                // this object to the existing row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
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
    public static BuildingSchedule copy(Realm realm, BuildingSchedule newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The row is created with its primary key already set from newObject's id.
        BuildingSchedule realmObject = realm.createObject(BuildingSchedule.class, newObject.getId());
        // The cache is filled before the rooms are copied, so any later lookup of newObject during
        // the recursion returns this row instead of creating another.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setId(newObject.getId());
        realmObject.setTeachingBuildingName(newObject.getTeachingBuildingName());
        RealmList<RealmClassroom> roomsList = newObject.getRooms();
        RealmList<RealmClassroom> roomsRealmList = realmObject.getRooms();
        // A null source list leaves the new row's rooms empty.
        if (roomsList != null) {
            for (int i = 0; i < roomsList.size(); i++) {
                // Rooms already brought in during this copy are linked again, not copied a second
                // time.
                RealmClassroom roomsItem = (RealmClassroom) cache.get(roomsList.get(i));
                if (roomsItem != null) {
                    roomsRealmList.add(roomsItem);
                } else {
                    roomsRealmList.add(RealmClassroomRealmProxy.copyOrUpdate(realm, roomsList.get(i), update, cache));
                }
            }
        }
        realmObject.setWeekNumber(newObject.getWeekNumber());
        return realmObject;
    }

    /**
     * Builds a standalone copy of a managed BuildingSchedule, following links while the depth allows.
     */
    public static BuildingSchedule createDetachedCopy(BuildingSchedule realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // Null is returned past the depth limit and for a null input. A list element cut off this
        // way is added to the parent's list as null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        BuildingSchedule standaloneObject;
        if (cachedObject != null) {
            // A copy made at the same or a smaller depth already has at least as many levels
            // filled, so it is reused. When the object is reached closer to the root, minDepth is
            // lowered and its fields are filled again deeper. Example: maxDepth 2, first met at
            // depth 2 (rooms null), later met at depth 1, so its rooms are now copied.
            if (currentDepth >= cachedObject.minDepth) {
                return (BuildingSchedule) cachedObject.object;
            } else {
                standaloneObject = (BuildingSchedule) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new BuildingSchedule();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setId(realmObject.getId());
        standaloneObject.setTeachingBuildingName(realmObject.getTeachingBuildingName());
        // At the depth limit rooms is set to null, not to an empty list, which marks the cut-off.
        if (currentDepth == maxDepth) {
            standaloneObject.setRooms(null);
        } else {
            RealmList<RealmClassroom> managedroomsList = realmObject.getRooms();
            RealmList<RealmClassroom> standaloneroomsList = new RealmList<RealmClassroom>();
            standaloneObject.setRooms(standaloneroomsList);
            int nextDepth = currentDepth + 1;
            // The size is read once; each element is copied one level deeper, sharing the same
            // cache.
            int size = managedroomsList.size();
            for (int i = 0; i < size; i++) {
                RealmClassroom item = RealmClassroomRealmProxy.createDetachedCopy(managedroomsList.get(i), nextDepth, maxDepth, cache);
                standaloneroomsList.add(item);
            }
        }
        standaloneObject.setWeekNumber(realmObject.getWeekNumber());
        return standaloneObject;
    }

    /**
     * Overwrites every field of an existing managed row with newObject's values; id is left
     * alone because it is the key the row was found by.
     */
    static BuildingSchedule update(Realm realm, BuildingSchedule realmObject, BuildingSchedule newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // id is skipped because it is the key the row was found by.
        realmObject.setTeachingBuildingName(newObject.getTeachingBuildingName());
        RealmList<RealmClassroom> roomsList = newObject.getRooms();
        RealmList<RealmClassroom> roomsRealmList = realmObject.getRooms();
        // The old links are dropped first; a null source list leaves the row with no rooms.
        roomsRealmList.clear();
        if (roomsList != null) {
            for (int i = 0; i < roomsList.size(); i++) {
                RealmClassroom roomsItem = (RealmClassroom) cache.get(roomsList.get(i));
                if (roomsItem != null) {
                    roomsRealmList.add(roomsItem);
                } else {
                    // Unlike copy, this always passes true, so rooms that share an id with
                    // existing rows overwrite those rows.
                    roomsRealmList.add(RealmClassroomRealmProxy.copyOrUpdate(realm, roomsList.get(i), true, cache));
                }
            }
        }
        realmObject.setWeekNumber(newObject.getWeekNumber());
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first, because the getters below would fail on a deleted row or a closed Realm.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmClassrooms = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{teachingBuildingName:");
        stringBuilder.append(getTeachingBuildingName() != null ? getTeachingBuildingName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rooms:");
        // Only the size of rooms is printed, which avoids walking the linked objects.
        stringBuilder.append("RealmList<RealmClassroom>[").append(getRooms().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weekNumber:");
        stringBuilder.append(getWeekNumber());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash uses the same three values that equals compares, so equal proxies get equal
        // hashes.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR with the upper half folds the 64-bit index into an int. Example: rowIndex 2^32+1
        // gives (2^32+1)^1 = 2^32, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality admits only this exact proxy class. A standalone BuildingSchedule
        // never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        RealmClassroomsRealmProxy aRealmClassrooms = (RealmClassroomsRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmClassrooms.realm.getPath();
        // Null-safe comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmClassrooms.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal when they point to the same row of the same table in the same
        // file, whatever their field values.
        if (row.getIndex() != aRealmClassrooms.row.getIndex()) return false;

        return true;
    }

}

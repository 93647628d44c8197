/*
 * Backs ClazzRealmObject with a row of the Realm table "class_ClazzRealmObject", so each getter
 * and setter reads or writes a stored column instead of a Java field. The static side either
 * creates that table with sixteen typed columns and an indexed string primary key (initTable), or
 * checks an existing file against the same layout and collects the column indexes (validateTable).
 * Those indexes live in the nested ClazzRealmObjectColumnInfo, and every proxy uses them to find
 * its columns. Objects reach the table from a JSONObject, a streaming JsonReader or another
 * ClazzRealmObject, and createDetachedCopy turns a stored row back into a plain object. A proxy
 * needs its column info from the constructor, and its realm and row must be set before any
 * accessor runs.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mu.lab.thulib.curriculum.entity.ClazzRealmObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model class so a managed row can be handed out wherever a ClazzRealmObject is
 * expected, and implements RealmObjectProxy to mark it as Realm-backed; the inherited realm and
 * row fields carry the storage state.
 */
public class ClazzRealmObjectRealmProxy extends ClazzRealmObject
    implements RealmObjectProxy {

    /**
     * Holds the sixteen persisted field names in the same order initTable adds the columns. The
     * list is wrapped unmodifiable because getFieldNames hands out this one shared instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> tmpFieldNames = new ArrayList<String>();
        tmpFieldNames.add("id");
        tmpFieldNames.add("isSecondLevel");
        tmpFieldNames.add("courseId");
        tmpFieldNames.add("courseIdx");
        tmpFieldNames.add("courseName");
        tmpFieldNames.add("teacher");
        tmpFieldNames.add("type");
        tmpFieldNames.add("weeksStr");
        tmpFieldNames.add("weeksFlag");
        tmpFieldNames.add("venue");
        tmpFieldNames.add("weekday");
        tmpFieldNames.add("session");
        tmpFieldNames.add("startHour");
        tmpFieldNames.add("startMin");
        tmpFieldNames.add("endHour");
        tmpFieldNames.add("endMin");
        FIELD_NAMES = Collections.unmodifiableList(tmpFieldNames);
    }

    /**
     * Column indexes resolved once by validateTable; every accessor takes its column position from
     * here instead of looking names up on each call.
     */
    private final ClazzRealmObjectColumnInfo columnInfo;

    /**
     * Package-private. The proxy is built with already-resolved column info, and the caller must
     * then assign the inherited realm and row, as createOrUpdateUsingJsonObject and copyOrUpdate
     * do, because every accessor dereferences both.
     */
    ClazzRealmObjectRealmProxy(ColumnInfo columnInfo) {
        // The cast throws ClassCastException if it is handed column info for another model class;
        // the accessors depend on the typed index fields.
        this.columnInfo = (ClazzRealmObjectColumnInfo) columnInfo;
    }

    @Override
    public String getId() {
        // Each accessor first asks the owning Realm to check itself, so misuse fails there instead
        // of reaching the row.
        realm.checkIfValid();
        return row.getString(columnInfo.idIndex);
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        // Primary key column does not accept null
        if(value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
        }
        // There is no setNull branch here, unlike the other string setters: initTable creates this
        // column non-nullable and makes it the primary key.
        row.setString(columnInfo.idIndex, value);
    }

    @Override
    public boolean isSecondLevel() {
        realm.checkIfValid();
        // Boolean columns have no null state, so a read always yields true or false.
        return row.getBoolean(columnInfo.isSecondLevelIndex);
    }

    @Override
    public void setIsSecondLevel(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isSecondLevelIndex, value);
    }

    @Override
    public String getCourseId() {
        realm.checkIfValid();
        return row.getString(columnInfo.courseIdIndex);
    }

    @Override
    public void setCourseId(String value) {
        realm.checkIfValid();
        if(value == null) {
            // Nullable string columns store null through setNull, and the early return keeps null
            // away from setString. courseIdx, courseName, teacher, type, weeksStr and venue follow
            // the same pattern.
            row.setNull(columnInfo.courseIdIndex);
            return;
        }
        row.setString(columnInfo.courseIdIndex, value);
    }

    @Override
    public String getCourseIdx() {
        realm.checkIfValid();
        return row.getString(columnInfo.courseIdxIndex);
    }

    @Override
    public void setCourseIdx(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.courseIdxIndex);
            return;
        }
        row.setString(columnInfo.courseIdxIndex, value);
    }

    @Override
    public String getCourseName() {
        realm.checkIfValid();
        return row.getString(columnInfo.courseNameIndex);
    }

    @Override
    public void setCourseName(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.courseNameIndex);
            return;
        }
        row.setString(columnInfo.courseNameIndex, value);
    }

    @Override
    public String getTeacher() {
        realm.checkIfValid();
        return row.getString(columnInfo.teacherIndex);
    }

    @Override
    public void setTeacher(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.teacherIndex);
            return;
        }
        row.setString(columnInfo.teacherIndex, value);
    }

    @Override
    public String getType() {
        realm.checkIfValid();
        return row.getString(columnInfo.typeIndex);
    }

    @Override
    public void setType(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.typeIndex);
            return;
        }
        row.setString(columnInfo.typeIndex, value);
    }

    @Override
    public String getWeeksStr() {
        realm.checkIfValid();
        return row.getString(columnInfo.weeksStrIndex);
    }

    @Override
    public void setWeeksStr(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.weeksStrIndex);
            return;
        }
        row.setString(columnInfo.weeksStrIndex, value);
    }

    @Override
    public int getWeeksFlag() {
        realm.checkIfValid();
        // Integer columns hold 64-bit longs, and the cast keeps only the low 32 bits. A stored
        // 4294967297 (2^32 + 1) would therefore read back as 1. Any value written through
        // setWeeksFlag round-trips exactly, because an int widens to a long without loss.
        return (int) row.getLong(columnInfo.weeksFlagIndex);
    }

    @Override
    public void setWeeksFlag(int value) {
        realm.checkIfValid();
        // Widening int to long is lossless, so any int value, negatives included, is stored
        // exactly.
        row.setLong(columnInfo.weeksFlagIndex, value);
    }

    @Override
    public String getVenue() {
        realm.checkIfValid();
        return row.getString(columnInfo.venueIndex);
    }

    @Override
    public void setVenue(String value) {
        realm.checkIfValid();
        if(value == null) {
            row.setNull(columnInfo.venueIndex);
            return;
        }
        row.setString(columnInfo.venueIndex, value);
    }

    @Override
    public int getWeekday() {
        realm.checkIfValid();
        // Uses the same long-to-int narrowing as getWeeksFlag. The value is only as bounded as
        // what was written, because nothing here checks a range.
        return (int) row.getLong(columnInfo.weekdayIndex);
    }

    @Override
    public void setWeekday(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.weekdayIndex, value);
    }

    @Override
    public int getSession() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.sessionIndex);
    }

    @Override
    public void setSession(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.sessionIndex, value);
    }

    @Override
    public int getStartHour() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.startHourIndex);
    }

    @Override
    public void setStartHour(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.startHourIndex, value);
    }

    @Override
    public int getStartMin() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.startMinIndex);
    }

    @Override
    public void setStartMin(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.startMinIndex, value);
    }

    @Override
    public int getEndHour() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.endHourIndex);
    }

    @Override
    public void setEndHour(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.endHourIndex, value);
    }

    @Override
    public int getEndMin() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.endMinIndex);
    }

    @Override
    public void setEndMin(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.endMinIndex, value);
    }

    /**
     * Creates the table when the transaction has none and returns it. A table that already exists
     * is returned without its columns being checked, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_ClazzRealmObject")) {
            // Columns are added in FIELD_NAMES order, so in a freshly created table the sixteen
            // fields get indexes 0 through 15 in that order.
            Table table = transaction.getTable("class_ClazzRealmObject");
            // The third argument is nullability. id, isSecondLevel and the seven integer columns
            // are created non-nullable, and the seven other string columns are nullable.
            // validateTable enforces exactly this split.
            table.addColumn(RealmFieldType.STRING, "id", false);
            table.addColumn(RealmFieldType.BOOLEAN, "isSecondLevel", false);
            table.addColumn(RealmFieldType.STRING, "courseId", true);
            table.addColumn(RealmFieldType.STRING, "courseIdx", true);
            table.addColumn(RealmFieldType.STRING, "courseName", true);
            table.addColumn(RealmFieldType.STRING, "teacher", true);
            table.addColumn(RealmFieldType.STRING, "type", true);
            table.addColumn(RealmFieldType.STRING, "weeksStr", true);
            // weeksFlag and the other int fields use the INTEGER type, which the getters read back
            // as long and narrow to int.
            table.addColumn(RealmFieldType.INTEGER, "weeksFlag", false);
            table.addColumn(RealmFieldType.STRING, "venue", true);
            table.addColumn(RealmFieldType.INTEGER, "weekday", false);
            table.addColumn(RealmFieldType.INTEGER, "session", false);
            table.addColumn(RealmFieldType.INTEGER, "startHour", false);
            table.addColumn(RealmFieldType.INTEGER, "startMin", false);
            table.addColumn(RealmFieldType.INTEGER, "endHour", false);
            table.addColumn(RealmFieldType.INTEGER, "endMin", false);
            // The search index is added before setPrimaryKey. validateTable later requires both on
            // id, and the findFirstString lookups in the JSON and copy paths search this column.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        // The existing table is returned as found, whatever its columns.
        return transaction.getTable("class_ClazzRealmObject");
    }

    /**
     * Checks a stored table against the expected schema and throws RealmMigrationNeededException,
     * carrying the file path, at the first mismatch. On success it returns the column indexes that
     * every proxy for this file uses.
     */
    public static ClazzRealmObjectColumnInfo validateTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_ClazzRealmObject")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ClazzRealmObject class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ClazzRealmObject");
        // Exactly sixteen columns are required, so an extra column fails here even when all
        // expected fields are present.
        if(table.getColumnCount() != 16) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 16 but was " + table.getColumnCount());
        }
        // Maps each stored column name to its type so the checks below can work by name. The loop
        // covers indexes 0 to 15, which is the whole table once the count check has passed.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for(long i = 0; i < 16; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks so the nullability tests can use its resolved indexes;
        // the presence and type tests use the name map instead.
        final ClazzRealmObjectColumnInfo columnInfo = new ClazzRealmObjectColumnInfo(transaction.getPath(), table);

        // Each field goes through the same sequence: present, right type, right nullability. For
        // id the column must also be the primary key and carry a search index.
        if(!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column index, so comparing it with the index of "id" catches
        // both a table with no primary key and one whose key is on another column.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if(!columnTypes.containsKey("isSecondLevel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isSecondLevel' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("isSecondLevel") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isSecondLevel' in existing Realm file.");
        }
        // Primitive fields, the boolean here and the ints below, must be non-nullable because
        // their getters return primitives and cannot report null.
        if (table.isColumnNullable(columnInfo.isSecondLevelIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isSecondLevel' does support null values in the existing Realm file. Use corresponding boxed type for field 'isSecondLevel' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if(!columnTypes.containsKey("courseId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'courseId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("courseId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'courseId' in existing Realm file.");
        }
        // Nullable string fields are checked the other way round: a non-nullable column is
        // rejected, because their setters write null through setNull.
        if (!table.isColumnNullable(columnInfo.courseIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'courseId' is required. Either set @Required to field 'courseId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if(!columnTypes.containsKey("courseIdx")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'courseIdx' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("courseIdx") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'courseIdx' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.courseIdxIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'courseIdx' is required. Either set @Required to field 'courseIdx' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if(!columnTypes.containsKey("courseName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'courseName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("courseName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'courseName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.courseNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'courseName' is required. Either set @Required to field 'courseName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if(!columnTypes.containsKey("teacher")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'teacher' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("teacher") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'teacher' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.teacherIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'teacher' is required. Either set @Required to field 'teacher' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if(!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'type' is required. Either set @Required to field 'type' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if(!columnTypes.containsKey("weeksStr")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'weeksStr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("weeksStr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'weeksStr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.weeksStrIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'weeksStr' is required. Either set @Required to field 'weeksStr' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if(!columnTypes.containsKey("weeksFlag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'weeksFlag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("weeksFlag") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'weeksFlag' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.weeksFlagIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'weeksFlag' does support null values in the existing Realm file. Use corresponding boxed type for field 'weeksFlag' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if(!columnTypes.containsKey("venue")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'venue' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("venue") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'venue' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.venueIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'venue' is required. Either set @Required to field 'venue' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if(!columnTypes.containsKey("weekday")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'weekday' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("weekday") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'weekday' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.weekdayIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'weekday' does support null values in the existing Realm file. Use corresponding boxed type for field 'weekday' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if(!columnTypes.containsKey("session")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'session' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("session") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'session' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.sessionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'session' does support null values in the existing Realm file. Use corresponding boxed type for field 'session' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if(!columnTypes.containsKey("startHour")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'startHour' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("startHour") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'startHour' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.startHourIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'startHour' does support null values in the existing Realm file. Use corresponding boxed type for field 'startHour' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if(!columnTypes.containsKey("startMin")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'startMin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("startMin") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'startMin' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.startMinIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'startMin' does support null values in the existing Realm file. Use corresponding boxed type for field 'startMin' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if(!columnTypes.containsKey("endHour")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'endHour' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("endHour") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'endHour' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.endHourIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'endHour' does support null values in the existing Realm file. Use corresponding boxed type for field 'endHour' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if(!columnTypes.containsKey("endMin")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'endMin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if(columnTypes.get("endMin") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'endMin' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.endMinIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'endMin' does support null values in the existing Realm file. Use corresponding boxed type for field 'endMin' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        // Reaching here means all sixteen names, types and nullability flags match what initTable
        // creates.
        return columnInfo;
    }

    /**
     * Same literal as in initTable and validateTable. All of them must stay identical for lookups
     * and checks to find the same table.
     */
    public static String getTableName() {
        return "class_ClazzRealmObject";
    }

    /**
     * Returns the shared unmodifiable list, not a copy, so every caller sees the same instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update false a new row is always created. With update true, an existing row whose id
     * equals the JSON id is reused, and a new row is created only if none matches. Only keys
     * present in the JSON are written, so absent keys keep the row's current values. For example,
     * with update true and a row c1 already stored, {"id":"c1","venue":null} changes only venue,
     * to null.
     */
    public static ClazzRealmObject createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
            ClazzRealmObject obj = null;
            if (update) {
                Table table = realm.getTable(ClazzRealmObject.class);
                long pkColumnIndex = table.getPrimaryKey();
                // The lookup runs only for a present, non-null id. org.json's isNull also reports
                // true for a missing key, so JSON without an id skips straight to creation.
                if (!json.isNull("id")) {
                    // findFirstString searches the primary key column and returns -1 when no row
                    // matches.
                    long rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
                    if (rowIndex != -1L) {
                        // Wraps the found row in a fresh proxy with this schema's column info,
                        // then sets realm and row before any accessor is used.
                        obj = new ClazzRealmObjectRealmProxy(realm.schema.getColumnInfo(ClazzRealmObject.class));
                        obj.realm = realm;
                        obj.row = table.getUncheckedRow(rowIndex);
                    }
                }
            }
            // Also reached when update is true but no row matched, or when the JSON carried no
            // usable id.
            if (obj == null) {
                // When present, the id is passed to createObject as the new row's primary key
                // value. A JSON null passes null, and a missing key uses the overload without a
                // key.
                if (json.has("id")) {
                    if (json.isNull("id")) {
                        obj = realm.createObject(ClazzRealmObject.class, null);
                    } else {
                        obj = realm.createObject(ClazzRealmObject.class, json.getString("id"));
                    }
                } else {
                    obj = realm.createObject(ClazzRealmObject.class);
                }
            }
            // id is written before all other fields. For a reused row this writes back the value
            // the row was found by, and a JSON null here reaches setId, which throws
            // IllegalArgumentException.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj.setId(null);
                } else {
                    obj.setId(json.getString("id"));
                }
            }
            // Primitive fields reject JSON null with IllegalArgumentException. Any fields handled
            // earlier have already been written to the row when this throws.
            if (json.has("isSecondLevel")) {
                if (json.isNull("isSecondLevel")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field isSecondLevel to null.");
                } else {
                    // org.json's getBoolean also accepts the strings "true" and "false" in any
                    // letter case, not only JSON booleans.
                    obj.setIsSecondLevel(json.getBoolean("isSecondLevel"));
                }
            }
            if (json.has("courseId")) {
                if (json.isNull("courseId")) {
                    obj.setCourseId(null);
                } else {
                    // org.json's getString coerces non-string values, so a JSON number 101 is
                    // stored as the text "101".
                    obj.setCourseId(json.getString("courseId"));
                }
            }
            if (json.has("courseIdx")) {
                if (json.isNull("courseIdx")) {
                    obj.setCourseIdx(null);
                } else {
                    obj.setCourseIdx(json.getString("courseIdx"));
                }
            }
            if (json.has("courseName")) {
                if (json.isNull("courseName")) {
                    obj.setCourseName(null);
                } else {
                    obj.setCourseName(json.getString("courseName"));
                }
            }
            if (json.has("teacher")) {
                if (json.isNull("teacher")) {
                    obj.setTeacher(null);
                } else {
                    obj.setTeacher(json.getString("teacher"));
                }
            }
            if (json.has("type")) {
                if (json.isNull("type")) {
                    obj.setType(null);
                } else {
                    obj.setType(json.getString("type"));
                }
            }
            if (json.has("weeksStr")) {
                if (json.isNull("weeksStr")) {
                    obj.setWeeksStr(null);
                } else {
                    obj.setWeeksStr(json.getString("weeksStr"));
                }
            }
            if (json.has("weeksFlag")) {
                if (json.isNull("weeksFlag")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field weeksFlag to null.");
                } else {
                    // org.json's getInt accepts numbers and numeric strings and narrows fractional
                    // values, so 3.7 is stored as 3.
                    obj.setWeeksFlag(json.getInt("weeksFlag"));
                }
            }
            if (json.has("venue")) {
                if (json.isNull("venue")) {
                    obj.setVenue(null);
                } else {
                    obj.setVenue(json.getString("venue"));
                }
            }
            if (json.has("weekday")) {
                if (json.isNull("weekday")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field weekday to null.");
                } else {
                    obj.setWeekday(json.getInt("weekday"));
                }
            }
            if (json.has("session")) {
                if (json.isNull("session")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field session to null.");
                } else {
                    obj.setSession(json.getInt("session"));
                }
            }
            if (json.has("startHour")) {
                if (json.isNull("startHour")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field startHour to null.");
                } else {
                    obj.setStartHour(json.getInt("startHour"));
                }
            }
            if (json.has("startMin")) {
                if (json.isNull("startMin")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field startMin to null.");
                } else {
                    obj.setStartMin(json.getInt("startMin"));
                }
            }
            if (json.has("endHour")) {
                if (json.isNull("endHour")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field endHour to null.");
                } else {
                    obj.setEndHour(json.getInt("endHour"));
                }
            }
            if (json.has("endMin")) {
                if (json.isNull("endMin")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field endMin to null.");
                } else {
                    obj.setEndMin(json.getInt("endMin"));
                }
            }
            // The returned object is a managed proxy, either found by id or newly created.
            return obj;
    }

    /**
     * Reads one JSON object from the stream into a newly created row; this path never looks for an
     * existing row to reuse. Keys are matched by exact name, in whatever order the stream gives
     * them.
     */
    public static ClazzRealmObject createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // The row is created through the overload that takes no primary key value. id is then
        // written from the stream when its key appears, so the id is whatever the stream supplies.
        ClazzRealmObject obj = realm.createObject(ClazzRealmObject.class);
        // The reader must be positioned at the start of an object, or beginObject throws.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek is checked before reading because nextString would throw on a null token.
                // The null is consumed with skipValue so the reader moves past it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setId(null);
                } else {
                    obj.setId(reader.nextString());
                }
            } else if (name.equals("isSecondLevel")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before the throw, but the exception still ends the read
                    // with the object left open and any earlier fields already written.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isSecondLevel to null.");
                } else {
                    // nextBoolean requires a real boolean token. Unlike the JSONObject path, a
                    // quoted "true" is not accepted here.
                    obj.setIsSecondLevel(reader.nextBoolean());
                }
            } else if (name.equals("courseId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCourseId(null);
                } else {
                    obj.setCourseId(reader.nextString());
                }
            } else if (name.equals("courseIdx")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCourseIdx(null);
                } else {
                    obj.setCourseIdx(reader.nextString());
                }
            } else if (name.equals("courseName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCourseName(null);
                } else {
                    obj.setCourseName(reader.nextString());
                }
            } else if (name.equals("teacher")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTeacher(null);
                } else {
                    obj.setTeacher(reader.nextString());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setType(null);
                } else {
                    obj.setType(reader.nextString());
                }
            } else if (name.equals("weeksStr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setWeeksStr(null);
                } else {
                    obj.setWeeksStr(reader.nextString());
                }
            } else if (name.equals("weeksFlag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field weeksFlag to null.");
                } else {
                    // JsonReader's nextInt accepts numbers and numeric strings only if they fit an
                    // int exactly. 3.7 throws NumberFormatException instead of being narrowed to 3
                    // as in the JSONObject path.
                    obj.setWeeksFlag(reader.nextInt());
                }
            } else if (name.equals("venue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVenue(null);
                } else {
                    obj.setVenue(reader.nextString());
                }
            } else if (name.equals("weekday")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field weekday to null.");
                } else {
                    obj.setWeekday(reader.nextInt());
                }
            } else if (name.equals("session")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field session to null.");
                } else {
                    obj.setSession(reader.nextInt());
                }
            } else if (name.equals("startHour")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field startHour to null.");
                } else {
                    obj.setStartHour(reader.nextInt());
                }
            } else if (name.equals("startMin")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field startMin to null.");
                } else {
                    obj.setStartMin(reader.nextInt());
                }
            } else if (name.equals("endHour")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field endHour to null.");
                } else {
                    obj.setEndHour(reader.nextInt());
                }
            } else if (name.equals("endMin")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field endMin to null.");
                } else {
                    obj.setEndMin(reader.nextInt());
                }
            } else {
                // Unknown keys are consumed with skipValue, including nested objects or arrays, so
                // the next nextName call lands on the following key.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace, leaving the reader just after this object so a
        // caller can go on through an enclosing array.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed ClazzRealmObject for the given object. That is the object itself if it is
     * already managed by a Realm at the same path, an existing row updated in place when update is
     * true and the id matches, or a new copy otherwise. The cache collects source-to-managed pairs
     * for the caller.
     */
    public static ClazzRealmObject copyOrUpdate(Realm realm, ClazzRealmObject object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Matching is by file path only, so an object managed by a Realm on another file is copied
        // rather than returned.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        ClazzRealmObject realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ClazzRealmObject.class);
            long pkColumnIndex = table.getPrimaryKey();
            // With update true, a null id is rejected before the lookup, because the key search
            // needs a value.
            if (object.getId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getId());
            if (rowIndex != -1L) {
                realmObject = new ClazzRealmObjectRealmProxy(realm.schema.getColumnInfo(ClazzRealmObject.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The pair is recorded before update runs, so the caller's map holds it on the
                // update path too.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this id, so control falls through to copy, which creates a new row
                // keyed by the id.
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            // copy also receives the caller's original update flag.
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by newObject's id and copies all sixteen fields into it, returning
     * the managed proxy. No lookup happens here; copyOrUpdate decides beforehand whether an
     * existing row should be updated instead.
     */
    public static ClazzRealmObject copy(Realm realm, ClazzRealmObject newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        ClazzRealmObject realmObject = realm.createObject(ClazzRealmObject.class, newObject.getId());
        // The mapping is cached before any field is copied, so the map already points newObject at
        // its row while the setters run.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // id is written again after createObject received it as the key. Every field, id included,
        // is copied in column order.
        realmObject.setId(newObject.getId());
        realmObject.setIsSecondLevel(newObject.isSecondLevel());
        realmObject.setCourseId(newObject.getCourseId());
        realmObject.setCourseIdx(newObject.getCourseIdx());
        realmObject.setCourseName(newObject.getCourseName());
        realmObject.setTeacher(newObject.getTeacher());
        realmObject.setType(newObject.getType());
        realmObject.setWeeksStr(newObject.getWeeksStr());
        realmObject.setWeeksFlag(newObject.getWeeksFlag());
        realmObject.setVenue(newObject.getVenue());
        realmObject.setWeekday(newObject.getWeekday());
        realmObject.setSession(newObject.getSession());
        realmObject.setStartHour(newObject.getStartHour());
        realmObject.setStartMin(newObject.getStartMin());
        realmObject.setEndHour(newObject.getEndHour());
        realmObject.setEndMin(newObject.getEndMin());
        return realmObject;
    }

    /**
     * Builds an unmanaged ClazzRealmObject holding the row's current values. currentDepth and
     * maxDepth bound the copy, and past maxDepth, or for null input, null is returned. For
     * example, with maxDepth 0 a call at currentDepth 0 copies and a call at currentDepth 1
     * returns null.
     */
    public static ClazzRealmObject createDetachedCopy(ClazzRealmObject realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each source object to its copy together with the shallowest depth it has
        // been copied at.
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        ClazzRealmObject standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached at the same or a greater depth than before, the earlier copy is returned
                // without refilling. For example, minDepth 1 and currentDepth 2 returns the cached
                // object as it is.
                return (ClazzRealmObject)cachedObject.object;
            } else {
                // Reached at a shallower depth, for example minDepth 2 and currentDepth 1, the
                // same instance is refilled and minDepth lowered to 1, so references already
                // handed out see the refreshed values.
                standaloneObject = (ClazzRealmObject)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // The new unmanaged instance is cached before its fields are filled, keyed by the
            // source object.
            standaloneObject = new ClazzRealmObject();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        // Each getter reads the source row, so the source must still be valid at this point. The
        // copy then holds plain values independent of the Realm.
        standaloneObject.setId(realmObject.getId());
        standaloneObject.setIsSecondLevel(realmObject.isSecondLevel());
        standaloneObject.setCourseId(realmObject.getCourseId());
        standaloneObject.setCourseIdx(realmObject.getCourseIdx());
        standaloneObject.setCourseName(realmObject.getCourseName());
        standaloneObject.setTeacher(realmObject.getTeacher());
        standaloneObject.setType(realmObject.getType());
        standaloneObject.setWeeksStr(realmObject.getWeeksStr());
        standaloneObject.setWeeksFlag(realmObject.getWeeksFlag());
        standaloneObject.setVenue(realmObject.getVenue());
        standaloneObject.setWeekday(realmObject.getWeekday());
        standaloneObject.setSession(realmObject.getSession());
        standaloneObject.setStartHour(realmObject.getStartHour());
        standaloneObject.setStartMin(realmObject.getStartMin());
        standaloneObject.setEndHour(realmObject.getEndHour());
        standaloneObject.setEndMin(realmObject.getEndMin());
        return standaloneObject;
    }

    /**
     * Overwrites every field of the managed row except id with newObject's values. id is left
     * alone because the row was found by that value. Each field is written whether or not it
     * differs.
     */
    static ClazzRealmObject update(Realm realm, ClazzRealmObject realmObject, ClazzRealmObject newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setIsSecondLevel(newObject.isSecondLevel());
        realmObject.setCourseId(newObject.getCourseId());
        realmObject.setCourseIdx(newObject.getCourseIdx());
        realmObject.setCourseName(newObject.getCourseName());
        realmObject.setTeacher(newObject.getTeacher());
        realmObject.setType(newObject.getType());
        realmObject.setWeeksStr(newObject.getWeeksStr());
        realmObject.setWeeksFlag(newObject.getWeeksFlag());
        realmObject.setVenue(newObject.getVenue());
        realmObject.setWeekday(newObject.getWeekday());
        realmObject.setSession(newObject.getSession());
        realmObject.setStartHour(newObject.getStartHour());
        realmObject.setStartMin(newObject.getStartMin());
        realmObject.setEndHour(newObject.getEndHour());
        realmObject.setEndMin(newObject.getEndMin());
        return realmObject;
    }

    @Override
    public String toString() {
        // A proxy whose object is no longer valid returns a fixed text instead of calling getters
        // that check the Realm.
        if(!isValid()) {
            return "Invalid object";
        }
        // Produces text like ClazzRealmObject =
        // [{id:c1},{isSecondLevel:false},{courseId:null},...,{endMin:30}], with fields in column
        // order separated by commas.
        StringBuilder stringBuilder = new StringBuilder("ClazzRealmObject = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSecondLevel:");
        stringBuilder.append(isSecondLevel());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{courseId:");
        // Nullable strings print as the literal text null when unset.
        stringBuilder.append(getCourseId() != null ? getCourseId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{courseIdx:");
        stringBuilder.append(getCourseIdx() != null ? getCourseIdx() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{courseName:");
        stringBuilder.append(getCourseName() != null ? getCourseName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{teacher:");
        stringBuilder.append(getTeacher() != null ? getTeacher() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType() != null ? getType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weeksStr:");
        stringBuilder.append(getWeeksStr() != null ? getWeeksStr() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weeksFlag:");
        stringBuilder.append(getWeeksFlag());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{venue:");
        stringBuilder.append(getVenue() != null ? getVenue() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weekday:");
        stringBuilder.append(getWeekday());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{session:");
        stringBuilder.append(getSession());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startHour:");
        stringBuilder.append(getStartHour());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startMin:");
        stringBuilder.append(getStartMin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endHour:");
        stringBuilder.append(getEndHour());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endMin:");
        stringBuilder.append(getEndMin());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Identity is the Realm path, table name and row index, the same parts equals compares, so two
     * proxies for the same row hash alike regardless of field values.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();
        // Seed 17 and multiplier 31 combine the three parts in order. A null path or table name
        // contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int. rowIndex 5 gives 5, while 4294967301 (2^32 + 5)
        // gives 5 XOR 1, which is 4 after the cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the same instance, or when the same class points at the same row index in the
        // same-named table of a Realm with the same path. Field values are not compared.
        if (this == o) return true;
        // The class comparison rejects a plain unmanaged ClazzRealmObject even if it holds
        // identical values.
        if (o == null || getClass() != o.getClass()) return false;

        ClazzRealmObjectRealmProxy aClazzRealmObject = (ClazzRealmObjectRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aClazzRealmObject.realm.getPath();
        // Null-safe path comparison, so two null paths count as a match.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aClazzRealmObject.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name have matched.
        if (row.getIndex() != aClazzRealmObject.row.getIndex()) return false;

        return true;
    }

    /**
     * Holds the column index of each field in one opened table. Indexes are resolved by name
     * rather than by position, so accessors still find their columns if the stored order differs
     * from initTable's.
     */
    static final class ClazzRealmObjectColumnInfo extends ColumnInfo {

        public final long idIndex;
        public final long isSecondLevelIndex;
        public final long courseIdIndex;
        public final long courseIdxIndex;
        public final long courseNameIndex;
        public final long teacherIndex;
        public final long typeIndex;
        public final long weeksStrIndex;
        public final long weeksFlagIndex;
        public final long venueIndex;
        public final long weekdayIndex;
        public final long sessionIndex;
        public final long startHourIndex;
        public final long startMinIndex;
        public final long endHourIndex;
        public final long endMinIndex;

        ClazzRealmObjectColumnInfo(String path, Table table) {
            // Initial capacity 16 matches the number of fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(16);
            // Each field's index is obtained through the base class's getValidColumnIndex, given
            // the file path, the class name and the field name.
            this.idIndex = getValidColumnIndex(path, table, "ClazzRealmObject", "id");
            indicesMap.put("id", this.idIndex);
            this.isSecondLevelIndex = getValidColumnIndex(path, table, "ClazzRealmObject", "isSecondLevel");
            indicesMap.put("isSecondLevel", this.isSecondLevelIndex);
            this.courseIdIndex = getValidColumnIndex(path, table, "ClazzRealmObject", "courseId");
            indicesMap.put("courseId", this.courseIdIndex);
            this.courseIdxIndex = getValidColumnIndex(path, table, "ClazzRealmObject", "courseIdx");
            indicesMap.put("courseIdx", this.courseIdxIndex);
            this.courseNameIndex = getValidColumnIndex(path, table, "ClazzRealmObject", "courseName");
            indicesMap.put("courseName", this.courseNameIndex);
            this.teacherIndex = getValidColumnIndex(path, table, "ClazzRealmObject", "teacher");
            indicesMap.put("teacher", this.teacherIndex);
            this.typeIndex = getValidColumnIndex(path, table, "ClazzRealmObject", "type");
            indicesMap.put("type", this.typeIndex);
            this.weeksStrIndex = getValidColumnIndex(path, table, "ClazzRealmObject", "weeksStr");
            indicesMap.put("weeksStr", this.weeksStrIndex);
            this.weeksFlagIndex = getValidColumnIndex(path, table, "ClazzRealmObject", "weeksFlag");
            indicesMap.put("weeksFlag", this.weeksFlagIndex);
            this.venueIndex = getValidColumnIndex(path, table, "ClazzRealmObject", "venue");
            indicesMap.put("venue", this.venueIndex);
            this.weekdayIndex = getValidColumnIndex(path, table, "ClazzRealmObject", "weekday");
            indicesMap.put("weekday", this.weekdayIndex);
            this.sessionIndex = getValidColumnIndex(path, table, "ClazzRealmObject", "session");
            indicesMap.put("session", this.sessionIndex);
            this.startHourIndex = getValidColumnIndex(path, table, "ClazzRealmObject", "startHour");
            indicesMap.put("startHour", this.startHourIndex);
            this.startMinIndex = getValidColumnIndex(path, table, "ClazzRealmObject", "startMin");
            indicesMap.put("startMin", this.startMinIndex);
            this.endHourIndex = getValidColumnIndex(path, table, "ClazzRealmObject", "endHour");
            indicesMap.put("endHour", this.endHourIndex);
            this.endMinIndex = getValidColumnIndex(path, table, "ClazzRealmObject", "endMin");
            indicesMap.put("endMin", this.endMinIndex);

            // The same name-to-index pairs are passed to the base class through setIndicesMap, in
            // addition to the typed fields above.
            setIndicesMap(indicesMap);
        }
    }
}

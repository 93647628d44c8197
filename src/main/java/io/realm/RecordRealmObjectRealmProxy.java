/*
 * Backs a RecordRealmObject with a row of the class_RecordRealmObject table, so each getter and
 * setter reads or writes that row instead of Java fields, after calling checkIfValid on the owning
 * Realm. Column positions are resolved by name once into RecordRealmObjectColumnInfo, and each
 * proxy indexes the row through that shared object. initTable creates the 18-column schema, and
 * validateTable checks an existing file against it and returns the column info. The JSON, copy,
 * update and detached-copy helpers move data between JSON, unmanaged objects and managed rows,
 * several of them finding a row by its id primary key and wrapping it in a new proxy. equals and
 * hashCode compare row identity, not field values.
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

import mu.lab.thulib.gpa.entity.RecordRealmObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of RecordRealmObject that keeps no field values itself. It works through the
 * inherited realm and row references, which must be assigned before any accessor runs; the lookup
 * paths below assign them right after construction.
 */
public class RecordRealmObjectRealmProxy extends RecordRealmObject
    implements RealmObjectProxy {

    /**
     * Holds the column index of each of the 18 stored fields for one opened table. validateTable
     * builds it, and accessors then read an index from a field instead of looking a column up by
     * name on every call.
     */
    static final class RecordRealmObjectColumnInfo extends ColumnInfo {

        /**
         * Each index is final and assigned only in the constructor, so an instance always reflects
         * the table layout it was built against. A changed column layout needs a new instance.
         */
        public final long idIndex;
        public final long isGraduateIndex;
        public final long courseIdIndex;
        public final long courseIdxIndex;
        public final long courseNameIndex;
        public final long alternativeCourseNameIndex;
        public final long coursePropertyIndex;
        public final long courseLabelIndex;
        public final long creditIndex;
        public final long lengthIndex;
        public final long yearIndex;
        public final long seasonIndex;
        public final long isScoredIndex;
        public final long isPercentageIndex;
        public final long percentageScoreIndex;
        public final long gradePointIndex;
        public final long levelIndex;
        public final long passGradeIndex;

        /**
         * Resolves each field's column in the given table through getValidColumnIndex, passing the
         * file path and the class name along with the field name. The same name-to-index pairs go
         * into a map that is registered at the end; its initial capacity of 18 matches the field
         * count.
         */
        RecordRealmObjectColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(18);
            this.idIndex = getValidColumnIndex(path, table, "RecordRealmObject", "id");
            indicesMap.put("id", this.idIndex);
            this.isGraduateIndex = getValidColumnIndex(path, table, "RecordRealmObject", "isGraduate");
            indicesMap.put("isGraduate", this.isGraduateIndex);
            this.courseIdIndex = getValidColumnIndex(path, table, "RecordRealmObject", "courseId");
            indicesMap.put("courseId", this.courseIdIndex);
            this.courseIdxIndex = getValidColumnIndex(path, table, "RecordRealmObject", "courseIdx");
            indicesMap.put("courseIdx", this.courseIdxIndex);
            this.courseNameIndex = getValidColumnIndex(path, table, "RecordRealmObject", "courseName");
            indicesMap.put("courseName", this.courseNameIndex);
            this.alternativeCourseNameIndex = getValidColumnIndex(path, table, "RecordRealmObject", "alternativeCourseName");
            indicesMap.put("alternativeCourseName", this.alternativeCourseNameIndex);
            this.coursePropertyIndex = getValidColumnIndex(path, table, "RecordRealmObject", "courseProperty");
            indicesMap.put("courseProperty", this.coursePropertyIndex);
            this.courseLabelIndex = getValidColumnIndex(path, table, "RecordRealmObject", "courseLabel");
            indicesMap.put("courseLabel", this.courseLabelIndex);
            this.creditIndex = getValidColumnIndex(path, table, "RecordRealmObject", "credit");
            indicesMap.put("credit", this.creditIndex);
            this.lengthIndex = getValidColumnIndex(path, table, "RecordRealmObject", "length");
            indicesMap.put("length", this.lengthIndex);
            this.yearIndex = getValidColumnIndex(path, table, "RecordRealmObject", "year");
            indicesMap.put("year", this.yearIndex);
            this.seasonIndex = getValidColumnIndex(path, table, "RecordRealmObject", "season");
            indicesMap.put("season", this.seasonIndex);
            this.isScoredIndex = getValidColumnIndex(path, table, "RecordRealmObject", "isScored");
            indicesMap.put("isScored", this.isScoredIndex);
            this.isPercentageIndex = getValidColumnIndex(path, table, "RecordRealmObject", "isPercentage");
            indicesMap.put("isPercentage", this.isPercentageIndex);
            this.percentageScoreIndex = getValidColumnIndex(path, table, "RecordRealmObject", "percentageScore");
            indicesMap.put("percentageScore", this.percentageScoreIndex);
            this.gradePointIndex = getValidColumnIndex(path, table, "RecordRealmObject", "gradePoint");
            indicesMap.put("gradePoint", this.gradePointIndex);
            this.levelIndex = getValidColumnIndex(path, table, "RecordRealmObject", "level");
            indicesMap.put("level", this.levelIndex);
            this.passGradeIndex = getValidColumnIndex(path, table, "RecordRealmObject", "passGrade");
            indicesMap.put("passGrade", this.passGradeIndex);

            // Registering the map with the base class lets name-based lookups reach the same
            // indices that the typed fields above expose.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Assigned from the shared column info in the constructor. Every accessor indexes the row
     * through it.
     */
    private final RecordRealmObjectColumnInfo columnInfo;
    /**
     * Field names in the same order as the columns that initTable adds, filled once in the static
     * block below.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("isGraduate");
        fieldNames.add("courseId");
        fieldNames.add("courseIdx");
        fieldNames.add("courseName");
        fieldNames.add("alternativeCourseName");
        fieldNames.add("courseProperty");
        fieldNames.add("courseLabel");
        fieldNames.add("credit");
        fieldNames.add("length");
        fieldNames.add("year");
        fieldNames.add("season");
        fieldNames.add("isScored");
        fieldNames.add("isPercentage");
        fieldNames.add("percentageScore");
        fieldNames.add("gradePoint");
        fieldNames.add("level");
        fieldNames.add("passGrade");
        // Wrapped as unmodifiable, so callers of getFieldNames cannot change the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must be a RecordRealmObjectColumnInfo or the cast throws ClassCastException.
     * The new proxy cannot be used until realm and row are set, which the callers in this class do
     * straight after construction.
     */
    RecordRealmObjectRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RecordRealmObjectColumnInfo) columnInfo;
    }

    /**
     * Reads the primary-key string. In every accessor, checkIfValid runs before the row is
     * touched, so an unusable Realm is reported before any read or write happens.
     */
    @Override
    public String getId() {
        realm.checkIfValid();
        return row.getString(columnInfo.idIndex);
    }

    /**
     * The id column is created non-nullable, so null is rejected with IllegalArgumentException
     * before the row is touched. The JSON and copy paths depend on this to refuse a null id.
     */
    @Override
    public void setId(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
        }
        row.setString(columnInfo.idIndex, value);
    }

    /**
     * Reads a non-nullable BOOLEAN column, so the result is always true or false.
     */
    @Override
    public boolean isGraduate() {
        realm.checkIfValid();
        return row.getBoolean(columnInfo.isGraduateIndex);
    }

    /**
     * The column is non-nullable, so there is no null branch to handle.
     */
    @Override
    public void setGraduate(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isGraduateIndex, value);
    }

    /**
     * Returns null when the stored value is null, because courseId is a nullable column.
     */
    @Override
    public String getCourseId() {
        realm.checkIfValid();
        return row.getString(columnInfo.courseIdIndex);
    }

    /**
     * A null value is stored as a real null through setNull, and the early return skips setString.
     * getCourseId then gives null back.
     */
    @Override
    public void setCourseId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.courseIdIndex);
            return;
        }
        row.setString(columnInfo.courseIdIndex, value);
    }

    /**
     * Nullable string column; null comes back as null.
     */
    @Override
    public String getCourseIdx() {
        realm.checkIfValid();
        return row.getString(columnInfo.courseIdxIndex);
    }

    /**
     * Same nullable-string handling as setCourseId: null becomes setNull, and any other value is
     * written as it is.
     */
    @Override
    public void setCourseIdx(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.courseIdxIndex);
            return;
        }
        row.setString(columnInfo.courseIdxIndex, value);
    }

    /**
     * Nullable string column; null comes back as null.
     */
    @Override
    public String getCourseName() {
        realm.checkIfValid();
        return row.getString(columnInfo.courseNameIndex);
    }

    /**
     * Null is stored through setNull; other values through setString.
     */
    @Override
    public void setCourseName(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.courseNameIndex);
            return;
        }
        row.setString(columnInfo.courseNameIndex, value);
    }

    /**
     * Nullable string column; null comes back as null.
     */
    @Override
    public String getAlternativeCourseName() {
        realm.checkIfValid();
        return row.getString(columnInfo.alternativeCourseNameIndex);
    }

    /**
     * Null is stored through setNull; other values through setString.
     */
    @Override
    public void setAlternativeCourseName(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.alternativeCourseNameIndex);
            return;
        }
        row.setString(columnInfo.alternativeCourseNameIndex, value);
    }

    /**
     * The INTEGER column holds a long, and the cast keeps only its low 32 bits. Any value written
     * through setCourseProperty reads back unchanged, because the setter only ever receives an
     * int.
     */
    @Override
    public int getCourseProperty() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.coursePropertyIndex);
    }

    /**
     * The int widens to long for storage, so every int value is stored exactly.
     */
    @Override
    public void setCourseProperty(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.coursePropertyIndex, value);
    }

    /**
     * Same long-to-int narrowing as getCourseProperty.
     */
    @Override
    public int getCourseLabel() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.courseLabelIndex);
    }

    /**
     * The int widens to long for storage.
     */
    @Override
    public void setCourseLabel(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.courseLabelIndex, value);
    }

    /**
     * Same long-to-int narrowing as getCourseProperty.
     */
    @Override
    public int getCredit() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.creditIndex);
    }

    /**
     * The int widens to long for storage.
     */
    @Override
    public void setCredit(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.creditIndex, value);
    }

    /**
     * Same long-to-int narrowing as getCourseProperty.
     */
    @Override
    public int getLength() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.lengthIndex);
    }

    /**
     * The int widens to long for storage.
     */
    @Override
    public void setLength(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.lengthIndex, value);
    }

    /**
     * Same long-to-int narrowing as getCourseProperty.
     */
    @Override
    public int getYear() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.yearIndex);
    }

    /**
     * The int widens to long for storage.
     */
    @Override
    public void setYear(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.yearIndex, value);
    }

    /**
     * Same long-to-int narrowing as getCourseProperty.
     */
    @Override
    public int getSeason() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.seasonIndex);
    }

    /**
     * The int widens to long for storage.
     */
    @Override
    public void setSeason(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.seasonIndex, value);
    }

    /**
     * Non-nullable BOOLEAN column.
     */
    @Override
    public boolean isScored() {
        realm.checkIfValid();
        return row.getBoolean(columnInfo.isScoredIndex);
    }

    /**
     * No null branch, because the column is non-nullable.
     */
    @Override
    public void setScored(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isScoredIndex, value);
    }

    /**
     * Non-nullable BOOLEAN column.
     */
    @Override
    public boolean isPercentage() {
        realm.checkIfValid();
        return row.getBoolean(columnInfo.isPercentageIndex);
    }

    /**
     * No null branch, because the column is non-nullable.
     */
    @Override
    public void setPercentage(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isPercentageIndex, value);
    }

    /**
     * Same long-to-int narrowing as getCourseProperty.
     */
    @Override
    public int getPercentageScore() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.percentageScoreIndex);
    }

    /**
     * The int widens to long for storage.
     */
    @Override
    public void setPercentageScore(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.percentageScoreIndex, value);
    }

    /**
     * Read from a non-nullable DOUBLE column with no conversion.
     */
    @Override
    public double getGradePoint() {
        realm.checkIfValid();
        return row.getDouble(columnInfo.gradePointIndex);
    }

    /**
     * Written to a DOUBLE column with no conversion, so the value round-trips exactly.
     */
    @Override
    public void setGradePoint(double value) {
        realm.checkIfValid();
        row.setDouble(columnInfo.gradePointIndex, value);
    }

    /**
     * level is the fifth nullable string column; null comes back as null.
     */
    @Override
    public String getLevel() {
        realm.checkIfValid();
        return row.getString(columnInfo.levelIndex);
    }

    /**
     * Null is stored through setNull; other values through setString.
     */
    @Override
    public void setLevel(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.levelIndex);
            return;
        }
        row.setString(columnInfo.levelIndex, value);
    }

    /**
     * Same long-to-int narrowing as getCourseProperty.
     */
    @Override
    public int getPassGrade() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.passGradeIndex);
    }

    /**
     * The int widens to long for storage.
     */
    @Override
    public void setPassGrade(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.passGradeIndex, value);
    }

    /**
     * Creates the table and its 18 columns only when the table is absent. An existing table is
     * returned as it is, with no check of its columns; that check is validateTable's job.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_RecordRealmObject")) {
            Table table = transaction.getTable("class_RecordRealmObject");
            // Columns are added in the same order as FIELD_NAMES. The third argument is the
            // nullable flag, which is true only for courseId, courseIdx, courseName,
            // alternativeCourseName and level.
            table.addColumn(RealmFieldType.STRING, "id", false);
            table.addColumn(RealmFieldType.BOOLEAN, "isGraduate", false);
            table.addColumn(RealmFieldType.STRING, "courseId", true);
            table.addColumn(RealmFieldType.STRING, "courseIdx", true);
            table.addColumn(RealmFieldType.STRING, "courseName", true);
            table.addColumn(RealmFieldType.STRING, "alternativeCourseName", true);
            table.addColumn(RealmFieldType.INTEGER, "courseProperty", false);
            table.addColumn(RealmFieldType.INTEGER, "courseLabel", false);
            table.addColumn(RealmFieldType.INTEGER, "credit", false);
            table.addColumn(RealmFieldType.INTEGER, "length", false);
            table.addColumn(RealmFieldType.INTEGER, "year", false);
            table.addColumn(RealmFieldType.INTEGER, "season", false);
            table.addColumn(RealmFieldType.BOOLEAN, "isScored", false);
            table.addColumn(RealmFieldType.BOOLEAN, "isPercentage", false);
            table.addColumn(RealmFieldType.INTEGER, "percentageScore", false);
            table.addColumn(RealmFieldType.DOUBLE, "gradePoint", false);
            table.addColumn(RealmFieldType.STRING, "level", true);
            table.addColumn(RealmFieldType.INTEGER, "passGrade", false);
            // The search index on id is added before id is made the primary key, and validateTable
            // later requires both.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        // The table already exists, so no columns are added here.
        return transaction.getTable("class_RecordRealmObject");
    }

    /**
     * Checks an existing table against the expected schema. It throws
     * RealmMigrationNeededException, carrying the file path, at the first mismatch it finds; on
     * success it returns the column info that proxies index rows with.
     */
    public static RecordRealmObjectColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RecordRealmObject")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RecordRealmObject class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RecordRealmObject");
        // The count is checked first, so the loop below can read columns 0 to 17 knowing all of
        // them exist. A table with 17 or 19 columns fails here.
        if (table.getColumnCount() != 18) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 18 but was " + table.getColumnCount());
        }
        // Maps column name to column type, so each field can be checked by name wherever it sits
        // in the file.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 18; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks use its resolved
        // indices.
        final RecordRealmObjectColumnInfo columnInfo = new RecordRealmObjectColumnInfo(transaction.getPath(), table);

        // id has the strictest rules: it must exist, be a STRING, be non-nullable, be the primary
        // key and carry a search index. Each failing condition has its own message.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column index. Comparing it with id's index confirms that id, and
        // not some other column, is the key.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each remaining field gets the same three checks in order: present, of the expected type,
        // and with the expected nullability.
        if (!columnTypes.containsKey("isGraduate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isGraduate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isGraduate") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isGraduate' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isGraduateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isGraduate' does support null values in the existing Realm file. Use corresponding boxed type for field 'isGraduate' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("courseId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'courseId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("courseId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'courseId' in existing Realm file.");
        }
        // For the optional string fields the nullability rule is reversed. These columns must
        // accept null, so a non-nullable column is a mismatch.
        if (!table.isColumnNullable(columnInfo.courseIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'courseId' is required. Either set @Required to field 'courseId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("courseIdx")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'courseIdx' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("courseIdx") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'courseIdx' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.courseIdxIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'courseIdx' is required. Either set @Required to field 'courseIdx' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("courseName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'courseName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("courseName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'courseName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.courseNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'courseName' is required. Either set @Required to field 'courseName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("alternativeCourseName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'alternativeCourseName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("alternativeCourseName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'alternativeCourseName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.alternativeCourseNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'alternativeCourseName' is required. Either set @Required to field 'alternativeCourseName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("courseProperty")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'courseProperty' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("courseProperty") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'courseProperty' in existing Realm file.");
        }
        // int, boolean and double fields map to non-nullable columns, so a nullable column for any
        // of them is rejected.
        if (table.isColumnNullable(columnInfo.coursePropertyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'courseProperty' does support null values in the existing Realm file. Use corresponding boxed type for field 'courseProperty' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("courseLabel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'courseLabel' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("courseLabel") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'courseLabel' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.courseLabelIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'courseLabel' does support null values in the existing Realm file. Use corresponding boxed type for field 'courseLabel' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("credit")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'credit' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("credit") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'credit' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.creditIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'credit' does support null values in the existing Realm file. Use corresponding boxed type for field 'credit' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("length")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'length' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("length") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'length' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.lengthIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'length' does support null values in the existing Realm file. Use corresponding boxed type for field 'length' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("year")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'year' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("year") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'year' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.yearIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'year' does support null values in the existing Realm file. Use corresponding boxed type for field 'year' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("season")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'season' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("season") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'season' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.seasonIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'season' does support null values in the existing Realm file. Use corresponding boxed type for field 'season' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("isScored")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isScored' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isScored") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isScored' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isScoredIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isScored' does support null values in the existing Realm file. Use corresponding boxed type for field 'isScored' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("isPercentage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isPercentage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isPercentage") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isPercentage' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isPercentageIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isPercentage' does support null values in the existing Realm file. Use corresponding boxed type for field 'isPercentage' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("percentageScore")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'percentageScore' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("percentageScore") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'percentageScore' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.percentageScoreIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'percentageScore' does support null values in the existing Realm file. Use corresponding boxed type for field 'percentageScore' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("gradePoint")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'gradePoint' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("gradePoint") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'gradePoint' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.gradePointIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'gradePoint' does support null values in the existing Realm file. Use corresponding boxed type for field 'gradePoint' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // level follows the optional-string rule: STRING type and a nullable column.
        if (!columnTypes.containsKey("level")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'level' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("level") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'level' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.levelIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'level' is required. Either set @Required to field 'level' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("passGrade")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'passGrade' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("passGrade") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'passGrade' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.passGradeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'passGrade' does support null values in the existing Realm file. Use corresponding boxed type for field 'passGrade' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Reaching this point means all 18 fields matched name, type and nullability.
        return columnInfo;
    }

    /**
     * The same table name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_RecordRealmObject";
    }

    /**
     * Returns the shared unmodifiable list, so callers all see one instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * When update is set, this first looks for an existing row whose id equals the JSON id and
     * wraps it; otherwise it creates a new row. Fields are then applied only for keys present in
     * the JSON, so absent keys keep their stored or default values.
     */
    public static RecordRealmObject createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RecordRealmObject obj = null;
        if (update) {
            Table table = realm.getTable(RecordRealmObject.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // org.json's isNull is true both for an explicit null and for a missing key. Either
            // case skips the lookup and leaves rowIndex at -1, which the next check reads as "no
            // match".
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // A hit is wrapped in a new proxy that shares the schema's column info. realm and row
            // are set by hand before any setter runs on it.
            if (rowIndex != -1L) {
                final ColumnInfo columnInfo = realm.schema.getColumnInfo(RecordRealmObject.class);
                obj = new RecordRealmObjectRealmProxy(columnInfo);
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        // Reached when update is false or no row matched. For example, update=true with id "A"
        // absent from the table falls through here and creates a new row keyed "A".
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = realm.createObject(RecordRealmObject.class, null);
                } else {
                    obj = realm.createObject(RecordRealmObject.class, json.getString("id"));
                }
            } else {
                // With no id key at all, the object is created without passing a primary-key
                // value.
                obj = realm.createObject(RecordRealmObject.class);
            }
        }
        // The id is written again even when it was just used to create or find the row. A JSON
        // null id reaches setId, which throws IllegalArgumentException.
        if (json.has("id")) {
            if (json.isNull("id")) {
                obj.setId(null);
            } else {
                obj.setId(json.getString("id"));
            }
        }
        // Primitive fields cannot hold null, so an explicit JSON null throws
        // IllegalArgumentException. Fields applied earlier in this method stay written to the row.
        if (json.has("isGraduate")) {
            if (json.isNull("isGraduate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isGraduate to null.");
            } else {
                obj.setGraduate(json.getBoolean("isGraduate"));
            }
        }
        // Nullable string fields accept an explicit JSON null and store it as null.
        if (json.has("courseId")) {
            if (json.isNull("courseId")) {
                obj.setCourseId(null);
            } else {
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
        if (json.has("alternativeCourseName")) {
            if (json.isNull("alternativeCourseName")) {
                obj.setAlternativeCourseName(null);
            } else {
                obj.setAlternativeCourseName(json.getString("alternativeCourseName"));
            }
        }
        if (json.has("courseProperty")) {
            if (json.isNull("courseProperty")) {
                throw new IllegalArgumentException("Trying to set non-nullable field courseProperty to null.");
            } else {
                // json.getInt throws JSONException when the value cannot be read as an int, which
                // ends the method with the fields before it already applied.
                obj.setCourseProperty(json.getInt("courseProperty"));
            }
        }
        if (json.has("courseLabel")) {
            if (json.isNull("courseLabel")) {
                throw new IllegalArgumentException("Trying to set non-nullable field courseLabel to null.");
            } else {
                obj.setCourseLabel(json.getInt("courseLabel"));
            }
        }
        if (json.has("credit")) {
            if (json.isNull("credit")) {
                throw new IllegalArgumentException("Trying to set non-nullable field credit to null.");
            } else {
                obj.setCredit(json.getInt("credit"));
            }
        }
        if (json.has("length")) {
            if (json.isNull("length")) {
                throw new IllegalArgumentException("Trying to set non-nullable field length to null.");
            } else {
                obj.setLength(json.getInt("length"));
            }
        }
        if (json.has("year")) {
            if (json.isNull("year")) {
                throw new IllegalArgumentException("Trying to set non-nullable field year to null.");
            } else {
                obj.setYear(json.getInt("year"));
            }
        }
        if (json.has("season")) {
            if (json.isNull("season")) {
                throw new IllegalArgumentException("Trying to set non-nullable field season to null.");
            } else {
                obj.setSeason(json.getInt("season"));
            }
        }
        if (json.has("isScored")) {
            if (json.isNull("isScored")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isScored to null.");
            } else {
                obj.setScored(json.getBoolean("isScored"));
            }
        }
        if (json.has("isPercentage")) {
            if (json.isNull("isPercentage")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isPercentage to null.");
            } else {
                obj.setPercentage(json.getBoolean("isPercentage"));
            }
        }
        if (json.has("percentageScore")) {
            if (json.isNull("percentageScore")) {
                throw new IllegalArgumentException("Trying to set non-nullable field percentageScore to null.");
            } else {
                obj.setPercentageScore(json.getInt("percentageScore"));
            }
        }
        if (json.has("gradePoint")) {
            if (json.isNull("gradePoint")) {
                throw new IllegalArgumentException("Trying to set non-nullable field gradePoint to null.");
            } else {
                // gradePoint is read with getDouble, matching its DOUBLE column.
                obj.setGradePoint(json.getDouble("gradePoint"));
            }
        }
        // level is the last nullable field, so it takes the null-accepting branch like the other
        // optional strings.
        if (json.has("level")) {
            if (json.isNull("level")) {
                obj.setLevel(null);
            } else {
                obj.setLevel(json.getString("level"));
            }
        }
        if (json.has("passGrade")) {
            if (json.isNull("passGrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field passGrade to null.");
            } else {
                obj.setPassGrade(json.getInt("passGrade"));
            }
        }
        // The returned object is either the wrapped existing row or the newly created one,
        // carrying every field the JSON supplied.
        return obj;
    }

    /**
     * Unlike the JSONObject path, this always creates a new row and never looks one up by id. It
     * then walks the object's name/value pairs in stream order and calls the matching setter for
     * each known name.
     */
    public static RecordRealmObject createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        RecordRealmObject obj = realm.createObject(RecordRealmObject.class);
        reader.beginObject();
        // A repeated name is applied at each occurrence, so the last value in the stream wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // skipValue consumes the null token before the setter runs, so the reader stays
                // positioned for the next name; for id, setId then rejects the null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setId(null);
                } else {
                    obj.setId(reader.nextString());
                }
            } else if (name.equals("isGraduate")) {
                // For primitive fields the null token is consumed and IllegalArgumentException is
                // thrown, which leaves the reader inside the unfinished object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isGraduate to null.");
                } else {
                    // nextBoolean reads the token as a boolean, matching the BOOLEAN column.
                    obj.setGraduate(reader.nextBoolean());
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
            } else if (name.equals("alternativeCourseName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAlternativeCourseName(null);
                } else {
                    obj.setAlternativeCourseName(reader.nextString());
                }
            } else if (name.equals("courseProperty")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field courseProperty to null.");
                } else {
                    // nextInt reads the token as an int, which is then widened for storage by the
                    // setter.
                    obj.setCourseProperty(reader.nextInt());
                }
            } else if (name.equals("courseLabel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field courseLabel to null.");
                } else {
                    obj.setCourseLabel(reader.nextInt());
                }
            } else if (name.equals("credit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field credit to null.");
                } else {
                    obj.setCredit(reader.nextInt());
                }
            } else if (name.equals("length")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field length to null.");
                } else {
                    obj.setLength(reader.nextInt());
                }
            } else if (name.equals("year")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field year to null.");
                } else {
                    obj.setYear(reader.nextInt());
                }
            } else if (name.equals("season")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field season to null.");
                } else {
                    obj.setSeason(reader.nextInt());
                }
            } else if (name.equals("isScored")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isScored to null.");
                } else {
                    obj.setScored(reader.nextBoolean());
                }
            } else if (name.equals("isPercentage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isPercentage to null.");
                } else {
                    obj.setPercentage(reader.nextBoolean());
                }
            } else if (name.equals("percentageScore")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field percentageScore to null.");
                } else {
                    obj.setPercentageScore(reader.nextInt());
                }
            } else if (name.equals("gradePoint")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field gradePoint to null.");
                } else {
                    // nextDouble reads the token as a double, matching the DOUBLE column.
                    obj.setGradePoint(reader.nextDouble());
                }
            } else if (name.equals("level")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLevel(null);
                } else {
                    obj.setLevel(reader.nextString());
                }
            } else if (name.equals("passGrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field passGrade to null.");
                } else {
                    obj.setPassGrade(reader.nextInt());
                }
            } else {
                // Values of unknown names are skipped whatever their shape, so extra keys in the
                // stream are ignored.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace, leaving the reader just after this object for the
        // caller.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object itself when it already belongs to a Realm on the same file. Otherwise it
     * updates the row with the same id when update finds one, or copies the object into a new row.
     */
    public static RecordRealmObject copyOrUpdate(Realm realm, RecordRealmObject object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Compares file paths, not instances, so an object from another Realm instance on the same
        // file is returned unchanged.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        RecordRealmObject realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RecordRealmObject.class);
            long pkColumnIndex = table.getPrimaryKey();
            Object value = object.getId();
            // Updating needs a key to search by, so a null id fails here with
            // IllegalArgumentException before any row is touched.
            if (value == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, (String) value);
            if (rowIndex != -1L) {
                final ColumnInfo columnInfo = realm.schema.getColumnInfo(RecordRealmObject.class);
                realmObject = new RecordRealmObjectRealmProxy(columnInfo);
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The match is cached against the source object before update writes to it.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row with this id exists, so this falls back to copy, which creates one. For
                // example, update=true with id "X" absent ends in copy creating row "X".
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
     * Creates the row with the source's id as its primary key, then writes all 18 fields from the
     * source's getters.
     */
    public static RecordRealmObject copy(Realm realm, RecordRealmObject newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        RecordRealmObject realmObject = realm.createObject(RecordRealmObject.class, newObject.getId());
        // Cached before the fields are set, mapping the source object to its managed counterpart.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // id is set again after createObject has already received it, so a null id still ends in
        // setId's IllegalArgumentException.
        realmObject.setId(newObject.getId());
        realmObject.setGraduate(newObject.isGraduate());
        realmObject.setCourseId(newObject.getCourseId());
        realmObject.setCourseIdx(newObject.getCourseIdx());
        realmObject.setCourseName(newObject.getCourseName());
        realmObject.setAlternativeCourseName(newObject.getAlternativeCourseName());
        realmObject.setCourseProperty(newObject.getCourseProperty());
        realmObject.setCourseLabel(newObject.getCourseLabel());
        realmObject.setCredit(newObject.getCredit());
        realmObject.setLength(newObject.getLength());
        realmObject.setYear(newObject.getYear());
        realmObject.setSeason(newObject.getSeason());
        realmObject.setScored(newObject.isScored());
        realmObject.setPercentage(newObject.isPercentage());
        realmObject.setPercentageScore(newObject.getPercentageScore());
        realmObject.setGradePoint(newObject.getGradePoint());
        realmObject.setLevel(newObject.getLevel());
        realmObject.setPassGrade(newObject.getPassGrade());
        return realmObject;
    }

    /**
     * Builds an unmanaged RecordRealmObject holding plain values read from the managed one, using
     * the cache so one source maps to one copy. It returns null when realmObject is null or
     * currentDepth exceeds maxDepth; for example, with maxDepth 0 a call at depth 0 gives a copy
     * and a call at depth 1 gives null.
     */
    public static RecordRealmObject createDetachedCopy(RecordRealmObject realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // Check if object is already in the cache, otherwise fall through to creating a new object.
        if (currentDepth <= maxDepth && realmObject != null) {
            CacheData<RealmObject> cachedObject = cache.get(realmObject);
            RecordRealmObject unmanagedObject;
            if (cachedObject != null) {
                // Object in cache but at a greater depth than now, update cache and object with the new depth
                if (currentDepth < cachedObject.minDepth) {
                    // Refills the cached copy and records the shallower depth. For example, an
                    // object cached at depth 2 and now reached at depth 1 gets minDepth set to 1.
                    unmanagedObject = (RecordRealmObject) cachedObject.object;
                    cachedObject.minDepth = currentDepth;
                } else {
                    // Already copied at this depth or a shallower one, so the cached instance is
                    // returned without reading the row again.
                    return (RecordRealmObject) cachedObject.object;
                }
            } else {
                // No cached version of the object exist, create a new object and update cache.
                unmanagedObject = new RecordRealmObject();
                // The cache entry is added before the fields are filled and records the depth at
                // which this copy was made.
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, unmanagedObject));
            }
            // Every field is copied by value through the getters, so the copy no longer reads from
            // the Realm.
            unmanagedObject.setId(realmObject.getId());
            unmanagedObject.setGraduate(realmObject.isGraduate());
            unmanagedObject.setCourseId(realmObject.getCourseId());
            unmanagedObject.setCourseIdx(realmObject.getCourseIdx());
            unmanagedObject.setCourseName(realmObject.getCourseName());
            unmanagedObject.setAlternativeCourseName(realmObject.getAlternativeCourseName());
            unmanagedObject.setCourseProperty(realmObject.getCourseProperty());
            unmanagedObject.setCourseLabel(realmObject.getCourseLabel());
            unmanagedObject.setCredit(realmObject.getCredit());
            unmanagedObject.setLength(realmObject.getLength());
            unmanagedObject.setYear(realmObject.getYear());
            unmanagedObject.setSeason(realmObject.getSeason());
            unmanagedObject.setScored(realmObject.isScored());
            unmanagedObject.setPercentage(realmObject.isPercentage());
            unmanagedObject.setPercentageScore(realmObject.getPercentageScore());
            unmanagedObject.setGradePoint(realmObject.getGradePoint());
            unmanagedObject.setLevel(realmObject.getLevel());
            unmanagedObject.setPassGrade(realmObject.getPassGrade());
            return unmanagedObject;
        }
        return null;
    }

    /**
     * Overwrites every field of the managed object from newObject except id, which stays as the
     * primary key the row was found by. The order of writes follows the column order.
     */
    static RecordRealmObject update(Realm realm, RecordRealmObject realmObject, RecordRealmObject newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setGraduate(newObject.isGraduate());
        realmObject.setCourseId(newObject.getCourseId());
        realmObject.setCourseIdx(newObject.getCourseIdx());
        realmObject.setCourseName(newObject.getCourseName());
        realmObject.setAlternativeCourseName(newObject.getAlternativeCourseName());
        realmObject.setCourseProperty(newObject.getCourseProperty());
        realmObject.setCourseLabel(newObject.getCourseLabel());
        realmObject.setCredit(newObject.getCredit());
        realmObject.setLength(newObject.getLength());
        realmObject.setYear(newObject.getYear());
        realmObject.setSeason(newObject.getSeason());
        realmObject.setScored(newObject.isScored());
        realmObject.setPercentage(newObject.isPercentage());
        realmObject.setPercentageScore(newObject.getPercentageScore());
        realmObject.setGradePoint(newObject.getGradePoint());
        realmObject.setLevel(newObject.getLevel());
        realmObject.setPassGrade(newObject.getPassGrade());
        return realmObject;
    }

    /**
     * Returns "Invalid object" when isValid is false, so no getter runs on an unusable row.
     * Otherwise it lists each field as {name:value} inside "RecordRealmObject = [ ]" in column
     * order, with null optional strings printed as null.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RecordRealmObject = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isGraduate:");
        stringBuilder.append(isGraduate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{courseId:");
        // The nullable string fields go through a null check here; the primitive fields are
        // appended directly.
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
        stringBuilder.append("{alternativeCourseName:");
        stringBuilder.append(getAlternativeCourseName() != null ? getAlternativeCourseName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{courseProperty:");
        stringBuilder.append(getCourseProperty());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{courseLabel:");
        stringBuilder.append(getCourseLabel());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{credit:");
        stringBuilder.append(getCredit());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{length:");
        stringBuilder.append(getLength());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{year:");
        stringBuilder.append(getYear());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{season:");
        stringBuilder.append(getSeason());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isScored:");
        stringBuilder.append(isScored());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPercentage:");
        stringBuilder.append(isPercentage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{percentageScore:");
        stringBuilder.append(getPercentageScore());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gradePoint:");
        stringBuilder.append(getGradePoint());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{level:");
        stringBuilder.append(getLevel() != null ? getLevel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{passGrade:");
        stringBuilder.append(getPassGrade());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes row identity from the Realm path, the table name and the row index, combined with the
     * usual 17/31 scheme. Two proxies on the same row hash alike whatever their field values,
     * which keeps this consistent with equals.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        // A null path contributes 0 rather than throwing; the table name is handled the same way
        // on the next line.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its high and low halves. For index 5 the
        // high half is 0, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the exact class, the Realm file path, the table name
     * and the row index. These are the same inputs hashCode uses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a plain unmanaged RecordRealmObject is never equal to a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        RecordRealmObjectRealmProxy aRecordRealmObject = (RecordRealmObjectRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aRecordRealmObject.realm.getPath();
        // Null-aware comparison: two null paths count as equal, and a null against a non-null path
        // does not.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRecordRealmObject.row.getTable().getName();
        // Table names are compared the same null-aware way.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is checked last. Only proxies that point at the same row of the same table
        // in the same file get past it.
        if (row.getIndex() != aRecordRealmObject.row.getIndex()) return false;

        return true;
    }

}

/*
 * Binds homework records to rows of the "class_RealmHomework" table and moves their data in and
 * out of that table. Accessors read and write the bound row through column indices that are
 * resolved once and held in a shared column-info object. Static helpers do the rest: they create
 * the table, check an existing file's layout against the expected one, build rows from JSON
 * objects, JSON streams or unmanaged objects, and make detached copies. A linked course is always
 * handed to RealmCourseRealmProxy's matching helper, so nested objects follow the same path. A
 * proxy needs its realm and row fields set before any accessor runs. validateTable supplies the
 * column info that every constructor call expects.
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
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mu.lab.thulib.academic.CourseRecord;
import mu.lab.thulib.academic.HomeworkRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy that stands in for a managed HomeworkRecord. Each getter and setter overrides the plain
 * field access of HomeworkRecord and goes to the bound row instead, using the inherited realm and
 * row fields.
 */
public class RealmHomeworkRealmProxy extends HomeworkRecord
    implements RealmObjectProxy {

    /**
     * Holds the column index of each of the 15 persisted fields for one table layout, so accessors
     * never look a column up by name at run time.
     */
    static final class RealmHomeworkColumnInfo extends ColumnInfo {

        public final long courseIndex;
        public final long homeworkIdIndex;
        public final long titleIndex;
        public final long detailIndex;
        public final long publishDateIndex;
        public final long deadlineDateIndex;
        public final long isReadIndex;
        public final long isSubmittedIndex;
        public final long isMarkedIndex;
        public final long homeworkStatusIndex;
        public final long homeworkMarkIndex;
        public final long homeworkReplyDetailIndex;
        public final long homeworkFilenameIndex;
        public final long isIgnoredIndex;
        public final long expirationIndex;

        /**
         * Resolves each field name through getValidColumnIndex, using the file path and the class
         * name "RealmHomework". Each index is stored twice: once in a typed final field and once
         * in a name-keyed map given to setIndicesMap, so typed access and name-based access agree.
         */
        RealmHomeworkColumnInfo(String path, Table table) {
            // The initial capacity of 15 matches the number of fields put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(15);
            this.courseIndex = getValidColumnIndex(path, table, "RealmHomework", "course");
            indicesMap.put("course", this.courseIndex);
            this.homeworkIdIndex = getValidColumnIndex(path, table, "RealmHomework", "homeworkId");
            indicesMap.put("homeworkId", this.homeworkIdIndex);
            this.titleIndex = getValidColumnIndex(path, table, "RealmHomework", "title");
            indicesMap.put("title", this.titleIndex);
            this.detailIndex = getValidColumnIndex(path, table, "RealmHomework", "detail");
            indicesMap.put("detail", this.detailIndex);
            this.publishDateIndex = getValidColumnIndex(path, table, "RealmHomework", "publishDate");
            indicesMap.put("publishDate", this.publishDateIndex);
            this.deadlineDateIndex = getValidColumnIndex(path, table, "RealmHomework", "deadlineDate");
            indicesMap.put("deadlineDate", this.deadlineDateIndex);
            this.isReadIndex = getValidColumnIndex(path, table, "RealmHomework", "isRead");
            indicesMap.put("isRead", this.isReadIndex);
            this.isSubmittedIndex = getValidColumnIndex(path, table, "RealmHomework", "isSubmitted");
            indicesMap.put("isSubmitted", this.isSubmittedIndex);
            this.isMarkedIndex = getValidColumnIndex(path, table, "RealmHomework", "isMarked");
            indicesMap.put("isMarked", this.isMarkedIndex);
            this.homeworkStatusIndex = getValidColumnIndex(path, table, "RealmHomework", "homeworkStatus");
            indicesMap.put("homeworkStatus", this.homeworkStatusIndex);
            this.homeworkMarkIndex = getValidColumnIndex(path, table, "RealmHomework", "homeworkMark");
            indicesMap.put("homeworkMark", this.homeworkMarkIndex);
            this.homeworkReplyDetailIndex = getValidColumnIndex(path, table, "RealmHomework", "homeworkReplyDetail");
            indicesMap.put("homeworkReplyDetail", this.homeworkReplyDetailIndex);
            this.homeworkFilenameIndex = getValidColumnIndex(path, table, "RealmHomework", "homeworkFilename");
            indicesMap.put("homeworkFilename", this.homeworkFilenameIndex);
            this.isIgnoredIndex = getValidColumnIndex(path, table, "RealmHomework", "isIgnored");
            indicesMap.put("isIgnored", this.isIgnoredIndex);
            this.expirationIndex = getValidColumnIndex(path, table, "RealmHomework", "expiration");
            indicesMap.put("expiration", this.expirationIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared by every accessor; all row reads and writes pick their column through it.
     */
    private final RealmHomeworkColumnInfo columnInfo;

    /**
     * Field names in the same order as the columns that initTable adds. getFieldNames hands this
     * list out.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("course");
        fieldNames.add("homeworkId");
        fieldNames.add("title");
        fieldNames.add("detail");
        fieldNames.add("publishDate");
        fieldNames.add("deadlineDate");
        fieldNames.add("isRead");
        fieldNames.add("isSubmitted");
        fieldNames.add("isMarked");
        fieldNames.add("homeworkStatus");
        fieldNames.add("homeworkMark");
        fieldNames.add("homeworkReplyDetail");
        fieldNames.add("homeworkFilename");
        fieldNames.add("isIgnored");
        fieldNames.add("expiration");
        // Wrapped as unmodifiable so callers of getFieldNames cannot change the list for everyone
        // else.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast throws ClassCastException if a different ColumnInfo subtype is passed. The
     * constructor sets neither realm nor row, so callers must assign both before using any
     * accessor.
     */
    RealmHomeworkRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmHomeworkColumnInfo) columnInfo;
    }

    @Override
    public CourseRecord getCourse() {
        // Every accessor begins with this validity check on the owning Realm, before it touches
        // the row.
        realm.checkIfValid();
        // An empty link comes back as null instead of a proxy for some row.
        if (row.isNullLink(columnInfo.courseIndex)) {
            return null;
        }
        // getLink yields the row index of the linked course, and realm.get wraps that row as a
        // CourseRecord of the same Realm.
        return realm.get(CourseRecord.class, row.getLink(columnInfo.courseIndex));
    }

    @Override
    public void setCourse(CourseRecord value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.courseIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // The Realm instances are compared by reference, not by file path, so two separate
        // instances on the same file do not count as the same Realm here.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // The link stores only the target's row index inside the course table.
        row.setLink(columnInfo.courseIndex, value.row.getIndex());
    }

    @Override
    public long getHomeworkId() {
        realm.checkIfValid();
        // homeworkId is the primary key column; initTable marks it as non-nullable and indexed.
        return row.getLong(columnInfo.homeworkIdIndex);
    }

    @Override
    public void setHomeworkId(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.homeworkIdIndex, value);
    }

    @Override
    public String getTitle() {
        realm.checkIfValid();
        return row.getString(columnInfo.titleIndex);
    }

    @Override
    public void setTitle(String value) {
        realm.checkIfValid();
        // String columns are created as nullable in initTable, so null is written as a cell null
        // instead of being passed to setString.
        if (value == null) {
            row.setNull(columnInfo.titleIndex);
            return;
        }
        row.setString(columnInfo.titleIndex, value);
    }

    @Override
    public String getDetail() {
        realm.checkIfValid();
        return row.getString(columnInfo.detailIndex);
    }

    @Override
    public void setDetail(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.detailIndex);
            return;
        }
        row.setString(columnInfo.detailIndex, value);
    }

    @Override
    public Date getPublishDate() {
        realm.checkIfValid();
        // A null cell is reported as null; only a cell that is set is read through getDate.
        if (row.isNull(columnInfo.publishDateIndex)) {
            return null;
        }
        return row.getDate(columnInfo.publishDateIndex);
    }

    @Override
    public void setPublishDate(Date value) {
        realm.checkIfValid();
        // A null date clears the cell, which the nullable column allows.
        if (value == null) {
            row.setNull(columnInfo.publishDateIndex);
            return;
        }
        row.setDate(columnInfo.publishDateIndex, value);
    }

    @Override
    public Date getDeadlineDate() {
        realm.checkIfValid();
        if (row.isNull(columnInfo.deadlineDateIndex)) {
            return null;
        }
        return row.getDate(columnInfo.deadlineDateIndex);
    }

    @Override
    public void setDeadlineDate(Date value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.deadlineDateIndex);
            return;
        }
        row.setDate(columnInfo.deadlineDateIndex, value);
    }

    @Override
    public boolean isRead() {
        realm.checkIfValid();
        // The boolean columns are non-nullable, so the getter can always return a primitive value.
        return row.getBoolean(columnInfo.isReadIndex);
    }

    @Override
    public void setIsRead(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isReadIndex, value);
    }

    @Override
    public boolean isSubmitted() {
        realm.checkIfValid();
        return row.getBoolean(columnInfo.isSubmittedIndex);
    }

    @Override
    public void setIsSubmitted(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isSubmittedIndex, value);
    }

    @Override
    public boolean isMarked() {
        realm.checkIfValid();
        return row.getBoolean(columnInfo.isMarkedIndex);
    }

    @Override
    public void setIsMarked(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isMarkedIndex, value);
    }

    @Override
    public int getHomeworkStatus() {
        realm.checkIfValid();
        // The column holds a 64-bit integer and the cast keeps only the low 32 bits. For example,
        // a stored 4294967297 (2^32 + 1) reads back as 1.
        return (int) row.getLong(columnInfo.homeworkStatusIndex);
    }

    @Override
    public void setHomeworkStatus(int value) {
        realm.checkIfValid();
        // The int is widened to long for storage, so every int value round-trips unchanged.
        row.setLong(columnInfo.homeworkStatusIndex, value);
    }

    @Override
    public String getHomeworkMark() {
        realm.checkIfValid();
        return row.getString(columnInfo.homeworkMarkIndex);
    }

    @Override
    public void setHomeworkMark(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.homeworkMarkIndex);
            return;
        }
        row.setString(columnInfo.homeworkMarkIndex, value);
    }

    @Override
    public String getHomeworkReplyDetail() {
        realm.checkIfValid();
        return row.getString(columnInfo.homeworkReplyDetailIndex);
    }

    @Override
    public void setHomeworkReplyDetail(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.homeworkReplyDetailIndex);
            return;
        }
        row.setString(columnInfo.homeworkReplyDetailIndex, value);
    }

    @Override
    public String getHomeworkFilename() {
        realm.checkIfValid();
        return row.getString(columnInfo.homeworkFilenameIndex);
    }

    @Override
    public void setHomeworkFilename(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.homeworkFilenameIndex);
            return;
        }
        row.setString(columnInfo.homeworkFilenameIndex, value);
    }

    @Override
    public boolean isIgnored() {
        realm.checkIfValid();
        return row.getBoolean(columnInfo.isIgnoredIndex);
    }

    @Override
    public void setIsIgnored(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isIgnoredIndex, value);
    }

    @Override
    public long getExpiration() {
        realm.checkIfValid();
        // expiration is a non-nullable 64-bit integer column, read and written without conversion.
        return row.getLong(columnInfo.expirationIndex);
    }

    @Override
    public void setExpiration(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.expirationIndex, value);
    }

    /**
     * Creates the table and its columns only when the file lacks "class_RealmHomework". The column
     * order here must match FIELD_NAMES and the count of 15 that validateTable requires.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmHomework")) {
            // The table fetched here is still empty; the lines below give it all of its columns.
            Table table = transaction.getTable("class_RealmHomework");
            // The course link column needs its target table to exist, so the course table is set
            // up first if it is absent.
            if (!transaction.hasTable("class_RealmCourse")) {
                RealmCourseRealmProxy.initTable(transaction);
            }
            // Column 0 links to the course table; the link type is OBJECT, which validateTable
            // checks for "course".
            table.addColumnLink(RealmFieldType.OBJECT, "course", transaction.getTable("class_RealmCourse"));
            // Primitive fields get NOT_NULLABLE columns and object or String/Date fields get
            // NULLABLE ones. validateTable enforces the same split.
            table.addColumn(RealmFieldType.INTEGER, "homeworkId", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "title", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "detail", Table.NULLABLE);
            table.addColumn(RealmFieldType.DATE, "publishDate", Table.NULLABLE);
            table.addColumn(RealmFieldType.DATE, "deadlineDate", Table.NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "isRead", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "isSubmitted", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "isMarked", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "homeworkStatus", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "homeworkMark", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "homeworkReplyDetail", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "homeworkFilename", Table.NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "isIgnored", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "expiration", Table.NOT_NULLABLE);
            // The search index is added before the key is set on homeworkId; validateTable later
            // requires both to be present.
            table.addSearchIndex(table.getColumnIndex("homeworkId"));
            table.setPrimaryKey("homeworkId");
            return table;
        }
        // An existing table is returned as is, with no columns added or checked; validateTable
        // does that checking.
        return transaction.getTable("class_RealmHomework");
    }

    /**
     * Checks an existing file against the expected layout. It confirms the table exists and has
     * exactly 15 columns, then checks each field for presence, type and nullability, and throws
     * RealmMigrationNeededException at the first mismatch. On success it returns the resolved
     * column info.
     */
    public static RealmHomeworkColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmHomework")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmHomework class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmHomework");
        // The count is checked first, so a table with 16 columns fails here even if all 15
        // expected columns are present.
        if (table.getColumnCount() != 15) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 15 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map from the 15 columns, so the per-field checks below do not
        // depend on column order.
        for (long i = 0; i < 15; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column indices are resolved before the per-field checks, because the nullability and
        // link checks below need them.
        final RealmHomeworkColumnInfo columnInfo = new RealmHomeworkColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("course")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'course' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("course") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmCourse' for field 'course'");
        }
        // The link target table must exist before its schema can be compared.
        if (!transaction.hasTable("class_RealmCourse")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmCourse' for field 'course'");
        }
        Table courseTable = transaction.getTable("class_RealmCourse");
        // The table that the course column links to must have the same schema as the current
        // course table.
        if (!table.getLinkTarget(columnInfo.courseIndex).hasSameSchema(courseTable)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'course': '" + table.getLinkTarget(columnInfo.courseIndex).getName() + "' expected - was '" + courseTable.getName() + "'");
        }
        if (!columnTypes.containsKey("homeworkId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'homeworkId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("homeworkId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'homeworkId' in existing Realm file.");
        }
        // Primitive fields (long, boolean, int) reject a nullable column, the reverse of the rule
        // used for String and Date fields.
        if (table.isColumnNullable(columnInfo.homeworkIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'homeworkId' does support null values in the existing Realm file. Use corresponding boxed type for field 'homeworkId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table's primary key must be the homeworkId column, matching setPrimaryKey in
        // initTable.
        if (table.getPrimaryKey() != table.getColumnIndex("homeworkId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'homeworkId' in existing Realm file. Add @PrimaryKey.");
        }
        // homeworkId must also have a search index, matching addSearchIndex in initTable.
        if (!table.hasSearchIndex(table.getColumnIndex("homeworkId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'homeworkId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        // For reference-typed fields the rule flips: a non-nullable column is rejected, because
        // these fields may hold null.
        if (!table.isColumnNullable(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'title' is required. Either set @Required to field 'title' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("detail")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'detail' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("detail") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'detail' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.detailIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'detail' is required. Either set @Required to field 'detail' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("publishDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'publishDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("publishDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'publishDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.publishDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'publishDate' is required. Either set @Required to field 'publishDate' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("deadlineDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'deadlineDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("deadlineDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'deadlineDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.deadlineDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'deadlineDate' is required. Either set @Required to field 'deadlineDate' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("isRead")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isRead' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isRead") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isRead' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isReadIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isRead' does support null values in the existing Realm file. Use corresponding boxed type for field 'isRead' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("isSubmitted")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isSubmitted' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isSubmitted") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isSubmitted' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isSubmittedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isSubmitted' does support null values in the existing Realm file. Use corresponding boxed type for field 'isSubmitted' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("isMarked")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isMarked' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isMarked") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isMarked' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isMarkedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isMarked' does support null values in the existing Realm file. Use corresponding boxed type for field 'isMarked' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("homeworkStatus")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'homeworkStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("homeworkStatus") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'homeworkStatus' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.homeworkStatusIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'homeworkStatus' does support null values in the existing Realm file. Use corresponding boxed type for field 'homeworkStatus' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("homeworkMark")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'homeworkMark' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("homeworkMark") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'homeworkMark' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.homeworkMarkIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'homeworkMark' is required. Either set @Required to field 'homeworkMark' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("homeworkReplyDetail")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'homeworkReplyDetail' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("homeworkReplyDetail") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'homeworkReplyDetail' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.homeworkReplyDetailIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'homeworkReplyDetail' is required. Either set @Required to field 'homeworkReplyDetail' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("homeworkFilename")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'homeworkFilename' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("homeworkFilename") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'homeworkFilename' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.homeworkFilenameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'homeworkFilename' is required. Either set @Required to field 'homeworkFilename' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("isIgnored")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isIgnored' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isIgnored") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isIgnored' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isIgnoredIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isIgnored' does support null values in the existing Realm file. Use corresponding boxed type for field 'isIgnored' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("expiration")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'expiration' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("expiration") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'expiration' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.expirationIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'expiration' does support null values in the existing Realm file. Use corresponding boxed type for field 'expiration' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Callers pass this object to the proxy constructor so that accessors use the indices that
        // were just checked.
        return columnInfo;
    }

    /**
     * Table names carry the "class_" prefix in front of the class name, as used throughout this
     * file.
     */
    public static String getTableName() {
        return "class_RealmHomework";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a record from a JSONObject. With update set, it first looks for an
     * existing row whose key equals the JSON homeworkId. Only keys present in the JSON are
     * written, so absent keys keep their stored or default values. For example, with update true
     * and {"homeworkId":5,"title":null}, an existing row 5 gets its title cleared and keeps every
     * other field.
     */
    public static HomeworkRecord createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        HomeworkRecord obj = null;
        if (update) {
            Table table = realm.getTable(HomeworkRecord.class);
            long pkColumnIndex = table.getPrimaryKey();
            // org.json's isNull is true for a missing key as well as for JSON null, so the lookup
            // runs only when a real homeworkId value is given.
            if (!json.isNull("homeworkId")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("homeworkId"));
                if (rowIndex != TableOrView.NO_MATCH) {
                    // The proxy is built straight from the schema's column info, and realm and row
                    // are assigned on the next lines before any accessor is used.
                    obj = new RealmHomeworkRealmProxy(realm.schema.getColumnInfo(HomeworkRecord.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false or no row matched; a new row is created, keyed by the JSON
        // homeworkId when one is present.
        if (obj == null) {
            if (json.has("homeworkId")) {
                if (json.isNull("homeworkId")) {
                    obj = realm.createObject(HomeworkRecord.class, null);
                } else {
                    obj = realm.createObject(HomeworkRecord.class, json.getLong("homeworkId"));
                }
            } else {
                // With no homeworkId key at all, the object is created without a key argument.
                obj = realm.createObject(HomeworkRecord.class);
            }
        }
        if (json.has("course")) {
            if (json.isNull("course")) {
                obj.setCourse(null);
            } else {
                // The nested course is created or updated recursively with the same update flag,
                // and then linked.
                CourseRecord courseObj = RealmCourseRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("course"), update);
                obj.setCourse(courseObj);
            }
        }
        // The key value used to create or find the row is written again here through the setter.
        if (json.has("homeworkId")) {
            if (json.isNull("homeworkId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field homeworkId to null.");
            } else {
                obj.setHomeworkId(json.getLong("homeworkId"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.setTitle(null);
            } else {
                obj.setTitle(json.getString("title"));
            }
        }
        if (json.has("detail")) {
            if (json.isNull("detail")) {
                obj.setDetail(null);
            } else {
                obj.setDetail(json.getString("detail"));
            }
        }
        if (json.has("publishDate")) {
            if (json.isNull("publishDate")) {
                obj.setPublishDate(null);
            } else {
                // A date may arrive as a string, parsed by JsonUtils.stringToDate, or as a number
                // of milliseconds since the epoch. For example, 0 becomes the epoch itself.
                Object timestamp = json.get("publishDate");
                if (timestamp instanceof String) {
                    obj.setPublishDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.setPublishDate(new Date(json.getLong("publishDate")));
                }
            }
        }
        if (json.has("deadlineDate")) {
            if (json.isNull("deadlineDate")) {
                obj.setDeadlineDate(null);
            } else {
                Object timestamp = json.get("deadlineDate");
                if (timestamp instanceof String) {
                    obj.setDeadlineDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.setDeadlineDate(new Date(json.getLong("deadlineDate")));
                }
            }
        }
        // An explicit null for a primitive field throws. Any fields already written above stay
        // written on the object.
        if (json.has("isRead")) {
            if (json.isNull("isRead")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isRead to null.");
            } else {
                obj.setIsRead(json.getBoolean("isRead"));
            }
        }
        if (json.has("isSubmitted")) {
            if (json.isNull("isSubmitted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isSubmitted to null.");
            } else {
                obj.setIsSubmitted(json.getBoolean("isSubmitted"));
            }
        }
        if (json.has("isMarked")) {
            if (json.isNull("isMarked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isMarked to null.");
            } else {
                obj.setIsMarked(json.getBoolean("isMarked"));
            }
        }
        if (json.has("homeworkStatus")) {
            if (json.isNull("homeworkStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field homeworkStatus to null.");
            } else {
                // homeworkStatus is read with getInt, matching the int setter.
                obj.setHomeworkStatus(json.getInt("homeworkStatus"));
            }
        }
        if (json.has("homeworkMark")) {
            if (json.isNull("homeworkMark")) {
                obj.setHomeworkMark(null);
            } else {
                obj.setHomeworkMark(json.getString("homeworkMark"));
            }
        }
        if (json.has("homeworkReplyDetail")) {
            if (json.isNull("homeworkReplyDetail")) {
                obj.setHomeworkReplyDetail(null);
            } else {
                obj.setHomeworkReplyDetail(json.getString("homeworkReplyDetail"));
            }
        }
        if (json.has("homeworkFilename")) {
            if (json.isNull("homeworkFilename")) {
                obj.setHomeworkFilename(null);
            } else {
                obj.setHomeworkFilename(json.getString("homeworkFilename"));
            }
        }
        if (json.has("isIgnored")) {
            if (json.isNull("isIgnored")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isIgnored to null.");
            } else {
                obj.setIsIgnored(json.getBoolean("isIgnored"));
            }
        }
        if (json.has("expiration")) {
            if (json.isNull("expiration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field expiration to null.");
            } else {
                obj.setExpiration(json.getLong("expiration"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a newly created record. There is no primary-key
     * lookup, so the stream always produces a new object. Keys may come in any order, and keys not
     * listed below are skipped.
     */
    public static HomeworkRecord createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is created before any key is read, without a key argument; homeworkId is set
        // later by its setter if that key appears.
        HomeworkRecord obj = realm.createObject(HomeworkRecord.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("course")) {
                // A null token must be consumed with skipValue; otherwise the next nextName call
                // would find the reader still positioned on the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCourse(null);
                } else {
                    // The nested course reads its own whole sub-object from the same reader,
                    // leaving the reader at the next key of this object.
                    CourseRecord courseObj = RealmCourseRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setCourse(courseObj);
                }
            } else if (name.equals("homeworkId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is consumed before throwing, which leaves the reader past the
                    // value.
                    throw new IllegalArgumentException("Trying to set non-nullable field homeworkId to null.");
                } else {
                    obj.setHomeworkId(reader.nextLong());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTitle(null);
                } else {
                    obj.setTitle(reader.nextString());
                }
            } else if (name.equals("detail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDetail(null);
                } else {
                    obj.setDetail(reader.nextString());
                }
            } else if (name.equals("publishDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPublishDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setPublishDate(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed as a date.
                    obj.setPublishDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("deadlineDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDeadlineDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setDeadlineDate(new Date(timestamp));
                    }
                } else {
                    obj.setDeadlineDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("isRead")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isRead to null.");
                } else {
                    obj.setIsRead(reader.nextBoolean());
                }
            } else if (name.equals("isSubmitted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isSubmitted to null.");
                } else {
                    obj.setIsSubmitted(reader.nextBoolean());
                }
            } else if (name.equals("isMarked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isMarked to null.");
                } else {
                    obj.setIsMarked(reader.nextBoolean());
                }
            } else if (name.equals("homeworkStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field homeworkStatus to null.");
                } else {
                    obj.setHomeworkStatus(reader.nextInt());
                }
            } else if (name.equals("homeworkMark")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setHomeworkMark(null);
                } else {
                    obj.setHomeworkMark(reader.nextString());
                }
            } else if (name.equals("homeworkReplyDetail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setHomeworkReplyDetail(null);
                } else {
                    obj.setHomeworkReplyDetail(reader.nextString());
                }
            } else if (name.equals("homeworkFilename")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setHomeworkFilename(null);
                } else {
                    obj.setHomeworkFilename(reader.nextString());
                }
            } else if (name.equals("isIgnored")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isIgnored to null.");
                } else {
                    obj.setIsIgnored(reader.nextBoolean());
                }
            } else if (name.equals("expiration")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field expiration to null.");
                } else {
                    obj.setExpiration(reader.nextLong());
                }
            } else {
                // Unknown keys are consumed and ignored, so extra JSON properties do not fail the
                // read.
                reader.skipValue();
            }
        }
        // Closes the object that beginObject opened, so the reader is left positioned after it.
        reader.endObject();
        return obj;
    }

    /**
     * Puts an object into this Realm. An object already held by a Realm on the same file path is
     * returned unchanged. With update set, a row with the same homeworkId is updated in place;
     * otherwise a new row is copied. The cache maps each source object to its managed counterpart,
     * so shared or circular references resolve to one row.
     */
    public static HomeworkRecord copyOrUpdate(Realm realm, HomeworkRecord object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // A null realm marks an unmanaged object. The comparison is by file path, so an object
        // from another instance on the same file is still returned as is.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        HomeworkRecord realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(HomeworkRecord.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getHomeworkId());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new RealmHomeworkRealmProxy(realm.schema.getColumnInfo(HomeworkRecord.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The match is cached before update runs, so a nested reference back to this
                // object reuses this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row matched, so the copy path is taken. The original update flag is still
                // passed on, so nested courses may still be updated.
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
     * Creates a new row keyed by the source's homeworkId, then copies every field. It is
     * registered in the cache before the course is handled, so a course that links back here
     * resolves to this new row.
     */
    public static HomeworkRecord copy(Realm realm, HomeworkRecord newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        HomeworkRecord realmObject = realm.createObject(HomeworkRecord.class, newObject.getHomeworkId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        CourseRecord courseObj = newObject.getCourse();
        if (courseObj != null) {
            // A course already copied during this pass is reused instead of being copied a second
            // time.
            CourseRecord cachecourse = (CourseRecord) cache.get(courseObj);
            if (cachecourse != null) {
                realmObject.setCourse(cachecourse);
            } else {
                realmObject.setCourse(RealmCourseRealmProxy.copyOrUpdate(realm, courseObj, update, cache));
            }
        } else {
            realmObject.setCourse(null);
        }
        // The key is written again with the value that createObject already used.
        realmObject.setHomeworkId(newObject.getHomeworkId());
        realmObject.setTitle(newObject.getTitle());
        realmObject.setDetail(newObject.getDetail());
        realmObject.setPublishDate(newObject.getPublishDate());
        realmObject.setDeadlineDate(newObject.getDeadlineDate());
        realmObject.setIsRead(newObject.isRead());
        realmObject.setIsSubmitted(newObject.isSubmitted());
        realmObject.setIsMarked(newObject.isMarked());
        realmObject.setHomeworkStatus(newObject.getHomeworkStatus());
        realmObject.setHomeworkMark(newObject.getHomeworkMark());
        realmObject.setHomeworkReplyDetail(newObject.getHomeworkReplyDetail());
        realmObject.setHomeworkFilename(newObject.getHomeworkFilename());
        realmObject.setIsIgnored(newObject.isIgnored());
        realmObject.setExpiration(newObject.getExpiration());
        return realmObject;
    }

    /**
     * Builds an unmanaged copy, following links only down to maxDepth. The cache remembers the
     * shallowest depth at which each object was copied. For example, with maxDepth 1 the homework
     * at depth 0 copies its course at depth 1, and anything the course links to, at depth 2,
     * becomes null.
     */
    public static HomeworkRecord createDetachedCopy(HomeworkRecord realmObject, int currentDepth, int maxDepth, Map<RealmObject,CacheData<RealmObject>> cache) {
        HomeworkRecord standaloneObject;
        // Beyond maxDepth, or for a null source, the result is null, which cuts off links in the
        // copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // A copy made at the same or a shallower depth is reused as is. If it was made deeper,
            // for example minDepth 2 while now at 1, the same instance is refilled so that more of
            // its links get copied.
            if (currentDepth >= cachedObject.minDepth) {
                return (HomeworkRecord) cachedObject.object;
            }
            standaloneObject = (HomeworkRecord) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // The new instance is a plain unmanaged HomeworkRecord, registered in the cache before
            // its fields are filled.
            standaloneObject = new HomeworkRecord();
            cache.put(realmObject, new CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        // The course is copied one level deeper, so it is subject to the same depth limit.
        standaloneObject.setCourse(RealmCourseRealmProxy.createDetachedCopy(realmObject.getCourse(), currentDepth + 1, maxDepth, cache));
        standaloneObject.setHomeworkId(realmObject.getHomeworkId());
        standaloneObject.setTitle(realmObject.getTitle());
        standaloneObject.setDetail(realmObject.getDetail());
        standaloneObject.setPublishDate(realmObject.getPublishDate());
        standaloneObject.setDeadlineDate(realmObject.getDeadlineDate());
        standaloneObject.setIsRead(realmObject.isRead());
        standaloneObject.setIsSubmitted(realmObject.isSubmitted());
        standaloneObject.setIsMarked(realmObject.isMarked());
        standaloneObject.setHomeworkStatus(realmObject.getHomeworkStatus());
        standaloneObject.setHomeworkMark(realmObject.getHomeworkMark());
        standaloneObject.setHomeworkReplyDetail(realmObject.getHomeworkReplyDetail());
        standaloneObject.setHomeworkFilename(realmObject.getHomeworkFilename());
        standaloneObject.setIsIgnored(realmObject.isIgnored());
        standaloneObject.setExpiration(realmObject.getExpiration());
        return standaloneObject;
    }

    /**
     * Overwrites an existing row with the fields of newObject. homeworkId is skipped because the
     * row was found by that very key.
     */
    static HomeworkRecord update(Realm realm, HomeworkRecord realmObject, HomeworkRecord newObject, Map<RealmObject, RealmObjectProxy> cache) {
        CourseRecord courseObj = newObject.getCourse();
        if (courseObj != null) {
            CourseRecord cachecourse = (CourseRecord) cache.get(courseObj);
            if (cachecourse != null) {
                realmObject.setCourse(cachecourse);
            } else {
                // A nested course is always merged with update set to true here, whatever flag the
                // caller used.
                realmObject.setCourse(RealmCourseRealmProxy.copyOrUpdate(realm, courseObj, true, cache));
            }
        } else {
            realmObject.setCourse(null);
        }
        realmObject.setTitle(newObject.getTitle());
        realmObject.setDetail(newObject.getDetail());
        realmObject.setPublishDate(newObject.getPublishDate());
        realmObject.setDeadlineDate(newObject.getDeadlineDate());
        realmObject.setIsRead(newObject.isRead());
        realmObject.setIsSubmitted(newObject.isSubmitted());
        realmObject.setIsMarked(newObject.isMarked());
        realmObject.setHomeworkStatus(newObject.getHomeworkStatus());
        realmObject.setHomeworkMark(newObject.getHomeworkMark());
        realmObject.setHomeworkReplyDetail(newObject.getHomeworkReplyDetail());
        realmObject.setHomeworkFilename(newObject.getHomeworkFilename());
        realmObject.setIsIgnored(newObject.isIgnored());
        realmObject.setExpiration(newObject.getExpiration());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object yields a fixed message instead of reading from the row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmHomework = [");
        stringBuilder.append("{course:");
        // Only the presence of a course is shown, as "RealmCourse" or "null", so the course's own
        // fields are never printed.
        stringBuilder.append(getCourse() != null ? "RealmCourse" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{homeworkId:");
        stringBuilder.append(getHomeworkId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle() != null ? getTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detail:");
        stringBuilder.append(getDetail() != null ? getDetail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publishDate:");
        stringBuilder.append(getPublishDate() != null ? getPublishDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deadlineDate:");
        stringBuilder.append(getDeadlineDate() != null ? getDeadlineDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isRead:");
        stringBuilder.append(isRead());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSubmitted:");
        stringBuilder.append(isSubmitted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isMarked:");
        stringBuilder.append(isMarked());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{homeworkStatus:");
        stringBuilder.append(getHomeworkStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{homeworkMark:");
        stringBuilder.append(getHomeworkMark() != null ? getHomeworkMark() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{homeworkReplyDetail:");
        stringBuilder.append(getHomeworkReplyDetail() != null ? getHomeworkReplyDetail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{homeworkFilename:");
        stringBuilder.append(getHomeworkFilename() != null ? getHomeworkFilename() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isIgnored:");
        stringBuilder.append(isIgnored());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expiration:");
        stringBuilder.append(getExpiration());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the Realm path, table name and row index with the 17/31 scheme, so two proxies for
     * the same row hash alike. The row index is folded into an int, so for example index 5
     * contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the Realm path, table name and row index. The
     * exact-class check means a plain HomeworkRecord never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealmHomeworkRealmProxy aRealmHomework = (RealmHomeworkRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aRealmHomework.realm.getPath();
        // Path comparison that treats two null paths as equal.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmHomework.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name have matched.
        if (row.getIndex() != aRealmHomework.row.getIndex()) return false;

        return true;
    }

}

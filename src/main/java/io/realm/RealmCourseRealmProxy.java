/*
 * Maps a CourseRecord onto one row of the "class_RealmCourse" table. Each getter and setter reads
 * or writes that row through column indices held in a RealmCourseColumnInfo. Static methods manage
 * the table: initTable creates it with six plain columns and two link-list columns, and
 * validateTable checks an existing file against that layout and returns the column indices the
 * proxy constructor needs. Objects enter the Realm from a JSONObject, from a streamed JsonReader,
 * or by copying a CourseRecord through copyOrUpdate, copy and update, and createDetachedCopy
 * builds unmanaged copies from them. The notice and homework lists hand each element to the
 * RealmNotice and RealmHomework proxies, and every accessor first runs the owning Realm's
 * checkIfValid.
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
import mu.lab.thulib.academic.Notice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealmCourseRealmProxy extends CourseRecord
    implements RealmObjectProxy {

    /**
     * Field names in the same order that initTable adds the columns. The list is wrapped
     * unmodifiable because getFieldNames hands out this one shared instance to every caller.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("courseId");
        fieldNames.add("courseName");
        fieldNames.add("isOldVersion");
        fieldNames.add("noticeRefreshDate");
        fieldNames.add("homeworkRefreshDate");
        fieldNames.add("noticeList");
        fieldNames.add("homeworkList");
        fieldNames.add("marker");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices resolved once by validateTable for the opened file. Every accessor reads them
     * so that no column is looked up by name on each call.
     */
    private final RealmCourseColumnInfo columnInfo;
    /**
     * Lazily built RealmList wrappers over the row's two link lists. After the first getNoticeList
     * or getHomeworkList call, later calls return the same instance.
     */
    private RealmList<Notice> noticeListRealmList;
    private RealmList<HomeworkRecord> homeworkListRealmList;

    /**
     * The cast requires the RealmCourseColumnInfo built by validateTable; any other ColumnInfo
     * subclass fails here with ClassCastException. The inherited realm and row are not set here,
     * so callers such as copyOrUpdate must assign both before any accessor is used.
     */
    RealmCourseRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmCourseColumnInfo) columnInfo;
    }

    @Override
    public String getCourseId() {
        // Each accessor runs the Realm's validity check before it touches the row.
        realm.checkIfValid();
        return row.getString(columnInfo.courseIdIndex);
    }

    @Override
    public void setCourseId(String value) {
        realm.checkIfValid();
        // courseId is the primary key and its column is created non-nullable, so null is rejected
        // before the row is touched.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field courseId to null.");
        }
        row.setString(columnInfo.courseIdIndex, value);
    }

    @Override
    public String getCourseName() {
        realm.checkIfValid();
        return row.getString(columnInfo.courseNameIndex);
    }

    @Override
    public void setCourseName(String value) {
        realm.checkIfValid();
        // The courseName column is nullable, so null is stored as a real null through setNull.
        if (value == null) {
            row.setNull(columnInfo.courseNameIndex);
            return;
        }
        row.setString(columnInfo.courseNameIndex, value);
    }

    @Override
    public boolean isOldVersion() {
        realm.checkIfValid();
        return row.getBoolean(columnInfo.isOldVersionIndex);
    }

    @Override
    public void setIsOldVersion(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isOldVersionIndex, value);
    }

    @Override
    public Date getNoticeRefreshDate() {
        realm.checkIfValid();
        // Date columns are nullable. The isNull check comes first, so a missing date returns null
        // instead of going to getDate.
        if (row.isNull(columnInfo.noticeRefreshDateIndex)) return null;
        return row.getDate(columnInfo.noticeRefreshDateIndex);
    }

    @Override
    public void setNoticeRefreshDate(Date value) {
        realm.checkIfValid();
        // A null date clears the cell through setNull, which is what the nullable check in
        // validateTable expects.
        if (value == null) {
            row.setNull(columnInfo.noticeRefreshDateIndex);
            return;
        }
        row.setDate(columnInfo.noticeRefreshDateIndex, value);
    }

    @Override
    public Date getHomeworkRefreshDate() {
        realm.checkIfValid();
        if (row.isNull(columnInfo.homeworkRefreshDateIndex)) return null;
        return row.getDate(columnInfo.homeworkRefreshDateIndex);
    }

    @Override
    public void setHomeworkRefreshDate(Date value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.homeworkRefreshDateIndex);
            return;
        }
        row.setDate(columnInfo.homeworkRefreshDateIndex, value);
    }

    @Override
    public RealmList<Notice> getNoticeList() {
        realm.checkIfValid();
        // use the cached value if available
        if (noticeListRealmList != null) {
            return noticeListRealmList;
        } else {
            // The first call wraps the row's link list for the noticeList column in a RealmList of
            // Notice and caches it in noticeListRealmList.
            LinkView linkView = row.getLinkList(columnInfo.noticeListIndex);
            noticeListRealmList = new RealmList<Notice>(Notice.class, linkView, realm);
            return noticeListRealmList;
        }
    }

    @Override
    public void setNoticeList(RealmList<Notice> value) {
        realm.checkIfValid();
        // The link list is cleared before the null check, so passing null empties the list rather
        // than leaving it as it was.
        LinkView links = row.getLinkList(columnInfo.noticeListIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            // A link stores only a row index, so each element must be a valid managed object whose
            // Realm is this very instance (compared by reference, not by path).
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Elements are linked in iteration order. For example, with three valid notices the
            // links hold their three row indices in that order. If the second element is invalid,
            // the list has already been cleared and holds only the first index when the exception
            // is thrown.
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public RealmList<HomeworkRecord> getHomeworkList() {
        realm.checkIfValid();
        // use the cached value if available
        if (homeworkListRealmList != null) {
            return homeworkListRealmList;
        } else {
            // Same lazy caching as getNoticeList, over the homeworkList column and typed as
            // HomeworkRecord.
            LinkView linkView = row.getLinkList(columnInfo.homeworkListIndex);
            homeworkListRealmList = new RealmList<HomeworkRecord>(HomeworkRecord.class, linkView, realm);
            return homeworkListRealmList;
        }
    }

    @Override
    public void setHomeworkList(RealmList<HomeworkRecord> value) {
        realm.checkIfValid();
        // Clears the homework link list and rebuilds it from value, with the same validity and
        // same-Realm checks as setNoticeList.
        LinkView links = row.getLinkList(columnInfo.homeworkListIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            if (!linkedObject.isValid()) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (linkedObject.realm != realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public boolean isMarker() {
        realm.checkIfValid();
        // marker is a non-nullable boolean column, so it is read directly with no null check.
        return row.getBoolean(columnInfo.markerIndex);
    }

    @Override
    public void setMarker(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.markerIndex, value);
    }

    /**
     * Creates the course table only when the transaction lacks it. The column order here must
     * match FIELD_NAMES and the eight columns that validateTable counts.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmCourse")) {
            Table table = transaction.getTable("class_RealmCourse");
            table.addColumn(RealmFieldType.STRING, "courseId", false);
            table.addColumn(RealmFieldType.STRING, "courseName", true);
            table.addColumn(RealmFieldType.BOOLEAN, "isOldVersion", false);
            table.addColumn(RealmFieldType.DATE, "noticeRefreshDate", true);
            table.addColumn(RealmFieldType.DATE, "homeworkRefreshDate", true);
            // addColumnLink needs its target table to exist, so the notice table is created first
            // when missing.
            if (!transaction.hasTable("class_RealmNotice")) {
                RealmNoticeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "noticeList", transaction.getTable("class_RealmNotice"));
            // The homework table is created first when missing, for the same reason as the notice
            // table.
            if (!transaction.hasTable("class_RealmHomework")) {
                RealmHomeworkRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "homeworkList", transaction.getTable("class_RealmHomework"));
            table.addColumn(RealmFieldType.BOOLEAN, "marker", false);
            // courseId gets a search index and then becomes the primary key after all columns
            // exist. validateTable rejects a file that lacks either.
            table.addSearchIndex(table.getColumnIndex("courseId"));
            table.setPrimaryKey("courseId");
            return table;
        }
        // An existing table is returned without any check of its columns; that check is done by
        // validateTable.
        return transaction.getTable("class_RealmCourse");
    }

    /**
     * Checks an existing file in a fixed order: the table exists, it has exactly eight columns,
     * and then each field's presence, type and nullability. The two list fields must also link to
     * a table with the expected schema. The first mismatch throws RealmMigrationNeededException
     * carrying the file path, and success returns the column indices used to build proxies.
     */
    public static RealmCourseColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmCourse")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmCourse class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_RealmCourse");
        // The count is checked first so that the loop below reads exactly eight columns. For
        // example, a file with nine columns fails here with "expected 8 but was 9".
        if (table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps column name to column type, so the checks below find fields by name whatever their
        // position in the table.
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability and link checks below need its
        // resolved indices.
        final RealmCourseColumnInfo columnInfo = new RealmCourseColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("courseId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'courseId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("courseId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'courseId' in existing Realm file.");
        }
        // The primary key column must be non-nullable, matching setCourseId's rejection of null.
        if (table.isColumnNullable(columnInfo.courseIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'courseId' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'courseId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column index, so it is compared with courseId's own index rather
        // than with a name.
        if (table.getPrimaryKey() != table.getColumnIndex("courseId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'courseId' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("courseId"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'courseId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("courseName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'courseName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("courseName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'courseName' in existing Realm file.");
        }
        // courseName must be nullable, because setCourseName stores null through setNull.
        if (!table.isColumnNullable(columnInfo.courseNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'courseName' is required. Either set @Required to field 'courseName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("isOldVersion")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isOldVersion' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isOldVersion") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isOldVersion' in existing Realm file.");
        }
        // A primitive boolean field needs a non-nullable column; isOldVersion is checked here and
        // marker is checked the same way at the end.
        if (table.isColumnNullable(columnInfo.isOldVersionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isOldVersion' does support null values in the existing Realm file. Use corresponding boxed type for field 'isOldVersion' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("noticeRefreshDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'noticeRefreshDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("noticeRefreshDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'noticeRefreshDate' in existing Realm file.");
        }
        // Both date columns must be nullable, since their setters store null.
        if (!table.isColumnNullable(columnInfo.noticeRefreshDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'noticeRefreshDate' is required. Either set @Required to field 'noticeRefreshDate' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("homeworkRefreshDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'homeworkRefreshDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("homeworkRefreshDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'homeworkRefreshDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.homeworkRefreshDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'homeworkRefreshDate' is required. Either set @Required to field 'homeworkRefreshDate' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("noticeList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'noticeList'");
        }
        if (columnTypes.get("noticeList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmNotice' for field 'noticeList'");
        }
        // A list column is valid only if the class_RealmNotice table exists and the column's
        // actual link target has the same schema as that table.
        if (!transaction.hasTable("class_RealmNotice")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmNotice' for field 'noticeList'");
        }
        Table table_2 = transaction.getTable("class_RealmNotice");
        if (!table.getLinkTarget(columnInfo.noticeListIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'noticeList': '" + table.getLinkTarget(columnInfo.noticeListIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }
        if (!columnTypes.containsKey("homeworkList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'homeworkList'");
        }
        if (columnTypes.get("homeworkList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmHomework' for field 'homeworkList'");
        }
        // The same link checks as for noticeList, against the class_RealmHomework table.
        if (!transaction.hasTable("class_RealmHomework")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmHomework' for field 'homeworkList'");
        }
        Table table_3 = transaction.getTable("class_RealmHomework");
        if (!table.getLinkTarget(columnInfo.homeworkListIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'homeworkList': '" + table.getLinkTarget(columnInfo.homeworkListIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("marker")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'marker' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("marker") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'marker' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.markerIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'marker' does support null values in the existing Realm file. Use corresponding boxed type for field 'marker' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Reached only when all eight fields pass every check.
        return columnInfo;
    }

    /**
     * The same table name is used literally by initTable and validateTable.
     */
    public static String getTableName() {
        return "class_RealmCourse";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * When update is true and courseId is non-null, an existing row with that primary key is
     * reused; otherwise a new object is created under that key. After that, only keys present in
     * json are written, so absent keys keep their stored values. For example, update true with
     * {"courseId":"c1","marker":true} and an existing row c1 changes only marker.
     */
    public static CourseRecord createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        CourseRecord obj = null;
        if (update) {
            Table table = realm.getTable(CourseRecord.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("courseId")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("courseId"));
                // findFirstString returns -1 when no row has that key. obj then stays null and a
                // new object is created below.
                if (rowIndex != -1) {
                    // The proxy is bound by hand to the found row; its realm and row are set right
                    // after construction, before any setter runs.
                    obj = new RealmCourseRealmProxy(realm.schema.getColumnInfo(CourseRecord.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // The new object is created with the primary key value from json. A JSON null is
            // passed on as a null key, and an absent key creates the object without one.
            if (json.has("courseId")) {
                if (json.isNull("courseId")) {
                    obj = realm.createObject(CourseRecord.class, null);
                } else {
                    obj = realm.createObject(CourseRecord.class, json.getString("courseId"));
                }
            } else {
                obj = realm.createObject(CourseRecord.class);
            }
        }
        // courseId is written again even for a reused row, where it equals the stored value.
        if (json.has("courseId")) {
            if (json.isNull("courseId")) {
                obj.setCourseId(null);
            } else {
                obj.setCourseId(json.getString("courseId"));
            }
        }
        if (json.has("courseName")) {
            if (json.isNull("courseName")) {
                obj.setCourseName(null);
            } else {
                obj.setCourseName(json.getString("courseName"));
            }
        }
        if (json.has("isOldVersion")) {
            if (json.isNull("isOldVersion")) {
                // JSON null for a primitive boolean field throws. Fields handled earlier in this
                // method have already been written by then.
                throw new IllegalArgumentException("Trying to set non-nullable field isOldVersion to null.");
            } else {
                obj.setIsOldVersion(json.getBoolean("isOldVersion"));
            }
        }
        if (json.has("noticeRefreshDate")) {
            if (json.isNull("noticeRefreshDate")) {
                obj.setNoticeRefreshDate(null);
            } else {
                // A date may be a string, parsed by JsonUtils.stringToDate, or a number taken as
                // milliseconds since the epoch. For example, 0 becomes the epoch instant.
                Object timestamp = json.get("noticeRefreshDate");
                if (timestamp instanceof String) {
                    obj.setNoticeRefreshDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.setNoticeRefreshDate(new Date(json.getLong("noticeRefreshDate")));
                }
            }
        }
        if (json.has("homeworkRefreshDate")) {
            if (json.isNull("homeworkRefreshDate")) {
                obj.setHomeworkRefreshDate(null);
            } else {
                Object timestamp = json.get("homeworkRefreshDate");
                if (timestamp instanceof String) {
                    obj.setHomeworkRefreshDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.setHomeworkRefreshDate(new Date(json.getLong("homeworkRefreshDate")));
                }
            }
        }
        if (json.has("noticeList")) {
            if (json.isNull("noticeList")) {
                obj.setNoticeList(null);
            } else {
                // Existing links are cleared. Each array item is then created or updated by the
                // notice proxy with the same update flag and appended in array order.
                obj.getNoticeList().clear();
                JSONArray array = json.getJSONArray("noticeList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Notice realmNoticeObj = RealmNoticeRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    obj.getNoticeList().add(realmNoticeObj);
                }
            }
        }
        if (json.has("homeworkList")) {
            if (json.isNull("homeworkList")) {
                obj.setHomeworkList(null);
            } else {
                // Same rebuild as noticeList, with each item going through the homework proxy.
                obj.getHomeworkList().clear();
                JSONArray array = json.getJSONArray("homeworkList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    HomeworkRecord realmHomeworkObj = RealmHomeworkRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    obj.getHomeworkList().add(realmHomeworkObj);
                }
            }
        }
        if (json.has("marker")) {
            if (json.isNull("marker")) {
                // As with isOldVersion, JSON null for marker throws.
                throw new IllegalArgumentException("Trying to set non-nullable field marker to null.");
            } else {
                obj.setMarker(json.getBoolean("marker"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new CourseRecord without a primary-key lookup, then applies each field in
     * the order the stream presents it.
     */
    public static CourseRecord createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        CourseRecord obj = realm.createObject(CourseRecord.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("courseId")) {
                // A null token must be consumed with skipValue before moving on; otherwise the
                // reader would still sit on the null when the next name is read.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCourseId(null);
                } else {
                    obj.setCourseId(reader.nextString());
                }
            } else if (name.equals("courseName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCourseName(null);
                } else {
                    obj.setCourseName(reader.nextString());
                }
            } else if (name.equals("isOldVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isOldVersion to null.");
                } else {
                    obj.setIsOldVersion(reader.nextBoolean());
                }
            } else if (name.equals("noticeRefreshDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNoticeRefreshDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // A numeric date is milliseconds since the epoch. Only values of 0 or more are
                    // stored, so a value such as -5 is read but leaves the date column unchanged.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setNoticeRefreshDate(new Date(timestamp));
                    }
                } else {
                    // Any token other than null or a number is read as a string and parsed as a
                    // date.
                    obj.setNoticeRefreshDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("homeworkRefreshDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setHomeworkRefreshDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setHomeworkRefreshDate(new Date(timestamp));
                    }
                } else {
                    obj.setHomeworkRefreshDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("noticeList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNoticeList(null);
                } else {
                    // Each array element is a whole JSON object that the notice proxy reads from
                    // the shared reader, advancing it past that element; the results are appended
                    // in stream order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Notice item = RealmNoticeRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getNoticeList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("homeworkList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setHomeworkList(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each homework element is read the same way by the homework proxy and
                        // appended in order.
                        HomeworkRecord item = RealmHomeworkRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getHomeworkList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("marker")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field marker to null.");
                } else {
                    obj.setMarker(reader.nextBoolean());
                }
            } else {
                // Unrecognised names have their value skipped, so extra JSON keys do not stop
                // parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so that a caller reading an enclosing array can continue.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object itself when it already belongs to a Realm with this path. Otherwise, with
     * update set, it looks up courseId: a found row gets a proxy, is put in cache and is
     * overwritten through update. With no row found, or with update false, a new row is made
     * through copy.
     */
    public static CourseRecord copyOrUpdate(Realm realm, CourseRecord object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // A null realm means the object is unmanaged. An equal path means it is already in this
        // file, so nothing is copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        RealmCourseRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CourseRecord.class);
            long pkColumnIndex = table.getPrimaryKey();
            // With update, a null courseId throws before any lookup, since the lookup needs a key.
            if (object.getCourseId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getCourseId());
            if (rowIndex != -1) {
                realmObject = new RealmCourseRealmProxy(realm.schema.getColumnInfo(CourseRecord.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The existing row is put in cache under the source object before update runs, so
                // later cache lookups for that source object in the same operation reuse this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // With no matching row, copy runs instead, but it still receives the caller's
                // update flag for the list elements.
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
     * Creates a row keyed by the source's courseId and puts it in cache before copying the lists.
     * For each list element, an entry already in cache is linked directly; any other goes through
     * the element proxy's copyOrUpdate with the same update flag.
     */
    public static CourseRecord copy(Realm realm, CourseRecord newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        CourseRecord realmObject = realm.createObject(CourseRecord.class, newObject.getCourseId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Writes the same courseId that createObject was just given as the key.
        realmObject.setCourseId(newObject.getCourseId());
        realmObject.setCourseName(newObject.getCourseName());
        realmObject.setIsOldVersion(newObject.isOldVersion());
        realmObject.setNoticeRefreshDate(newObject.getNoticeRefreshDate());
        realmObject.setHomeworkRefreshDate(newObject.getHomeworkRefreshDate());
        RealmList<Notice> noticeListList = newObject.getNoticeList();
        // A null list on the source is skipped, so nothing is linked for that field.
        if (noticeListList != null) {
            RealmList<Notice> noticeListRealmList = realmObject.getNoticeList();
            for (int i = 0; i < noticeListList.size(); i++) {
                Notice noticeListItem = (Notice) cache.get((Notice) noticeListList.get(i));
                if (noticeListItem != null) {
                    noticeListRealmList.add(noticeListItem);
                } else {
                    noticeListRealmList.add(RealmNoticeRealmProxy.copyOrUpdate(realm, (Notice) noticeListList.get(i), update, cache));
                }
            }
        }
        RealmList<HomeworkRecord> homeworkListList = newObject.getHomeworkList();
        if (homeworkListList != null) {
            RealmList<HomeworkRecord> homeworkListRealmList = realmObject.getHomeworkList();
            for (int i = 0; i < homeworkListList.size(); i++) {
                HomeworkRecord homeworkListItem = (HomeworkRecord) cache.get((HomeworkRecord) homeworkListList.get(i));
                if (homeworkListItem != null) {
                    homeworkListRealmList.add(homeworkListItem);
                } else {
                    homeworkListRealmList.add(RealmHomeworkRealmProxy.copyOrUpdate(realm, (HomeworkRecord) homeworkListList.get(i), update, cache));
                }
            }
        }
        realmObject.setMarker(newObject.isMarker());
        return realmObject;
    }

    /**
     * Builds an unmanaged CourseRecord. Its lists are copied one level deeper, until maxDepth,
     * where they are set to null. The cache maps each managed object to its copy and the
     * shallowest depth at which it was filled. For example, with maxDepth 0 the scalar fields and
     * marker are copied and both lists are null.
     */
    public static CourseRecord createDetachedCopy(CourseRecord realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // A depth past the limit or a null object gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(realmObject);
        CourseRecord standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (CourseRecord) cachedObject.object;
            }
            else {
                // Seen before only at a deeper level, so the same instance is refilled with more
                // levels and minDepth is lowered; every holder of that instance sees the fuller
                // contents.
                standaloneObject = (CourseRecord) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A new copy is cached before its fields are filled, so a later lookup of this object
            // during the same recursion finds it.
            standaloneObject = new CourseRecord();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setCourseId(realmObject.getCourseId());
        standaloneObject.setCourseName(realmObject.getCourseName());
        standaloneObject.setIsOldVersion(realmObject.isOldVersion());
        standaloneObject.setNoticeRefreshDate(realmObject.getNoticeRefreshDate());
        standaloneObject.setHomeworkRefreshDate(realmObject.getHomeworkRefreshDate());

        // Deep copy of noticeList
        if (currentDepth == maxDepth) {
            standaloneObject.setNoticeList(null);
        } else {
            RealmList<Notice> managednoticeListList = realmObject.getNoticeList();
            // A new unmanaged list is attached first and then filled with copies made at
            // currentDepth + 1.
            RealmList<Notice> standalonenoticeListList = new RealmList<Notice>();
            standaloneObject.setNoticeList(standalonenoticeListList);
            int nextDepth = currentDepth + 1;
            int size = managednoticeListList.size();
            for (int i = 0; i < size; i++) {
                Notice item = RealmNoticeRealmProxy.createDetachedCopy(managednoticeListList.get(i), nextDepth, maxDepth, cache);
                standalonenoticeListList.add(item);
            }
        }

        // Deep copy of homeworkList
        if (currentDepth == maxDepth) {
            standaloneObject.setHomeworkList(null);
        } else {
            RealmList<HomeworkRecord> managedhomeworkListList = realmObject.getHomeworkList();
            // A new unmanaged homework list is attached and filled in the same way as the notice
            // list.
            RealmList<HomeworkRecord> standalonehomeworkListList = new RealmList<HomeworkRecord>();
            standaloneObject.setHomeworkList(standalonehomeworkListList);
            int nextDepth = currentDepth + 1;
            int size = managedhomeworkListList.size();
            for (int i = 0; i < size; i++) {
                HomeworkRecord item = RealmHomeworkRealmProxy.createDetachedCopy(managedhomeworkListList.get(i), nextDepth, maxDepth, cache);
                standalonehomeworkListList.add(item);
            }
        }
        standaloneObject.setMarker(realmObject.isMarker());
        return standaloneObject;
    }

    /**
     * Overwrites every field except courseId, the key by which the row was found. Each list is
     * cleared and rebuilt from the source; elements not found in cache go through copyOrUpdate
     * with update forced to true.
     */
    static CourseRecord update(Realm realm, CourseRecord realmObject, CourseRecord newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setCourseName(newObject.getCourseName());
        realmObject.setIsOldVersion(newObject.isOldVersion());
        realmObject.setNoticeRefreshDate(newObject.getNoticeRefreshDate());
        realmObject.setHomeworkRefreshDate(newObject.getHomeworkRefreshDate());
        RealmList<Notice> noticeListList = newObject.getNoticeList();
        RealmList<Notice> noticeListRealmList = realmObject.getNoticeList();
        // The clear runs even when the source list is null, so a null list leaves the row's list
        // empty.
        noticeListRealmList.clear();
        if (noticeListList != null) {
            for (int i = 0; i < noticeListList.size(); i++) {
                Notice noticeListItem = (Notice) cache.get((Notice) noticeListList.get(i));
                if (noticeListItem != null) {
                    noticeListRealmList.add(noticeListItem);
                } else {
                    noticeListRealmList.add(RealmNoticeRealmProxy.copyOrUpdate(realm, (Notice) noticeListList.get(i), true, cache));
                }
            }
        }
        RealmList<HomeworkRecord> homeworkListList = newObject.getHomeworkList();
        RealmList<HomeworkRecord> homeworkListRealmList = realmObject.getHomeworkList();
        // Same clear-then-rebuild for the homework list.
        homeworkListRealmList.clear();
        if (homeworkListList != null) {
            for (int i = 0; i < homeworkListList.size(); i++) {
                HomeworkRecord homeworkListItem = (HomeworkRecord) cache.get((HomeworkRecord) homeworkListList.get(i));
                if (homeworkListItem != null) {
                    homeworkListRealmList.add(homeworkListItem);
                } else {
                    homeworkListRealmList.add(RealmHomeworkRealmProxy.copyOrUpdate(realm, (HomeworkRecord) homeworkListList.get(i), true, cache));
                }
            }
        }
        realmObject.setMarker(newObject.isMarker());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns a fixed text without reading the row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmCourse = [");
        stringBuilder.append("{courseId:");
        stringBuilder.append(getCourseId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{courseName:");
        stringBuilder.append(getCourseName() != null ? getCourseName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isOldVersion:");
        stringBuilder.append(isOldVersion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{noticeRefreshDate:");
        stringBuilder.append(getNoticeRefreshDate() != null ? getNoticeRefreshDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{homeworkRefreshDate:");
        stringBuilder.append(getHomeworkRefreshDate() != null ? getHomeworkRefreshDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{noticeList:");
        // Lists are shown only by their size. For example, three notices appear as
        // "RealmList<RealmNotice>[3]".
        stringBuilder.append("RealmList<RealmNotice>[").append(getNoticeList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{homeworkList:");
        stringBuilder.append("RealmList<RealmHomework>[").append(getHomeworkList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{marker:");
        stringBuilder.append(isMarker());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash is built from the Realm path, the table name and the row index, not from field
     * values, matching equals. The 64-bit row index is folded to an int by XOR of its high and low
     * halves; for example, rowIndex 5 contributes 5.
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
     * Two proxies are equal when they are the same class and share Realm path, table name and row
     * index. Field values are not compared, and the exact-class check means a plain CourseRecord
     * never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RealmCourseRealmProxy aRealmCourse = (RealmCourseRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmCourse.realm.getPath();
        // Null-aware comparison: two null paths count as equal, but one null and one non-null path
        // do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmCourse.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aRealmCourse.row.getIndex()) return false;

        return true;
    }

    /**
     * Holds the resolved index of each of the eight course columns for one table. It is built only
     * by validateTable, so the indices match the file that was opened.
     */
    static final class RealmCourseColumnInfo extends ColumnInfo {

        public final long courseIdIndex;
        public final long courseNameIndex;
        public final long isOldVersionIndex;
        public final long noticeRefreshDateIndex;
        public final long homeworkRefreshDateIndex;
        public final long noticeListIndex;
        public final long homeworkListIndex;
        public final long markerIndex;

        RealmCourseColumnInfo(String path, Table table) {
            // Capacity 8 matches the eight fields. The map is handed to the base class by
            // setIndicesMap, so lookups by field name get the same indices as the fields below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            // Each index is resolved by name in the table, so the fields do not depend on column
            // order.
            this.courseIdIndex = getValidColumnIndex(path, table, "RealmCourse", "courseId");
            indicesMap.put("courseId", this.courseIdIndex);
            this.courseNameIndex = getValidColumnIndex(path, table, "RealmCourse", "courseName");
            indicesMap.put("courseName", this.courseNameIndex);
            this.isOldVersionIndex = getValidColumnIndex(path, table, "RealmCourse", "isOldVersion");
            indicesMap.put("isOldVersion", this.isOldVersionIndex);
            this.noticeRefreshDateIndex = getValidColumnIndex(path, table, "RealmCourse", "noticeRefreshDate");
            indicesMap.put("noticeRefreshDate", this.noticeRefreshDateIndex);
            this.homeworkRefreshDateIndex = getValidColumnIndex(path, table, "RealmCourse", "homeworkRefreshDate");
            indicesMap.put("homeworkRefreshDate", this.homeworkRefreshDateIndex);
            this.noticeListIndex = getValidColumnIndex(path, table, "RealmCourse", "noticeList");
            indicesMap.put("noticeList", this.noticeListIndex);
            this.homeworkListIndex = getValidColumnIndex(path, table, "RealmCourse", "homeworkList");
            indicesMap.put("homeworkList", this.homeworkListIndex);
            this.markerIndex = getValidColumnIndex(path, table, "RealmCourse", "marker");
            indicesMap.put("marker", this.markerIndex);

            setIndicesMap(indicesMap);
        }
    }
}

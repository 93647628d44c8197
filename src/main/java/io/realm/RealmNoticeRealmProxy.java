/*
 * Maps a Notice object onto one row of the class_RealmNotice table, reading and writing seven
 * columns through indices held in RealmNoticeColumnInfo. The course column links to a row of
 * class_RealmCourse, which is handled through RealmCourseRealmProxy. initTable creates the table,
 * building the course table first if needed, and validateTable checks an existing one, including
 * its link target, before returning the indices. The JSON readers and copy helpers recurse into
 * RealmCourseRealmProxy for the course, passing along the same Realm, update flag and cache so
 * that a course met twice maps to one row. Accessors call realm.checkIfValid, so realm and row
 * must be set before use.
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
import mu.lab.thulib.academic.Notice;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy of Notice on the class_RealmNotice table, keyed by noticeId. The course column links to
 * class_RealmCourse.
 */
public class RealmNoticeRealmProxy extends Notice
    implements RealmObjectProxy {

    /**
     * Column indices of the RealmNotice table, resolved by name.
     */
    static final class RealmNoticeColumnInfo extends ColumnInfo {

        public final long courseIndex;
        public final long noticeIdIndex;
        public final long titleIndex;
        public final long detailIndex;
        public final long publishDateIndex;
        public final long publisherIndex;
        public final long isReadIndex;

        /**
         * Looks up all seven columns by name and registers the same pairs through setIndicesMap.
         * The accessors use these positions rather than assuming the order in which initTable
         * created the columns.
         */
        RealmNoticeColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.courseIndex = getValidColumnIndex(path, table, "RealmNotice", "course");
            indicesMap.put("course", this.courseIndex);
            this.noticeIdIndex = getValidColumnIndex(path, table, "RealmNotice", "noticeId");
            indicesMap.put("noticeId", this.noticeIdIndex);
            this.titleIndex = getValidColumnIndex(path, table, "RealmNotice", "title");
            indicesMap.put("title", this.titleIndex);
            this.detailIndex = getValidColumnIndex(path, table, "RealmNotice", "detail");
            indicesMap.put("detail", this.detailIndex);
            this.publishDateIndex = getValidColumnIndex(path, table, "RealmNotice", "publishDate");
            indicesMap.put("publishDate", this.publishDateIndex);
            this.publisherIndex = getValidColumnIndex(path, table, "RealmNotice", "publisher");
            indicesMap.put("publisher", this.publisherIndex);
            this.isReadIndex = getValidColumnIndex(path, table, "RealmNotice", "isRead");
            indicesMap.put("isRead", this.isReadIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Comes from the schema's ColumnInfo for Notice and is cast in the constructor, so any other
     * ColumnInfo subtype fails with ClassCastException.
     */
    private final RealmNoticeColumnInfo columnInfo;
    private static final List<String> FIELD_NAMES;
    static {
        // The order matches the column order in initTable. The list is unmodifiable because
        // getFieldNames returns this shared instance.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("course");
        fieldNames.add("noticeId");
        fieldNames.add("title");
        fieldNames.add("detail");
        fieldNames.add("publishDate");
        fieldNames.add("publisher");
        fieldNames.add("isRead");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    RealmNoticeRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (RealmNoticeColumnInfo) columnInfo;
    }

    @Override
    public CourseRecord getCourse() {
        realm.checkIfValid();
        // A null link reads as null. Otherwise the stored row index into class_RealmCourse is
        // turned into a CourseRecord object through the owning Realm.
        if (row.isNullLink(columnInfo.courseIndex)) {
            return null;
        }
        return realm.get(CourseRecord.class, row.getLink(columnInfo.courseIndex));
    }

    @Override
    public void setCourse(CourseRecord value) {
        realm.checkIfValid();
        // Null clears the link. A non-null value must be a valid managed object of this same Realm
        // instance, compared by reference rather than by path, because only its row index is
        // stored. A standalone CourseRecord must first be copied in, as copy and update do.
        if (value == null) {
            row.nullifyLink(columnInfo.courseIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.courseIndex, value.row.getIndex());
    }

    @Override
    public long getNoticeId() {
        realm.checkIfValid();
        return row.getLong(columnInfo.noticeIdIndex);
    }

    @Override
    public void setNoticeId(long value) {
        realm.checkIfValid();
        // Writes the primary key column directly. The copy and JSON helpers call this with the
        // same key the row was created or found with.
        row.setLong(columnInfo.noticeIdIndex, value);
    }

    @Override
    public String getTitle() {
        realm.checkIfValid();
        return row.getString(columnInfo.titleIndex);
    }

    @Override
    public void setTitle(String value) {
        realm.checkIfValid();
        // The title, detail and publisher columns are created NULLABLE, so null is stored as a
        // real null instead of being rejected as areaName is in the library proxy.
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
        // Checked first so that a null column yields null rather than passing through getDate.
        if (row.isNull(columnInfo.publishDateIndex)) {
            return null;
        }
        return row.getDate(columnInfo.publishDateIndex);
    }

    @Override
    public void setPublishDate(Date value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.publishDateIndex);
            return;
        }
        row.setDate(columnInfo.publishDateIndex, value);
    }

    @Override
    public String getPublisher() {
        realm.checkIfValid();
        return row.getString(columnInfo.publisherIndex);
    }

    @Override
    public void setPublisher(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.publisherIndex);
            return;
        }
        row.setString(columnInfo.publisherIndex, value);
    }

    @Override
    public boolean isRead() {
        realm.checkIfValid();
        return row.getBoolean(columnInfo.isReadIndex);
    }

    @Override
    public void setIsRead(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isReadIndex, value);
    }

    /**
     * Creates the class_RealmNotice table with all 7 columns if it is missing; an existing table is
     * returned without checking its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_RealmNotice")) {
            Table table = transaction.getTable("class_RealmNotice");
            // The course link column needs its target table to exist, so class_RealmCourse is
            // initialised first when it is missing.
            if (!transaction.hasTable("class_RealmCourse")) {
                RealmCourseRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "course", transaction.getTable("class_RealmCourse"));
            // Columns follow the FIELD_NAMES order. Only noticeId and isRead are NOT_NULLABLE; the
            // string and date columns accept null.
            table.addColumn(RealmFieldType.INTEGER, "noticeId", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "title", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "detail", Table.NULLABLE);
            table.addColumn(RealmFieldType.DATE, "publishDate", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "publisher", Table.NULLABLE);
            table.addColumn(RealmFieldType.BOOLEAN, "isRead", Table.NOT_NULLABLE);
            // noticeId gets a search index and then becomes the primary key, which are the two
            // things validateTable checks for it.
            table.addSearchIndex(table.getColumnIndex("noticeId"));
            table.setPrimaryKey("noticeId");
            return table;
        }
        return transaction.getTable("class_RealmNotice");
    }

    /**
     * Checks that an existing class_RealmNotice table matches this class: exactly 7 columns, each
     * with the expected name, type and nullability, and noticeId as the indexed primary key. Any mismatch throws
     * RealmMigrationNeededException; on success the resolved column indices are returned.
     */
    public static RealmNoticeColumnInfo validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_RealmNotice")) {
            Table table = transaction.getTable("class_RealmNotice");
            // With the count fixed at 7, the loop below covers every column, keyed by name.
            if (table.getColumnCount() != 7) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + table.getColumnCount());
            }
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for (long i = 0; i < 7; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Resolved before the field checks because the link-target and nullability tests need
            // these indices.
            final RealmNoticeColumnInfo columnInfo = new RealmNoticeColumnInfo(transaction.getPath(), table);

            if (!columnTypes.containsKey("course")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'course' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("course") != RealmFieldType.OBJECT) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RealmCourse' for field 'course'");
            }
            // Beyond the OBJECT column type, the link must point at a table with the same schema
            // as the current class_RealmCourse, and that table must exist.
            if (!transaction.hasTable("class_RealmCourse")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RealmCourse' for field 'course'");
            }
            Table table_0 = transaction.getTable("class_RealmCourse");
            if (!table.getLinkTarget(columnInfo.courseIndex).hasSameSchema(table_0)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'course': '" + table.getLinkTarget(columnInfo.courseIndex).getName() + "' expected - was '" + table_0.getName() + "'");
            }
            if (!columnTypes.containsKey("noticeId")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'noticeId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("noticeId") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'noticeId' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.noticeIdIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'noticeId' does support null values in the existing Realm file. Use corresponding boxed type for field 'noticeId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            if (table.getPrimaryKey() != table.getColumnIndex("noticeId")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'noticeId' in existing Realm file. Add @PrimaryKey.");
            }
            if (!table.hasSearchIndex(table.getColumnIndex("noticeId"))) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'noticeId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            if (!columnTypes.containsKey("title")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("title") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title' in existing Realm file.");
            }
            // This test is reversed compared with noticeId: nullable fields must have nullable
            // columns, so a NOT_NULLABLE title column fails validation.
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
            if (!columnTypes.containsKey("publisher")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'publisher' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("publisher") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'publisher' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.publisherIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'publisher' is required. Either set @Required to field 'publisher' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }
            if (!columnTypes.containsKey("isRead")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isRead' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("isRead") != RealmFieldType.BOOLEAN) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isRead' in existing Realm file.");
            }
            // isRead must be NOT_NULLABLE, matching the primitive boolean it maps to.
            if (table.isColumnNullable(columnInfo.isReadIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isRead' does support null values in the existing Realm file. Use corresponding boxed type for field 'isRead' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            return columnInfo;
        } else {
            throw new RealmMigrationNeededException(transaction.getPath(), "The RealmNotice class is missing from the schema for this Realm.");
        }
    }

    public static String getTableName() {
        return "class_RealmNotice";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates a Notice from a JSONObject. Keys absent from the JSON leave the field as
     * it is; an explicit null clears nullable fields and throws for non-nullable ones.
     */
    public static Notice createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Notice obj = null;
        // JSONObject.isNull is also true when the key is missing, so no lookup happens without a
        // non-null noticeId. Otherwise noticeId is read as a long and looked up, and a match is
        // wrapped in a new proxy over the existing row.
        if (update) {
            Table table = realm.getTable(Notice.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("noticeId")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("noticeId"));
                if (rowIndex != TableOrView.NO_MATCH) {
                    obj = new RealmNoticeRealmProxy(realm.schema.getColumnInfo(Notice.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // No existing row was found. A new row is created with the JSON's noticeId as its key, or
        // without a key when the JSON lacks one.
        if (obj == null) {
            if (json.has("noticeId")) {
                if (json.isNull("noticeId")) {
                    obj = realm.createObject(Notice.class, null);
                } else {
                    obj = realm.createObject(Notice.class, json.getLong("noticeId"));
                }
            } else {
                obj = realm.createObject(Notice.class);
            }
        }
        // A nested course object goes through RealmCourseRealmProxy with the same update flag, so
        // it may update an existing course row, and the result is then linked. A JSON null clears
        // the link, and a missing key leaves it unchanged.
        if (json.has("course")) {
            if (json.isNull("course")) {
                obj.setCourse(null);
            } else {
                CourseRecord courseObj = RealmCourseRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("course"), update);
                obj.setCourse(courseObj);
            }
        }
        // Rewrites the key with the value the row was created or found with. An explicit JSON null
        // throws because noticeId is not nullable.
        if (json.has("noticeId")) {
            if (json.isNull("noticeId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field noticeId to null.");
            } else {
                obj.setNoticeId(json.getLong("noticeId"));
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
        // publishDate accepts either a string, parsed by JsonUtils.stringToDate, or a number taken
        // as milliseconds since the epoch. For example, 86400000 becomes one day after the epoch.
        if (json.has("publishDate")) {
            if (json.isNull("publishDate")) {
                obj.setPublishDate(null);
            } else {
                Object timestamp = json.get("publishDate");
                if (timestamp instanceof String) {
                    obj.setPublishDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.setPublishDate(new Date(json.getLong("publishDate")));
                }
            }
        }
        if (json.has("publisher")) {
            if (json.isNull("publisher")) {
                obj.setPublisher(null);
            } else {
                obj.setPublisher(json.getString("publisher"));
            }
        }
        // isRead is written only when present and non-null; a JSON null throws because the column
        // is not nullable.
        if (json.has("isRead")) {
            if (json.isNull("isRead")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isRead to null.");
            } else {
                obj.setIsRead(json.getBoolean("isRead"));
            }
        }
        return obj;
    }

    /**
     * Creates a new Notice from a streamed JSON object; it never looks up an existing row.
     */
    public static Notice createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Unlike the JSONObject path, the row is created with no key lookup. Each key is applied
        // as it is read from the stream, and unknown keys are skipped.
        Notice obj = realm.createObject(Notice.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("course")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCourse(null);
                } else {
                    // The reader is positioned at the nested object, which RealmCourseRealmProxy
                    // consumes fully before this loop reads the next name.
                    CourseRecord courseObj = RealmCourseRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setCourse(courseObj);
                }
            } else if (name.equals("noticeId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field noticeId to null.");
                } else {
                    obj.setNoticeId(reader.nextLong());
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
                } else {
                    // A numeric timestamp is used only when it is 0 or more: -1 leaves publishDate
                    // unchanged, while 1000 sets it to one second after the epoch. Any non-number
                    // token is read as a string and parsed by JsonUtils.stringToDate.
                    if (reader.peek() == JsonToken.NUMBER) {
                        long timestamp = reader.nextLong();
                        if (timestamp > -1) {
                            obj.setPublishDate(new Date(timestamp));
                        }
                    } else {
                        obj.setPublishDate(JsonUtils.stringToDate(reader.nextString()));
                    }
                }
            } else if (name.equals("publisher")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPublisher(null);
                } else {
                    obj.setPublisher(reader.nextString());
                }
            } else if (name.equals("isRead")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isRead to null.");
                } else {
                    obj.setIsRead(reader.nextBoolean());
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
     * is returned unchanged. With update set and a row already holding the same noticeId, that
     * row is overwritten; otherwise a new row is created.
     */
    public static Notice copyOrUpdate(Realm realm, Notice object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same path is returned as is. Objects from
        // a Realm at another path are copied like standalone ones.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Notice realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Notice.class);
            long pkColumnIndex = table.getPrimaryKey();
            // noticeId is a primitive long, so unlike a string key it needs no null check before
            // findFirstLong.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getNoticeId());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new RealmNoticeRealmProxy(realm.schema.getColumnInfo(Notice.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Cached before update runs, so a course link that leads back to this source
                // object resolves to this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this noticeId, so a new row is created instead even though update was
                // requested.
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
     * Creates a new row keyed by newObject's noticeId and copies every field into it.
     */
    public static Notice copy(Realm realm, Notice newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Creates the row with its key and caches it before following the course link. A path that
        // reaches newObject again then reuses this row instead of creating a second one with the
        // same key.
        Notice realmObject = realm.createObject(Notice.class, newObject.getNoticeId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        CourseRecord courseObj = newObject.getCourse();
        if (courseObj != null) {
            // A course already copied during this operation is reused from the cache. Otherwise it
            // is copied or updated with the same update flag as this call.
            CourseRecord cachedcourse = (CourseRecord) cache.get(courseObj);
            if (cachedcourse != null) {
                realmObject.setCourse(cachedcourse);
            } else {
                realmObject.setCourse(RealmCourseRealmProxy.copyOrUpdate(realm, courseObj, update, cache));
            }
        } else {
            realmObject.setCourse(null);
        }
        // The remaining fields are copied as plain values; setNoticeId writes the same key the row
        // was just created with.
        realmObject.setNoticeId(newObject.getNoticeId());
        realmObject.setTitle(newObject.getTitle());
        realmObject.setDetail(newObject.getDetail());
        realmObject.setPublishDate(newObject.getPublishDate());
        realmObject.setPublisher(newObject.getPublisher());
        realmObject.setIsRead(newObject.isRead());
        return realmObject;
    }

    /**
     * Builds a standalone copy of a managed Notice, following links while the depth allows.
     */
    public static Notice createDetachedCopy(Notice realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // Depth counts link hops: each course hop adds 1 to currentDepth. Beyond maxDepth, or on a
        // null input, the result is null, which becomes a null link in the parent copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        Notice standaloneObject;
        if (cachedObject != null) {
            // A copy already made at this depth or shallower is returned as is. If the cached copy
            // was made deeper, say with minDepth 2, and this path reaches it at depth 1, the same
            // instance is refilled and minDepth becomes 1, so its course can now be followed to
            // depth 2 instead of 3.
            if (currentDepth >= cachedObject.minDepth) {
                return (Notice) cachedObject.object;
            } else {
                standaloneObject = (Notice) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new Notice();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        // With maxDepth 0, the course call runs at depth 1 and returns null, so the standalone
        // copy has no course.
        standaloneObject.setCourse(RealmCourseRealmProxy.createDetachedCopy(realmObject.getCourse(), currentDepth + 1, maxDepth, cache));
        standaloneObject.setNoticeId(realmObject.getNoticeId());
        standaloneObject.setTitle(realmObject.getTitle());
        standaloneObject.setDetail(realmObject.getDetail());
        standaloneObject.setPublishDate(realmObject.getPublishDate());
        standaloneObject.setPublisher(realmObject.getPublisher());
        standaloneObject.setIsRead(realmObject.isRead());
        return standaloneObject;
    }

    /**
     * Overwrites every field of an existing managed row with newObject's values; noticeId is left
     * alone because it is the key the row was found by.
     */
    static Notice update(Realm realm, Notice realmObject, Notice newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // The course is resolved as in copy, except that copyOrUpdate is always called with update
        // true, so a matching course row is overwritten.
        CourseRecord courseObj = newObject.getCourse();
        if (courseObj != null) {
            CourseRecord cachedcourse = (CourseRecord) cache.get(courseObj);
            if (cachedcourse != null) {
                realmObject.setCourse(cachedcourse);
            } else {
                realmObject.setCourse(RealmCourseRealmProxy.copyOrUpdate(realm, courseObj, true, cache));
            }
        } else {
            realmObject.setCourse(null);
        }
        // noticeId is not written because the row was found by that key; the cache argument is
        // used only for the course.
        realmObject.setTitle(newObject.getTitle());
        realmObject.setDetail(newObject.getDetail());
        realmObject.setPublishDate(newObject.getPublishDate());
        realmObject.setPublisher(newObject.getPublisher());
        realmObject.setIsRead(newObject.isRead());
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmNotice = [");
        stringBuilder.append("{course:");
        // The course is shown only as present or null, so the linked record's own fields are not
        // read.
        stringBuilder.append(getCourse() != null ? "RealmCourse" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{noticeId:");
        stringBuilder.append(getNoticeId());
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
        stringBuilder.append("{publisher:");
        stringBuilder.append(getPublisher() != null ? getPublisher() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isRead:");
        stringBuilder.append(isRead());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines Realm path, table name and row index, the same inputs that equals compares, so
        // equal proxies hash alike. Starting at 17, each step multiplies by 31 and adds the next
        // part. The fold rowIndex ^ (rowIndex >>> 32) leaves an index below 2^32 unchanged, so 42
        // stays 42.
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
        // Equal only for another RealmNoticeRealmProxy over the same row index of the same-named
        // table in a Realm at the same path. Field values, including the course link, are never
        // compared.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RealmNoticeRealmProxy aRealmNotice = (RealmNoticeRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmNotice.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmNotice.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aRealmNotice.row.getIndex()) return false;

        return true;
    }

}

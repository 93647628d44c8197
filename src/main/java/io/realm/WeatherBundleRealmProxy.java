/*
 * Maps the WeatherRecord model onto the class_WeatherBundle table, with each proxy wrapping one
 * row and reading or writing its columns through indices held in a WeatherBundleColumnInfo. Before
 * any proxy is used, initTable creates the table and the linked tables it points to, or
 * validateTable checks an existing table and returns the column indices that proxies are built
 * with. Objects enter the Realm through the two JSON readers or through copyOrUpdate, which either
 * overwrites the row already holding the same id with update or creates a new row with copy.
 * createDetachedCopy goes the other way and builds standalone objects. Linked CityWeather,
 * WeatherToday and WeatherPM25 values are handled by the proxies of those tables, which receive
 * the same Realm and cache down the recursion.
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

import mu.lab.now.weather.realm.CityWeather;
import mu.lab.now.weather.realm.WeatherPM25;
import mu.lab.now.weather.realm.WeatherRecord;
import mu.lab.now.weather.realm.WeatherToday;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy of WeatherRecord on the class_WeatherBundle table, the name the 1-to-2 migration gives it,
 * keyed by id. pm25 and timestamp are the columns that migration adds.
 */
public class WeatherBundleRealmProxy extends WeatherRecord
    implements RealmObjectProxy {

    /**
     * Column indices of the WeatherBundle table, resolved by name.
     */
    static final class WeatherBundleColumnInfo extends ColumnInfo {

        /**
         * Each index is the column's position in the table it was resolved against; every accessor
         * reads through these, so they must come from the same table the wrapped rows live in.
         */
        public final long idIndex;
        public final long predicationIndex;
        public final long todayIndex;
        public final long weekdayIndex;
        public final long pm25Index;
        public final long timestampIndex;

        /**
         * Resolves all six columns by name and records each one in a name-to-index map, sized for
         * exactly the six entries put into it.
         */
        WeatherBundleColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.idIndex = getValidColumnIndex(path, table, "WeatherBundle", "id");
            indicesMap.put("id", this.idIndex);
            this.predicationIndex = getValidColumnIndex(path, table, "WeatherBundle", "predication");
            indicesMap.put("predication", this.predicationIndex);
            this.todayIndex = getValidColumnIndex(path, table, "WeatherBundle", "today");
            indicesMap.put("today", this.todayIndex);
            this.weekdayIndex = getValidColumnIndex(path, table, "WeatherBundle", "weekday");
            indicesMap.put("weekday", this.weekdayIndex);
            this.pm25Index = getValidColumnIndex(path, table, "WeatherBundle", "pm25");
            indicesMap.put("pm25", this.pm25Index);
            this.timestampIndex = getValidColumnIndex(path, table, "WeatherBundle", "timestamp");
            indicesMap.put("timestamp", this.timestampIndex);

            // Hands the map to ColumnInfo so lookups by field name give the same indices as the
            // fields above.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column indices shared by every proxy of this class, cast from the ColumnInfo the schema
     * supplies.
     */
    private final WeatherBundleColumnInfo columnInfo;
    /**
     * Lists the field names in the same order initTable adds the columns; it is wrapped
     * unmodifiable so callers of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("predication");
        fieldNames.add("today");
        fieldNames.add("weekday");
        fieldNames.add("pm25");
        fieldNames.add("timestamp");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The constructor leaves realm and row unset, so callers must assign both right after, as
     * createOrUpdateUsingJsonObject and copyOrUpdate do, before any accessor runs. A ColumnInfo of
     * another subtype fails here with ClassCastException.
     */
    WeatherBundleRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (WeatherBundleColumnInfo) columnInfo;
    }

    @Override
    public String getId() {
        // Every accessor checks the owning Realm first, so an unusable Realm is reported before
        // the row is touched.
        realm.checkIfValid();
        return row.getString(columnInfo.idIndex);
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        // id is the primary key and is created NOT_NULLABLE in initTable, so null is rejected
        // before any write.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field id to null.");
        }
        // Writes straight into the primary-key column, so a changed value becomes the key that
        // later findFirstString lookups match on.
        row.setString(columnInfo.idIndex, value);
    }

    @Override
    public CityWeather getPredication() {
        realm.checkIfValid();
        // A null link reads back as null; otherwise the stored target row index is wrapped in a
        // CityWeather through realm.get.
        if (row.isNullLink(columnInfo.predicationIndex)) {
            return null;
        }
        return realm.get(CityWeather.class, row.getLink(columnInfo.predicationIndex));
    }

    @Override
    public void setPredication(CityWeather value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.predicationIndex);
            return;
        }
        // Only managed objects can be linked, because the link stores nothing but the target's row
        // index, which an unmanaged object does not have.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // This is an identity comparison of Realm instances, so an object from another Realm
        // instance is rejected even when both instances open the same file.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores only the target's row index in the link column; the linked row itself is not
        // copied.
        row.setLink(columnInfo.predicationIndex, value.row.getIndex());
    }

    @Override
    public WeatherToday getToday() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.todayIndex)) {
            return null;
        }
        return realm.get(WeatherToday.class, row.getLink(columnInfo.todayIndex));
    }

    @Override
    public void setToday(WeatherToday value) {
        realm.checkIfValid();
        // null clears the link and leaves the previously linked row in place.
        if (value == null) {
            row.nullifyLink(columnInfo.todayIndex);
            return;
        }
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.todayIndex, value.row.getIndex());
    }

    @Override
    public int getWeekday() {
        realm.checkIfValid();
        // The column holds a long, and narrowing to int keeps only the low 32 bits, so a stored
        // 4294967297 reads back as 1; values written through setWeekday always fit.
        return (int) row.getLong(columnInfo.weekdayIndex);
    }

    @Override
    public void setWeekday(int value) {
        realm.checkIfValid();
        // The int widens to long for storage, so every int value round-trips unchanged.
        row.setLong(columnInfo.weekdayIndex, value);
    }

    @Override
    public WeatherPM25 getPm25() {
        realm.checkIfValid();
        // Handles a null link the same way as getPredication, but resolves the target to a
        // WeatherPM25.
        if (row.isNullLink(columnInfo.pm25Index)) {
            return null;
        }
        return realm.get(WeatherPM25.class, row.getLink(columnInfo.pm25Index));
    }

    @Override
    public void setPm25(WeatherPM25 value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.pm25Index);
            return;
        }
        // Applies the same checks as setPredication: the value must be managed and must belong to
        // this Realm instance.
        if (!value.isValid()) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.pm25Index, value.row.getIndex());
    }

    @Override
    public long getTimestamp() {
        realm.checkIfValid();
        // timestamp is returned as the full stored long, with no narrowing, unlike weekday.
        return row.getLong(columnInfo.timestampIndex);
    }

    @Override
    public void setTimestamp(long value) {
        realm.checkIfValid();
        row.setLong(columnInfo.timestampIndex, value);
    }

    /**
     * Creates the class_WeatherBundle table with all 6 columns if it is missing; an existing table is
     * returned without checking its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // A missing table is given all six columns in the order FIELD_NAMES lists them, so a newly
        // created table has its columns in that order.
        if (!transaction.hasTable("class_WeatherBundle")) {
            Table table = transaction.getTable("class_WeatherBundle");
            table.addColumn(RealmFieldType.STRING, "id", Table.NOT_NULLABLE);
            // addColumnLink needs the target Table, so each linked class's table is created first
            // whenever it is missing.
            if (!transaction.hasTable("class_WeatherPredication")) {
                WeatherPredicationRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "predication", transaction.getTable("class_WeatherPredication"));
            if (!transaction.hasTable("class_WeatherToday")) {
                WeatherTodayRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "today", transaction.getTable("class_WeatherToday"));
            table.addColumn(RealmFieldType.INTEGER, "weekday", Table.NOT_NULLABLE);
            if (!transaction.hasTable("class_WeatherPM25")) {
                WeatherPM25RealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "pm25", transaction.getTable("class_WeatherPM25"));
            table.addColumn(RealmFieldType.INTEGER, "timestamp", Table.NOT_NULLABLE);
            // id gets a search index and becomes the primary key; validateTable later requires
            // both, and the findFirstString lookups in this class search this column.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        // An existing table is returned as it is; checking its shape is left to validateTable.
        return transaction.getTable("class_WeatherBundle");
    }

    /**
     * Checks that an existing class_WeatherBundle table matches this class: exactly 6 columns, each
     * with the expected name, type and nullability, and id as the indexed primary key. Any mismatch throws
     * RealmMigrationNeededException; on success the resolved column indices are returned.
     */
    public static WeatherBundleColumnInfo validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_WeatherBundle")) {
            Table table = transaction.getTable("class_WeatherBundle");
            // Any column count other than six fails at once, so the loop below reads exactly
            // columns 0 to 5.
            if (table.getColumnCount() != 6) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
            }
            // Maps each existing column name to its type, so each field is checked by name
            // whatever its position.
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for (long i = 0; i < 6; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // The indices are resolved before the per-field checks because the nullability and
            // link-target checks below address columns by index.
            final WeatherBundleColumnInfo columnInfo = new WeatherBundleColumnInfo(transaction.getPath(), table);

            if (!columnTypes.containsKey("id")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("id") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
            }
            // The id column must be non-nullable, matching the NOT_NULLABLE flag initTable uses.
            if (table.isColumnNullable(columnInfo.idIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            // The primary key must be the id column itself, matching what initTable sets.
            if (table.getPrimaryKey() != table.getColumnIndex("id")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
            }
            if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            if (!columnTypes.containsKey("predication")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'predication' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("predication") != RealmFieldType.OBJECT) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'WeatherPredication' for field 'predication'");
            }
            // For each link field, the target class's table must exist and must have the same
            // schema as the table the link column points to.
            if (!transaction.hasTable("class_WeatherPredication")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_WeatherPredication' for field 'predication'");
            }
            Table table_0 = transaction.getTable("class_WeatherPredication");
            if (!table.getLinkTarget(columnInfo.predicationIndex).hasSameSchema(table_0)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'predication': '" + table.getLinkTarget(columnInfo.predicationIndex).getName() + "' expected - was '" + table_0.getName() + "'");
            }
            if (!columnTypes.containsKey("today")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'today' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("today") != RealmFieldType.OBJECT) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'WeatherToday' for field 'today'");
            }
            if (!transaction.hasTable("class_WeatherToday")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_WeatherToday' for field 'today'");
            }
            Table table_1 = transaction.getTable("class_WeatherToday");
            if (!table.getLinkTarget(columnInfo.todayIndex).hasSameSchema(table_1)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'today': '" + table.getLinkTarget(columnInfo.todayIndex).getName() + "' expected - was '" + table_1.getName() + "'");
            }
            if (!columnTypes.containsKey("weekday")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'weekday' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("weekday") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'weekday' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.weekdayIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'weekday' does support null values in the existing Realm file. Use corresponding boxed type for field 'weekday' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            if (!columnTypes.containsKey("pm25")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pm25' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("pm25") != RealmFieldType.OBJECT) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'WeatherPM25' for field 'pm25'");
            }
            if (!transaction.hasTable("class_WeatherPM25")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_WeatherPM25' for field 'pm25'");
            }
            Table table_2 = transaction.getTable("class_WeatherPM25");
            if (!table.getLinkTarget(columnInfo.pm25Index).hasSameSchema(table_2)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'pm25': '" + table.getLinkTarget(columnInfo.pm25Index).getName() + "' expected - was '" + table_2.getName() + "'");
            }
            if (!columnTypes.containsKey("timestamp")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'timestamp' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("timestamp") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'timestamp' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.timestampIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'timestamp' does support null values in the existing Realm file. Use corresponding boxed type for field 'timestamp' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            // Reached only when every check has passed; callers build proxies from these indices.
            return columnInfo;
        } else {
            // A missing table means the class is absent from the schema entirely, and this is
            // reported with the same exception as a mismatched table.
            throw new RealmMigrationNeededException(transaction.getPath(), "The WeatherBundle class is missing from the schema for this Realm.");
        }
    }

    public static String getTableName() {
        return "class_WeatherBundle";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates a WeatherRecord from a JSONObject. Keys absent from the JSON leave the field as
     * it is; an explicit null clears nullable fields and throws for non-nullable ones.
     */
    public static WeatherRecord createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        WeatherRecord obj = null;
        // With update set, an existing row is looked up by id; org.json's isNull is also true for
        // a missing key, so JSON without an id skips the lookup.
        if (update) {
            Table table = realm.getTable(WeatherRecord.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("id")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
                // NO_MATCH leaves obj null, so control falls through and a new row is created.
                if (rowIndex != TableOrView.NO_MATCH) {
                    // The proxy takes its column indices from the schema and is then bound to the
                    // matched row.
                    obj = new WeatherBundleRealmProxy(realm.schema.getColumnInfo(WeatherRecord.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false or no row matched, and creates a new row keyed by the JSON
        // id whenever the key is present.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = realm.createObject(WeatherRecord.class, null);
                } else {
                    obj = realm.createObject(WeatherRecord.class, json.getString("id"));
                }
            } else {
                obj = realm.createObject(WeatherRecord.class);
            }
        }
        // id is written again even on a found or just created row; for a found row this is the
        // same value it was matched by, and a null here is passed to setId, which rejects it.
        if (json.has("id")) {
            if (json.isNull("id")) {
                obj.setId(null);
            } else {
                obj.setId(json.getString("id"));
            }
        }
        // Nested objects are created or updated by the linked class's proxy with the same update
        // flag and then linked, while an explicit null clears the link.
        if (json.has("predication")) {
            if (json.isNull("predication")) {
                obj.setPredication(null);
            } else {
                CityWeather predicationObj = WeatherPredicationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("predication"), update);
                obj.setPredication(predicationObj);
            }
        }
        if (json.has("today")) {
            if (json.isNull("today")) {
                obj.setToday(null);
            } else {
                WeatherToday todayObj = WeatherTodayRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("today"), update);
                obj.setToday(todayObj);
            }
        }
        // weekday is non-nullable, so an explicit null throws, while an absent key leaves the
        // field as it is.
        if (json.has("weekday")) {
            if (json.isNull("weekday")) {
                throw new IllegalArgumentException("Trying to set non-nullable field weekday to null.");
            } else {
                obj.setWeekday(json.getInt("weekday"));
            }
        }
        if (json.has("pm25")) {
            if (json.isNull("pm25")) {
                obj.setPm25(null);
            } else {
                WeatherPM25 pm25Obj = WeatherPM25RealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("pm25"), update);
                obj.setPm25(pm25Obj);
            }
        }
        // timestamp follows the same rule as weekday, but is read as a full long through getLong.
        if (json.has("timestamp")) {
            if (json.isNull("timestamp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field timestamp to null.");
            } else {
                obj.setTimestamp(json.getLong("timestamp"));
            }
        }
        return obj;
    }

    /**
     * Creates a new WeatherRecord from a streamed JSON object; it never looks up an existing row.
     */
    public static WeatherRecord createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A new row is always created without a key, so nothing is matched or merged by id, and
        // the fields are applied in whatever order the stream delivers them.
        WeatherRecord obj = realm.createObject(WeatherRecord.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null has to be consumed with skipValue so that the reader moves past it
                // before the next name is read.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setId(null);
                } else {
                    obj.setId(reader.nextString());
                }
            } else if (name.equals("predication")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPredication(null);
                } else {
                    // The linked proxy reads the nested object from the same reader and leaves it
                    // positioned after that object.
                    CityWeather predicationObj = WeatherPredicationRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setPredication(predicationObj);
                }
            } else if (name.equals("today")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setToday(null);
                } else {
                    WeatherToday todayObj = WeatherTodayRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setToday(todayObj);
                }
            } else if (name.equals("weekday")) {
                // A JSON null for this non-nullable field aborts the whole parse with
                // IllegalArgumentException.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field weekday to null.");
                } else {
                    obj.setWeekday(reader.nextInt());
                }
            } else if (name.equals("pm25")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPm25(null);
                } else {
                    WeatherPM25 pm25Obj = WeatherPM25RealmProxy.createUsingJsonStream(realm, reader);
                    obj.setPm25(pm25Obj);
                }
            } else if (name.equals("timestamp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field timestamp to null.");
                } else {
                    obj.setTimestamp(reader.nextLong());
                }
            } else {
                // Unknown names are skipped together with their values, including nested ones, so
                // extra keys in the input are ignored.
                reader.skipValue();
            }
        }
        // Closing the object leaves the reader positioned for whatever follows, such as the next
        // array element.
        reader.endObject();
        return obj;
    }

    /**
     * Brings an object into this Realm. An object already managed by a Realm at the same path
     * is returned unchanged. With update set and a row already holding the same id, that
     * row is overwritten; otherwise a new row is created.
     */
    public static WeatherRecord copyOrUpdate(Realm realm, WeatherRecord object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm at the same path needs no copy; unmanaged objects,
        // whose realm is null, and objects from other files continue below.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        WeatherRecord realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(WeatherRecord.class);
            long pkColumnIndex = table.getPrimaryKey();
            // An update needs a key to match on, so a null id is refused before the search.
            if (object.getId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new WeatherBundleRealmProxy(realm.schema.getColumnInfo(WeatherRecord.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The match is cached under the source object before its fields are written, so a
                // cycle leading back to this object resolves to this row instead of recursing.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // When no row holds this id, a new row is created instead, and copy still receives
                // the caller's update flag for the linked objects.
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
    public static WeatherRecord copy(Realm realm, WeatherRecord newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Creates the row with its primary key in one step, then caches it before the links are
        // copied, so links that lead back to newObject find this row in the cache.
        WeatherRecord realmObject = realm.createObject(WeatherRecord.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setId(newObject.getId());
        CityWeather predicationObj = newObject.getPredication();
        if (predicationObj != null) {
            // A linked object already brought in during this call is reused from the cache;
            // otherwise the linked proxy copies or updates it with the same update flag.
            CityWeather cachedpredication = (CityWeather) cache.get(predicationObj);
            if (cachedpredication != null) {
                realmObject.setPredication(cachedpredication);
            } else {
                realmObject.setPredication(WeatherPredicationRealmProxy.copyOrUpdate(realm, predicationObj, update, cache));
            }
        } else {
            // A null link in the source is written as an explicit null on the new row.
            realmObject.setPredication(null);
        }
        WeatherToday todayObj = newObject.getToday();
        if (todayObj != null) {
            WeatherToday cachedtoday = (WeatherToday) cache.get(todayObj);
            if (cachedtoday != null) {
                realmObject.setToday(cachedtoday);
            } else {
                realmObject.setToday(WeatherTodayRealmProxy.copyOrUpdate(realm, todayObj, update, cache));
            }
        } else {
            realmObject.setToday(null);
        }
        // Plain values are copied directly without any lookup.
        realmObject.setWeekday(newObject.getWeekday());
        WeatherPM25 pm25Obj = newObject.getPm25();
        if (pm25Obj != null) {
            WeatherPM25 cachedpm25 = (WeatherPM25) cache.get(pm25Obj);
            if (cachedpm25 != null) {
                realmObject.setPm25(cachedpm25);
            } else {
                realmObject.setPm25(WeatherPM25RealmProxy.copyOrUpdate(realm, pm25Obj, update, cache));
            }
        } else {
            realmObject.setPm25(null);
        }
        realmObject.setTimestamp(newObject.getTimestamp());
        return realmObject;
    }

    /**
     * Builds a standalone copy of a managed WeatherRecord, following links while the depth allows.
     */
    public static WeatherRecord createDetachedCopy(WeatherRecord realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // Returns null once past maxDepth, which cuts off deeper links: with maxDepth 1 the record
        // is copied at depth 0, its links at depth 1, and their links at depth 2 become null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        WeatherRecord standaloneObject;
        if (cachedObject != null) {
            // A copy already made at the same or a shallower depth is returned as it is; when this
            // object is reached at a shallower depth than before, its copy is reused but refilled,
            // so links cut off earlier are followed further.
            if (currentDepth >= cachedObject.minDepth) {
                return (WeatherRecord) cachedObject.object;
            } else {
                standaloneObject = (WeatherRecord) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new WeatherRecord();
            // The copy is cached before its fields are filled, so a cycle that reaches this object
            // again returns the same standalone copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setId(realmObject.getId());
        // Links recurse with the depth increased by one, and all linked classes share the same
        // cache.
        standaloneObject.setPredication(WeatherPredicationRealmProxy.createDetachedCopy(realmObject.getPredication(), currentDepth + 1, maxDepth, cache));
        standaloneObject.setToday(WeatherTodayRealmProxy.createDetachedCopy(realmObject.getToday(), currentDepth + 1, maxDepth, cache));
        standaloneObject.setWeekday(realmObject.getWeekday());
        standaloneObject.setPm25(WeatherPM25RealmProxy.createDetachedCopy(realmObject.getPm25(), currentDepth + 1, maxDepth, cache));
        standaloneObject.setTimestamp(realmObject.getTimestamp());
        return standaloneObject;
    }

    /**
     * Overwrites every field of an existing managed row with newObject's values; id is left
     * alone because it is the key the row was found by.
     */
    static WeatherRecord update(Realm realm, WeatherRecord realmObject, WeatherRecord newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // Linked objects go through copyOrUpdate with update fixed at true, because this method
        // runs only on the update path.
        CityWeather predicationObj = newObject.getPredication();
        if (predicationObj != null) {
            CityWeather cachedpredication = (CityWeather) cache.get(predicationObj);
            if (cachedpredication != null) {
                realmObject.setPredication(cachedpredication);
            } else {
                realmObject.setPredication(WeatherPredicationRealmProxy.copyOrUpdate(realm, predicationObj, true, cache));
            }
        } else {
            // A null in newObject clears the existing link, so no old field value survives an
            // update.
            realmObject.setPredication(null);
        }
        WeatherToday todayObj = newObject.getToday();
        if (todayObj != null) {
            WeatherToday cachedtoday = (WeatherToday) cache.get(todayObj);
            if (cachedtoday != null) {
                realmObject.setToday(cachedtoday);
            } else {
                realmObject.setToday(WeatherTodayRealmProxy.copyOrUpdate(realm, todayObj, true, cache));
            }
        } else {
            realmObject.setToday(null);
        }
        realmObject.setWeekday(newObject.getWeekday());
        WeatherPM25 pm25Obj = newObject.getPm25();
        if (pm25Obj != null) {
            WeatherPM25 cachedpm25 = (WeatherPM25) cache.get(pm25Obj);
            if (cachedpm25 != null) {
                realmObject.setPm25(cachedpm25);
            } else {
                realmObject.setPm25(WeatherPM25RealmProxy.copyOrUpdate(realm, pm25Obj, true, cache));
            }
        } else {
            realmObject.setPm25(null);
        }
        realmObject.setTimestamp(newObject.getTimestamp());
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted or otherwise invalid row prints a fixed text instead of reading its columns.
        if (!isValid()) {
            return "Invalid object";
        }
        // Links print only their type name, not their contents, for example WeatherBundle =
        // [{id:a},{predication:null},{today:WeatherToday},{weekday:3},{pm25:null},{timestamp:0}].
        StringBuilder stringBuilder = new StringBuilder("WeatherBundle = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId() != null ? getId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{predication:");
        stringBuilder.append(getPredication() != null ? "WeatherPredication" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{today:");
        stringBuilder.append(getToday() != null ? "WeatherToday" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weekday:");
        stringBuilder.append(getWeekday());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pm25:");
        stringBuilder.append(getPm25() != null ? "WeatherPM25" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timestamp:");
        stringBuilder.append(getTimestamp());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash is built from the same three values that equals compares (Realm path, table
        // name and row index), so equal proxies hash alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long row index into an int by XOR with its upper 32 bits; for row 5 the upper
        // half is 0, so the fold gives 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can compare equal, so a standalone WeatherRecord
        // never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        WeatherBundleRealmProxy aWeatherBundle = (WeatherBundleRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aWeatherBundle.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aWeatherBundle.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same Realm path, table and row index mean both proxies wrap the same stored row,
        // even when they are different Java objects.
        if (row.getIndex() != aWeatherBundle.row.getIndex()) return false;

        return true;
    }

}

/*
 * Maps the WeatherToday model onto a Realm table named class_WeatherToday, with twelve columns
 * keyed by cityid. initTable creates that table when it is absent. validateTable checks an
 * existing table field by field and returns a WeatherTodayColumnInfo, whose column indices every
 * proxy receives through its constructor. Each getter and setter on a proxy checks the owning
 * Realm, then reads or writes the inherited row at the cached index. Static helpers fill managed
 * objects from a JSONObject, from a streaming JsonReader, or from an unmanaged WeatherToday (by
 * copying or updating by primary key), and createDetachedCopy turns a managed object back into a
 * plain one.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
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

import mu.lab.now.weather.realm.WeatherToday;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model so that managed instances can be handed out as WeatherToday. Per-instance
 * state is the inherited realm and row plus the column info passed to the constructor.
 */
public class WeatherTodayRealmProxy extends WeatherToday
    implements RealmObjectProxy {

    /**
     * Resolves each field's column index once per table, so that accessors never look up a column
     * by name. Each index is also stored by field name in a map given to setIndicesMap.
     */
    static final class WeatherTodayColumnInfo extends ColumnInfo {

        /**
         * These are final and set once in the constructor, so a table whose column layout changes
         * needs a new instance.
         */
        public final long cityIndex;
        public final long cityidIndex;
        public final long tempIndex;
        public final long WDIndex;
        public final long WSIndex;
        public final long SDIndex;
        public final long WSEIndex;
        public final long timeIndex;
        public final long isRadarIndex;
        public final long RadarIndex;
        public final long njdIndex;
        public final long qyIndex;

        WeatherTodayColumnInfo(String path, Table table) {
            // Sized for the twelve field entries added below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(12);

            // Each lookup passes the path, table, class name and field name to
            // getValidColumnIndex. The lookups follow FIELD_NAMES order, but the indices come from
            // the table, not from that order.
            this.cityIndex = getValidColumnIndex(path, table, "WeatherToday", "city");
            indicesMap.put("city", this.cityIndex);

            this.cityidIndex = getValidColumnIndex(path, table, "WeatherToday", "cityid");
            indicesMap.put("cityid", this.cityidIndex);

            this.tempIndex = getValidColumnIndex(path, table, "WeatherToday", "temp");
            indicesMap.put("temp", this.tempIndex);

            this.WDIndex = getValidColumnIndex(path, table, "WeatherToday", "WD");
            indicesMap.put("WD", this.WDIndex);

            this.WSIndex = getValidColumnIndex(path, table, "WeatherToday", "WS");
            indicesMap.put("WS", this.WSIndex);

            this.SDIndex = getValidColumnIndex(path, table, "WeatherToday", "SD");
            indicesMap.put("SD", this.SDIndex);

            this.WSEIndex = getValidColumnIndex(path, table, "WeatherToday", "WSE");
            indicesMap.put("WSE", this.WSEIndex);

            this.timeIndex = getValidColumnIndex(path, table, "WeatherToday", "time");
            indicesMap.put("time", this.timeIndex);

            this.isRadarIndex = getValidColumnIndex(path, table, "WeatherToday", "isRadar");
            indicesMap.put("isRadar", this.isRadarIndex);

            this.RadarIndex = getValidColumnIndex(path, table, "WeatherToday", "Radar");
            indicesMap.put("Radar", this.RadarIndex);

            this.njdIndex = getValidColumnIndex(path, table, "WeatherToday", "njd");
            indicesMap.put("njd", this.njdIndex);

            this.qyIndex = getValidColumnIndex(path, table, "WeatherToday", "qy");
            indicesMap.put("qy", this.qyIndex);

            // Hands the name-to-index map to the ColumnInfo base only after all twelve entries are
            // in.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Every getter and setter reads its column index from this object.
     */
    private final WeatherTodayColumnInfo columnInfo;

    /**
     * Field names in the same order as the columns initTable adds. The list is wrapped as
     * unmodifiable, so getFieldNames can return the shared instance directly.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("city");
        fieldNames.add("cityid");
        fieldNames.add("temp");
        fieldNames.add("WD");
        fieldNames.add("WS");
        fieldNames.add("SD");
        fieldNames.add("WSE");
        fieldNames.add("time");
        fieldNames.add("isRadar");
        fieldNames.add("Radar");
        fieldNames.add("njd");
        fieldNames.add("qy");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    WeatherTodayRealmProxy(ColumnInfo columnInfo) {
        // The cast means a ColumnInfo of any other type fails here with ClassCastException, not at
        // the first field access.
        this.columnInfo = (WeatherTodayColumnInfo) columnInfo;
    }

    @Override
    public String getCity() {
        // Every accessor runs checkIfValid on the inherited realm before touching the row, so the
        // Realm's check comes before any read or write.
        realm.checkIfValid();
        return row.getString(columnInfo.cityIndex);
    }

    @Override
    public void setCity(String value) {
        realm.checkIfValid();
        // A null string becomes a null cell through setNull; initTable creates this column as
        // nullable.
        if (value == null) {
            row.setNull(columnInfo.cityIndex);
        } else {
            row.setString(columnInfo.cityIndex, value);
        }
    }

    @Override
    public long getCityid() {
        realm.checkIfValid();
        // cityid is the primary key, read as a plain long. Its column is created non-nullable, so
        // there is no null case to handle.
        return row.getLong(columnInfo.cityidIndex);
    }

    @Override
    public void setCityid(long value) {
        realm.checkIfValid();
        // Rewrites the key column in place. Lookups by cityid, such as findFirstLong in
        // copyOrUpdate, then match this row by the new value.
        row.setLong(columnInfo.cityidIndex, value);
    }

    @Override
    public String getTemp() {
        realm.checkIfValid();
        return row.getString(columnInfo.tempIndex);
    }

    @Override
    public void setTemp(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.tempIndex);
        } else {
            row.setString(columnInfo.tempIndex, value);
        }
    }

    @Override
    public String getWD() {
        realm.checkIfValid();
        return row.getString(columnInfo.WDIndex);
    }

    @Override
    public void setWD(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.WDIndex);
        } else {
            row.setString(columnInfo.WDIndex, value);
        }
    }

    @Override
    public String getWS() {
        realm.checkIfValid();
        return row.getString(columnInfo.WSIndex);
    }

    @Override
    public void setWS(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.WSIndex);
        } else {
            row.setString(columnInfo.WSIndex, value);
        }
    }

    @Override
    public String getSD() {
        realm.checkIfValid();
        return row.getString(columnInfo.SDIndex);
    }

    @Override
    public void setSD(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.SDIndex);
        } else {
            row.setString(columnInfo.SDIndex, value);
        }
    }

    @Override
    public int getWSE() {
        realm.checkIfValid();
        // The stored long is narrowed by a cast, so a value outside int range keeps only its low
        // 32 bits. For example, 4294967297 reads back as 1.
        return (int) row.getLong(columnInfo.WSEIndex);
    }

    @Override
    public void setWSE(int value) {
        realm.checkIfValid();
        // An int widens to long without loss, so every int written here reads back unchanged
        // through getWSE.
        row.setLong(columnInfo.WSEIndex, value);
    }

    @Override
    public Date getTime() {
        realm.checkIfValid();
        // Returns null for a null cell; only a non-null cell is read with getDate.
        if (row.isNull(columnInfo.timeIndex)) return null;
        return row.getDate(columnInfo.timeIndex);
    }

    @Override
    public void setTime(Date value) {
        realm.checkIfValid();
        // A null Date clears the cell, which initTable creates as nullable.
        if (value == null) {
            row.setNull(columnInfo.timeIndex);
        } else {
            row.setDate(columnInfo.timeIndex, value);
        }
    }

    @Override
    public int getIsRadar() {
        realm.checkIfValid();
        // The same int narrowing as getWSE applies. The column holds any integer, not just 0 or 1.
        return (int) row.getLong(columnInfo.isRadarIndex);
    }

    @Override
    public void setIsRadar(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.isRadarIndex, value);
    }

    @Override
    public String getRadar() {
        realm.checkIfValid();
        return row.getString(columnInfo.RadarIndex);
    }

    @Override
    public void setRadar(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.RadarIndex);
        } else {
            row.setString(columnInfo.RadarIndex, value);
        }
    }

    @Override
    public String getNjd() {
        realm.checkIfValid();
        return row.getString(columnInfo.njdIndex);
    }

    @Override
    public void setNjd(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.njdIndex);
        } else {
            row.setString(columnInfo.njdIndex, value);
        }
    }

    @Override
    public String getQy() {
        realm.checkIfValid();
        return row.getString(columnInfo.qyIndex);
    }

    @Override
    public void setQy(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.qyIndex);
        } else {
            row.setString(columnInfo.qyIndex, value);
        }
    }

    /**
     * Creates class_WeatherToday with twelve columns only when the transaction has no table by
     * that name. An existing table is returned as found, and its layout is checked separately by
     * validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_WeatherToday")) {
            Table table = transaction.getTable("class_WeatherToday");
            // The third argument is the nullable flag. Every string column and the date column are
            // nullable, while the three integer columns cityid, WSE and isRadar are not.
            table.addColumn(RealmFieldType.STRING, "city", true);
            table.addColumn(RealmFieldType.INTEGER, "cityid", false);
            table.addColumn(RealmFieldType.STRING, "temp", true);
            table.addColumn(RealmFieldType.STRING, "WD", true);
            table.addColumn(RealmFieldType.STRING, "WS", true);
            table.addColumn(RealmFieldType.STRING, "SD", true);
            table.addColumn(RealmFieldType.INTEGER, "WSE", false);
            table.addColumn(RealmFieldType.DATE, "time", true);
            table.addColumn(RealmFieldType.INTEGER, "isRadar", false);
            table.addColumn(RealmFieldType.STRING, "Radar", true);
            table.addColumn(RealmFieldType.STRING, "njd", true);
            table.addColumn(RealmFieldType.STRING, "qy", true);
            // cityid gets a search index and then becomes the primary key. validateTable requires
            // both, so dropping either step makes a fresh table fail validation.
            table.addSearchIndex(table.getColumnIndex("cityid"));
            table.setPrimaryKey("cityid");
            return table;
        }
        return transaction.getTable("class_WeatherToday");
    }

    /**
     * Compares an existing table with the model and throws RealmMigrationNeededException at the
     * first mismatch. On success, the returned column info holds the indices that proxies use.
     */
    public static WeatherTodayColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_WeatherToday")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The WeatherToday class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_WeatherToday");
        // The count must be exactly twelve, so a table with one extra column fails here even when
        // every expected column is present.
        if (table.getColumnCount() != 12) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 12 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collects name-to-type pairs for columns 0 to 11. The count check above guarantees these
        // are all the columns.
        for (long i = 0; i < 12; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks, because the nullability checks below need the column
        // indices it holds.
        final WeatherTodayColumnInfo columnInfo = new WeatherTodayColumnInfo(transaction.getPath(), table);

        // Every field goes through the same sequence: present, then the expected type, then
        // nullability matching the model (strings and the date nullable, integers not).
        if (!columnTypes.containsKey("city")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'city' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("city") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'city' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cityIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'city' is required. Either set @Required to field 'city' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("cityid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'cityid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cityid") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'cityid' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.cityidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'cityid' does support null values in the existing Realm file. Use corresponding boxed type for field 'cityid' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // cityid must also be the table's primary key and carry a search index, as initTable sets
        // up.
        if (table.getPrimaryKey() != table.getColumnIndex("cityid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'cityid' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("cityid"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'cityid' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("temp")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'temp' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("temp") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'temp' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.tempIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'temp' is required. Either set @Required to field 'temp' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("WD")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'WD' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("WD") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'WD' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.WDIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'WD' is required. Either set @Required to field 'WD' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("WS")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'WS' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("WS") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'WS' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.WSIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'WS' is required. Either set @Required to field 'WS' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("SD")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'SD' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("SD") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'SD' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.SDIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'SD' is required. Either set @Required to field 'SD' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("WSE")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'WSE' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("WSE") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'WSE' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.WSEIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'WSE' does support null values in the existing Realm file. Use corresponding boxed type for field 'WSE' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("time")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("time") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'time' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.timeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'time' is required. Either set @Required to field 'time' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("isRadar")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isRadar' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isRadar") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'isRadar' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isRadarIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isRadar' does support null values in the existing Realm file. Use corresponding boxed type for field 'isRadar' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("Radar")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'Radar' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Radar") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'Radar' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.RadarIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'Radar' is required. Either set @Required to field 'Radar' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("njd")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'njd' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("njd") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'njd' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.njdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'njd' is required. Either set @Required to field 'njd' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("qy")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'qy' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("qy") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'qy' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.qyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'qy' is required. Either set @Required to field 'qy' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // All twelve fields passed; callers hand this same object to proxy constructors.
        return columnInfo;
    }

    /**
     * The same name initTable and validateTable use, including the class_ prefix.
     */
    public static String getTableName() {
        return "class_WeatherToday";
    }

    /**
     * Returns the shared unmodifiable list; callers cannot add or remove names through it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, looks for a row whose cityid equals the JSON's cityid and wraps it in a
     * new proxy. Otherwise, or when no row matches, a new object is created. Every key present in
     * the JSON then overwrites its field, and absent keys leave fields as they were.
     */
    public static WeatherToday createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        WeatherToday obj = null;
        if (update) {
            // The key column comes from the table itself, not from the cached column info.
            Table table = realm.getTable(WeatherToday.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A missing or null cityid skips the lookup, so update mode falls through to creating
            // a new object.
            if (!json.isNull("cityid")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("cityid"));
                if (rowIndex != Table.NO_MATCH) {
                    // The proxy is bound by hand: column info from the schema, then the realm,
                    // then the row at the matching index.
                    obj = new WeatherTodayRealmProxy(realm.schema.getColumnInfo(WeatherToday.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // A cityid present in the JSON is passed to createObject. A JSON null is passed as
            // null, and the cityid block below then throws IllegalArgumentException for that same
            // input.
            if (json.has("cityid")) {
                if (json.isNull("cityid")) {
                    obj = realm.createObject(WeatherToday.class, null);
                } else {
                    obj = realm.createObject(WeatherToday.class, json.getLong("cityid"));
                }
            } else {
                // With no cityid key at all, the object is created without passing a key.
                obj = realm.createObject(WeatherToday.class);
            }
        }
        // For nullable fields, a JSON null clears the field and an absent key leaves it untouched.
        if (json.has("city")) {
            if (json.isNull("city")) {
                obj.setCity(null);
            } else {
                obj.setCity(json.getString("city"));
            }
        }
        // cityid is written again after creation or lookup. On a matched row this writes the same
        // value that was just found.
        if (json.has("cityid")) {
            if (json.isNull("cityid")) {
                throw new IllegalArgumentException("Trying to set non-nullable field cityid to null.");
            } else {
                obj.setCityid(json.getLong("cityid"));
            }
        }
        if (json.has("temp")) {
            if (json.isNull("temp")) {
                obj.setTemp(null);
            } else {
                obj.setTemp(json.getString("temp"));
            }
        }
        if (json.has("WD")) {
            if (json.isNull("WD")) {
                obj.setWD(null);
            } else {
                obj.setWD(json.getString("WD"));
            }
        }
        if (json.has("WS")) {
            if (json.isNull("WS")) {
                obj.setWS(null);
            } else {
                obj.setWS(json.getString("WS"));
            }
        }
        if (json.has("SD")) {
            if (json.isNull("SD")) {
                obj.setSD(null);
            } else {
                obj.setSD(json.getString("SD"));
            }
        }
        // Non-nullable int fields reject a JSON null with IllegalArgumentException. Fields set
        // earlier in this method have already been written to the row by then.
        if (json.has("WSE")) {
            if (json.isNull("WSE")) {
                throw new IllegalArgumentException("Trying to set non-nullable field WSE to null.");
            } else {
                obj.setWSE(json.getInt("WSE"));
            }
        }
        if (json.has("time")) {
            if (json.isNull("time")) {
                obj.setTime(null);
            } else {
                // A string is parsed by JsonUtils.stringToDate. Any other value is read as a long
                // of milliseconds for the Date constructor, so 0 gives the start of the epoch.
                Object timestamp = json.get("time");
                if (timestamp instanceof String) {
                    obj.setTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.setTime(new Date(json.getLong("time")));
                }
            }
        }
        if (json.has("isRadar")) {
            if (json.isNull("isRadar")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isRadar to null.");
            } else {
                obj.setIsRadar(json.getInt("isRadar"));
            }
        }
        if (json.has("Radar")) {
            if (json.isNull("Radar")) {
                obj.setRadar(null);
            } else {
                obj.setRadar(json.getString("Radar"));
            }
        }
        if (json.has("njd")) {
            if (json.isNull("njd")) {
                obj.setNjd(null);
            } else {
                obj.setNjd(json.getString("njd"));
            }
        }
        if (json.has("qy")) {
            if (json.isNull("qy")) {
                obj.setQy(null);
            } else {
                obj.setQy(json.getString("qy"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a newly created object. Unlike the JSONObject
     * path, it never looks up an existing row and passes no key to createObject.
     */
    public static WeatherToday createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        WeatherToday obj = realm.createObject(WeatherToday.class);
        reader.beginObject();
        // Names match exactly and case-sensitively, so "wd" does not match WD and falls to the
        // skipping branch at the end.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("city")) {
                // peek lets a JSON null be consumed with skipValue before the setter runs, which
                // keeps the reader positioned at the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCity(null);
                } else {
                    obj.setCity(reader.nextString());
                }
            } else if (name.equals("cityid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is consumed before the throw, but the exception still ends the read
                    // with the object only partly filled.
                    throw new IllegalArgumentException("Trying to set non-nullable field cityid to null.");
                } else {
                    obj.setCityid(reader.nextLong());
                }
            } else if (name.equals("temp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTemp(null);
                } else {
                    obj.setTemp(reader.nextString());
                }
            } else if (name.equals("WD")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setWD(null);
                } else {
                    obj.setWD(reader.nextString());
                }
            } else if (name.equals("WS")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setWS(null);
                } else {
                    obj.setWS(reader.nextString());
                }
            } else if (name.equals("SD")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSD(null);
                } else {
                    obj.setSD(reader.nextString());
                }
            } else if (name.equals("WSE")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field WSE to null.");
                } else {
                    obj.setWSE(reader.nextInt());
                }
            } else if (name.equals("time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setTime(new Date(timestamp));
                    }
                } else {
                    // Any other token is read with nextString and parsed by
                    // JsonUtils.stringToDate.
                    obj.setTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("isRadar")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isRadar to null.");
                } else {
                    obj.setIsRadar(reader.nextInt());
                }
            } else if (name.equals("Radar")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setRadar(null);
                } else {
                    obj.setRadar(reader.nextString());
                }
            } else if (name.equals("njd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setNjd(null);
                } else {
                    obj.setNjd(reader.nextString());
                }
            } else if (name.equals("qy")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setQy(null);
                } else {
                    obj.setQy(reader.nextString());
                }
            } else {
                // Values of unknown keys are skipped whole, nested objects and arrays included, so
                // the loop stays aligned on names.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for the caller.
        reader.endObject();
        return obj;
    }

    /**
     * An object already bound to a Realm with the same path is returned unchanged. Otherwise, with
     * update true and a row matching its cityid, update overwrites that row; in every other case
     * copy creates a new row.
     */
    public static WeatherToday copyOrUpdate(Realm realm, WeatherToday object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The test is path equality, so an object managed by a different Realm file goes through
        // copy or update just like an unmanaged one.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        WeatherToday realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(WeatherToday.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Searches the primary key column for the source's cityid; Table.NO_MATCH means no row
            // has it.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getCityid());
            if (rowIndex != Table.NO_MATCH) {
                realmObject = new WeatherTodayRealmProxy(realm.schema.getColumnInfo(WeatherToday.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache maps the source object to the proxy it was written into, and copy
                // records its result the same way.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // With no matching key the update becomes a plain copy, so update true still
                // creates a row for a new key.
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static WeatherToday copy(Realm realm, WeatherToday newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The row is created with the source's cityid as its key, then all twelve fields are set,
        // cityid included.
        WeatherToday realmObject = realm.createObject(WeatherToday.class, newObject.getCityid());
        // The source is cached before its fields are copied, so the mapping is recorded even if a
        // setter below throws.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setCity(newObject.getCity());
        realmObject.setCityid(newObject.getCityid());
        realmObject.setTemp(newObject.getTemp());
        realmObject.setWD(newObject.getWD());
        realmObject.setWS(newObject.getWS());
        realmObject.setSD(newObject.getSD());
        realmObject.setWSE(newObject.getWSE());
        realmObject.setTime(newObject.getTime());
        realmObject.setIsRadar(newObject.getIsRadar());
        realmObject.setRadar(newObject.getRadar());
        realmObject.setNjd(newObject.getNjd());
        realmObject.setQy(newObject.getQy());
        return realmObject;
    }

    /**
     * Builds an unmanaged WeatherToday from a managed one. Returns null for a null object or a
     * depth beyond maxDepth. The cache keeps one copy per source, together with the lowest depth
     * it was reached at.
     */
    public static WeatherToday createDetachedCopy(WeatherToday realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<WeatherToday> cachedObject = (CacheData) cache.get(realmObject);
        WeatherToday standaloneObject;
        if (cachedObject != null) {
            // A cached copy reached at the same or a greater depth is returned as is; reached at a
            // lower depth, it is refilled and its minDepth lowered. For example, a copy cached at
            // minDepth 2 and reached at depth 1 is refilled and gets minDepth 1, while reached at
            // 3 it is returned untouched.
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            } else {
                standaloneObject = cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // The cache entry is stored before the fields are filled, so a lookup of the same
            // source during filling finds this copy.
            standaloneObject = new WeatherToday();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, standaloneObject));
        }
        standaloneObject.setCity(realmObject.getCity());
        standaloneObject.setCityid(realmObject.getCityid());
        standaloneObject.setTemp(realmObject.getTemp());
        standaloneObject.setWD(realmObject.getWD());
        standaloneObject.setWS(realmObject.getWS());
        standaloneObject.setSD(realmObject.getSD());
        standaloneObject.setWSE(realmObject.getWSE());
        standaloneObject.setTime(realmObject.getTime());
        standaloneObject.setIsRadar(realmObject.getIsRadar());
        standaloneObject.setRadar(realmObject.getRadar());
        standaloneObject.setNjd(realmObject.getNjd());
        standaloneObject.setQy(realmObject.getQy());
        return standaloneObject;
    }

    /**
     * Copies every field except cityid, which already equals the source's key because the row was
     * found by it.
     */
    static WeatherToday update(Realm realm, WeatherToday realmObject, WeatherToday newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setCity(newObject.getCity());
        realmObject.setTemp(newObject.getTemp());
        realmObject.setWD(newObject.getWD());
        realmObject.setWS(newObject.getWS());
        realmObject.setSD(newObject.getSD());
        realmObject.setWSE(newObject.getWSE());
        realmObject.setTime(newObject.getTime());
        realmObject.setIsRadar(newObject.getIsRadar());
        realmObject.setRadar(newObject.getRadar());
        realmObject.setNjd(newObject.getNjd());
        realmObject.setQy(newObject.getQy());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid proxy prints a fixed string without touching the row.
        if (!isValid()) {
            return "Invalid object";
        }
        // Builds one {name:value} block per field, comma-separated and in column order, such as
        // WeatherToday = [{city:null},{cityid:7},...]. Null strings and dates print as null, and a
        // Date prints through its own toString.
        StringBuilder stringBuilder = new StringBuilder("WeatherToday = [");
        stringBuilder.append("{city:");
        stringBuilder.append(getCity() != null ? getCity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cityid:");
        stringBuilder.append(getCityid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{temp:");
        stringBuilder.append(getTemp() != null ? getTemp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{WD:");
        stringBuilder.append(getWD() != null ? getWD() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{WS:");
        stringBuilder.append(getWS() != null ? getWS() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{SD:");
        stringBuilder.append(getSD() != null ? getSD() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{WSE:");
        stringBuilder.append(getWSE());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(getTime() != null ? getTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isRadar:");
        stringBuilder.append(getIsRadar());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Radar:");
        stringBuilder.append(getRadar() != null ? getRadar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{njd:");
        stringBuilder.append(getNjd() != null ? getNjd() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{qy:");
        stringBuilder.append(getQy() != null ? getQy() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the Realm path, table name and row index, the same three values equals compares,
        // so equal proxies get equal hashes.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Starts at 17 and folds in each part as 31 * result + part. A null path or table name
        // contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves. For row 5 the
        // high half is 0, so it contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another WeatherTodayRealmProxy can be equal, so an unmanaged WeatherToday with the
        // same field values is not.
        if (o == null || getClass() != o.getClass()) return false;

        WeatherTodayRealmProxy aWeatherToday = (WeatherTodayRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aWeatherToday.realm.getPath();
        // Paths compare null-safely, and two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aWeatherToday.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same Realm file and table with different row indices means different objects,
        // whatever their field values.
        if (row.getIndex() != aWeatherToday.row.getIndex()) return false;

        return true;
    }

}

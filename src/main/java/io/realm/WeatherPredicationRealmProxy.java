/*
 * Maps the CityWeather model onto rows of the "class_WeatherPredication" table of a Realm
 * database, so every getter and setter reads or writes a column of the bound row instead of a Java
 * field. initTable creates that table with nine columns. validateTable checks an existing table
 * against the same layout and returns a WeatherPredicationColumnInfo whose column indices the
 * accessors then use. Objects enter the table from a JSONObject, a streaming JsonReader or an
 * unmanaged CityWeather; copyOrUpdate, copy and update share a cache map from source objects to
 * managed ones, which they consult before copying a linked WeatherGroup. createDetachedCopy goes
 * the other way and builds unmanaged copies, while the cityid primary key drives the lookups in
 * both create-or-update paths.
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

import mu.lab.now.weather.realm.CityWeather;
import mu.lab.now.weather.realm.WeatherGroup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The accessors assume that the inherited realm and row fields are set before use. The factory
 * methods below assign them right after construction, and every accessor checks the Realm before
 * touching the row.
 */
public class WeatherPredicationRealmProxy extends CityWeather
    implements RealmObjectProxy {

    /**
     * Holds the column index of each of the nine fields, resolved once per table by name, so that
     * accessors never look up a column by string.
     */
    static final class WeatherPredicationColumnInfo extends ColumnInfo {

        /**
         * Each index is fixed for the lifetime of this object; a change in column layout needs a
         * new instance built by validateTable.
         */
        public final long cityIndex;
        public final long dateIndex;
        public final long cityidIndex;
        public final long day1Index;
        public final long day2Index;
        public final long day3Index;
        public final long day4Index;
        public final long day5Index;
        public final long day6Index;

        WeatherPredicationColumnInfo(String path, Table table) {
            // Sized for the nine entries added below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
            // getValidColumnIndex resolves the named column in this table; the path and the class
            // name go along with each lookup.
            this.cityIndex = getValidColumnIndex(path, table, "WeatherPredication", "city");
            indicesMap.put("city", this.cityIndex);
            this.dateIndex = getValidColumnIndex(path, table, "WeatherPredication", "date");
            indicesMap.put("date", this.dateIndex);
            this.cityidIndex = getValidColumnIndex(path, table, "WeatherPredication", "cityid");
            indicesMap.put("cityid", this.cityidIndex);
            this.day1Index = getValidColumnIndex(path, table, "WeatherPredication", "day1");
            indicesMap.put("day1", this.day1Index);
            this.day2Index = getValidColumnIndex(path, table, "WeatherPredication", "day2");
            indicesMap.put("day2", this.day2Index);
            this.day3Index = getValidColumnIndex(path, table, "WeatherPredication", "day3");
            indicesMap.put("day3", this.day3Index);
            this.day4Index = getValidColumnIndex(path, table, "WeatherPredication", "day4");
            indicesMap.put("day4", this.day4Index);
            this.day5Index = getValidColumnIndex(path, table, "WeatherPredication", "day5");
            indicesMap.put("day5", this.day5Index);
            this.day6Index = getValidColumnIndex(path, table, "WeatherPredication", "day6");
            indicesMap.put("day6", this.day6Index);

            // Hands the name-to-index map to the ColumnInfo base class, so a lookup by field name
            // resolves to the same index as the fields above.
            setIndicesMap(indicesMap);
        }

    }
    /**
     * Column indices for this table, cast from the generic ColumnInfo passed to the constructor.
     */
    private final WeatherPredicationColumnInfo columnInfo;
    /**
     * Field names in the same order as the columns that initTable creates and validateTable
     * checks.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("city");
        fieldNames.add("date");
        fieldNames.add("cityid");
        fieldNames.add("day1");
        fieldNames.add("day2");
        fieldNames.add("day3");
        fieldNames.add("day4");
        fieldNames.add("day5");
        fieldNames.add("day6");
        // Wrapped read-only so that getFieldNames can return the one shared list without callers
        // changing it.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must be the WeatherPredicationColumnInfo built for this table; any other
     * ColumnInfo subclass fails the cast with ClassCastException.
     */
    WeatherPredicationRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (WeatherPredicationColumnInfo)columnInfo;
    }

    @Override
    public String getCity() {
        // Every accessor calls realm.checkIfValid() first, so no row is read or written through a
        // Realm that fails that check.
        realm.checkIfValid();
        return row.getString(columnInfo.cityIndex);
    }

    @Override
    public void setCity(String value) {
        realm.checkIfValid();
        // The city column is created nullable, so null is stored as a real null rather than being
        // rejected.
        if (value == null) {
            row.setNull(columnInfo.cityIndex);
            return;
        }
        row.setString(columnInfo.cityIndex, value);
    }

    @Override
    public java.util.Date getDate() {
        realm.checkIfValid();
        // Nullness is tested before reading, so an unset date comes back as null instead of being
        // read through getDate.
        if (row.isNull(columnInfo.dateIndex)) {
            return null;
        }
        return row.getDate(columnInfo.dateIndex);
    }

    @Override
    public void setDate(java.util.Date value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.dateIndex);
            return;
        }
        row.setDate(columnInfo.dateIndex, value);
    }

    @Override
    public long getCityid() {
        // cityid is a non-nullable integer column, so the value is returned directly as a
        // primitive long with no null check.
        realm.checkIfValid();
        return row.getLong(columnInfo.cityidIndex);
    }

    @Override
    public void setCityid(long value) {
        // Writing cityid rewrites this row's primary key value. copy sets it right after creating
        // the row with that same key, and update never sets it.
        realm.checkIfValid();
        row.setLong(columnInfo.cityidIndex, value);
    }

    @Override
    public WeatherGroup getDay1() {
        realm.checkIfValid();
        // A link column stores a row index in the WeatherGroup table; an empty link is reported as
        // null here.
        if (row.isNullLink(columnInfo.day1Index)) {
            return null;
        }
        // realm.get turns the stored row index into a WeatherGroup object of the same Realm.
        return realm.get(WeatherGroup.class, row.getLink(columnInfo.day1Index));
    }

    @Override
    public void setDay1(WeatherGroup value) {
        realm.checkIfValid();
        // Passing null clears the link without touching the WeatherGroup row it pointed to.
        if (value == null) {
            row.nullifyLink(columnInfo.day1Index);
            return;
        }
        // The link is stored as the index of value's row, so only an object that reports itself
        // valid is accepted; anything else is refused with IllegalArgumentException.
        if (!(value.isValid())) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // Row indices only make sense inside one Realm instance, so a WeatherGroup from any other
        // instance is refused. The check compares instances by reference, not by path.
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores the target's row index, not a copy of its data, so later edits to that
        // WeatherGroup show through this link.
        row.setLink(columnInfo.day1Index, value.row.getIndex());
    }

    /**
     * getDay2 through getDay6 and their setters repeat the day1 pattern, each against its own
     * column index and its own link into the WeatherGroup table.
     */
    @Override
    public WeatherGroup getDay2() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.day2Index)) {
            return null;
        }
        return realm.get(WeatherGroup.class, row.getLink(columnInfo.day2Index));
    }

    @Override
    public void setDay2(WeatherGroup value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.day2Index);
            return;
        }
        if (!(value.isValid())) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.day2Index, value.row.getIndex());
    }

    @Override
    public WeatherGroup getDay3() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.day3Index)) {
            return null;
        }
        return realm.get(WeatherGroup.class, row.getLink(columnInfo.day3Index));
    }

    @Override
    public void setDay3(WeatherGroup value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.day3Index);
            return;
        }
        if (!(value.isValid())) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.day3Index, value.row.getIndex());
    }

    @Override
    public WeatherGroup getDay4() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.day4Index)) {
            return null;
        }
        return realm.get(WeatherGroup.class, row.getLink(columnInfo.day4Index));
    }

    @Override
    public void setDay4(WeatherGroup value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.day4Index);
            return;
        }
        if (!(value.isValid())) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.day4Index, value.row.getIndex());
    }

    @Override
    public WeatherGroup getDay5() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.day5Index)) {
            return null;
        }
        return realm.get(WeatherGroup.class, row.getLink(columnInfo.day5Index));
    }

    @Override
    public void setDay5(WeatherGroup value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.day5Index);
            return;
        }
        if (!(value.isValid())) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.day5Index, value.row.getIndex());
    }

    @Override
    public WeatherGroup getDay6() {
        realm.checkIfValid();
        if (row.isNullLink(columnInfo.day6Index)) {
            return null;
        }
        return realm.get(WeatherGroup.class, row.getLink(columnInfo.day6Index));
    }

    @Override
    public void setDay6(WeatherGroup value) {
        realm.checkIfValid();
        if (value == null) {
            row.nullifyLink(columnInfo.day6Index);
            return;
        }
        if (!(value.isValid())) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (value.realm != this.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.setLink(columnInfo.day6Index, value.row.getIndex());
    }

    /**
     * Creates the table on first use and returns it. If a table with this name already exists, it
     * is returned as is with no schema check; that check is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_WeatherPredication")) {
            Table table = transaction.getTable("class_WeatherPredication");
            // The third argument sets nullability: city and date accept null and cityid does not,
            // which matches the checks in validateTable.
            table.addColumn(RealmFieldType.STRING, "city", true);
            table.addColumn(RealmFieldType.DATE, "date", true);
            table.addColumn(RealmFieldType.INTEGER, "cityid", false);
            // addColumnLink needs the target table to exist, so the WeatherGroup table is created
            // first when it is missing; after the first pass hasTable is true and the later checks
            // skip the call.
            if (!transaction.hasTable("class_WeatherGroup")) {
                WeatherGroupRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "day1", transaction.getTable("class_WeatherGroup"));
            if (!transaction.hasTable("class_WeatherGroup")) {
                WeatherGroupRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "day2", transaction.getTable("class_WeatherGroup"));
            if (!transaction.hasTable("class_WeatherGroup")) {
                WeatherGroupRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "day3", transaction.getTable("class_WeatherGroup"));
            if (!transaction.hasTable("class_WeatherGroup")) {
                WeatherGroupRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "day4", transaction.getTable("class_WeatherGroup"));
            if (!transaction.hasTable("class_WeatherGroup")) {
                WeatherGroupRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "day5", transaction.getTable("class_WeatherGroup"));
            if (!transaction.hasTable("class_WeatherGroup")) {
                WeatherGroupRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "day6", transaction.getTable("class_WeatherGroup"));
            // cityid gets a search index and becomes the primary key; the findFirstLong lookups in
            // the create-or-update paths rely on this column being the key.
            table.addSearchIndex(table.getColumnIndex("cityid"));
            table.setPrimaryKey("cityid");
            return table;
        }
        return transaction.getTable("class_WeatherPredication");
    }

    /**
     * Checks an existing table against the layout that initTable would create and returns the
     * column indices for the accessors. The first mismatch found throws
     * RealmMigrationNeededException carrying the file path.
     */
    public static WeatherPredicationColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_WeatherPredication")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The WeatherPredication class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_WeatherPredication");
        final long columnCount = table.getColumnCount();
        // Exactly nine columns are accepted, so an extra or a missing column fails here before any
        // per-field check; for example, a table with a tenth column fails with "expected 9 but was
        // 10".
        if (columnCount != 9) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 9 but was " + columnCount);
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Column indices run from 0 to 8, so once the count check has passed, this loop covers
        // every column exactly once.
        for (long i = 0; i < 9; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The indices are resolved before the per-field checks because the nullability checks
        // below read them from columnInfo.
        final WeatherPredicationColumnInfo columnInfo = new WeatherPredicationColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("city")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'city' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("city") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'city' in existing Realm file.");
        }
        // city must be nullable in the file, as initTable creates it.
        if (!table.isColumnNullable(columnInfo.cityIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'city' is required. Either set @Required to field 'city' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("date")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'date' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("date") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'date' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.dateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'date' is required. Either set @Required to field 'date' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("cityid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'cityid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cityid") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'cityid' in existing Realm file.");
        }
        // cityid is the reverse case: a nullable column fails, because the accessor returns a
        // primitive long.
        if (table.isColumnNullable(columnInfo.cityidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'cityid' does support null values in the existing Realm file. Use corresponding boxed type for field 'cityid' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The primary key must be the cityid column itself, compared by column index.
        if (table.getPrimaryKey() != table.getColumnIndex("cityid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'cityid' in existing Realm file. Add @PrimaryKey.");
        }
        // A search index on cityid is required as well, matching initTable.
        if (!table.hasSearchIndex(table.getColumnIndex("cityid"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'cityid' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("day1")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'day1' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // A link column must be of type OBJECT, and its target table must exist and have the same
        // schema as class_WeatherGroup. day2 to day6 below repeat these three checks for their own
        // columns.
        if (columnTypes.get("day1") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'WeatherGroup' for field 'day1'");
        }
        if (!transaction.hasTable("class_WeatherGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_WeatherGroup' for field 'day1'");
        }
        Table table_3 = transaction.getTable("class_WeatherGroup");
        // hasSameSchema compares the target of this link column with the WeatherGroup table, so a
        // link pointing at a table with a different layout is rejected.
        if (!table.getLinkTarget(columnInfo.day1Index).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'day1': '" + table.getLinkTarget(columnInfo.day1Index).getName() + "' expected - was '" + table_3.getName() + "'");
        }
        if (!columnTypes.containsKey("day2")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'day2' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("day2") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'WeatherGroup' for field 'day2'");
        }
        if (!transaction.hasTable("class_WeatherGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_WeatherGroup' for field 'day2'");
        }
        Table table_4 = transaction.getTable("class_WeatherGroup");
        if (!table.getLinkTarget(columnInfo.day2Index).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'day2': '" + table.getLinkTarget(columnInfo.day2Index).getName() + "' expected - was '" + table_4.getName() + "'");
        }
        if (!columnTypes.containsKey("day3")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'day3' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("day3") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'WeatherGroup' for field 'day3'");
        }
        if (!transaction.hasTable("class_WeatherGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_WeatherGroup' for field 'day3'");
        }
        Table table_5 = transaction.getTable("class_WeatherGroup");
        if (!table.getLinkTarget(columnInfo.day3Index).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'day3': '" + table.getLinkTarget(columnInfo.day3Index).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        if (!columnTypes.containsKey("day4")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'day4' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("day4") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'WeatherGroup' for field 'day4'");
        }
        if (!transaction.hasTable("class_WeatherGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_WeatherGroup' for field 'day4'");
        }
        Table table_6 = transaction.getTable("class_WeatherGroup");
        if (!table.getLinkTarget(columnInfo.day4Index).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'day4': '" + table.getLinkTarget(columnInfo.day4Index).getName() + "' expected - was '" + table_6.getName() + "'");
        }
        if (!columnTypes.containsKey("day5")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'day5' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("day5") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'WeatherGroup' for field 'day5'");
        }
        if (!transaction.hasTable("class_WeatherGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_WeatherGroup' for field 'day5'");
        }
        Table table_7 = transaction.getTable("class_WeatherGroup");
        if (!table.getLinkTarget(columnInfo.day5Index).hasSameSchema(table_7)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'day5': '" + table.getLinkTarget(columnInfo.day5Index).getName() + "' expected - was '" + table_7.getName() + "'");
        }
        if (!columnTypes.containsKey("day6")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'day6' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("day6") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'WeatherGroup' for field 'day6'");
        }
        if (!transaction.hasTable("class_WeatherGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_WeatherGroup' for field 'day6'");
        }
        Table table_8 = transaction.getTable("class_WeatherGroup");
        if (!table.getLinkTarget(columnInfo.day6Index).hasSameSchema(table_8)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'day6': '" + table.getLinkTarget(columnInfo.day6Index).getName() + "' expected - was '" + table_8.getName() + "'");
        }
        // Reached only when all nine fields have passed, so every index in columnInfo matches the
        // file.
        return columnInfo;
    }

    /**
     * The same prefixed name that initTable and validateTable use for this table.
     */
    public static String getTableName() {
        return "class_WeatherPredication";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or refreshes a managed CityWeather from a JSONObject. With update set, an existing
     * row with the same cityid is reused; otherwise a new row is created. Each key present in the
     * JSON then overwrites its field, while keys absent from the JSON leave the field as it is, so
     * a reused row keeps its stored value.
     */
    public static CityWeather createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        CityWeather obj = null;
        if (update) {
            Table table = realm.getTable(CityWeather.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // org.json's isNull is true both for a missing key and for an explicit JSON null, so
            // in either case no lookup is made and rowIndex stays -1.
            if (!json.isNull("cityid")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("cityid"));
            }
            // findFirstLong returns -1 when no row has that key; for example, cityid 42 with no
            // matching row falls through to createObject below.
            if (rowIndex != -1L) {
                // The proxy is wired by hand: first the column info from the schema, then the
                // Realm and the row at the found index.
                final WeatherPredicationRealmProxy realmObject = new WeatherPredicationRealmProxy(realm.schema.getColumnInfo(CityWeather.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                obj = realmObject;
            }
        }
        if (obj == null) {
            // When present, the cityid from the JSON becomes the new row's primary key value. A
            // JSON null is passed on as a null key, which the cityid section further down rejects,
            // and with no cityid key at all the object is created without a key.
            if (json.has("cityid")) {
                if (json.isNull("cityid")) {
                    obj = realm.createObject(CityWeather.class, null);
                } else {
                    obj = realm.createObject(CityWeather.class, Long.valueOf(json.getLong("cityid")));
                }
            } else {
                obj = realm.createObject(CityWeather.class);
            }
        }
        if (json.has("city")) {
            if (json.isNull("city")) {
                obj.setCity(null);
            } else {
                obj.setCity(json.getString("city"));
            }
        }
        if (json.has("date")) {
            if (json.isNull("date")) {
                obj.setDate(null);
            } else {
                // A date may arrive as a string, parsed by JsonUtils.stringToDate, or as a number
                // read as milliseconds since the epoch; for example, 0 gives the epoch itself.
                Object timestamp = json.get("date");
                if (timestamp instanceof String) {
                    obj.setDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.setDate(new Date(json.getLong("date")));
                }
            }
        }
        // cityid is applied again with the same value; an explicit null is refused here because
        // the column is non-nullable.
        if (json.has("cityid")) {
            if (json.isNull("cityid")) {
                throw new IllegalArgumentException("Trying to set non-nullable field cityid to null.");
            } else {
                obj.setCityid(json.getLong("cityid"));
            }
        }
        if (json.has("day1")) {
            if (json.isNull("day1")) {
                obj.setDay1(null);
            } else {
                // The nested object goes through WeatherGroupRealmProxy's own create-or-update
                // with the same update flag, and the result is linked as day1; each later day key
                // follows the same steps.
                WeatherGroup dayObj = WeatherGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("day1"), update);
                obj.setDay1(dayObj);
            }
        }
        if (json.has("day2")) {
            if (json.isNull("day2")) {
                obj.setDay2(null);
            } else {
                WeatherGroup dayObj = WeatherGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("day2"), update);
                obj.setDay2(dayObj);
            }
        }
        if (json.has("day3")) {
            if (json.isNull("day3")) {
                obj.setDay3(null);
            } else {
                WeatherGroup dayObj = WeatherGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("day3"), update);
                obj.setDay3(dayObj);
            }
        }
        if (json.has("day4")) {
            if (json.isNull("day4")) {
                obj.setDay4(null);
            } else {
                WeatherGroup dayObj = WeatherGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("day4"), update);
                obj.setDay4(dayObj);
            }
        }
        if (json.has("day5")) {
            if (json.isNull("day5")) {
                obj.setDay5(null);
            } else {
                WeatherGroup dayObj = WeatherGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("day5"), update);
                obj.setDay5(dayObj);
            }
        }
        if (json.has("day6")) {
            if (json.isNull("day6")) {
                obj.setDay6(null);
            } else {
                WeatherGroup dayObj = WeatherGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("day6"), update);
                obj.setDay6(dayObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new row. Unlike the JSONObject path there is no
     * lookup by cityid, so each call creates an object, and fields are set in the order their keys
     * appear.
     */
    public static CityWeather createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row is created before any token is read.
        CityWeather obj = realm.createObject(CityWeather.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("city")) {
                // A JSON null must still be consumed with skipValue so that the reader moves on to
                // the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCity(null);
                } else {
                    obj.setCity(reader.nextString());
                }
            } else if (name.equals("date")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setDate(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    obj.setDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("cityid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is skipped before throwing, so the reader is already past it if the
                    // caller catches the exception.
                    throw new IllegalArgumentException("Trying to set non-nullable field cityid to null.");
                } else {
                    obj.setCityid(reader.nextLong());
                }
            } else if (name.equals("day1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDay1(null);
                } else {
                    // The nested call reads the nested object from the same reader, and this loop
                    // then continues with the next name.
                    WeatherGroup dayObj = WeatherGroupRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setDay1(dayObj);
                }
            } else if (name.equals("day2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDay2(null);
                } else {
                    WeatherGroup dayObj = WeatherGroupRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setDay2(dayObj);
                }
            } else if (name.equals("day3")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDay3(null);
                } else {
                    WeatherGroup dayObj = WeatherGroupRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setDay3(dayObj);
                }
            } else if (name.equals("day4")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDay4(null);
                } else {
                    WeatherGroup dayObj = WeatherGroupRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setDay4(dayObj);
                }
            } else if (name.equals("day5")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDay5(null);
                } else {
                    WeatherGroup dayObj = WeatherGroupRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setDay5(dayObj);
                }
            } else if (name.equals("day6")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDay6(null);
                } else {
                    WeatherGroup dayObj = WeatherGroupRealmProxy.createUsingJsonStream(realm, reader);
                    obj.setDay6(dayObj);
                }
            } else {
                // Unknown keys are skipped, including nested objects or arrays, so the loop stays
                // aligned with the stream.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the caller's reader just after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Makes an unmanaged or foreign CityWeather managed by this Realm. An object already in a
     * Realm with the same path is returned unchanged. Otherwise, if update is set and a row exists
     * for its cityid, update overwrites that row; in every other case copy inserts a new row.
     */
    public static CityWeather copyOrUpdate(Realm realm, CityWeather object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Comparing paths rather than instances treats two open instances of the same file as the
        // same Realm here.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            CityWeather result = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(CityWeather.class);
                long pkColumnIndex = table.getPrimaryKey();
                // The lookup uses the source object's own cityid as the primary key value.
                long rowIndex = table.findFirstLong(pkColumnIndex, object.getCityid());
                if (rowIndex != -1L) {
                    final WeatherPredicationRealmProxy realmObject = new WeatherPredicationRealmProxy(realm.schema.getColumnInfo(CityWeather.class));
                    realmObject.realm = realm;
                    realmObject.row = table.getUncheckedRow(rowIndex);
                    result = realmObject;
                    // The source is mapped to the reused row before update runs, so a link cycle
                    // back to this object finds the cache entry.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } else {
                    // No row carries that key, so the object is copied as new even though update
                    // was requested; the update flag itself still goes to copy for its linked
                    // objects.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return update(realm, result, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Inserts a new row keyed by newObject's cityid and copies each field. Each WeatherGroup link
     * is then resolved either from the cache or by copyOrUpdate with the same update flag.
     */
    public static CityWeather copy(Realm realm, CityWeather newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        CityWeather realmObject = realm.createObject(CityWeather.class, Long.valueOf(newObject.getCityid()));
        // Cached before the links are copied, so a WeatherGroup that leads back to this
        // CityWeather reuses the new row instead of copying it again.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setCity(newObject.getCity());
        realmObject.setDate(newObject.getDate());
        // cityid is written again with the value the row was created with.
        realmObject.setCityid(newObject.getCityid());

        WeatherGroup day1Obj = newObject.getDay1();
        if (day1Obj != null) {
            // If the cache already maps this WeatherGroup to a managed object, that object is
            // linked instead of being copied again; for example, the same source used as day1 and
            // day2 resolves to one cached entry once it is present.
            WeatherGroup cachedday1 = (WeatherGroup) cache.get(day1Obj);
            if (cachedday1 != null) {
                realmObject.setDay1(cachedday1);
            } else {
                realmObject.setDay1(WeatherGroupRealmProxy.copyOrUpdate(realm, day1Obj, update, cache));
            }
        } else {
            // A null source link clears the link on the new row.
            realmObject.setDay1(null);
        }
        WeatherGroup day2Obj = newObject.getDay2();
        if (day2Obj != null) {
            WeatherGroup cachedday2 = (WeatherGroup) cache.get(day2Obj);
            if (cachedday2 != null) {
                realmObject.setDay2(cachedday2);
            } else {
                realmObject.setDay2(WeatherGroupRealmProxy.copyOrUpdate(realm, day2Obj, update, cache));
            }
        } else {
            realmObject.setDay2(null);
        }
        WeatherGroup day3Obj = newObject.getDay3();
        if (day3Obj != null) {
            WeatherGroup cachedday3 = (WeatherGroup) cache.get(day3Obj);
            if (cachedday3 != null) {
                realmObject.setDay3(cachedday3);
            } else {
                realmObject.setDay3(WeatherGroupRealmProxy.copyOrUpdate(realm, day3Obj, update, cache));
            }
        } else {
            realmObject.setDay3(null);
        }
        WeatherGroup day4Obj = newObject.getDay4();
        if (day4Obj != null) {
            WeatherGroup cachedday4 = (WeatherGroup) cache.get(day4Obj);
            if (cachedday4 != null) {
                realmObject.setDay4(cachedday4);
            } else {
                realmObject.setDay4(WeatherGroupRealmProxy.copyOrUpdate(realm, day4Obj, update, cache));
            }
        } else {
            realmObject.setDay4(null);
        }
        WeatherGroup day5Obj = newObject.getDay5();
        if (day5Obj != null) {
            WeatherGroup cachedday5 = (WeatherGroup) cache.get(day5Obj);
            if (cachedday5 != null) {
                realmObject.setDay5(cachedday5);
            } else {
                realmObject.setDay5(WeatherGroupRealmProxy.copyOrUpdate(realm, day5Obj, update, cache));
            }
        } else {
            realmObject.setDay5(null);
        }
        WeatherGroup day6Obj = newObject.getDay6();
        if (day6Obj != null) {
            WeatherGroup cachedday6 = (WeatherGroup) cache.get(day6Obj);
            if (cachedday6 != null) {
                realmObject.setDay6(cachedday6);
            } else {
                realmObject.setDay6(WeatherGroupRealmProxy.copyOrUpdate(realm, day6Obj, update, cache));
            }
        } else {
            realmObject.setDay6(null);
        }
        return realmObject;
    }

    /**
     * Builds an unmanaged CityWeather from a managed one, following links down at most maxDepth
     * levels. The cache is keyed by source object and records the depth at which each copy was
     * made, so shared or cyclic objects are not copied twice.
     */
    public static CityWeather createDetachedCopy(CityWeather realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Past the depth limit, or for a null link, null is returned. For example, with maxDepth 0
        // this object is copied and each day link is requested at depth 1, which exceeds the
        // limit.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmObject> cachedObject = cache.get(realmObject);
        CityWeather unmanagedObject;
        if (cachedObject != null) {
            // An object already copied at this depth or shallower is reused as is, since its links
            // already reach at least as deep.
            if (currentDepth >= cachedObject.minDepth) {
                return (CityWeather)cachedObject.object;
            } else {
                // The object is now reached at a shallower depth than before, so the cached copy
                // is refilled from here and its links can go deeper. The shallower depth is
                // recorded; for example, an object first copied at depth 2 and now met at depth 1
                // is refilled at depth 1.
                unmanagedObject = (CityWeather)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new CityWeather();
            // Recorded before the fields and links are copied, so a cycle back to this object
            // returns the cached copy instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, unmanagedObject));
        }
        unmanagedObject.setCity(realmObject.getCity());
        unmanagedObject.setDate(realmObject.getDate());
        unmanagedObject.setCityid(realmObject.getCityid());

        // Deep copy of day1
        unmanagedObject.setDay1(WeatherGroupRealmProxy.createDetachedCopy(realmObject.getDay1(), currentDepth + 1, maxDepth, cache));

        // Deep copy of day2
        unmanagedObject.setDay2(WeatherGroupRealmProxy.createDetachedCopy(realmObject.getDay2(), currentDepth + 1, maxDepth, cache));

        // Deep copy of day3
        unmanagedObject.setDay3(WeatherGroupRealmProxy.createDetachedCopy(realmObject.getDay3(), currentDepth + 1, maxDepth, cache));

        // Deep copy of day4
        unmanagedObject.setDay4(WeatherGroupRealmProxy.createDetachedCopy(realmObject.getDay4(), currentDepth + 1, maxDepth, cache));

        // Deep copy of day5
        unmanagedObject.setDay5(WeatherGroupRealmProxy.createDetachedCopy(realmObject.getDay5(), currentDepth + 1, maxDepth, cache));

        // Deep copy of day6
        unmanagedObject.setDay6(WeatherGroupRealmProxy.createDetachedCopy(realmObject.getDay6(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with newObject's values. cityid is left alone because it
     * is the key that found the row, and links are always resolved with update set to true.
     */
    static CityWeather update(Realm realm, CityWeather realmObject, CityWeather newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setCity(newObject.getCity());
        realmObject.setDate(newObject.getDate());
        WeatherGroup day1Obj = newObject.getDay1();
        if (day1Obj != null) {
            WeatherGroup cachedday1 = (WeatherGroup) cache.get(day1Obj);
            if (cachedday1 != null) {
                realmObject.setDay1(cachedday1);
            } else {
                // A WeatherGroup not yet in the cache goes through copyOrUpdate with update set to
                // true.
                realmObject.setDay1(WeatherGroupRealmProxy.copyOrUpdate(realm, day1Obj, true, cache));
            }
        } else {
            // A null link in the source clears the stored link, so update replaces the whole
            // object state rather than merging only the non-null fields.
            realmObject.setDay1(null);
        }
        WeatherGroup day2Obj = newObject.getDay2();
        if (day2Obj != null) {
            WeatherGroup cachedday2 = (WeatherGroup) cache.get(day2Obj);
            if (cachedday2 != null) {
                realmObject.setDay2(cachedday2);
            } else {
                realmObject.setDay2(WeatherGroupRealmProxy.copyOrUpdate(realm, day2Obj, true, cache));
            }
        } else {
            realmObject.setDay2(null);
        }
        WeatherGroup day3Obj = newObject.getDay3();
        if (day3Obj != null) {
            WeatherGroup cachedday3 = (WeatherGroup) cache.get(day3Obj);
            if (cachedday3 != null) {
                realmObject.setDay3(cachedday3);
            } else {
                realmObject.setDay3(WeatherGroupRealmProxy.copyOrUpdate(realm, day3Obj, true, cache));
            }
        } else {
            realmObject.setDay3(null);
        }
        WeatherGroup day4Obj = newObject.getDay4();
        if (day4Obj != null) {
            WeatherGroup cachedday4 = (WeatherGroup) cache.get(day4Obj);
            if (cachedday4 != null) {
                realmObject.setDay4(cachedday4);
            } else {
                realmObject.setDay4(WeatherGroupRealmProxy.copyOrUpdate(realm, day4Obj, true, cache));
            }
        } else {
            realmObject.setDay4(null);
        }
        WeatherGroup day5Obj = newObject.getDay5();
        if (day5Obj != null) {
            WeatherGroup cachedday5 = (WeatherGroup) cache.get(day5Obj);
            if (cachedday5 != null) {
                realmObject.setDay5(cachedday5);
            } else {
                realmObject.setDay5(WeatherGroupRealmProxy.copyOrUpdate(realm, day5Obj, true, cache));
            }
        } else {
            realmObject.setDay5(null);
        }
        WeatherGroup day6Obj = newObject.getDay6();
        if (day6Obj != null) {
            WeatherGroup cachedday6 = (WeatherGroup) cache.get(day6Obj);
            if (cachedday6 != null) {
                realmObject.setDay6(cachedday6);
            } else {
                realmObject.setDay6(WeatherGroupRealmProxy.copyOrUpdate(realm, day6Obj, true, cache));
            }
        } else {
            realmObject.setDay6(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed text instead of calling the getters, since each getter
        // checks the Realm before reading.
        if (!isValid()) {
            return "Invalid object";
        }
        // Each field is listed in braces, for example "WeatherPredication =
        // [{city:null},{date:null},{cityid:0},{day1:null}" and so on through day6, ending with
        // "]".
        StringBuilder stringBuilder = new StringBuilder("WeatherPredication = [");
        stringBuilder.append("{city:");
        stringBuilder.append(getCity() != null ? getCity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        // The cast to Object gives both arms of the conditional one type, so the Date is appended
        // through its own toString.
        stringBuilder.append(getDate() != null ? (Object) getDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cityid:");
        stringBuilder.append(getCityid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{day1:");
        // Linked objects print only their type name, so the text never recurses into a
        // WeatherGroup.
        stringBuilder.append(getDay1() != null ? "WeatherGroup" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{day2:");
        stringBuilder.append(getDay2() != null ? "WeatherGroup" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{day3:");
        stringBuilder.append(getDay3() != null ? "WeatherGroup" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{day4:");
        stringBuilder.append(getDay4() != null ? "WeatherGroup" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{day5:");
        stringBuilder.append(getDay5() != null ? "WeatherGroup" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{day6:");
        stringBuilder.append(getDay6() != null ? "WeatherGroup" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the Realm path, the table name and the row index, the same three values that equals
     * compares, so equal proxies produce the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits of the long row index into the low bits before narrowing to int.
        // For example, with both names null and row index 5, the result goes 17, 527, 16337 and
        // then 31 * 16337 + 5 = 506452.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another WeatherPredicationRealmProxy can be equal, so an unmanaged CityWeather
        // never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        WeatherPredicationRealmProxy aCityWeather = (WeatherPredicationRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCityWeather.realm.getPath();
        // Two proxies are equal when they point at the same row index of the same table in Realm
        // files with the same path, even when they are separate objects.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCityWeather.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aCityWeather.row.getIndex()) return false;

        return true;
    }

}

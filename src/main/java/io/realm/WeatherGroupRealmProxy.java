/*
 * Maps the WeatherGroup model onto a Realm table named class_WeatherGroup, which has two nullable
 * string columns and two integer columns, with the integer position as the indexed primary key.
 * Each proxy instance reads and writes one table row through column indices held in a shared
 * WeatherGroupColumnInfo. validateTable builds that column info after checking that an existing
 * table matches this layout, while initTable creates the layout when the table is absent. Static
 * helpers fill rows from a JSONObject or a streaming JsonReader, copy or merge standalone objects
 * into a Realm keyed by position, and build detached standalone copies. Equality and hashing rest
 * on the Realm path, table name and row index, not on field values.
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

import mu.lab.now.weather.realm.WeatherGroup;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherGroupRealmProxy extends WeatherGroup
    implements RealmObjectProxy {

    /**
     * Field names in the same order as the columns added by initTable, wrapped as unmodifiable so
     * getFieldNames can hand out the one shared list without callers changing it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("lowTemper");
        fieldNames.add("highTemper");
        fieldNames.add("weatherIndex");
        fieldNames.add("position");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices resolved once per schema; every getter and setter looks up its column here
     * instead of by name.
     */
    private final WeatherGroupColumnInfo columnInfo;

    /**
     * The cast requires the ColumnInfo built for this class; any other ColumnInfo subtype fails
     * here with a ClassCastException.
     */
    WeatherGroupRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (WeatherGroupColumnInfo) columnInfo;
    }

    @Override
    public String getLowTemper() {
        // Every getter and setter calls this check before touching row, so the row is only used
        // once the check returns.
        realm.checkIfValid();
        return row.getString(columnInfo.lowTemperIndex);
    }

    @Override
    public void setLowTemper(String value) {
        realm.checkIfValid();
        // A null string is written as a cell null, which the column accepts because initTable
        // creates it nullable and validateTable rejects a non-nullable one.
        if (value == null) {
            row.setNull(columnInfo.lowTemperIndex);
            return;
        }
        row.setString(columnInfo.lowTemperIndex, value);
    }

    @Override
    public String getHighTemper() {
        realm.checkIfValid();
        return row.getString(columnInfo.highTemperIndex);
    }

    @Override
    public void setHighTemper(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.highTemperIndex);
            return;
        }
        row.setString(columnInfo.highTemperIndex, value);
    }

    @Override
    public int getWeatherIndex() {
        realm.checkIfValid();
        // Integer columns store longs; the cast keeps only the low 32 bits, which round-trips
        // exactly for anything written through the int setters.
        return (int) row.getLong(columnInfo.weatherIndexIndex);
    }

    @Override
    public void setWeatherIndex(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.weatherIndexIndex, value);
    }

    @Override
    public int getPosition() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.positionIndex);
    }

    @Override
    public void setPosition(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.positionIndex, value);
    }

    /**
     * Creates the table and its four columns only when the table is absent; an existing table is
     * returned as it is, without checking its layout, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_WeatherGroup")) {
            Table table = transaction.getTable("class_WeatherGroup");
            table.addColumn(RealmFieldType.STRING, "lowTemper", true);
            table.addColumn(RealmFieldType.STRING, "highTemper", true);
            table.addColumn(RealmFieldType.INTEGER, "weatherIndex", false);
            table.addColumn(RealmFieldType.INTEGER, "position", false);
            // position gets a search index and becomes the primary key, which lets findFirstLong
            // in the JSON and copy paths locate a row by its position value.
            table.addSearchIndex(table.getColumnIndex("position"));
            table.setPrimaryKey("position");
            return table;
        }
        return transaction.getTable("class_WeatherGroup");
    }

    /**
     * Checks run in a fixed order: the table exists, it has exactly four columns, each expected
     * name is present with the right type and nullability, and finally position is the primary key
     * and indexed. The first mismatch throws RealmMigrationNeededException carrying the Realm
     * path. On success, the same column info used for the nullability checks is returned.
     */
    public static WeatherGroupColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_WeatherGroup")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The WeatherGroup class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_WeatherGroup");
        // Checked before building the name map, since the loop below reads columns 0 to 3 and
        // relies on there being exactly four.
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        Map<String,RealmFieldType> columnTypes = new HashMap<String,RealmFieldType>();
        // Name-to-type map, so each field is checked by name whatever column position it sits at.
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final WeatherGroupColumnInfo columnInfo = new WeatherGroupColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("lowTemper")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lowTemper' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lowTemper") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'lowTemper' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.lowTemperIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lowTemper' is required. Either set @Required to field 'lowTemper' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("highTemper")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'highTemper' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("highTemper") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'highTemper' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.highTemperIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'highTemper' is required. Either set @Required to field 'highTemper' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("weatherIndex")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'weatherIndex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("weatherIndex") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'weatherIndex' in existing Realm file.");
        }
        // The int fields must be stored non-nullable, the reverse of the string checks above.
        if (table.isColumnNullable(columnInfo.weatherIndexIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'weatherIndex' does support null values in the existing Realm file. Use corresponding boxed type for field 'weatherIndex' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("position")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'position' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("position") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'position' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.positionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'position' does support null values in the existing Realm file. Use corresponding boxed type for field 'position' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("position")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'position' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("position"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'position' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_WeatherGroup";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null position that matches an existing row, that row is wrapped
     * in a new proxy and overwritten; otherwise a new row is created, keyed by position when that
     * key is present. Only keys present in the JSON are applied, so absent fields keep whatever
     * the row already holds. For example, {"position":3,"weatherIndex":7} with update true and row
     * 3 present changes weatherIndex to 7 and leaves both temperatures as they were.
     */
    public static WeatherGroup createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        WeatherGroup obj = null;
        if (update) {
            Table table = realm.getTable(WeatherGroup.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("position")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("position"));
                // findFirstLong returns -1 when no row holds that key, in which case obj stays
                // null and the code below creates a row.
                if (rowIndex != -1L) {
                    obj = new WeatherGroupRealmProxy(realm.schema.getColumnInfo(WeatherGroup.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            if (json.has("position")) {
                if (json.isNull("position")) {
                    obj = realm.createObject(WeatherGroup.class, null);
                } else {
                    obj = realm.createObject(WeatherGroup.class, json.getInt("position"));
                }
            } else {
                obj = realm.createObject(WeatherGroup.class);
            }
        }
        // has() separates an absent key, which is left untouched, from an explicit JSON null,
        // which clears the string column.
        if (json.has("lowTemper")) {
            if (json.isNull("lowTemper")) {
                obj.setLowTemper(null);
            } else {
                obj.setLowTemper(json.getString("lowTemper"));
            }
        }
        if (json.has("highTemper")) {
            if (json.isNull("highTemper")) {
                obj.setHighTemper(null);
            } else {
                obj.setHighTemper(json.getString("highTemper"));
            }
        }
        // A JSON null for an int field is rejected with IllegalArgumentException, raised after the
        // row has been created or found and its string fields applied.
        if (json.has("weatherIndex")) {
            if (json.isNull("weatherIndex")) {
                throw new IllegalArgumentException("Trying to set non-nullable field weatherIndex to null.");
            } else {
                obj.setWeatherIndex(json.getInt("weatherIndex"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                throw new IllegalArgumentException("Trying to set non-nullable field position to null.");
            } else {
                obj.setPosition(json.getInt("position"));
            }
        }
        return obj;
    }

    /**
     * Creates a row before reading anything, then applies fields in the order the stream lists
     * them. Names outside the four fields are skipped with skipValue, so the reader stays
     * positioned on the next name. Unlike the JSONObject path, it never looks up an existing row.
     */
    public static WeatherGroup createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        WeatherGroup obj = realm.createObject(WeatherGroup.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("lowTemper")) {
                // The null token is consumed with skipValue first, keeping the reader in step
                // before the setter or the exception.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLowTemper(null);
                } else {
                    obj.setLowTemper(reader.nextString());
                }
            } else if (name.equals("highTemper")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setHighTemper(null);
                } else {
                    obj.setHighTemper(reader.nextString());
                }
            } else if (name.equals("weatherIndex")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field weatherIndex to null.");
                } else {
                    obj.setWeatherIndex(reader.nextInt());
                }
            } else if (name.equals("position")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field position to null.");
                } else {
                    obj.setPosition(reader.nextInt());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * The path comparison decides ownership. A standalone object, whose realm is null, or one from
     * a Realm at another path is copied or merged, while one already in this Realm is returned
     * unchanged. With update true, a row whose position matches is merged through update; with no
     * match, canUpdate falls back to false and copy creates a new row.
     */
    public static WeatherGroup copyOrUpdate(Realm realm, WeatherGroup object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Objects that already belong to this Realm are returned as they are.
        if (object.realm == null || !object.realm.getPath().equals(realm.getPath())) {
            WeatherGroup realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(WeatherGroup.class);
                long pkColumnIndex = table.getPrimaryKey();
                long rowIndex = table.findFirstLong(pkColumnIndex, object.getPosition());
                if (rowIndex != -1L) {
                    realmObject = new WeatherGroupRealmProxy(realm.schema.getColumnInfo(WeatherGroup.class));
                    realmObject.realm = realm;
                    realmObject.row = table.getUncheckedRow(rowIndex);
                    // The source-to-proxy pairing is recorded in cache before update runs, so the
                    // caller's map holds the mapping for merged rows as well as copied ones.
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
        } else {
            return object;
        }
    }

    /**
     * The row is created with position as its primary key and registered in cache before the
     * remaining fields are copied; position is then written once more with the same value.
     */
    public static WeatherGroup copy(Realm realm, WeatherGroup newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        WeatherGroup realmObject = realm.createObject(WeatherGroup.class, newObject.getPosition());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setLowTemper(newObject.getLowTemper());
        realmObject.setHighTemper(newObject.getHighTemper());
        realmObject.setWeatherIndex(newObject.getWeatherIndex());
        realmObject.setPosition(newObject.getPosition());
        return realmObject;
    }

    /**
     * Returns null when realmObject is null or currentDepth exceeds maxDepth. The cache maps each
     * managed object to its standalone copy and the shallowest depth at which that copy was
     * filled. A hit at the same or a deeper depth returns the cached copy as it is, while a hit at
     * a shallower depth refills that copy and lowers minDepth. For example, a copy cached at depth
     * 2 and met again at depth 1 is refilled and stored with minDepth 1.
     */
    public static WeatherGroup createDetachedCopy(WeatherGroup realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        WeatherGroup standaloneObject;
        if (currentDepth <= maxDepth && realmObject != null) {
            CacheData<WeatherGroup> cachedObject = (CacheData) cache.get(realmObject);
            if (cachedObject != null) {
                if (currentDepth >= cachedObject.minDepth) {
                    return (WeatherGroup) cachedObject.object;
                } else {
                    standaloneObject = (WeatherGroup) cachedObject.object;
                    cachedObject.minDepth = currentDepth;
                }
            } else {
                standaloneObject = new WeatherGroup();
                cache.put(realmObject, new CacheData(currentDepth, (WeatherGroup) standaloneObject));
            }
            standaloneObject.setLowTemper(realmObject.getLowTemper());
            standaloneObject.setHighTemper(realmObject.getHighTemper());
            standaloneObject.setWeatherIndex(realmObject.getWeatherIndex());
            standaloneObject.setPosition(realmObject.getPosition());
            return standaloneObject;
        }
        return null;
    }

    /**
     * Overwrites the three non-key fields only; position is left alone because copyOrUpdate found
     * this row by matching it.
     */
    static WeatherGroup update(Realm realm, WeatherGroup realmObject, WeatherGroup newObject, Map<RealmObject,RealmObjectProxy> cache) {
        realmObject.setLowTemper(newObject.getLowTemper());
        realmObject.setHighTemper(newObject.getHighTemper());
        realmObject.setWeatherIndex(newObject.getWeatherIndex());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid row is never read; this fixed text is returned instead.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("WeatherGroup = [");
        stringBuilder.append("{lowTemper:");
        // A stored null string is printed as the text null, so the output still shows every field.
        stringBuilder.append(getLowTemper() != null ? getLowTemper() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{highTemper:");
        stringBuilder.append(getHighTemper() != null ? getHighTemper() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weatherIndex:");
        stringBuilder.append(getWeatherIndex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(getPosition());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the same three values that equals compares, so proxies of one row hash alike.
     * Starting at 17, each step multiplies by 31 and adds the next part. The row index is folded
     * from 64 to 32 bits by xoring its high half into its low half, so index 5 contributes 5.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means only another WeatherGroupRealmProxy can match, never a
        // standalone WeatherGroup with equal field values.
        if (o == null || getClass() != o.getClass()) return false;

        WeatherGroupRealmProxy aWeatherGroup = (WeatherGroupRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aWeatherGroup.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aWeatherGroup.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Identity is the Realm path, table name and row index together; field values are not
        // compared.
        if (row.getIndex() != aWeatherGroup.row.getIndex()) return false;

        return true;
    }

    /**
     * Holds the column index for each of the four fields, resolved from the table by name under
     * the class name WeatherGroup, plus the name-to-index map passed to setIndicesMap.
     */
    static final class WeatherGroupColumnInfo extends ColumnInfo {
        public final long lowTemperIndex;
        public final long highTemperIndex;
        public final long weatherIndexIndex;
        public final long positionIndex;

        WeatherGroupColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.lowTemperIndex = getValidColumnIndex(path, table, "WeatherGroup", "lowTemper");
            indicesMap.put("lowTemper", this.lowTemperIndex);
            this.highTemperIndex = getValidColumnIndex(path, table, "WeatherGroup", "highTemper");
            indicesMap.put("highTemper", this.highTemperIndex);
            this.weatherIndexIndex = getValidColumnIndex(path, table, "WeatherGroup", "weatherIndex");
            indicesMap.put("weatherIndex", this.weatherIndexIndex);
            this.positionIndex = getValidColumnIndex(path, table, "WeatherGroup", "position");
            indicesMap.put("position", this.positionIndex);

            setIndicesMap(indicesMap);
        }
    }
}

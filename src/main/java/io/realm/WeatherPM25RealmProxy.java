/*
 * Binds the WeatherPM25 model to a Realm table whose rows hold a non-null string city and a
 * non-null integer pm25, with city as the indexed primary key. At schema setup, initTable creates
 * the table and validateTable checks an existing one, returning the column indices that each proxy
 * then uses in its getters and setters to read and write its current row. The static factories
 * turn JSON objects, JSON streams and standalone objects into managed rows, looking rows up by
 * city when updating, while createDetachedCopy goes the other way to a plain object. Proxies
 * compare and hash by Realm path, table name and row index, not by field values.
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

import mu.lab.now.weather.realm.WeatherPM25;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy of WeatherPM25 on the class_WeatherPM25 table, keyed by city.
 */
public class WeatherPM25RealmProxy extends WeatherPM25
    implements RealmObjectProxy {

    /**
     * Column indices of the WeatherPM25 table, resolved by name.
     */
    static final class WeatherPM25ColumnInfo extends ColumnInfo {

        /**
         * Column positions inside the table; accessors use these rather than looking columns up by
         * name on every call.
         */
        public final long cityIndex;
        public final long pm25Index;

        WeatherPM25ColumnInfo(String path, Table table) {
            // The map lets ColumnInfo users resolve an index from a field name; capacity 2 matches
            // the two persisted fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            // Path and class name are passed so that a missing column can be reported against this
            // Realm file and model.
            this.cityIndex = getValidColumnIndex(path, table, "WeatherPM25", "city");
            indicesMap.put("city", this.cityIndex);
            this.pm25Index = getValidColumnIndex(path, table, "WeatherPM25", "pm25");
            indicesMap.put("pm25", this.pm25Index);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once in the constructor and read by every accessor to locate columns in the current row.
     */
    private final WeatherPM25ColumnInfo columnInfo;
    /**
     * Order matches the column order initTable creates, city then pm25; the wrapper keeps callers
     * of getFieldNames from changing the list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("city");
        fieldNames.add("pm25");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast requires the info built by validateTable for this class; realm and row are not set
     * here, so callers must assign both before any accessor runs, as the factory methods below do.
     */
    WeatherPM25RealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (WeatherPM25ColumnInfo) columnInfo;
    }

    @Override
    public String getCity() {
        // Every accessor checks the owning Realm first, so use after it is closed fails before the
        // row is touched.
        realm.checkIfValid();
        return row.getString(columnInfo.cityIndex);
    }

    @Override
    public void setCity(String value) {
        realm.checkIfValid();
        // Rejected here because the city column is created non-nullable.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field city to null.");
        }
        row.setString(columnInfo.cityIndex, value);
    }

    @Override
    public int getPm25() {
        realm.checkIfValid();
        // Stored as a 64-bit integer; a value written through setPm25 fits in an int, so the cast
        // returns it unchanged.
        return (int) row.getLong(columnInfo.pm25Index);
    }

    @Override
    public void setPm25(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.pm25Index, value);
    }

    /**
     * Creates the class_WeatherPM25 table with all 2 columns if it is missing; an existing table is
     * returned without checking its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // hasTable is checked first because getTable is used both to create the table and to fetch
        // it.
        if (!transaction.hasTable("class_WeatherPM25")) {
            Table table = transaction.getTable("class_WeatherPM25");
            table.addColumn(RealmFieldType.STRING, "city", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "pm25", Table.NOT_NULLABLE);
            // Adds the search index before setting the primary key; validateTable later requires
            // both on city.
            table.addSearchIndex(table.getColumnIndex("city"));
            table.setPrimaryKey("city");
            return table;
        }
        return transaction.getTable("class_WeatherPM25");
    }

    /**
     * Checks that an existing class_WeatherPM25 table matches this class: exactly 2 columns, each
     * with the expected name, type and nullability, and city as the indexed primary key. Any mismatch throws
     * RealmMigrationNeededException; on success the resolved column indices are returned.
     */
    public static WeatherPM25ColumnInfo validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_WeatherPM25")) {
            Table table = transaction.getTable("class_WeatherPM25");
            // The count check runs first so the loop below can read columns 0 and 1 without going
            // past the end.
            if (table.getColumnCount() != 2) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
            }
            // Keying types by name lets each field be checked regardless of its column position.
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for (long i = 0; i < 2; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Built before the field checks because the nullability checks below need its indices,
            // which it resolves by name.
            final WeatherPM25ColumnInfo columnInfo = new WeatherPM25ColumnInfo(transaction.getPath(), table);

            if (!columnTypes.containsKey("city")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'city' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("city") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'city' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.cityIndex)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'city' does support null values in the existing Realm file. Use corresponding boxed type for field 'city' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            // Compares column positions: the table's primary key must be exactly the city column.
            if (table.getPrimaryKey() != table.getColumnIndex("city")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'city' in existing Realm file. Add @PrimaryKey.");
            }
            if (!table.hasSearchIndex(table.getColumnIndex("city"))) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'city' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            if (!columnTypes.containsKey("pm25")) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pm25' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("pm25") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'pm25' in existing Realm file.");
            }
            if (table.isColumnNullable(columnInfo.pm25Index)) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field 'pm25' does support null values in the existing Realm file. Use corresponding boxed type for field 'pm25' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
            return columnInfo;
        } else {
            // A missing table counts as a schema mismatch here, whereas initTable would create it.
            throw new RealmMigrationNeededException(transaction.getPath(), "The WeatherPM25 class is missing from the schema for this Realm.");
        }
    }

    public static String getTableName() {
        return "class_WeatherPM25";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates a WeatherPM25 from a JSONObject. Keys absent from the JSON leave the field as
     * it is; an explicit null clears nullable fields and throws for non-nullable ones.
     */
    public static WeatherPM25 createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        WeatherPM25 obj = null;
        // Only the update path searches, by exact match of the JSON city against the primary key
        // column.
        if (update) {
            Table table = realm.getTable(WeatherPM25.class);
            long pkColumnIndex = table.getPrimaryKey();
            // JSONObject.isNull is true for both an absent key and a JSON null, so either case
            // skips the lookup.
            if (!json.isNull("city")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("city"));
                if (rowIndex != TableOrView.NO_MATCH) {
                    // The proxy is wired by hand: column info from the schema, then realm and row,
                    // as the constructor requires.
                    obj = new WeatherPM25RealmProxy(realm.schema.getColumnInfo(WeatherPM25.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false or no row matched; for example {"city":"X","pm25":5} with
        // update false creates a new row keyed X.
        if (obj == null) {
            if (json.has("city")) {
                if (json.isNull("city")) {
                    obj = (WeatherPM25) realm.createObject(WeatherPM25.class, null);
                } else {
                    obj = (WeatherPM25) realm.createObject(WeatherPM25.class, json.getString("city"));
                }
            } else {
                obj = (WeatherPM25) realm.createObject(WeatherPM25.class);
            }
        }
        // City is written again even on a matched or freshly keyed row; the value is the same key.
        if (json.has("city")) {
            if (json.isNull("city")) {
                obj.setCity(null);
            } else {
                obj.setCity(json.getString("city"));
            }
        }
        if (json.has("pm25")) {
            if (json.isNull("pm25")) {
                // This throws after the row was already created or matched above, so that row
                // keeps whatever fields were set before the throw.
                throw new IllegalArgumentException("Trying to set non-nullable field pm25 to null.");
            } else {
                obj.setPm25(json.getInt("pm25"));
            }
        }
        return obj;
    }

    /**
     * Creates a new WeatherPM25 from a streamed JSON object; it never looks up an existing row.
     */
    public static WeatherPM25 createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row exists before any key is read, so keys may arrive in any order.
        WeatherPM25 obj = realm.createObject(WeatherPM25.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("city")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token has to be consumed explicitly because nextString fails on it;
                    // setCity then rejects the null.
                    reader.skipValue();
                    obj.setCity(null);
                } else {
                    obj.setCity(reader.nextString());
                }
            } else if (name.equals("pm25")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field pm25 to null.");
                } else {
                    obj.setPm25(reader.nextInt());
                }
            } else {
                // Unknown keys are skipped whole, nested objects and arrays included, so the loop
                // stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Brings an object into this Realm. An object already managed by a Realm at the same path
     * is returned unchanged. With update set and a row already holding the same city, that
     * row is overwritten; otherwise a new row is created.
     */
    public static WeatherPM25 copyOrUpdate(Realm realm, WeatherPM25 object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Path equality means the same file; a standalone object, whose realm is null, or one from
        // another file goes on to be copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        WeatherPM25 realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(WeatherPM25.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Checked only when updating, since the key is needed for the lookup.
            if (object.getCity() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getCity());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new WeatherPM25RealmProxy(realm.schema.getColumnInfo(WeatherPM25.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache maps each source object to its managed counterpart within one copy
                // operation.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this city, so the operation falls back to creating one.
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
     * Creates a new row keyed by newObject's city and copies every field into it.
     */
    public static WeatherPM25 copy(Realm realm, WeatherPM25 newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The key is supplied at creation so the row is registered under its primary key; the
        // update flag is not consulted here.
        WeatherPM25 realmObject = realm.createObject(WeatherPM25.class, newObject.getCity());
        // Cached before the fields are copied.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setCity(newObject.getCity());
        realmObject.setPm25(newObject.getPm25());
        return realmObject;
    }

    /**
     * Builds a standalone copy of a managed WeatherPM25, following links while the depth allows.
     */
    public static WeatherPM25 createDetachedCopy(WeatherPM25 realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // Depth cut-off: with maxDepth 0, the top-level object at depth 0 is copied and anything
        // at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        WeatherPM25 standaloneObject;
        if (cachedObject != null) {
            // A copy first made at the same or a shallower depth is reused as is; when it is
            // reached at a shallower depth, the same object is refilled and its minDepth lowered,
            // so later visits compare against the new depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (WeatherPM25) cachedObject.object;
            } else {
                standaloneObject = (WeatherPM25) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            standaloneObject = new WeatherPM25();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setCity(realmObject.getCity());
        standaloneObject.setPm25(realmObject.getPm25());
        return standaloneObject;
    }

    /**
     * Overwrites every field of an existing managed row with newObject's values; city is left
     * alone because it is the key the row was found by.
     */
    static WeatherPM25 update(Realm realm, WeatherPM25 realmObject, WeatherPM25 newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // Writes onto the managed row and returns the managed object, not newObject.
        realmObject.setPm25(newObject.getPm25());
        return realmObject;
    }

    @Override
    public String toString() {
        // A removed row or closed Realm yields fixed text instead of reading fields.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("WeatherPM25 = [");
        stringBuilder.append("{city:");
        // Produces, for example, WeatherPM25 = [{city:X},{pm25:80}].
        stringBuilder.append(getCity() != null ? getCity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pm25:");
        stringBuilder.append(getPm25());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the row's identity rather than its values, matching equals below.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its halves before mixing with factor
        // 31.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a standalone WeatherPM25 never equals a proxy, even
        // with the same field values.
        if (o == null || getClass() != o.getClass()) return false;
        WeatherPM25RealmProxy aWeatherPM25 = (WeatherPM25RealmProxy)o;

        String path = realm.getPath();
        String otherPath = aWeatherPM25.realm.getPath();
        // Null-aware comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aWeatherPM25.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same path, table and row index mean the same stored row.
        if (row.getIndex() != aWeatherPM25.row.getIndex()) return false;

        return true;
    }

}

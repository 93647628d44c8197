/*
 * Stand-in for Realm's io.realm.Realm (realm-java 0.87 and its native core are not served): a
 * typed handle on the in-memory tables of one path. Opening a new path creates every model's
 * table; opening one at a lower schema version runs the configuration's migration; either way
 * every model's table is then validated by its generated proxy.
 */
package io.realm;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.SharedGroup;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;

import org.json.JSONException;
import org.json.JSONObject;

public final class Realm extends BaseRealm {
    public static final String DEFAULT_REALM_NAME = RealmConfiguration.DEFAULT_REALM_NAME;
    private static final String DEFAULT_MODULE = "io.realm.DefaultRealmModule";

    private final Map<Class<? extends RealmObject>, Table> tables = new HashMap<Class<? extends RealmObject>, Table>();

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // Every call builds a new handle and reruns the setup below. The library instead returns
        // the calling thread's cached instance, counting references, and rejects a different
        // configuration for a path that is already open.
        Realm realm = new Realm(configuration);
        SharedGroup group = realm.sharedGroup;
        RealmProxyMediator mediator = configuration.getSchemaMediator();
        group.beginWrite();
        try {
            long version = group.getVersion();
            long required = configuration.getSchemaVersion();
            if (version == SharedGroup.UNVERSIONED) {
                for (Class<? extends RealmObject> clazz : mediator.getModelClasses()) {
                    mediator.createTable(clazz, realm.transaction);
                }
                group.setVersion(required);
            } else if (version > required) {
                throw new IllegalArgumentException(String.format(
                        "Realm on disk is newer than the one specified: v%s vs. v%s", version, required));
            } else if (version < required) {
                RealmMigration migration = configuration.getMigration();
                if (migration == null) {
                    throw new RealmMigrationNeededException(configuration.getPath(),
                            "Realm on disk need to migrate from v" + version + " to v" + required);
                }
                migration.migrate(new DynamicRealm(configuration), version, required);
                group.setVersion(required);
            }
            Map<Class<? extends RealmObject>, ColumnInfo> columnInfos = new HashMap<Class<? extends RealmObject>, ColumnInfo>();
            for (Class<? extends RealmObject> clazz : mediator.getModelClasses()) {
                columnInfos.put(clazz, mediator.validateTable(clazz, realm.transaction));
            }
            realm.schema = new RealmSchema(realm, columnInfos);
            group.commitWrite();
        } catch (RuntimeException e) {
            group.rollbackWrite();
            throw e;
        }
        return realm;
    }

    /** The generated DefaultRealmModule, or null when the app has none. */
    public static Object getDefaultModule() {
        try {
            Constructor<?> constructor = Class.forName(DEFAULT_MODULE).getDeclaredConstructors()[0];
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            throw new RealmException("Could not create an instance of " + DEFAULT_MODULE, e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Table getTable(Class<? extends RealmObject> clazz) {
        if (RealmObjectProxy.class.isAssignableFrom(clazz)) {
            clazz = (Class<? extends RealmObject>) clazz.getSuperclass();
        }
        synchronized (tables) {
            Table table = tables.get(clazz);
            if (table == null) {
                table = transaction.getTable(configuration.getSchemaMediator().getTableName(clazz));
                tables.put(clazz, table);
            }
            return table;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return where(clazz).findAll();
    }

    private <E extends RealmObject> E bind(Class<E> clazz, long rowIndex) {
        return get(clazz, rowIndex);
    }

    /** Adds a row; a keyed class gets the default key ("" or 0), which must still be free. */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        Table table = getTable(clazz);
        if (table.hasPrimaryKey()) {
            long key = table.getPrimaryKey();
            long found = table.getColumnType(key) == RealmFieldType.STRING
                    ? table.findFirstString(key, "") : table.findFirstLong(key, 0);
            if (found != TableOrView.NO_MATCH) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: "
                        + (table.getColumnType(key) == RealmFieldType.STRING ? "''" : "0"));
            }
        }
        return bind(clazz, table.addEmptyRow());
    }

    /** Adds a row with the given primary key, which must be free. */
    <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        Table table = getTable(clazz);
        long key = table.getPrimaryKey();
        if (key < 0) {
            throw new IllegalStateException(clazz.getSimpleName() + " has no primary key defined");
        }
        if (primaryKeyValue == null) {
            throw new IllegalArgumentException("Primary key value must not be null.");
        }
        long rowIndex;
        if (table.getColumnType(key) == RealmFieldType.STRING) {
            if (!(primaryKeyValue instanceof String)) {
                throw new IllegalArgumentException("Primary key value is not a String: " + primaryKeyValue);
            }
            if (table.findFirstString(key, (String) primaryKeyValue) != TableOrView.NO_MATCH) {
                throw new RealmPrimaryKeyConstraintException("Value already exists: " + primaryKeyValue);
            }
            rowIndex = table.addEmptyRow();
            table.getUncheckedRow(rowIndex).setString(key, (String) primaryKeyValue);
        } else {
            long value = Long.parseLong(primaryKeyValue.toString());
            if (table.findFirstLong(key, value) != TableOrView.NO_MATCH) {
                throw new RealmPrimaryKeyConstraintException("Value already exists: " + value);
            }
            rowIndex = table.addEmptyRow();
            table.getUncheckedRow(rowIndex).setLong(key, value);
        }
        return bind(clazz, rowIndex);
    }

    private void checkNotNullObject(RealmObject object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    private void checkHasPrimaryKey(Class<? extends RealmObject> clazz) {
        if (!getTable(clazz).hasPrimaryKey()) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.toString());
        }
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkIfValid();
        checkNotNullObject(object);
        return configuration.getSchemaMediator().copyOrUpdate(this, object, false, new HashMap<RealmObject, RealmObjectProxy>());
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        checkNotNullObject(object);
        checkHasPrimaryKey(object.getClass());
        return configuration.getSchemaMediator().copyOrUpdate(this, object, true, new HashMap<RealmObject, RealmObjectProxy>());
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> realmObjects = new ArrayList<E>();
        if (objects == null) {
            return realmObjects;
        }
        for (E object : objects) {
            realmObjects.add(copyToRealmOrUpdate(object));
        }
        return realmObjects;
    }

    public <E extends RealmObject> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        checkIfValid();
        if (clazz == null || json == null) {
            return null;
        }
        checkHasPrimaryKey(clazz);
        try {
            return configuration.getSchemaMediator().createOrUpdateUsingJsonObject(clazz, this, json, true);
        } catch (JSONException e) {
            throw new RealmException("Could not map Json", e);
        }
    }
}

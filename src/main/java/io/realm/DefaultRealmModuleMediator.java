/*
 * Dispatches every per-class Realm operation of this module to the matching static method or
 * constructor of one of five proxies. Each method tests the requested class against the five model
 * classes with equals and calls that proxy's matching method. Any other class ends in
 * getMissingProxyClassException. validateTable returns the ColumnInfo that newInstance later
 * passes to a proxy constructor. copyOrUpdate and createDetachedCopy carry a caller-supplied cache
 * down into the proxies, so an object reached several times through links is handled once.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mu.lab.now.weather.realm.WeatherRecord;
import mu.lab.now.weather.realm.WeatherToday;
import mu.lab.now.weather.realm.CityWeather;
import mu.lab.now.weather.realm.WeatherGroup;
import mu.lab.now.weather.realm.WeatherPM25;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes each per-class Realm operation of the app's own (default) module to its proxy. The proxy
 * and table names follow earlier class names: CityWeather goes with WeatherPredicationRealmProxy,
 * and WeatherRecord with WeatherBundleRealmProxy.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * The five classes this mediator can dispatch; every if/else chain below tests exactly these
     * classes, so adding a model class means extending this set and every chain.
     */
    private static final Set<Class<? extends RealmObject>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmObject>> set = new HashSet<Class<? extends RealmObject>>();
        set.add(WeatherRecord.class);
        set.add(WeatherToday.class);
        set.add(CityWeather.class);
        set.add(WeatherGroup.class);
        set.add(WeatherPM25.class);
        // Wrapped as unmodifiable because getModelClasses hands out this same instance on every
        // call, and callers must not be able to add or remove classes.
        MODEL_CLASSES = Collections.unmodifiableSet(set);
    }

    @Override
    public Table createTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        // The argument is checked before dispatch; the chain then matches by exact class, so a
        // subclass of a model class falls through to the final else.
        checkClass(clazz);

        if (clazz.equals(WeatherRecord.class)) {
            return WeatherBundleRealmProxy.initTable(transaction);
        } else if (clazz.equals(WeatherToday.class)) {
            return WeatherTodayRealmProxy.initTable(transaction);
        } else if (clazz.equals(CityWeather.class)) {
            return WeatherPredicationRealmProxy.initTable(transaction);
        } else if (clazz.equals(WeatherGroup.class)) {
            return WeatherGroupRealmProxy.initTable(transaction);
        } else if (clazz.equals(WeatherPM25.class)) {
            return WeatherPM25RealmProxy.initTable(transaction);
        } else {
            // Reached by any class other than the five listed, so an unknown class never silently
            // gets a table.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public ColumnInfo validateTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        checkClass(clazz);

        // Each proxy's validateTable throws if the stored table does not match its class; on
        // success the returned ColumnInfo holds the column indices that newInstance later needs.
        if (clazz.equals(WeatherRecord.class)) {
            return WeatherBundleRealmProxy.validateTable(transaction);
        } else if (clazz.equals(WeatherToday.class)) {
            return WeatherTodayRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CityWeather.class)) {
            return WeatherPredicationRealmProxy.validateTable(transaction);
        } else if (clazz.equals(WeatherGroup.class)) {
            return WeatherGroupRealmProxy.validateTable(transaction);
        } else if (clazz.equals(WeatherPM25.class)) {
            return WeatherPM25RealmProxy.validateTable(transaction);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public List<String> getFieldNames(Class<? extends RealmObject> clazz) {
        checkClass(clazz);

        if (clazz.equals(WeatherRecord.class)) {
            return WeatherBundleRealmProxy.getFieldNames();
        } else if (clazz.equals(WeatherToday.class)) {
            return WeatherTodayRealmProxy.getFieldNames();
        } else if (clazz.equals(CityWeather.class)) {
            return WeatherPredicationRealmProxy.getFieldNames();
        } else if (clazz.equals(WeatherGroup.class)) {
            return WeatherGroupRealmProxy.getFieldNames();
        } else if (clazz.equals(WeatherPM25.class)) {
            return WeatherPM25RealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getTableName(Class<? extends RealmObject> clazz) {
        checkClass(clazz);

        if (clazz.equals(WeatherRecord.class)) {
            return WeatherBundleRealmProxy.getTableName();
        } else if (clazz.equals(WeatherToday.class)) {
            return WeatherTodayRealmProxy.getTableName();
        } else if (clazz.equals(CityWeather.class)) {
            return WeatherPredicationRealmProxy.getTableName();
        } else if (clazz.equals(WeatherGroup.class)) {
            return WeatherGroupRealmProxy.getTableName();
        } else if (clazz.equals(WeatherPM25.class)) {
            return WeatherPM25RealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmObject> E newInstance(Class<E> clazz, ColumnInfo columnInfo) {
        checkClass(clazz);

        // The proxy constructor only stores the ColumnInfo; the realm and row of the new object
        // are set afterwards by its caller, as the proxies' own copyOrUpdate does.
        if (clazz.equals(WeatherRecord.class)) {
            // clazz.cast is safe here because each proxy is a subclass of its model class, in the
            // same way that RealmClassroomRealmProxy extends RealmClassroom.
            return clazz.cast(new WeatherBundleRealmProxy(columnInfo));
        } else if (clazz.equals(WeatherToday.class)) {
            return clazz.cast(new WeatherTodayRealmProxy(columnInfo));
        } else if (clazz.equals(CityWeather.class)) {
            return clazz.cast(new WeatherPredicationRealmProxy(columnInfo));
        } else if (clazz.equals(WeatherGroup.class)) {
            return clazz.cast(new WeatherGroupRealmProxy(columnInfo));
        } else if (clazz.equals(WeatherPM25.class)) {
            return clazz.cast(new WeatherPM25RealmProxy(columnInfo));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public Set<Class<? extends RealmObject>> getModelClasses() {
        // Returns the shared unmodifiable set itself, with no copy per call.
        return MODEL_CLASSES;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmObject> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // A managed object is an instance of a proxy subclass, so its superclass gives the model
        // class; a plain instance is already of the model class. For example, a
        // RealmClassroomRealmProxy resolves to RealmClassroom.
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(WeatherRecord.class)) {
            WeatherRecord objProxy = (WeatherRecord) obj;
            // The same cache map goes down into the proxy, so linked objects met again during one
            // copy are mapped to the copy made the first time.
            WeatherRecord resultProxy = WeatherBundleRealmProxy.copyOrUpdate(realm, objProxy, update, cache);
            return (E) clazz.cast(resultProxy);
        } else if (clazz.equals(WeatherToday.class)) {
            WeatherToday objProxy = (WeatherToday) obj;
            WeatherToday resultProxy = WeatherTodayRealmProxy.copyOrUpdate(realm, objProxy, update, cache);
            return (E) clazz.cast(resultProxy);
        } else if (clazz.equals(CityWeather.class)) {
            CityWeather objProxy = (CityWeather) obj;
            CityWeather resultProxy = WeatherPredicationRealmProxy.copyOrUpdate(realm, objProxy, update, cache);
            return (E) clazz.cast(resultProxy);
        } else if (clazz.equals(WeatherGroup.class)) {
            WeatherGroup objProxy = (WeatherGroup) obj;
            WeatherGroup resultProxy = WeatherGroupRealmProxy.copyOrUpdate(realm, objProxy, update, cache);
            return (E) clazz.cast(resultProxy);
        } else if (clazz.equals(WeatherPM25.class)) {
            WeatherPM25 objProxy = (WeatherPM25) obj;
            WeatherPM25 resultProxy = WeatherPM25RealmProxy.copyOrUpdate(realm, objProxy, update, cache);
            return (E) clazz.cast(resultProxy);
        } else {
            // Unlike the other methods there is no checkClass call here; the class comes from the
            // object, and a class that is not listed ends here.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmObject> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        checkClass(clazz);

        // The update flag is passed through unchanged; each proxy decides whether to look up an
        // existing row by its key before creating one.
        if (clazz.equals(WeatherRecord.class)) {
            return clazz.cast(WeatherBundleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WeatherToday.class)) {
            return clazz.cast(WeatherTodayRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CityWeather.class)) {
            return clazz.cast(WeatherPredicationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WeatherGroup.class)) {
            return clazz.cast(WeatherGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WeatherPM25.class)) {
            return clazz.cast(WeatherPM25RealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmObject> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        checkClass(clazz);

        // The stream variants take no update flag and always create new objects.
        if (clazz.equals(WeatherRecord.class)) {
            return clazz.cast(WeatherBundleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WeatherToday.class)) {
            return clazz.cast(WeatherTodayRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CityWeather.class)) {
            return clazz.cast(WeatherPredicationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WeatherGroup.class)) {
            return clazz.cast(WeatherGroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WeatherPM25.class)) {
            return clazz.cast(WeatherPM25RealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmObject> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Always takes the superclass, so realmObject must be a managed proxy; a plain model
        // instance would resolve to its parent class and reach the exception below.
        Class clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(WeatherRecord.class)) {
            // The copy starts at depth 0, and each proxy increases the depth as it follows links
            // until maxDepth.
            return (E) clazz.cast(WeatherBundleRealmProxy.createDetachedCopy((WeatherRecord) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(WeatherToday.class)) {
            return (E) clazz.cast(WeatherTodayRealmProxy.createDetachedCopy((WeatherToday) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CityWeather.class)) {
            return (E) clazz.cast(WeatherPredicationRealmProxy.createDetachedCopy((CityWeather) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(WeatherGroup.class)) {
            return (E) clazz.cast(WeatherGroupRealmProxy.createDetachedCopy((WeatherGroup) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(WeatherPM25.class)) {
            return (E) clazz.cast(WeatherPM25RealmProxy.createDetachedCopy((WeatherPM25) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }
}

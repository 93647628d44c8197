/* Stand-in for Realm's io.realm.internal.modules.CompositeMediator (realm-java 0.87 is not served): the mediators of several modules, joined by model class. */
package io.realm.internal.modules;

import android.util.JsonReader;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import org.json.JSONException;
import org.json.JSONObject;

public class CompositeMediator extends RealmProxyMediator {
    private final Map<Class<? extends RealmObject>, RealmProxyMediator> mediators =
            new HashMap<Class<? extends RealmObject>, RealmProxyMediator>();

    public CompositeMediator(RealmProxyMediator... mediators) {
        for (RealmProxyMediator mediator : mediators) {
            for (Class<? extends RealmObject> clazz : mediator.getModelClasses()) {
                this.mediators.put(clazz, mediator);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private RealmProxyMediator mediator(Class<? extends RealmObject> clazz) {
        checkClass(clazz);
        if (RealmObjectProxy.class.isAssignableFrom(clazz)) {
            clazz = (Class<? extends RealmObject>) clazz.getSuperclass();
        }
        RealmProxyMediator mediator = mediators.get(clazz);
        if (mediator == null) {
            throw getMissingProxyClassException(clazz);
        }
        return mediator;
    }

    @Override
    public Table createTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        return mediator(clazz).createTable(clazz, transaction);
    }

    @Override
    public ColumnInfo validateTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        return mediator(clazz).validateTable(clazz, transaction);
    }

    @Override
    public List<String> getFieldNames(Class<? extends RealmObject> clazz) {
        return mediator(clazz).getFieldNames(clazz);
    }

    @Override
    public String getTableName(Class<? extends RealmObject> clazz) {
        return mediator(clazz).getTableName(clazz);
    }

    @Override
    public <E extends RealmObject> E newInstance(Class<E> clazz, ColumnInfo columnInfo) {
        return mediator(clazz).newInstance(clazz, columnInfo);
    }

    @Override
    public Set<Class<? extends RealmObject>> getModelClasses() {
        return Collections.unmodifiableSet(mediators.keySet());
    }

    @Override
    public <E extends RealmObject> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        return mediator(object.getClass()).copyOrUpdate(realm, object, update, cache);
    }

    @Override
    public <E extends RealmObject> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        return mediator(clazz).createOrUpdateUsingJsonObject(clazz, realm, json, update);
    }

    @Override
    public <E extends RealmObject> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        return mediator(clazz).createUsingJsonStream(clazz, realm, reader);
    }

    @Override
    public <E extends RealmObject> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        return mediator(realmObject.getClass()).createDetachedCopy(realmObject, maxDepth, cache);
    }
}

/*
 * Stand-in for Realm's io.realm.BaseRealm (realm-java 0.87 is not served): what typed and dynamic
 * Realms share: the path's tables, write transactions and closing.
 */
package io.realm;

import java.io.Closeable;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.SharedGroup;
import io.realm.internal.Table;

abstract class BaseRealm implements Closeable {
    final RealmConfiguration configuration;
    final SharedGroup sharedGroup;
    final ImplicitTransaction transaction;
    RealmSchema schema;
    private boolean closed;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.sharedGroup = SharedGroup.open(configuration.getPath());
        this.transaction = new ImplicitTransaction(sharedGroup);
    }

    /**
     * This checks only for closing; the library's check also rejects use from a thread other than
     * the one that opened the instance.
     */
    protected void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public String getPath() {
        return configuration.getPath();
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isClosed() {
        return closed;
    }

    public void beginTransaction() {
        checkIfValid();
        sharedGroup.beginWrite();
    }

    public void commitTransaction() {
        checkIfValid();
        sharedGroup.commitWrite();
    }

    public void cancelTransaction() {
        checkIfValid();
        sharedGroup.rollbackWrite();
    }

    @Override
    public void close() {
        // This only flags the handle; the library counts references per thread and frees native
        // resources on the last close.
        closed = true;
    }

    Table getTable(String className) {
        return transaction.getTable("class_" + className);
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        throw new IllegalStateException("Typed tables need a typed Realm.");
    }

    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        checkIfValid();
        Table table = getTable(clazz);
        E result = configuration.getSchemaMediator().newInstance(clazz, schema.getColumnInfo(clazz));
        result.row = table.getUncheckedRow(rowIndex);
        result.realm = this;
        return result;
    }
}

/*
 * Stand-in for Realm's storage (realm-java 0.87 and its native core are not served): the tables of
 * one Realm path, kept in memory for the life of the process. One write transaction at a time; a
 * cancelled transaction restores the tables as they were when it began.
 */
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class SharedGroup {
    public static final long UNVERSIONED = -1;
    private static final Map<String, SharedGroup> GROUPS = new HashMap<String, SharedGroup>();

    private final String path;
    final Map<String, Table> tables = new LinkedHashMap<String, Table>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<String, Table.State> snapshot;
    private long version = UNVERSIONED;

    private SharedGroup(String path) {
        this.path = path;
    }

    public static synchronized SharedGroup open(String path) {
        SharedGroup group = GROUPS.get(path);
        if (group == null) {
            group = new SharedGroup(path);
            GROUPS.put(path, group);
        }
        return group;
    }

    public String getPath() {
        return path;
    }

    public synchronized long getVersion() {
        return version;
    }

    public synchronized void setVersion(long version) {
        this.version = version;
    }

    public void beginWrite() {
        writeLock.lock();
        synchronized (this) {
            snapshot = new HashMap<String, Table.State>();
            for (Map.Entry<String, Table> entry : tables.entrySet()) {
                snapshot.put(entry.getKey(), entry.getValue().saveState());
            }
        }
    }

    public void commitWrite() {
        synchronized (this) {
            snapshot = null;
        }
        writeLock.unlock();
    }

    public void rollbackWrite() {
        synchronized (this) {
            for (String name : new ArrayList<String>(tables.keySet())) {
                if (!snapshot.containsKey(name)) {
                    tables.remove(name);
                }
            }
            for (Map.Entry<String, Table.State> entry : snapshot.entrySet()) {
                Table table = entry.getValue().table;
                table.restoreState(entry.getValue());
                tables.put(entry.getKey(), table);
            }
            snapshot = null;
        }
        writeLock.unlock();
    }

    public boolean isInWrite() {
        return writeLock.isHeldByCurrentThread();
    }

    synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(this, name);
            tables.put(name, table);
        }
        return table;
    }

    synchronized void removeTable(String name) {
        tables.remove(name);
    }

    /** Clears every link to a removed row: object links become null, link lists drop it. */
    synchronized void onRowRemoved(Table target, long rowIndex) {
        for (Table table : tables.values()) {
            table.unlinkRow(target, rowIndex);
        }
    }

    synchronized List<Table> allTables() {
        return new ArrayList<Table>(tables.values());
    }
}

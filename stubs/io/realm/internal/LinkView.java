/* Stand-in for Realm's io.realm.internal.LinkView (realm-java 0.87 is not served): the row indices held in one list cell. */
package io.realm.internal;

import java.util.List;

public class LinkView {
    private final Table target;
    private final List<Long> links;

    LinkView(Table target, List<Long> links) {
        this.target = target;
        this.links = links;
    }

    public long size() {
        synchronized (target.lock) {
            return links.size();
        }
    }

    public long getTargetRowIndex(long position) {
        synchronized (target.lock) {
            return links.get((int) position);
        }
    }

    public void add(long rowIndex) {
        synchronized (target.lock) {
            target.checkWritable();
            links.add(rowIndex);
        }
    }

    public void insert(long position, long rowIndex) {
        synchronized (target.lock) {
            target.checkWritable();
            links.add((int) position, rowIndex);
        }
    }

    public void set(long position, long rowIndex) {
        synchronized (target.lock) {
            target.checkWritable();
            links.set((int) position, rowIndex);
        }
    }

    public void remove(long position) {
        synchronized (target.lock) {
            target.checkWritable();
            links.remove((int) position);
        }
    }

    public void clear() {
        synchronized (target.lock) {
            target.checkWritable();
            links.clear();
        }
    }
}

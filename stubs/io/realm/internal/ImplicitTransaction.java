/* Stand-in for Realm's io.realm.internal.ImplicitTransaction (realm-java 0.87 is not served): table access for one Realm path. */
package io.realm.internal;

public class ImplicitTransaction {
    private final SharedGroup group;

    public ImplicitTransaction(SharedGroup group) {
        this.group = group;
    }

    public boolean hasTable(String name) {
        return group.hasTable(name);
    }

    /** Returns the table of that name, creating an empty one when it is absent. */
    public Table getTable(String name) {
        // Adds a missing table even when no write is open, where Realm's read-only transaction
        // throws instead.
        return group.getTable(name);
    }

    public void removeTable(String name) {
        group.removeTable(name);
    }

    public String getPath() {
        return group.getPath();
    }
}

/* Stand-in for Realm's io.realm.internal.TableOrView (realm-java 0.87 is not served). */
package io.realm.internal;

public interface TableOrView {
    int NO_MATCH = -1;
}

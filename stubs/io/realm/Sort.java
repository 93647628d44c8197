/* Stand-in for Realm's io.realm.Sort (realm-java 0.87 is not served). */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}

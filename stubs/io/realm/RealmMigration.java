/* Stand-in for Realm's io.realm.RealmMigration (realm-java 0.87 is not served). */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}

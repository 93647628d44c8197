/* Stand-in for Realm's io.realm.RealmFieldType (realm-java 0.87 is not served): the type of a column. */
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, BINARY, DATE, FLOAT, DOUBLE, OBJECT, LIST
}

/* Stand-in for Realm's io.realm.RealmObjectSchema (realm-java 0.87 is not served): adds fields to one class during a migration. */
package io.realm;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import io.realm.internal.Table;

public class RealmObjectSchema {
    private final Table table;

    RealmObjectSchema(Table table) {
        this.table = table;
    }

    private static RealmFieldType typeOf(Class<?> fieldType) {
        if (fieldType == String.class) {
            return RealmFieldType.STRING;
        } else if (fieldType == boolean.class || fieldType == Boolean.class) {
            return RealmFieldType.BOOLEAN;
        } else if (fieldType == int.class || fieldType == Integer.class || fieldType == long.class
                || fieldType == Long.class || fieldType == short.class || fieldType == Short.class
                || fieldType == byte.class || fieldType == Byte.class) {
            return RealmFieldType.INTEGER;
        } else if (fieldType == double.class || fieldType == Double.class) {
            return RealmFieldType.DOUBLE;
        } else if (fieldType == float.class || fieldType == Float.class) {
            return RealmFieldType.FLOAT;
        } else if (fieldType == Date.class) {
            return RealmFieldType.DATE;
        } else if (fieldType == byte[].class) {
            return RealmFieldType.BINARY;
        }
        throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldType);
    }

    /** Boxed types, String and Date may hold null unless they are required or the primary key. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        List<FieldAttribute> attributeList = Arrays.asList(attributes);
        // A byte[] field is always made non-nullable here, unlike Realm, where a binary field may
        // hold null unless it is required.
        boolean nullable = !fieldType.isPrimitive() && fieldType != byte[].class
                && !attributeList.contains(FieldAttribute.REQUIRED)
                && !attributeList.contains(FieldAttribute.PRIMARY_KEY);
        long column = table.addColumn(typeOf(fieldType), fieldName, nullable);
        if (attributeList.contains(FieldAttribute.INDEXED) || attributeList.contains(FieldAttribute.PRIMARY_KEY)) {
            table.addSearchIndex(column);
        }
        if (attributeList.contains(FieldAttribute.PRIMARY_KEY)) {
            table.setPrimaryKey(fieldName);
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        table.addColumnLink(RealmFieldType.OBJECT, fieldName, objectSchema.table);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        table.addColumnLink(RealmFieldType.LIST, fieldName, objectSchema.table);
        return this;
    }
}

/*
 * Stand-in for Realm's io.realm.RealmQuery (realm-java 0.87 is not served): conditions on the
 * rows of one table, or of one link list. A field name may follow object links ("course.courseId").
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import io.realm.internal.LinkView;
import io.realm.internal.Table;

public class RealmQuery<E extends RealmObject> {
    private static final Object NO_VALUE = new Object();

    private interface Condition {
        boolean matches(Object value);
    }

    /** The columns from the queried table along object links to one field. */
    private final class FieldPath {
        final List<Table> tables = new ArrayList<Table>();
        final List<Long> columns = new ArrayList<Long>();
        final RealmFieldType type;

        FieldPath(String fieldName) {
            String[] names = fieldName.split("\\.");
            Table current = table;
            for (int i = 0; i < names.length; i++) {
                long column = current.getColumnIndex(names[i]);
                if (column < 0) {
                    throw new IllegalArgumentException("Field '" + names[i] + "' does not exist.");
                }
                tables.add(current);
                columns.add(column);
                if (i < names.length - 1) {
                    // Only object links may lie inside a path here, so a path through a list field
                    // throws, while Realm also queries across RealmList links.
                    if (current.getColumnType(column) != RealmFieldType.OBJECT) {
                        throw new IllegalArgumentException("Field '" + names[i] + "' is not a link.");
                    }
                    current = current.getLinkTarget(column);
                }
            }
            type = current.getColumnType(columns.get(columns.size() - 1));
        }

        Object valueAt(long rowIndex) {
            for (int i = 0; i < columns.size() - 1; i++) {
                Object link = tables.get(i).getValue(rowIndex, columns.get(i));
                if (link == null) {
                    return NO_VALUE;
                }
                rowIndex = (Long) link;
            }
            return tables.get(tables.size() - 1).getValue(rowIndex, columns.get(columns.size() - 1));
        }

        FieldPath expect(RealmFieldType... types) {
            for (RealmFieldType expected : types) {
                if (expected == type) {
                    return this;
                }
            }
            throw new IllegalArgumentException("Field is of type " + type + ", not " + types[0]);
        }
    }

    private final BaseRealm realm;
    private final Class<E> clazz;
    private final Table table;
    private final LinkView view;
    private final List<FieldPath> fields = new ArrayList<FieldPath>();
    private final List<Condition> conditions = new ArrayList<Condition>();

    RealmQuery(BaseRealm realm, Class<E> clazz) {
        this(realm, clazz, null);
    }

    RealmQuery(BaseRealm realm, Class<E> clazz, LinkView view) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
        this.view = view;
    }

    private RealmQuery<E> where(FieldPath field, Condition condition) {
        fields.add(field);
        conditions.add(condition);
        return this;
    }

    private static Condition isEqual(final Object expected) {
        return new Condition() {
            @Override
            public boolean matches(Object value) {
                return value != NO_VALUE && (expected == null ? value == null : expected.equals(value));
            }
        };
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(new FieldPath(fieldName).expect(RealmFieldType.STRING), isEqual(value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(new FieldPath(fieldName).expect(RealmFieldType.INTEGER), isEqual(value == null ? null : value.longValue()));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return where(new FieldPath(fieldName).expect(RealmFieldType.INTEGER), isEqual(value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(new FieldPath(fieldName).expect(RealmFieldType.BOOLEAN), isEqual(value));
    }

    /** Case-sensitive substring match. */
    public RealmQuery<E> contains(String fieldName, final String value) {
        return where(new FieldPath(fieldName).expect(RealmFieldType.STRING), new Condition() {
            @Override
            public boolean matches(Object stored) {
                return stored instanceof String && value != null && ((String) stored).contains(value);
            }
        });
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, final Date value) {
        return where(new FieldPath(fieldName).expect(RealmFieldType.DATE), new Condition() {
            @Override
            public boolean matches(Object stored) {
                return stored instanceof Long && (Long) stored >= value.getTime();
            }
        });
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, final long value) {
        return where(new FieldPath(fieldName).expect(RealmFieldType.INTEGER), new Condition() {
            @Override
            public boolean matches(Object stored) {
                return stored instanceof Long && (Long) stored <= value;
            }
        });
    }

    private List<Long> matchingRows() {
        realm.checkIfValid();
        List<Long> candidates = new ArrayList<Long>();
        if (view != null) {
            for (long i = 0; i < view.size(); i++) {
                candidates.add(view.getTargetRowIndex(i));
            }
        } else {
            for (long i = 0; i < table.size(); i++) {
                if (table.isRowAttached(i)) {
                    candidates.add(i);
                }
            }
        }
        List<Long> result = new ArrayList<Long>();
        for (Long rowIndex : candidates) {
            boolean matches = true;
            for (int i = 0; i < conditions.size() && matches; i++) {
                matches = conditions.get(i).matches(fields.get(i).valueAt(rowIndex));
            }
            if (matches) {
                result.add(rowIndex);
            }
        }
        return result;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm, clazz, matchingRows());
    }

    /** Nulls come first in ascending order. */
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        final FieldPath field = new FieldPath(fieldName);
        final int direction = sortOrder == Sort.DESCENDING ? -1 : 1;
        List<Long> rows = matchingRows();
        Collections.sort(rows, new Comparator<Long>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(Long a, Long b) {
                Object x = field.valueAt(a);
                Object y = field.valueAt(b);
                x = x == NO_VALUE ? null : x;
                y = y == NO_VALUE ? null : y;
                int order = x == null ? (y == null ? 0 : -1) : y == null ? 1 : ((Comparable<Object>) x).compareTo(y);
                return direction * order;
            }
        });
        return new RealmResults<E>(realm, clazz, rows);
    }

    /** The first match, or null when nothing matches. */
    public E findFirst() {
        List<Long> rows = matchingRows();
        return rows.isEmpty() ? null : realm.get(clazz, rows.get(0));
    }
}

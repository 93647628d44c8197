/*
 * Stand-in for Realm's io.realm.internal.Table (realm-java 0.87 and its native core are not
 * served): named, typed columns and rows kept in memory. Row indices stay stable: a removed row
 * leaves a gap, and every link to it is cleared.
 */
package io.realm.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.RealmFieldType;

public class Table implements TableOrView {
    public static final boolean NULLABLE = true;
    public static final boolean NOT_NULLABLE = false;
    public static final long NO_PRIMARY_KEY = -2;

    private static final class Column {
        final String name;
        final RealmFieldType type;
        final boolean nullable;
        final Table target;
        boolean indexed;

        Column(String name, RealmFieldType type, boolean nullable, Table target) {
            this.name = name;
            this.type = type;
            this.nullable = nullable;
            this.target = target;
        }

        Column copy() {
            Column column = new Column(name, type, nullable, target);
            column.indexed = indexed;
            return column;
        }
    }

    static final class State {
        final Table table;
        final List<Column> columns = new ArrayList<Column>();
        final List<Object[]> rows = new ArrayList<Object[]>();
        final long primaryKey;

        State(Table table) {
            this.table = table;
            for (Column column : table.columns) {
                columns.add(column.copy());
            }
            for (Object[] row : table.rows) {
                rows.add(copyRow(row));
            }
            primaryKey = table.primaryKey;
        }
    }

    final Object lock;
    private final String name;
    private final List<Column> columns = new ArrayList<Column>();
    private final List<Object[]> rows = new ArrayList<Object[]>();
    private long primaryKey = NO_PRIMARY_KEY;

    Table(SharedGroup group, String name) {
        this.lock = group;
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    private static Object[] copyRow(Object[] row) {
        if (row == null) {
            return null;
        }
        Object[] copy = row.clone();
        for (int i = 0; i < copy.length; i++) {
            if (copy[i] instanceof List) {
                copy[i] = new ArrayList<Long>((List<Long>) copy[i]);
            }
        }
        return copy;
    }

    State saveState() {
        synchronized (lock) {
            return new State(this);
        }
    }

    void restoreState(State state) {
        synchronized (lock) {
            columns.clear();
            columns.addAll(state.columns);
            rows.clear();
            rows.addAll(state.rows);
            primaryKey = state.primaryKey;
        }
    }

    public String getName() {
        return name;
    }

    private Object defaultValue(Column column) {
        switch (column.type) {
            case LIST:
                return new ArrayList<Long>();
            case OBJECT:
                return null;
            default:
                if (column.nullable) {
                    return null;
                }
        }
        switch (column.type) {
            case INTEGER:
            case DATE:
                return 0L;
            case BOOLEAN:
                return false;
            case DOUBLE:
                return 0d;
            case FLOAT:
                return 0f;
            case STRING:
                return "";
            default:
                return null;
        }
    }

    private long addColumn(Column column) {
        synchronized (lock) {
            if (getColumnIndex(column.name) != -1) {
                throw new IllegalArgumentException("Field already exists in '" + name + "': " + column.name);
            }
            columns.add(column);
            for (int i = 0; i < rows.size(); i++) {
                Object[] row = rows.get(i);
                if (row != null) {
                    Object[] grown = new Object[columns.size()];
                    System.arraycopy(row, 0, grown, 0, row.length);
                    grown[row.length] = defaultValue(column);
                    rows.set(i, grown);
                }
            }
            return columns.size() - 1;
        }
    }

    public long addColumn(RealmFieldType type, String name, boolean isNullable) {
        return addColumn(new Column(name, type, isNullable, null));
    }

    public long addColumn(RealmFieldType type, String name) {
        return addColumn(type, name, NOT_NULLABLE);
    }

    public long addColumnLink(RealmFieldType type, String name, Table target) {
        return addColumn(new Column(name, type, type == RealmFieldType.OBJECT, target));
    }

    public long getColumnCount() {
        synchronized (lock) {
            return columns.size();
        }
    }

    public long getColumnIndex(String columnName) {
        synchronized (lock) {
            for (int i = 0; i < columns.size(); i++) {
                if (columns.get(i).name.equals(columnName)) {
                    return i;
                }
            }
            return -1;
        }
    }

    private Column column(long columnIndex) {
        synchronized (lock) {
            return columns.get((int) columnIndex);
        }
    }

    public String getColumnName(long columnIndex) {
        return column(columnIndex).name;
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return column(columnIndex).type;
    }

    public boolean isColumnNullable(long columnIndex) {
        return column(columnIndex).nullable;
    }

    public Table getLinkTarget(long columnIndex) {
        return column(columnIndex).target;
    }

    public void addSearchIndex(long columnIndex) {
        // Only marks the column, and findFirst still scans every row, whereas Realm builds an
        // index that its lookups use.
        column(columnIndex).indexed = true;
    }

    public boolean hasSearchIndex(long columnIndex) {
        return column(columnIndex).indexed;
    }

    public void setPrimaryKey(String columnName) {
        synchronized (lock) {
            long index = getColumnIndex(columnName);
            if (index == -1) {
                throw new IllegalArgumentException("Field not found: " + columnName);
            }
            primaryKey = index;
        }
    }

    public long getPrimaryKey() {
        synchronized (lock) {
            return primaryKey;
        }
    }

    public boolean hasPrimaryKey() {
        return getPrimaryKey() >= 0;
    }

    /** Same column names, types, nullability and link target names, in the same order. */
    public boolean hasSameSchema(Table other) {
        if (other == this) {
            return true;
        }
        synchronized (lock) {
            if (other == null || other.columns.size() != columns.size()) {
                return false;
            }
            for (int i = 0; i < columns.size(); i++) {
                Column a = columns.get(i);
                Column b = other.columns.get(i);
                if (!a.name.equals(b.name) || a.type != b.type || a.nullable != b.nullable
                        || (a.target == null ? b.target != null : b.target == null || !a.target.name.equals(b.target.name))) {
                    return false;
                }
            }
            return true;
        }
    }

    /** Number of row slots, removed rows included; see {@link #isRowAttached(long)}. */
    public long size() {
        // Unlike Realm, whose row count drops with each removal, this count never shrinks, so a
        // loop up to it must skip every slot for which isRowAttached is false.
        synchronized (lock) {
            return rows.size();
        }
    }

    public boolean isRowAttached(long rowIndex) {
        synchronized (lock) {
            return rowIndex >= 0 && rowIndex < rows.size() && rows.get((int) rowIndex) != null;
        }
    }

    void checkWritable() {
        if (!((SharedGroup) lock).isInWrite()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public long addEmptyRow() {
        synchronized (lock) {
            checkWritable();
            Object[] row = new Object[columns.size()];
            for (int i = 0; i < row.length; i++) {
                row[i] = defaultValue(columns.get(i));
            }
            rows.add(row);
            return rows.size() - 1;
        }
    }

    public void removeRow(long rowIndex) {
        synchronized (lock) {
            checkWritable();
            // Blanks the slot so that later rows keep their indices; Realm's core instead closes
            // the gap, so its row count drops and other rows can change index.
            rows.set((int) rowIndex, null);
            ((SharedGroup) lock).onRowRemoved(this, rowIndex);
        }
    }

    void unlinkRow(Table target, long rowIndex) {
        for (int c = 0; c < columns.size(); c++) {
            Column column = columns.get(c);
            if (column.target != target) {
                continue;
            }
            for (Object[] row : rows) {
                if (row == null) {
                    continue;
                }
                if (column.type == RealmFieldType.OBJECT) {
                    if (Long.valueOf(rowIndex).equals(row[c])) {
                        row[c] = null;
                    }
                } else {
                    ((List<?>) row[c]).removeAll(Collections.singleton(rowIndex));
                }
            }
        }
    }

    /** The raw cell: Long for integers, dates and object links, List<Long> for link lists. */
    public Object getValue(long rowIndex, long columnIndex) {
        synchronized (lock) {
            return attachedRow(rowIndex)[(int) columnIndex];
        }
    }

    void setValue(long rowIndex, long columnIndex, Object value) {
        synchronized (lock) {
            checkWritable();
            Object[] row = attachedRow(rowIndex);
            Column column = columns.get((int) columnIndex);
            if (value == null && !column.nullable) {
                throw new IllegalArgumentException("Trying to set non-nullable field " + column.name + " to null.");
            }
            if (value != null && columnIndex == primaryKey) {
                long existing = findFirst(columnIndex, value);
                if (existing != NO_MATCH && existing != rowIndex) {
                    throw new io.realm.exceptions.RealmPrimaryKeyConstraintException(
                            "Value already exists: " + value);
                }
            }
            row[(int) columnIndex] = value;
        }
    }

    private Object[] attachedRow(long rowIndex) {
        Object[] row = rowIndex < rows.size() ? rows.get((int) rowIndex) : null;
        if (row == null) {
            throw new IllegalStateException("Row " + rowIndex + " of " + name + " is no longer attached.");
        }
        return row;
    }

    private long findFirst(long columnIndex, Object value) {
        synchronized (lock) {
            for (int i = 0; i < rows.size(); i++) {
                Object[] row = rows.get(i);
                if (row != null && value.equals(row[(int) columnIndex])) {
                    return i;
                }
            }
            return NO_MATCH;
        }
    }

    public long findFirstString(long columnIndex, String value) {
        return value == null ? NO_MATCH : findFirst(columnIndex, value);
    }

    public long findFirstLong(long columnIndex, long value) {
        return findFirst(columnIndex, value);
    }

    public UncheckedRow getUncheckedRow(long rowIndex) {
        return new UncheckedRow(this, rowIndex);
    }
}

/* Stand-in for Realm's io.realm.internal.UncheckedRow (realm-java 0.87 is not served): a row addressed by table and index. */
package io.realm.internal;

import java.util.Date;
import java.util.List;

public class UncheckedRow implements Row {
    private final Table table;
    private final long index;

    UncheckedRow(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    @Override
    public long getIndex() {
        return index;
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public boolean isAttached() {
        return table.isRowAttached(index);
    }

    @Override
    public long getLong(long columnIndex) {
        return (Long) table.getValue(index, columnIndex);
    }

    @Override
    public void setLong(long columnIndex, long value) {
        table.setValue(index, columnIndex, value);
    }

    @Override
    public boolean getBoolean(long columnIndex) {
        return (Boolean) table.getValue(index, columnIndex);
    }

    @Override
    public void setBoolean(long columnIndex, boolean value) {
        table.setValue(index, columnIndex, value);
    }

    @Override
    public double getDouble(long columnIndex) {
        return (Double) table.getValue(index, columnIndex);
    }

    @Override
    public void setDouble(long columnIndex, double value) {
        table.setValue(index, columnIndex, value);
    }

    @Override
    public String getString(long columnIndex) {
        return (String) table.getValue(index, columnIndex);
    }

    @Override
    public void setString(long columnIndex, String value) {
        table.setValue(index, columnIndex, value);
    }

    @Override
    public Date getDate(long columnIndex) {
        Long time = (Long) table.getValue(index, columnIndex);
        return time == null ? null : new Date(time);
    }

    @Override
    public void setDate(long columnIndex, Date value) {
        // Stores getTime() unchanged, so a date reads back with its milliseconds; Realm's own row
        // of this API keeps dates as whole seconds and drops the milliseconds.
        table.setValue(index, columnIndex, value == null ? null : value.getTime());
    }

    @Override
    public boolean isNull(long columnIndex) {
        return table.getValue(index, columnIndex) == null;
    }

    @Override
    public void setNull(long columnIndex) {
        table.setValue(index, columnIndex, null);
    }

    @Override
    public boolean isNullLink(long columnIndex) {
        return table.getValue(index, columnIndex) == null;
    }

    @Override
    public long getLink(long columnIndex) {
        return (Long) table.getValue(index, columnIndex);
    }

    @Override
    public void setLink(long columnIndex, long value) {
        table.setValue(index, columnIndex, value);
    }

    @Override
    public void nullifyLink(long columnIndex) {
        table.setValue(index, columnIndex, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public LinkView getLinkList(long columnIndex) {
        return new LinkView(table.getLinkTarget(columnIndex), (List<Long>) table.getValue(index, columnIndex));
    }
}

/*
 * One row of a DataTable: its cell strings in column order, with a back reference to the table for
 * lookups by column name.
 */
package com.obmebex.gdx.data;

import com.obmebex.gdx.proguard.KeepMarker;

import java.util.List;

public class DataRow implements KeepMarker {
    public DataTable table;
    public List<String> cells;

    public DataRow(final DataTable table, List<String> cells) {
        this.table = table;
        this.cells = cells;
    }

    public String getCell(int index) {
        return cells == null || index < 0 || index >= cells.size() ? null : cells.get(index);
    }

    /**
     * An unknown column name gives index -1, which getCell(int) turns into null.
     */
    public String getCell(String column) {
        return getCell(table.getColumns().indexOf(column));
    }
}

/*
 * Parses a JSON array of objects into a table. Column names come from the member names of the
 * first object, and each object becomes a DataRow holding its member values as strings. Index
 * lookups return null when out of range.
 */
package com.obmebex.gdx.data;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.proguard.KeepMarker;
import com.obmebex.gdx.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DataTable implements KeepMarker {

    public List<String> columns;

    public List<DataRow> rows;

    public DataTable(FileHandle file) {
        this(file.readString());
    }

    public DataTable(String string) {
        columns = new ArrayList<String>();
        rows = new ArrayList<DataRow>();

        try {
            // Any parse or conversion error is reported below and swallowed. Bad input therefore
            // leaves only the rows read before the error, or an empty table.
            JsonValue jsonRoot = (new JsonReader()).parse(string);
            for (int i = 0; i < jsonRoot.size; i++) {
                JsonValue jsonRow = jsonRoot.get(i);
                if (i == 0) {
                    for (JsonValue jsonColumn : jsonRow) {
                        columns.add(jsonColumn.name);
                    }
                }

                List<String> cells = new ArrayList<String>();
                // Cells are stored by position, so an object whose members come in a different
                // order from the first object's lands under the wrong columns.
                for (JsonValue jsonCell : jsonRow) {
                    cells.add(jsonCell.asString());
                }
                rows.add(new DataRow(this, cells));
            }
        } catch (Exception e) {
            ExceptionHandler.reportThrowableDebug(e);
        }
    }

    public String getColumn(int index) {
        return columns == null || index < 0 || index >= columns.size() ? null : columns.get(index);
    }

    public DataRow getRow(int index) {
        return rows == null || index < 0 || index >= rows.size() ? null : rows.get(index);
    }

    public List<String> getColumns() {
        return columns;
    }

    public DataRow findRow(String key, String value) {
        for (DataRow row : getRows()) {
            // Returns the first matching row in file order, or null when no row matches.
            if (StringUtils.equalsNullSafe(row.getCell(key), value)) {
                return row;
            }
        }

        return null;
    }

    public List<DataRow> getRows() {
        return rows;
    }

}

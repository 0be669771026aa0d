/*
 * Stand-in for the report engine: a table of information beside a master table. The queried rows
 * are lined up with the master's rows by key columns: row i is the queried row whose keys equal
 * those of the master's row i (an empty key read as '*'). Without a master it shows the rows as
 * queried.
 */
package com.solrolin.epbdtm.controller;

import com.solrolin.epbdtm.engine.Engine;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class InfoTableModel extends AbstractTableModel {

    private final JTable masterTable;
    private final String[] keyColumns;
    private List<String> columns = new ArrayList<String>();
    private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

    public InfoTableModel(JTable masterTable, String... keyColumns) {
        this.masterTable = masterTable;
        this.keyColumns = keyColumns;
    }

    /**
     * A value for convertors; the info table has none to give it to.
     */
    public void registerParameter(String name, String value) {
    }

    public void query(String sql) throws SQLException {
        List<String> queriedColumns = new ArrayList<String>();
        List<Map<String, Object>> queriedRows = new ArrayList<Map<String, Object>>();
        try (Statement statement = Engine.getSharedConnection().createStatement(); ResultSet resultSet = statement.executeQuery(sql)) {
            for (int i = 1; i <= resultSet.getMetaData().getColumnCount(); i++) {
                queriedColumns.add(resultSet.getMetaData().getColumnLabel(i).toUpperCase());
            }
            while (resultSet.next()) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                for (int i = 1; i <= queriedColumns.size(); i++) {
                    row.put(queriedColumns.get(i - 1), resultSet.getObject(i));
                }
                queriedRows.add(row);
            }
        }
        columns = queriedColumns;
        rows = queriedRows;
        fireTableStructureChanged();
        if (masterTable != null) {
            masterTable.repaint();
        }
    }

    public void cleanUp() {
        rows = new ArrayList<Map<String, Object>>();
        fireTableDataChanged();
    }

    /**
     * The row's values by column label; an empty mapping where no queried row lines up.
     */
    public Map<String, Object> getColumnToValueMapping(int row) {
        if (masterTable == null) {
            return rows.get(row);
        }
        Map<String, Object> masterRow = ((EpbTableModel) masterTable.getModel()).getColumnToValueMapping(row);
        for (Map<String, Object> candidate : rows) {
            boolean match = true;
            for (String keyColumn : keyColumns) {
                match &= Objects.equals(key(masterRow.get(keyColumn)), key(candidate.get(keyColumn)));
            }
            if (match) {
                return candidate;
            }
        }
        return new HashMap<String, Object>();
    }

    private static String key(Object value) {
        return value == null || value.toString().isEmpty() ? "*" : value.toString();
    }

    public int getRowCount() {
        return masterTable == null ? rows.size() : masterTable.getModel().getRowCount();
    }

    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return columns.get(column);
    }

    public Object getValueAt(int row, int column) {
        return getColumnToValueMapping(row).get(columns.get(column));
    }
}

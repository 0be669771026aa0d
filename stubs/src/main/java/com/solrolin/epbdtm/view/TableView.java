/*
 * Stand-in for the report engine: the smallest report view. It runs its query on the engine's
 * shared connection and shows the rows in a table (named "report.table"), a column for each
 * column of the query; a column with a registered convertor shows the convertor's text for its
 * value, given the row and the view's arguments.
 */
package com.solrolin.epbdtm.view;

import com.solrolin.epbdtm.engine.Engine;

import java.awt.BorderLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class TableView extends JPanel {

    private final String sql;
    private final Object[] parameters;
    private final Map<String, Object> argu;
    private final Map<String, RenderingConvertor> convertors = new HashMap<String, RenderingConvertor>();
    private final List<String> columnNames = new ArrayList<String>();
    private final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    private final AbstractTableModel tableModel = new AbstractTableModel() {
        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return columnNames.size();
        }

        @Override
        public String getColumnName(int column) {
            return columnNames.get(column);
        }

        public Object getValueAt(int row, int column) {
            String columnName = columnNames.get(column);
            Object value = rows.get(row).get(columnName);
            RenderingConvertor convertor = convertors.get(columnName);
            return convertor == null ? value : convertor.getConvertedValueString(columnName, value, rows.get(row), argu);
        }
    };

    public TableView(String sql, Object[] parameters, Map<String, Object> argu) {
        super(new BorderLayout());
        this.sql = sql;
        this.parameters = parameters;
        this.argu = argu;
        JTable table = new JTable(tableModel);
        table.setName("report.table");
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public void registerConvertor(String columnName, RenderingConvertor convertor) {
        convertors.put(columnName, convertor);
    }

    /**
     * Runs the query and shows its rows.
     */
    public void query() throws SQLException {
        columnNames.clear();
        rows.clear();
        try (PreparedStatement statement = Engine.getSharedConnection().prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            try (ResultSet resultSet = statement.executeQuery()) {
                ResultSetMetaData metaData = resultSet.getMetaData();
                for (int i = 1; i <= metaData.getColumnCount(); i++) {
                    columnNames.add(metaData.getColumnLabel(i).toUpperCase());
                }
                while (resultSet.next()) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    for (int i = 1; i <= columnNames.size(); i++) {
                        row.put(columnNames.get(i - 1), resultSet.getObject(i));
                    }
                    rows.add(row);
                }
            }
        }
        tableModel.fireTableStructureChanged();
    }
}

/*
 * Stand-in for the report engine: the offline model of a frame app's table. Its rows are restored
 * from column metadata and data vectors, queried on the engine's shared connection (its listeners
 * hear the work start and end), or added, set and removed as column-to-value maps; a column with a
 * registered convertor shows the convertor's text; a column set editable takes edits. Queries run
 * at once, so the model is never still working.
 */
package com.solrolin.epbdtm.controller;

import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbdtm.model.DataModelAdapter;
import com.solrolin.epbdtm.model.DataModelEvent;
import com.solrolin.epbdtm.view.RenderingConvertor;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class EpbTableModel extends AbstractTableModel {

    private final DataModel dataModel = new DataModel();
    private final Map<String, RenderingConvertor> renderingConvertors = new HashMap<String, RenderingConvertor>();
    private final Map<String, Object> parameters = new HashMap<String, Object>();
    private final Set<String> editableColumns = new HashSet<String>();
    private JTable table;

    /**
     * Gives the table a new, empty offline model.
     */
    public static void intrudeTableWithOfflineDataModel(JTable table) {
        EpbTableModel epbTableModel = new EpbTableModel();
        epbTableModel.table = table;
        table.setModel(epbTableModel);
    }

    public JTable getTable() {
        return table;
    }

    public void registerRenderingConvertor(String columnName, RenderingConvertor renderingConvertor) {
        renderingConvertors.put(columnName, renderingConvertor);
    }

    /**
     * A value the convertors are given with each row.
     */
    public void registerParameter(String name, Object value) {
        parameters.put(name, value);
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    /**
     * Shows these columns and rows; no rows when dataVectors is null.
     */
    public void restore(ResultSetMetaData metaData, Vector<Vector> dataVectors) {
        dataModel.metaData = metaData;
        dataModel.rows = dataVectors == null ? new Vector<Vector>() : new Vector<Vector>(dataVectors);
        fireTableStructureChanged();
    }

    /**
     * Runs the query and shows its columns and rows.
     */
    public void query(String sql) throws SQLException {
        dataModel.listeners.forEach(listener -> listener.dataModelWorkStarted(new DataModelEvent(this)));
        try (Statement statement = Engine.getSharedConnection().createStatement(); ResultSet resultSet = statement.executeQuery(sql)) {
            CachedRowSet cachedRowSet = RowSetProvider.newFactory().createCachedRowSet();
            cachedRowSet.populate(resultSet);
            Vector<Vector> rows = new Vector<Vector>();
            while (cachedRowSet.next()) {
                Vector<Object> row = new Vector<Object>();
                for (int i = 1; i <= cachedRowSet.getMetaData().getColumnCount(); i++) {
                    row.add(cachedRowSet.getObject(i));
                }
                rows.add(row);
            }
            restore(cachedRowSet.getMetaData(), rows);
        } finally {
            dataModel.listeners.forEach(listener -> listener.dataModelWorkDone(new DataModelEvent(this)));
        }
    }

    /**
     * Drops the rows; the columns stay.
     */
    public void cleanUp() {
        dataModel.rows.clear();
        fireTableDataChanged();
    }

    /**
     * Adds a row of the values of the mapping's columns; the other columns are empty.
     */
    public void addRow(Map<String, Object> columnToValueMapping) {
        dataModel.rows.add(toRow(columnToValueMapping));
        fireTableRowsInserted(dataModel.rows.size() - 1, dataModel.rows.size() - 1);
    }

    public void setRow(int modelRow, Map<String, Object> columnToValueMapping) {
        dataModel.rows.set(modelRow, toRow(columnToValueMapping));
        fireTableRowsUpdated(modelRow, modelRow);
    }

    public void removeRow(int modelRow) {
        dataModel.rows.remove(modelRow);
        fireTableRowsDeleted(modelRow, modelRow);
    }

    private Vector<Object> toRow(Map<String, Object> columnToValueMapping) {
        Vector<Object> row = new Vector<Object>();
        for (int column = 0; column < getColumnCount(); column++) {
            row.add(columnToValueMapping.get(getColumnName(column)));
        }
        return row;
    }

    public void setColumnEditable(String columnName, boolean editable) {
        if (editable) {
            editableColumns.add(columnName);
        } else {
            editableColumns.remove(columnName);
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editableColumns.contains(getColumnName(column));
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        dataModel.rows.get(row).set(column, value);
        fireTableCellUpdated(row, column);
    }

    /**
     * The row's values by column label.
     */
    public Map<String, Object> getColumnToValueMapping(int modelRow) {
        Map<String, Object> mapping = new LinkedHashMap<String, Object>();
        for (int column = 0; column < getColumnCount(); column++) {
            mapping.put(getColumnName(column), dataModel.rows.get(modelRow).get(column));
        }
        return mapping;
    }

    public int getRowCount() {
        return dataModel.getRowCount();
    }

    public int getColumnCount() {
        try {
            return dataModel.metaData == null ? 0 : dataModel.metaData.getColumnCount();
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public String getColumnName(int column) {
        try {
            return dataModel.metaData.getColumnLabel(column + 1).toUpperCase();
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public Object getValueAt(int row, int column) {
        Object value = dataModel.rows.get(row).get(column);
        RenderingConvertor renderingConvertor = renderingConvertors.get(getColumnName(column));
        return renderingConvertor == null ? value : renderingConvertor.getConvertedValueString(getColumnName(column), value, getColumnToValueMapping(row), parameters);
    }

    /**
     * The columns and rows the model holds.
     */
    public static class DataModel {

        private ResultSetMetaData metaData;
        private Vector<Vector> rows = new Vector<Vector>();
        private final List<DataModelAdapter> listeners = new ArrayList<DataModelAdapter>();

        public void addDataModelListener(DataModelAdapter listener) {
            listeners.add(listener);
        }

        public ResultSetMetaData getMetaData() {
            return metaData;
        }

        public boolean isWorking() {
            return false;
        }

        public int getRowCount() {
            return rows.size();
        }
    }
}

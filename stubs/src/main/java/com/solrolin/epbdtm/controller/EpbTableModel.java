/*
 * Stand-in for the report engine: the offline model of a frame app's table. Its rows are restored
 * from column metadata and data vectors, or queried on the engine's shared connection; a column
 * with a registered convertor shows the convertor's text. Queries run at once, so the model is
 * never still working.
 */
package com.solrolin.epbdtm.controller;

import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbdtm.view.RenderingConvertor;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class EpbTableModel extends AbstractTableModel {

    private final DataModel dataModel = new DataModel();
    private final Map<String, RenderingConvertor> renderingConvertors = new HashMap<String, RenderingConvertor>();
    private final Map<String, Object> parameters = new HashMap<String, Object>();

    /**
     * Gives the table a new, empty offline model.
     */
    public static void intrudeTableWithOfflineDataModel(JTable table) {
        table.setModel(new EpbTableModel());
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
        }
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

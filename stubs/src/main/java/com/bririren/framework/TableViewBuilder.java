/*
 * Stand-in for the host framework: builds the host's table view, a view that shows a JTable over
 * the given models.
 */
package com.bririren.framework;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class TableViewBuilder {

    public static View buildTableView(TableModel tableModel, TableColumnModel columnModel, ListSelectionModel selectionModel, Object options) {
        View view = new View();
        view.setLayout(new BorderLayout());
        view.add(new JScrollPane(new JTable(tableModel, columnModel, selectionModel)), BorderLayout.CENTER);
        return view;
    }

    /**
     * Sets the resize mode of the table that the view shows.
     */
    public static void setAutoResizeMode(View tableView, int mode) {
        ((JTable) ((JScrollPane) tableView.getComponent(0)).getViewport().getView()).setAutoResizeMode(mode);
    }
}

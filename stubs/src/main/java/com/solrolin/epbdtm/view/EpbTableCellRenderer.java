/*
 * Stand-in for the report engine: the renderer of a table model's cells, the default one.
 */
package com.solrolin.epbdtm.view;

import com.solrolin.epbdtm.controller.EpbTableModel;

import javax.swing.table.DefaultTableCellRenderer;

public class EpbTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * The model whose cells it renders; the default renderer needs nothing of it.
     */
    public EpbTableCellRenderer(EpbTableModel epbTableModel) {
    }
}

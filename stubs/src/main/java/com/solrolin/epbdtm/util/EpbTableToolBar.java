/*
 * Stand-in for the report engine: the tool bar of a table's functions (find, sort, export). Only
 * the host's look: it is shown empty.
 */
package com.solrolin.epbdtm.util;

import com.solrolin.epbdtm.controller.EpbTableModel;

import javax.swing.JToolBar;

public class EpbTableToolBar extends JToolBar {

    public void registerEpbTableModel(EpbTableModel epbTableModel) {
    }
}

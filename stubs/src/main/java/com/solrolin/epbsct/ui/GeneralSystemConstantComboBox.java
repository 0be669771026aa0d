/*
 * Stand-in for the host framework: a combo box of the system constants of a table's column
 * (EP_SYS_CONSTANT), listed by their values.
 */
package com.solrolin.epbsct.ui;

import com.bririren.persistence.LocalPersistence;

import javax.swing.JComboBox;

public class GeneralSystemConstantComboBox extends JComboBox<String> {

    private String specifiedTableName;
    private String specifiedColName;

    public void setSpecifiedTableName(String specifiedTableName) {
        this.specifiedTableName = specifiedTableName;
        reload();
    }

    public void setSpecifiedColName(String specifiedColName) {
        this.specifiedColName = specifiedColName;
        reload();
    }

    private void reload() {
        removeAllItems();
        LocalPersistence.getRows("SELECT CONSTANT_VALUE FROM EP_SYS_CONSTANT WHERE TABLE_NAME = ? AND COLUMN_NAME = ? ORDER BY CONSTANT_VALUE",
            new Object[] {specifiedTableName, specifiedColName}).forEach(row -> addItem((String) row.get("CONSTANT_VALUE")));
    }
}

/*
 * Stand-in for the host framework: shows the quantities of the selected row's stock in each store,
 * from the stock-quantity table STKQTY.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.framework.Block;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.AbstractAction;

public class StockQuantityAction extends AbstractAction {

    private final Block block;

    public StockQuantityAction(View view, Block block) {
        super("Stock quantity");
        this.block = block;
    }

    public void actionPerformed(ActionEvent event) {
        Object row = block.getCurrentRow();
        if (row == null) {
            throw new IllegalStateException("Select a row first.");
        }
        Object stkId = LocalPersistence.getProperty(row, "stkId");
        StringBuilder text = new StringBuilder("storeId\tstkQty\n");
        for (Map<String, Object> store : LocalPersistence.getRows("SELECT STORE_ID, SUM(STK_QTY) FROM STKQTY WHERE STK_ID = ? GROUP BY STORE_ID ORDER BY STORE_ID",
            new Object[] {stkId})) {
            text.append(String.join("\t", store.values().stream().map(String::valueOf).toArray(String[]::new))).append('\n');
        }
        ReportDialog.show("Stock quantity of " + stkId, text.toString());
    }
}

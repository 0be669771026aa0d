/*
 * Stand-in for the host framework: opens the selected row's source document in its app through
 * the shell, with the document's record key and location (parameters REC_KEY and LOC_ID). Mode 0
 * names the app code itself; the other modes name the row's field that holds it.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.framework.Block;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;

public class ViewSourceAction extends AbstractAction {

    private final Block block;
    private final int mode;
    private final String srcCode;
    private final String recKeyFieldName;
    private final String locIdFieldName;

    public ViewSourceAction(View view, Block block, int mode, String srcCode, String recKeyFieldName, String locIdFieldName) {
        this(view, block, mode, srcCode, recKeyFieldName, locIdFieldName, "View source");
    }

    public ViewSourceAction(View view, Block block, int mode, String srcCode, String recKeyFieldName, String locIdFieldName, String name) {
        super(name);
        this.block = block;
        this.mode = mode;
        this.srcCode = srcCode;
        this.recKeyFieldName = recKeyFieldName;
        this.locIdFieldName = locIdFieldName;
    }

    public void actionPerformed(ActionEvent event) {
        Object row = block.getCurrentRow();
        if (row == null) {
            throw new IllegalStateException("Select a row first.");
        }
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("REC_KEY", LocalPersistence.getProperty(row, recKeyFieldName));
        parameters.put("LOC_ID", LocalPersistence.getProperty(row, locIdFieldName));
        EpbApplicationUtility.callEpbApplication(mode == 0 ? srcCode : (String) LocalPersistence.getProperty(row, srcCode), parameters, null);
    }
}

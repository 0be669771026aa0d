/*
 * Stand-in for the host framework: the block's rows as a plain report, a line of fields and a line
 * for each row.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.Block;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class PrintDynamicReportAction extends AbstractAction {

    private final Block block;

    public PrintDynamicReportAction(View view, AbstractApplication application, Block block) {
        super("Print");
        this.block = block;
    }

    public void actionPerformed(ActionEvent event) {
        List<String> fieldNames = LocalPersistence.getPropertyNames(block.getTemplateClass());
        StringBuilder text = new StringBuilder(String.join("\t", fieldNames)).append('\n');
        for (Object row : block.getRows()) {
            text.append(String.join("\t", fieldNames.stream().map(fieldName -> String.valueOf(LocalPersistence.getProperty(row, fieldName))).toArray(String[]::new)))
                .append('\n');
        }
        ReportDialog.show(block.getTemplateClass().getSimpleName(), text.toString());
    }
}

/*
 * Stand-in for the host framework: imports lines from a text file the user picks into the target
 * block, under the selected row of the parent block. The file's first line names the block's
 * fields, separated by commas; each further line becomes a new row with the block's defaults and
 * those fields' values, to be saved with the block.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.framework.Block;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.View;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

public class PushImportDocumentLineAction extends AbstractAction {

    private final View view;
    private final Block parentBlock;
    private final Block targetBlock;

    public PushImportDocumentLineAction(View view, Block parentBlock, Properties appConfig, String masTableName, Block masBlock, Block targetBlock) {
        super("Import");
        this.view = view;
        this.parentBlock = parentBlock;
        this.targetBlock = targetBlock;
    }

    public void actionPerformed(ActionEvent event) {
        MasterViewBuilder.MasterView masterView = (MasterViewBuilder.MasterView) view;
        if (parentBlock.getCurrentRow() == null) {
            throw new IllegalStateException("Select a row first.");
        }
        JFileChooser fileChooser = new JFileChooser();
        if (fileChooser.showOpenDialog(masterView) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        List<String> lines;
        try {
            lines = Files.readAllLines(fileChooser.getSelectedFile().toPath(), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            throw new IllegalStateException(ex.getMessage(), ex);
        }
        Master master = masterView.getMaster();
        String[] fieldNames = lines.get(0).split(",", -1);
        for (String line : lines.subList(1, lines.size())) {
            if (!line.trim().isEmpty()) {
                Object row = master.newRow(targetBlock);
                String[] values = line.split(",", -1);
                for (int i = 0; i < fieldNames.length && i < values.length; i++) {
                    master.edit(targetBlock, row, fieldNames[i].trim(), values[i].trim());
                }
            }
        }
        masterView.showMessage((lines.size() - 1) + " line(s) imported.");
    }
}

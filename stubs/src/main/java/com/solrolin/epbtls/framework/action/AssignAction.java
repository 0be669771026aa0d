/*
 * Stand-in for the host framework: the Assign action of a sub-block. The user picks one or more
 * rows from the list of values; for each, a row of the entity is added to the sub-block under the
 * selected parent row, with the sub-block's defaults, the key fields copied from the parent row and
 * the list fields from the picked row (by column name), and the rows are saved. A refusing
 * validator's message is shown and nothing is added.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.framework.Block;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.lov.LOVBean;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class AssignAction extends AbstractAction {

    private final View view;
    private final Block block;
    private final Class<?> entityClass;
    private final String[] keyFieldNames;
    private final String[] lovFieldNames;
    private final LOVBean lovBean;

    public AssignAction(View view, Block block, Properties appConfig, Class<?> entityClass, String[] keyFieldNames, String[] lovFieldNames, LOVBean lovBean) {
        super("Assign");
        this.view = view;
        this.block = block;
        this.entityClass = entityClass;
        this.keyFieldNames = keyFieldNames;
        this.lovFieldNames = lovFieldNames;
        this.lovBean = lovBean;
    }

    public void actionPerformed(ActionEvent event) {
        MasterViewBuilder.MasterView masterView = (MasterViewBuilder.MasterView) view;
        Master master = masterView.getMaster();
        Object parentRow = block.getCurrentRow();
        if (parentRow == null) {
            masterView.showMessage("Select a row first.");
            return;
        }
        Block subBlock = null;
        for (Block each : block.getSubBlocks()) {
            if (each.getTemplateClass() == entityClass) {
                subBlock = each;
            }
        }
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> lovRow : pick(view, "Assign", LocalPersistence.getRows(lovBean.getSql(), new Object[0]))) {
            Object row = master.newRow(subBlock);
            for (String keyFieldName : keyFieldNames) {
                LocalPersistence.setProperty(row, keyFieldName, LocalPersistence.getProperty(parentRow, keyFieldName));
            }
            for (String lovFieldName : lovFieldNames) {
                LocalPersistence.setProperty(row, lovFieldName, lovRow.get(SQLUtility.toColumnName(lovFieldName)));
            }
            rows.add(row);
        }
        if (rows.isEmpty()) {
            return;
        }
        String message = master.save(subBlock);
        if (message != null) {
            for (Object row : rows) {
                master.delete(subBlock, row);
            }
        }
        master.select(block, parentRow);
        masterView.showMessage(message == null ? rows.size() + " row(s) assigned." : message);
    }

    /**
     * The rows the user picks from the list (a dialog named "lov"), none when cancelled; the lists
     * of values of the frame apps' LOV buttons use it too.
     */
    public static List<Map<String, Object>> pick(Component owner, String title, List<Map<String, Object>> lovRows) {
        JDialog dialog = new JDialog(owner == null ? null : SwingUtilities.getWindowAncestor(owner), title, Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setName("lov");
        List<String> labels = new ArrayList<String>();
        for (Map<String, Object> lovRow : lovRows) {
            labels.add(lovRow.values().stream().map(String::valueOf).collect(Collectors.joining(" - ")));
        }
        JList<String> list = new JList<String>(labels.toArray(new String[0]));
        list.setName("lov.list");
        List<Map<String, Object>> picked = new ArrayList<Map<String, Object>>();
        JButton okButton = new JButton("OK");
        okButton.setName("lov.ok");
        okButton.addActionListener(e -> {
            for (int index : list.getSelectedIndices()) {
                picked.add(lovRows.get(index));
            }
            dialog.dispose();
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.setName("lov.cancel");
        cancelButton.addActionListener(e -> dialog.dispose());
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        dialog.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        dialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        dialog.setSize(400, 300);
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
        return picked;
    }
}

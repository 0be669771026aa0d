/*
 * Edits six correctable columns of one POS line. The constructor builds a label and a text field
 * for each column, filled from pkMap's current values. OK and Cancel both dispose the enclosing
 * window and record which button closed it. The caller then reads the getters, each of which
 * returns the trimmed field text or null.
 */
package com.solrolin.app.posinvalid;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.View;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The correction of a POS line's stock id, batch ids and serial. It shows the line's document and
 * its current values from the map, keyed by column name. OK or Cancel close it.
 */
public class PosinvalidEditView extends View {

    public PosinvalidEditView(ApplicationHome applicationHome, Map<String, Object> pkMap) {
        setLayout(new BorderLayout());
        JPanel fieldsPanel = new JPanel(new GridLayout(0, 2));
        fieldsPanel.add(new JLabel(bundle.getString("LABEL_DOC_ID")));
        // DOC_ID is only displayed; String.valueOf shows "null" when the map has no such key.
        fieldsPanel.add(new JLabel(String.valueOf(pkMap.get("DOC_ID"))));
        // Each key is at once the map key read from pkMap, the field's component name, the key in
        // fields, and the suffix of its bundle label (LABEL_STK_ID and so on). A new column
        // therefore needs a bundle entry and a getter.
        for (String key : new String[]{"STK_ID", "BATCH_ID1", "BATCH_ID2", "BATCH_ID3", "BATCH_ID4", "SRN_ID"}) {
            // A null value starts the field empty, and getText turns an untouched empty field back
            // into null.
            JTextField field = new JTextField(pkMap.get(key) == null ? "" : pkMap.get(key).toString(), 16);
            field.setName(key);
            fields.put(key, field);
            fieldsPanel.add(new JLabel(bundle.getString("LABEL_" + key)));
            fieldsPanel.add(field);
        }
        JButton okButton = new JButton(bundle.getString("ACTION_OK"));
        okButton.addActionListener(event -> close(false));
        JButton cancelButton = new JButton(bundle.getString("ACTION_CANCEL"));
        cancelButton.addActionListener(event -> close(true));
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);
        add(fieldsPanel, BorderLayout.CENTER);
        add(buttonsPanel, BorderLayout.SOUTH);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public String getStkId() {
        return getText("STK_ID");
    }

    public String getBatchId1() {
        return getText("BATCH_ID1");
    }

    public String getBatchId2() {
        return getText("BATCH_ID2");
    }

    public String getBatchId3() {
        return getText("BATCH_ID3");
    }

    public String getBatchId4() {
        return getText("BATCH_ID4");
    }

    public String getSrnId() {
        return getText("SRN_ID");
    }

    /**
     * The field's trimmed text; null when it is empty.
     */
    private String getText(String key) {
        // fields always holds the six keys from the constructor, so a key outside them would fail
        // here.
        String text = fields.get(key).getText().trim();
        return text.isEmpty() ? null : text;
    }

    private void close(boolean cancelled) {
        this.cancelled = cancelled;
        SwingUtilities.getWindowAncestor(this).dispose();
    }

    private final ResourceBundle bundle = ResourceBundle.getBundle("posinvalid", BundleControl.getAppBundleControl());
    private final Map<String, JTextField> fields = new LinkedHashMap<String, JTextField>();
    /**
     * Starts true so that a window closed without either button reads as cancelled.
     */
    private boolean cancelled = true;
}

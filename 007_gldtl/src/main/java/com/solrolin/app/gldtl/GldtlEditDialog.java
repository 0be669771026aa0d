/*
 * Lays out one label and text field per key in a four-column grid, two pairs per row. The 29 keys
 * give 58 components, so there are 15 rows, the last holding a single pair. The fields are kept in
 * a map, and the typed getters read them back after the dialog closes. Empty fields read as null,
 * BLOCK_FLG yields only its first character, and the two amounts parse as BigDecimal. Callers
 * should read the values first and call cleanup last.
 */
package com.solrolin.app.gldtl;

import com.bririren.framework.ApplicationHome;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The edit form of one GL line, shown in GldtlEditAction's modal dialog. It shows the line's
 * values from the map, keyed by column name, and lets the user change the editable ones. OK closes
 * it when the amounts are numbers; Cancel, or closing the window, closes it cancelled.
 */
public class GldtlEditDialog extends JPanel {

    public GldtlEditDialog(ApplicationHome applicationHome, Map<String, Object> parameterMap) {
        super(new BorderLayout());
        JPanel fieldsPanel = new JPanel(new GridLayout(0, 4));
        for (String key : KEYS) {
            Object value = parameterMap.get(key);
            // A missing or null value shows as an empty field, which getText later reads back as
            // null.
            JTextField field = new JTextField(value == null ? "" : value.toString(), 12);
            field.setName(key);
            // The READ_ONLY_KEYS fields display their values but cannot be typed in, and no getter
            // reads them back.
            field.setEditable(!READ_ONLY_KEYS.contains(key));
            fields.put(key, field);
            fieldsPanel.add(new JLabel(key));
            fieldsPanel.add(field);
        }
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // Sits left of the buttons and stays empty until OK finds an amount that is not a number.
        buttonsPanel.add(messageLabel);
        buttonsPanel.add(new JButton(okAction));
        buttonsPanel.add(new JButton(cancelAction));
        add(fieldsPanel, BorderLayout.CENTER);
        add(buttonsPanel, BorderLayout.SOUTH);
    }

    /**
     * Exposed so the owner can run the same cancelled close from outside the panel.
     */
    public Action getCancelAction() {
        return cancelAction;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Call only after the values have been read. Afterwards every getter throws, because its field
     * is no longer in the map.
     */
    public void cleanup() {
        fields.clear();
        removeAll();
    }

    public Character getBlockFlg() {
        // getText returns null or non-empty trimmed text, so charAt(0) always has a character. For
        // example, "Yes" gives 'Y'.
        String text = getText("BLOCK_FLG");
        return text == null ? null : text.charAt(0);
    }

    public String getItemRef() {
        return getText("ITEM_REF");
    }

    public String getBlockReason() {
        return getText("BLOCK_REASON");
    }

    public String getDescription() {
        return getText("DESCRIPTION");
    }

    public String getAnaId1() {
        return getText("ANA_ID1");
    }

    public String getAnaId2() {
        return getText("ANA_ID2");
    }

    public String getAnaId3() {
        return getText("ANA_ID3");
    }

    public String getAnaId4() {
        return getText("ANA_ID4");
    }

    public String getAnaId5() {
        return getText("ANA_ID5");
    }

    public String getAnaId6() {
        return getText("ANA_ID6");
    }

    public String getAnaId7() {
        return getText("ANA_ID7");
    }

    public String getAnaId8() {
        return getText("ANA_ID8");
    }

    public String getAnaId9() {
        return getText("ANA_ID9");
    }

    public String getAnaId10() {
        return getText("ANA_ID10");
    }

    public String getDeptId() {
        return getText("DEPT_ID");
    }

    public String getProjId() {
        return getText("PROJ_ID");
    }

    public String getCsId() {
        return getText("CS_ID");
    }

    public BigDecimal getCurrSrcAmt() {
        return getAmount("CURR_SRC_AMT");
    }

    public BigDecimal getSrcAmt() {
        return getAmount("SRC_AMT");
    }

    public String getPayRef() {
        return getText("PAY_REF");
    }

    public String getRef1() {
        return getText("REF1");
    }

    public String getRef2() {
        return getText("REF2");
    }

    public String getRef3() {
        return getText("REF3");
    }

    public String getRef4() {
        return getText("REF4");
    }

    public String getRemark() {
        return getText("REMARK");
    }

    /**
     * The field's trimmed text; null when it is empty.
     */
    private String getText(String key) {
        // A field holding only blanks also reads as null. A key outside KEYS, or any key after
        // cleanup, makes the map lookup return null and this line throw.
        String text = fields.get(key).getText().trim();
        return text.isEmpty() ? null : text;
    }

    private BigDecimal getAmount(String key) {
        String text = getText(key);
        // Commas are not stripped here, unlike in the till's cell editor, so "1,200" throws
        // NumberFormatException. "12.50" gives 12.50 with scale 2.
        return text == null ? null : new BigDecimal(text);
    }

    /**
     * Records the outcome before disposing, so isCancelled is already correct once the modal
     * dialog returns to its owner.
     */
    private void close(boolean cancelled) {
        this.cancelled = cancelled;
        SwingUtilities.getWindowAncestor(this).dispose();
    }

    /**
     * This order sets the on-screen order, read left to right, two pairs per row. The same strings
     * are the parameter map's keys and the fields' names.
     */
    private static final String[] KEYS = {"REC_KEY", "BLOCK_FLG", "BLOCK_DATE", "BLOCK_USER_ID", "BLOCK_REASON", "ITEM_REF", "DESCRIPTION", "TIME_STAMP",
        "ANA_ID1", "ANA_ID2", "ANA_ID3", "ANA_ID4", "ANA_ID5", "ANA_ID6", "ANA_ID7", "ANA_ID8", "ANA_ID9", "ANA_ID10", "DEPT_ID", "PROJ_ID", "CS_ID",
        "CURR_SRC_AMT", "SRC_AMT", "PAY_REF", "REF1", "REF2", "REF3", "REF4", "REMARK"};
    private static final List<String> READ_ONLY_KEYS = Arrays.asList("REC_KEY", "BLOCK_DATE", "BLOCK_USER_ID", "TIME_STAMP");
    private final Map<String, JTextField> fields = new LinkedHashMap<String, JTextField>();
    private final JLabel messageLabel = new JLabel();
    /**
     * Starts true, so only OK's successful path clears it, and any other way the window closes
     * reads as cancelled.
     */
    private boolean cancelled = true;
    private final Action okAction = new AbstractAction("OK") {
        public void actionPerformed(ActionEvent event) {
            // Both amounts are parsed only to check them. The values are discarded and parsed
            // again when the getters are called.
            try {
                getCurrSrcAmt();
                getSrcAmt();
            } catch (NumberFormatException ex) {
                // Returns without closing, so the user can correct the amount and press OK again.
                messageLabel.setText("The amounts must be numbers.");
                return;
            }
            close(false);
        }
    };
    private final Action cancelAction = new AbstractAction("Cancel") {
        public void actionPerformed(ActionEvent event) {
            close(true);
        }
    };
}

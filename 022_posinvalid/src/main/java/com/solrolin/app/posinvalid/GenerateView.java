/*
 * Collects one date for generating a document. The field starts with today's date. OK parses the
 * text and disposes the enclosing window, while Cancel disposes it unchanged. The caller reads
 * isCancelled and getGenDate once the window has closed.
 */
package com.solrolin.app.posinvalid;

import com.bririren.framework.BundleControl;
import com.bririren.framework.View;

import java.awt.FlowLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Asks for the date of the document to generate, today to begin with (yyyy-MM-dd). OK closes it
 * when the date can be read; Cancel closes it cancelled.
 */
public class GenerateView extends View {

    public GenerateView() {
        setLayout(new FlowLayout());
        dateField.setName("GEN_DATE");
        add(new JLabel(bundle.getString("LABEL_GEN_DATE")));
        add(dateField);
        JButton okButton = new JButton(bundle.getString("ACTION_OK"));
        okButton.addActionListener(event -> {
            try {
                // A blank field gives a null date and still counts as OK. SimpleDateFormat is
                // lenient by default, so an out-of-range month or day rolls over instead of
                // failing; only text that does not match the pattern throws ParseException.
                genDate = dateField.getText().trim().isEmpty() ? null : new SimpleDateFormat(DATE_FORMAT).parse(dateField.getText().trim());
            } catch (ParseException ex) {
                // On unreadable text the message is shown, the window stays open and cancelled
                // stays true.
                messageLabel.setText(bundle.getString("MESSAGE_DATE_FORMAT"));
                return;
            }
            // cancelled is cleared only here, so closing the window by any other means reads as
            // cancelled.
            cancelled = false;
            SwingUtilities.getWindowAncestor(this).dispose();
        });
        JButton cancelButton = new JButton(bundle.getString("ACTION_CANCEL"));
        // Cancel leaves genDate as it was, which is null unless an earlier OK failed after
        // parsing.
        cancelButton.addActionListener(event -> SwingUtilities.getWindowAncestor(this).dispose());
        add(okButton);
        add(cancelButton);
        add(messageLabel);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public Date getGenDate() {
        return genDate;
    }

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private final ResourceBundle bundle = ResourceBundle.getBundle("posinvalid", BundleControl.getAppBundleControl());
    private final JTextField dateField = new JTextField(new SimpleDateFormat(DATE_FORMAT).format(new Date()), 10);
    private final JLabel messageLabel = new JLabel();
    private boolean cancelled = true;
    private Date genDate;
}

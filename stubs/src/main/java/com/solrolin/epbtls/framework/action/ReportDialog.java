/*
 * Stand-in for the host framework: the window in which the stand-in actions show what they list,
 * as plain text (named "report").
 */
package com.solrolin.epbtls.framework.action;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class ReportDialog {

    static void show(String title, String text) {
        JDialog dialog = new JDialog((JDialog) null, title, false);
        JTextArea textArea = new JTextArea(text);
        textArea.setName("report");
        textArea.setEditable(false);
        dialog.getContentPane().add(new JScrollPane(textArea));
        dialog.setSize(600, 400);
        dialog.setVisible(true);
    }
}

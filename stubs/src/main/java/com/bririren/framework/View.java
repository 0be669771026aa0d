/*
 * Stand-in for the host framework: the component an app shows.
 */
package com.bririren.framework;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class View extends JPanel {

    public void cleanup() {
        removeAll();
    }

    /**
     * Shows the view in a modal dialog with the title, until the view closes its window.
     */
    public static void showDialog(View view, String title) {
        JDialog dialog = new JDialog((Frame) null, title, true);
        dialog.getContentPane().add(view);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }
}

/*
 * Stand-in for the host framework: the component an app shows.
 */
package com.bririren.framework;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class View extends JPanel {

    public static final KeyStroke KEY_STROKE_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    public static final KeyStroke KEY_STROKE_ESCAPE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

    public void cleanup() {
        removeAll();
    }

    /**
     * Cleans the view up and closes the window that holds it.
     */
    public void cleanUpAndDisposeContainer() {
        Window window = SwingUtilities.getWindowAncestor(this);
        cleanup();
        if (window != null) {
            window.dispose();
        }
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

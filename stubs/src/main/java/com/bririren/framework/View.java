/*
 * Stand-in for the host framework: the component an app shows.
 */
package com.bririren.framework;

import javax.swing.JPanel;

public class View extends JPanel {

    public void cleanup() {
        removeAll();
    }
}

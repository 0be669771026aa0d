package com.solrolin.app.pinvtsching.ui;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Popup menu of a transfer-request line: its Complete item sends the command
 * PINVTSCHING.COMMAND_COMPLETE to the listener, which completes the selected line.
 */
public class CompleteTableMenu extends JPopupMenu {

    public CompleteTableMenu(ApplicationHomeVariable applicationHomeVariable, ActionListener actionListener) {
        JMenuItem completeMenuItem = new JMenuItem("Complete");
        completeMenuItem.setActionCommand(PINVTSCHING.COMMAND_COMPLETE);
        completeMenuItem.addActionListener(actionListener);
        add(completeMenuItem);
    }
}

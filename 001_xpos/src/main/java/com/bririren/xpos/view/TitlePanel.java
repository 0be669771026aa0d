/*
 * Builds a fixed-height title bar with a bold label filling the centre and two buttons packed to
 * the right. The buttons start with no text or icon. Callers set the title, attach paging
 * behaviour to the buttons through their getters, and show or hide both buttons together.
 */
package com.bririren.xpos.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The title bar of a panel: its title, and the up and down buttons that page through the panel's
 * contents, shown only where they are needed.
 */
public class TitlePanel extends JPanel {

    private final JLabel titleLabel = new JLabel();
    private final JButton upButton = new JButton();
    private final JButton downButton = new JButton();
    /**
     * Right-aligned with 2-pixel gaps between buttons and none vertically. It is made non-opaque
     * so the bar's colour shows behind the buttons.
     */
    private final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));

    public TitlePanel() {
        setLayout(new BorderLayout());
        setBackground(new Color(204, 204, 255));
        setPreferredSize(new Dimension(100, 26));
        titleLabel.setFont(new Font("Arial", Font.BOLD, 14));
        buttonPanel.setOpaque(false);
        // Non-focusable, so clicking a paging button leaves keyboard focus where it was.
        upButton.setFocusable(false);
        downButton.setFocusable(false);
        buttonPanel.add(upButton);
        buttonPanel.add(downButton);
        add(titleLabel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.EAST);
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    /**
     * Typed as AbstractButton, so callers attach actions or listeners without depending on
     * JButton.
     */
    public AbstractButton getUpButton() {
        return upButton;
    }

    public AbstractButton getDownButton() {
        return downButton;
    }

    /**
     * Hides or shows both buttons at once through their shared panel. The title stays in the
     * centre either way.
     */
    public void setButtonsNeeded(boolean buttonsNeeded) {
        buttonPanel.setVisible(buttonsNeeded);
    }
}

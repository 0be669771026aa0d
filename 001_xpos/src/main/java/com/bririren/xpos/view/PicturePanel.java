package com.bririren.xpos.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The picture of the selected item; the label's size is the size the picture is fitted to.
 */
public class PicturePanel extends JPanel {

    public final JLabel iconLabel = new JLabel();

    public PicturePanel() {
        setLayout(new BorderLayout());
        setBackground(new Color(240, 240, 240));
        setBorder(BorderFactory.createEtchedBorder());
        iconLabel.setName("iconLabel");
        iconLabel.setHorizontalAlignment(JLabel.CENTER);
        iconLabel.setPreferredSize(new Dimension(120, 90));
        add(iconLabel, BorderLayout.CENTER);
    }
}

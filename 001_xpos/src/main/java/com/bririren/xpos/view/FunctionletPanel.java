/*
 * Builds one grid cell: a bold button with its text below the icon, filling the panel inside
 * standard container gaps and drawn over a light gradient. The constructor lays out the button
 * first, then installs a PanelUI whose paint draws only the gradient, brighter or darker by the
 * second argument, and last removes the button when the cell is empty. Callers put a function on a
 * cell by setting an Action on functionButton.
 */
package com.bririren.xpos.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.PanelUI;

import org.jdesktop.swingx.util.PaintUtils;

/**
 * The <code>FunctionletPanel</code> class represents a functionlet.
 */


public class FunctionletPanel extends JPanel {
    
    //Object instantiation..............................................................................................
    
    public FunctionletPanel(boolean isEmpty, boolean isBrighter) {
        //Constructor
        initComponents();

        //Paint component
        final boolean bright = isBrighter;
        // The parameter is copied into a final local so the anonymous PanelUI can capture it; this
        // UI replaces the look-and-feel delegate, so the gradient alone forms the panel's
        // background.
        setUI(new PanelUI() {
            public void paint(Graphics g, JComponent c) {
                // Bright cells shade from white to grey 240 and dark cells from 225 to 210, so
                // neighbouring rows stay distinct.
                if (bright)
                    PaintUtils.paintGradient(g, c, BRIGHT_TOP_COLOR, BRIGHT_BOTTOM_COLOR);
                else
                    PaintUtils.paintGradient(g, c, DARK_TOP_COLOR, DARK_BOTTOM_COLOR);
            }

        });

        //When the functionlet is empty, remove all components
        if (isEmpty)
            removeAll();
    }
    
    //Private methods...................................................................................................

    private void initComponents() {
        // Font style 1 is Font.BOLD; because the button is not focusable, clicking it leaves
        // keyboard focus where it was.
        functionButton.setFont(new Font("Arial", 1, 12));
        functionButton.setForeground(Color.darkGray);
        functionButton.setFocusable(false);
        functionButton.setHorizontalTextPosition(SwingConstants.CENTER);
        functionButton.setMargin(new Insets(2, 2, 2, 2));
        functionButton.setName("functionButton");
        // The text sits centred below any icon that the assigned Action supplies.
        functionButton.setVerticalTextPosition(SwingConstants.BOTTOM);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The button stretches to fill the panel in both directions, with default container gaps
        // on every side.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(functionButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(functionButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
    }

    //Constants.........................................................................................................
    private static final Logger LOGGER = Logger.getLogger(FunctionletPanel.class.getName());
    private static final Color BRIGHT_TOP_COLOR = new Color(255, 255, 255);
    private static final Color BRIGHT_BOTTOM_COLOR = new Color(240, 240, 240);
    private static final Color DARK_TOP_COLOR = new Color(225, 225, 225);
    private static final Color DARK_BOTTOM_COLOR = new Color(210, 210, 210);

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public final JButton functionButton = new JButton();
    // End of variables declaration//GEN-END:variables
}

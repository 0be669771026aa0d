/*
 * Builds one cell of the payment grid: a panel painted with a vertical gradient, bright or dark,
 * holding a single payment button that fills it within container gaps. A panel created as empty
 * has its button removed so only the gradient shows. The owner sets the button's action to give it
 * text and behaviour.
 */
package com.bririren.xpos.view.pay;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.PanelUI;

import org.jdesktop.swingx.util.PaintUtils;

public class PaymentletPanel extends JPanel {

    private static final Logger LOGGER = Logger.getLogger(PaymentletPanel.class.getName());

    public PaymentletPanel(boolean empty, final boolean bright) {
        initComponents();
        // The anonymous PanelUI replaces the look and feel's panel painting with a top-to-bottom
        // gradient; a later updateUI call, such as on a look-and-feel change, would install the
        // default UI again and drop it.
        setUI(new PanelUI() {
            @Override
            public void paint(Graphics g, JComponent c) {
                // bright is captured from the constructor argument, so each panel keeps its colour
                // choice for its whole life.
                if (bright) {
                    PaintUtils.paintGradient(g, c, BRIGHT_TOP_COLOR,
                            BRIGHT_BOTTOM_COLOR);
                }
                else {
                    PaintUtils.paintGradient(g, c, DARK_TOP_COLOR,
                            DARK_BOTTOM_COLOR);
                }
            }
        });
        // removeAll takes the button out of the panel, but the paymentButton field still refers to
        // it.
        if (empty) {
            this.removeAll();
        }
    }
    // Constants ---------------------------------------------------------------------------------
    private static final Color BRIGHT_TOP_COLOR = new Color(0xFF, 0xFF, 0xFF);
    private static final Color BRIGHT_BOTTOM_COLOR = new Color(0xF0, 0xF0, 0xF0);
    private static final Color DARK_TOP_COLOR = new Color(0xE1, 0xE1, 0xE1);
    private static final Color DARK_BOTTOM_COLOR = new Color(0xD2, 0xD2, 0xD2);

    private void initComponents() {

        // Style 1 is Font.BOLD; if the named font is not installed, AWT substitutes a default
        // family.
        paymentButton.setFont(new Font("Microsoft YaHei", 1, 12));
        paymentButton.setForeground(Color.darkGray);
        paymentButton.setFocusable(false);
        // 0 here is SwingConstants.CENTER and 3 below is BOTTOM, placing the text centred beneath
        // any icon.
        paymentButton.setHorizontalTextPosition(0);
        paymentButton.setMargin(new Insets(2, 2, 2, 2));
        paymentButton.setName("paymentButton");
        paymentButton.setVerticalTextPosition(3);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(paymentButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                        .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(paymentButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                        .addContainerGap()));
    }
    // Variables declaration - do not modify
    public final JButton paymentButton = new JButton();
    // End of variables declaration
}

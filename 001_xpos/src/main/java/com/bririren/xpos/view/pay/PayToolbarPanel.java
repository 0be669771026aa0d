/*
 * Shows the payment toolbar: Pay, Cancel and Delete buttons followed by a fixed-width error
 * message, in one row between flexible gaps and two full-width spacer labels. The buttons take
 * their behaviour from a PayToolbarPM that the panel creates itself. Callers reach that PM through
 * getPayToolbarPM and set or clear the message with setErrorMessage. The constructor builds the
 * components in initComponents before postInit attaches the actions and clears the placeholder
 * message.
 */
package com.bririren.xpos.view.pay;

import com.bririren.xpos.pm.pay.PayToolbarPM;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class PayToolbarPanel extends JPanel {

    public PayToolbarPanel() {
        initComponents();
        postInit();
    }

    public PayToolbarPM getPayToolbarPM() {
        return payToolbarPM;
    }

    /**
     * setAction replaces the caption and enabled state set in initComponents with those of the
     * PM's action. Clearing the message last removes the "Item Not Recognized" placeholder text
     * and the icon left by initComponents.
     */
    private void postInit() {
        payButton.setAction(payToolbarPM.payAction);
        exitButton.setAction(payToolbarPM.exitAction);
        deleteButton.setAction(payToolbarPM.deleteAction);
        setErrorMessage(null);
    }
    
    /**
     * Null, empty and whitespace-only messages all clear both the text and the icon. Anything else
     * is shown trimmed, with the error icon. For example, "  Item Not Recognized " shows as "Item
     * Not Recognized" with the icon, while "   " clears the label.
     */
    public void setErrorMessage(String errorMessage) {
        if (errorMessage == null || errorMessage.trim().isEmpty()) {
            errorMessageLabel.setText(null);
            errorMessageLabel.setIcon(null);
        } else {
            errorMessageLabel.setText(errorMessage.trim());
            errorMessageLabel.setIcon(ICON_ERROR);
        }
    }

    /**
     * Initialised before the constructor body runs, so postInit can read its actions. Being final
     * and private, it keeps the buttons tied to this one PM.
     */
    private final PayToolbarPM payToolbarPM = new PayToolbarPM();

    /**
     * Loaded once per class from the classpath and shared by every instance. setErrorMessage shows
     * this icon, not the one initComponents sets.
     */
    private static final Icon ICON_ERROR = new ImageIcon(PayToolbarPanel.class.getResource("/com/bririren/xpos/resources/error16.png")); // NOI18N
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        dummyLabel1 = new javax.swing.JLabel();
        payButton = new javax.swing.JButton();
        // Each filler is 4 px wide with flexible height, but the horizontal group below overrides
        // that. filler1 and filler4 get a width of 0 and filler2 a width of 2. As a result the
        // buttons sit 4 px apart (2 + 0 + 2), and the message starts 6 px after Delete.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 32767));
        exitButton = new javax.swing.JButton();
        filler4 = new javax.swing.Box.Filler(new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 32767));
        deleteButton = new javax.swing.JButton();
        filler2 = new javax.swing.Box.Filler(new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 32767));
        errorMessageLabel = new javax.swing.JLabel();
        dummyLabel2 = new javax.swing.JLabel();

        dummyLabel1.setName("dummyLabel1"); // NOI18N

        payButton.setFont(new java.awt.Font("Arial", 1, 14));
        payButton.setText("Pay(Enter)");
        payButton.setName("payButton"); // NOI18N

        filler1.setName("filler1"); // NOI18N

        exitButton.setFont(new java.awt.Font("Arial", 1, 14));
        exitButton.setText("Cancel(Esc)");
        exitButton.setName("exitButton"); // NOI18N

        filler4.setName("filler4"); // NOI18N

        deleteButton.setFont(new java.awt.Font("Arial", 1, 14));
        deleteButton.setText("Delete(Alt+D)");
        deleteButton.setName("deleteButton"); // NOI18N

        filler2.setName("filler2"); // NOI18N

        errorMessageLabel.setFont(new java.awt.Font("Arial", 1, 12));
        errorMessageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/framework/resource/error16.png"))); // NOI18N
        errorMessageLabel.setText("Item Not Recognized");
        errorMessageLabel.setName("errorMessageLabel"); // NOI18N

        dummyLabel2.setName("dummyLabel2"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Flexible container gaps of at least 220 px before the buttons and 59 px after the
        // message share any extra width. The message label is fixed at 160 px, so a longer message
        // is cut short by the label.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(220, Short.MAX_VALUE)
                .addComponent(payButton)
                .addGap(2, 2, 2)
                .addComponent(filler1, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(exitButton)
                .addGap(2, 2, 2)
                .addComponent(filler4, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(deleteButton)
                .addGap(2, 2, 2)
                .addComponent(filler2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(errorMessageLabel, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(59, Short.MAX_VALUE))
            .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // dummyLabel1 sits above a 4 px gap and dummyLabel2 below the row. Buttons are 23 px high
        // and fillers 22 px, all centred on one line.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dummyLabel1)
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(filler1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(payButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filler4, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filler2, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(errorMessageLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dummyLabel2)
                .addGap(0, 0, 0))
        );
    }// </editor-fold>

    /**
     * The buttons are public so other classes can reach them. The message label is private and
     * changes only through setErrorMessage.
     */
    public JButton deleteButton;
    private javax.swing.JLabel dummyLabel1;
    private javax.swing.JLabel dummyLabel2;
    private javax.swing.JLabel errorMessageLabel;
    public JButton exitButton;
    private javax.swing.Box.Filler filler1;
    private javax.swing.Box.Filler filler2;
    private javax.swing.Box.Filler filler4;
    public JButton payButton;

    public static void main(String[] args) throws Throwable {
    }
}

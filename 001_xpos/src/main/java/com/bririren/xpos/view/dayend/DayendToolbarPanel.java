/*
 * Builds a button bar with OK and Cancel buttons and an error label, with both buttons driven by
 * actions from a presentation model that the panel creates itself. The constructor runs
 * initComponents to create and lay out the components, then postInit attaches the model's actions
 * to the buttons and clears the label. setErrorMessage is the only way the shown code changes the
 * label afterwards. It also publishes Enter and Escape keystroke constants and their action-map
 * keys for other code to use.
 */
package com.bririren.xpos.view.dayend;

import com.bririren.xpos.pm.dayend.DayendToolbarPM;

import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

public class DayendToolbarPanel extends javax.swing.JPanel {
    private void postInit() {
        // setAction reconfigures each button from its action's properties, so the text and enabled
        // state set earlier follow the action from here on.
        okButton.setAction(dayendToolbarPM.dayendAction);
        exitButton.setAction(dayendToolbarPM.exitAction);
        // Clears the placeholder "Do Next" text and icon that initComponents put on the label.
        setErrorMessage(null);
    }
    /**
     * Set the error message to indicate the situation.
     * @param errorMessage Error message, or null or blank to clear the error message.
     */
    public void setErrorMessage(String errorMessage) {
        // Blank input counts as no message: for example, "   " clears the label, while "  Drawer
        // open  " is shown trimmed as "Drawer open" with ICON_ERROR beside it.
        if(errorMessage==null || errorMessage.trim().isEmpty()) {
            errorMessageLabel.setText(null);
            errorMessageLabel.setIcon(null);
        } else {
            errorMessageLabel.setText(errorMessage.trim());
            errorMessageLabel.setIcon(ICON_ERROR);
        }
    }
    /**
     * Initialized when the object is created, before the constructor body runs, so postInit can
     * already read its actions.
     */
    private final DayendToolbarPM dayendToolbarPM = 
            new com.bririren.xpos.pm.dayend.DayendToolbarPM();
    /**
     * Loaded once per class from the classpath and shared by every instance for any non-blank
     * message.
     */
    private static final Icon ICON_ERROR = 
            new ImageIcon(DayendToolbarPanel.class
                .getResource("/com/bririren/xpos/resources/error16.png"));
    private static final String EMPTY = "";
    public static final String ACTION_MAP_KEY_ENTER = "enter";
    public static final String ACTION_MAP_KEY_ESCAPE = "escape";
    /**
     * A modifier mask of 0 matches the plain key pressed without Shift, Ctrl or Alt.
     */
    public static final KeyStroke KEY_STROKE_ENTER = 
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    public static final KeyStroke KEY_STROKE_ESCAPE = 
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

    /** Creates new form DayendToolbarPanel */
    public DayendToolbarPanel() {
        // postInit must come second because it works on buttons and the label that initComponents
        // creates.
        initComponents();
        postInit();
    }

    /**
     * Exposes the instance whose actions back the two buttons.
     */
    public DayendToolbarPM getDayendToolbarPM() {
        return dayendToolbarPM;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
//    <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        dummyLabel1 = new javax.swing.JLabel();
        // Each filler is a fixed 4-pixel horizontal spacer that can grow only vertically.
        filler1 = new javax.swing.Box.Filler(new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 32767));
        filler2 = new javax.swing.Box.Filler(new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 0), new java.awt.Dimension(4, 32767));
        okButton = new javax.swing.JButton();
        exitButton = new javax.swing.JButton();
        errorMessageLabel = new javax.swing.JLabel();
        dummyLabel2 = new javax.swing.JLabel();

        dummyLabel1.setName("dummyLabel1"); // NOI18N

        filler1.setName("filler1"); // NOI18N

        filler2.setName("filler2"); // NOI18N

        okButton.setFont(new java.awt.Font("Arial", 1, 14));
        okButton.setText("OK(Enter)");
        okButton.setName("okButton"); // NOI18N

        exitButton.setFont(new java.awt.Font("Arial", 1, 14));
        exitButton.setText("Cancel(Esc)");
        exitButton.setName("exitButton"); // NOI18N

        errorMessageLabel.setFont(new java.awt.Font("Arial", 1, 12));
        // This icon and text are only placeholders; postInit clears them and later messages use
        // ICON_ERROR.
        errorMessageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/bririren/framework/resource/error16.png"))); // NOI18N
        errorMessageLabel.setText("Do Next");
        errorMessageLabel.setName("errorMessageLabel"); // NOI18N

        dummyLabel2.setName("dummyLabel2"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The leading container gap starts at 14 pixels and absorbs all extra width, which pushes
        // the buttons and the fixed 200-pixel error label to the right edge; longer messages are
        // cut off within that width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(14, Short.MAX_VALUE)
                .addComponent(okButton)
                .addGap(0, 0, 0)
                .addComponent(filler1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(exitButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filler2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(errorMessageLabel, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
            .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Buttons and label form one centered 23-pixel row, with the two dummy labels above and
        // below and no gap at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dummyLabel1)
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(filler1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(exitButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filler2, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(errorMessageLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dummyLabel2)
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel dummyLabel1;
    private javax.swing.JLabel dummyLabel2;
    private javax.swing.JLabel errorMessageLabel;
    private javax.swing.JButton exitButton;
    private javax.swing.Box.Filler filler1;
    private javax.swing.Box.Filler filler2;
    private javax.swing.JButton okButton;
    // End of variables declaration//GEN-END:variables

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws Throwable {
        
    }
}

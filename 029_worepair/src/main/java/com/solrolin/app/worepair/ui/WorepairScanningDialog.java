/*
 * Shows a modal scanning dialog that waits for a repair ID to be typed or scanned and closes only
 * for an ID found in the REPAIRMAS table. The constructor runs preInit to fill the home variables,
 * initComponents to build the widgets, creates the exit action, then postInit to wire Enter,
 * Escape and delayed focus. Pressing Enter looks up the trimmed text for the home organisation. A
 * non-empty description stores the ID and description and disposes with cancelled false. Cancel or
 * Escape disposes with cancelled true, and the caller reads isCancelled, getRepairId and
 * getRepairName once the modal dialog has closed.
 */
package com.solrolin.app.worepair.ui;

import com.bririren.pst.entity.Repairmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class WorepairScanningDialog extends javax.swing.JDialog implements Translatable {

    /**
     * get Project Code
     * @return the application code
     */
    public String getAppCode() {   
         // The code is the simple class name of WOREPAIR; preInit stamps it into the home
         // variables as the home app code.
         return WOREPAIR.class.getSimpleName();
    }

    /**
     * Initial variables before UI construction
     * @param applicationHomeVariable
     */
    private void preInit(ApplicationHomeVariable applicationHomeVariable) {
        try {
            // Without a caller-supplied variable, the session's org, location, charset and user
            // from EpbSharedObjects fill the field. Otherwise the caller's content is copied in
            // and only the app code is replaced.
            if (applicationHomeVariable == null) {
                EpbApplicationUtility.initializeApplicationHomeVariable(this.applicationHomeVariable, EpbSharedObjects.getOrgId(), EpbSharedObjects.getLocId(), EpbSharedObjects.getCharset(), EpbSharedObjects.getUserId(), getAppCode());
            } else {
                EpbBeansUtility.copyContent(applicationHomeVariable, this.applicationHomeVariable);
                this.applicationHomeVariable.setHomeAppCode(getAppCode());
            }
        } catch (Throwable throwable) {
            // A failure here is logged and shown, and construction carries on with whatever the
            // home variables hold.
            Logger.getLogger (getClass ().getName ()).log (EpbGlobalSetting.getLoggingLevel (), throwable.getMessage (), throwable);
            EpbExceptionMessenger.showExceptionMessage (throwable);
        }
    }

    /**
     * Init after UI construction
     */
    private void postInit() {
        try {
            setupTriggers();
            // Title and UI properties need the home variables that preInit filled and the
            // components that initComponents built, so this must follow both.
            EpbApplicationUtility.setApplicationTitle(this, applicationHomeVariable); 
            EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
             
            
            //escape key Related Start
            final String actionKeyEscape = "escape";
            // WHEN_IN_FOCUSED_WINDOW makes Escape reach exitAction wherever focus sits in the
            // dialog, including while the scan field has it.
            KeyStroke strokeEscape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
            cancelButton.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(strokeEscape, actionKeyEscape);
            cancelButton.getActionMap().put(actionKeyEscape, exitAction);
            cancelButton.addActionListener(exitAction);
            //escape key Related End

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                // If the dialog was disposed within that second, the focus request
                                // is skipped.
                                if (WorepairScanningDialog.this.isDisplayable()) {
                                    scanningTextField.requestFocus();
                                }
                            }
                        });
                    } catch (InterruptedException ex) {
                    }
                }
            }).start();
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Setup and Register Triggers( e.g. KeyListeners)
     */
    private void setupTriggers() {
        // Only keyPressed does work; the typed and released callbacks are left empty.
        scanningTextField.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
             
            }

            @Override
            public void keyPressed(KeyEvent e) {
                try {
                    // Enter submits the scan. For example, a field holding "  R001 " is trimmed to
                    // "R001", while a blank field returns without a lookup.
                    if (e.getKeyChar() == (char) KeyEvent.VK_ENTER) {
                        String scanning = scanningTextField.getText().trim();
                        if (scanning == null || scanning.isEmpty()) {
                            return;
                        }
                        String description = getRepairDescription(scanning);
                        // An unknown ID returns an empty description, so the dialog stays open
                        // with the text still in the field for another try.
                        if (description != null && !description.isEmpty()) {
                            repairId = scanning;
                            repairName = description;
                            doOK();
                        }
                    }
                } catch (Throwable ex) {
                } finally {
                    // Focus returns to the scan field after every key press, so the next scan goes
                    // into it.
                    scanningTextField.requestFocus();
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
              
            }
        });
    }

    /**
     * check repair id exist or not, if exist ,return the description that bind to the repair id,
     * if not exist return empty string
     *
     * @param repairId the repair Id that want to check
     * @return the repair description binding to the repair id
     */
    private String getRepairDescription(String repairId) {
        try {
            // Empty input short-circuits to EMPTY without touching the database.
            if (repairId == null || "".equals(repairId)) {
                return EMPTY;
            }
            // The lookup is parameterised on the scanned ID and the home organisation, so an ID
            // registered only under another organisation is not found.
            Repairmas repairmas = (Repairmas) EpbApplicationUtility.getSingleEntityBeanResult(Repairmas.class, "SELECT * FROM REPAIRMAS WHERE REPAIR_ID = ? AND ORG_ID = ?", Arrays.asList(new Object[]{repairId, applicationHomeVariable.getHomeOrgId()}));
            if (repairmas != null) {
                // The stored description is returned as it is, and the key handler closes the
                // dialog only when it is non-empty.
                return repairmas.getDescription();
            }
        } catch (Exception ex) {
            // A query error is logged and shown to the user, and EMPTY keeps the dialog open.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            return EMPTY;
        } finally {
            scanningTextField.requestFocus();
        }
        // No matching row also gives EMPTY.
        return EMPTY;
    }

    /**
     * Action to be performed when a known repair id is scanned and enter is pressed
     *
     * dialog is closed if this method is used
     */
    private void doOK() {
        try {
            if (repairId == null && repairId.trim().isEmpty()) {
                return;
            }
            // Only this path clears cancelled, and it runs only after a successful lookup has set
            // repairId and repairName.
            cancelled = false;
            // Disposing ends the modal wait, so the caller reads the getters from this point on.
            dispose();
        } finally {
            scanningTextField.requestFocus();
        }
    }

    /**
     * Action to be performed when user click cancel button or press ESC
     *
     * dialog is closed if this method is used
     */
    private void doCancel() {
        try {
            // Cancelled is set before dispose, so the caller sees true even after an earlier scan
            // had failed.
            cancelled = true;
            dispose();
        } finally {
            scanningTextField.requestFocus();
        }
    }

    /**
     * Field initialisers run before the constructor body, so preInit can fill this final object in
     * place.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private static final String EMPTY = "";
    /**
     * The default is true, so any close that does not pass through doOK reads as cancelled.
     */
    private boolean cancelled = true;
    /**
     * Empty until a successful scan; doOK sets cancelled false only after the key handler has
     * stored the scanned ID here.
     */
    private String repairId = EMPTY;
    private String repairName = EMPTY;
    private final Action exitAction;

    /**
     * Constructor
     * @param applicationHomeVariable
     */
    public WorepairScanningDialog(ApplicationHomeVariable applicationHomeVariable) {
        // Modal with the shell frame as owner, so showing it blocks the caller until dispose.
        super(EpbSharedObjects.getShellFrame(), true);
        preInit(applicationHomeVariable);
        initComponents();
        // The action is built before postInit because postInit registers it for Escape and the
        // button.
        exitAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        };
        postInit();
    }

    /**
     * Meaningful only when isCancelled is false; otherwise it keeps the initial EMPTY.
     */
    public String getRepairId() {
        return repairId;
    }

    /**
     * The description from REPAIRMAS that matched the returned ID.
     */
    public String getRepairName() {
        return repairName;
    }
    
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainPanel = new JPanel();
        dualLabel1 = new JLabel();
        srnIdLabel = new JLabel();
        dualLabel2 = new JLabel();
        srnIdTextField = new JTextField();
        cancelButton = new JButton();
        scanningTextField = new JTextField();
        scanningLabel = new JLabel();

        // With DO_NOTHING_ON_CLOSE and an empty formWindowClosing, the title-bar close does not
        // end the dialog. It is left through a known ID, the Cancel button or Escape.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Remark");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // Style 1 is Font.BOLD; the labels and button use it, and the text fields use style 0,
        // plain.
        srnIdLabel.setFont(new java.awt.Font("SansSerif", 1, 12));
        srnIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        srnIdLabel.setText("Srn ID:");

        // Read-only, and no code here sets its text.
        srnIdTextField.setEditable(false);
        srnIdTextField.setFont(new java.awt.Font("SansSerif", 0, 12));
        srnIdTextField.setName("deptIdTextField"); // NOI18N

        cancelButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        cancelButton.setText("Cancel(ESC)");
        cancelButton.setToolTipText("");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // Pure green marks the field that receives the scanner input.
        scanningTextField.setBackground(new java.awt.Color(0, 255, 0));
        scanningTextField.setFont(new java.awt.Font("SansSerif", 0, 12));
        scanningTextField.setName("deptIdTextField"); // NOI18N

        scanningLabel.setFont(new java.awt.Font("SansSerif", 1, 12));
        scanningLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        scanningLabel.setText("Scan Repair ID:");
        // Equal minimum, preferred and maximum sizes fix the label at 120 by 23 so the layout
        // cannot stretch it.
        scanningLabel.setMaximumSize(new Dimension(120, 23));
        scanningLabel.setMinimumSize(new Dimension(120, 23));
        scanningLabel.setName("nameLabel"); // NOI18N
        scanningLabel.setPreferredSize(new Dimension(120, 23));
        scanningLabel.setRequestFocusEnabled(false);

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // The two labels run full width at top and bottom. Between them, a 120-pixel label column
        // sits beside a column holding the 200-pixel ID field, the 202-pixel scan field and the
        // 120-pixel button.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dualLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scanningLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(srnIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(srnIdTextField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(scanningTextField, GroupLayout.PREFERRED_SIZE, 202, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // Top to bottom: label, 18-pixel gap, Srn ID row, scan row, a larger gap, the Cancel
        // button, then another 18-pixel gap and the bottom label; each row is 23 pixels high.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addGap(18, 18, 18)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(srnIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(srnIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(scanningTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(scanningLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(dualLabel2))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Packing sizes the non-resizable dialog to these preferred sizes.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Event when form was closing
     * @param evt
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
    }//GEN-LAST:event_formWindowClosing

    /**
     * Button cancel
     * @param evt
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // The generated button listener goes through the same doCancel as Escape, so both exits
        // leave the same state.
        doCancel();
    }//GEN-LAST:event_cancelButtonActionPerformed

// Variables declaration - do not modify//GEN-BEGIN:variables
    public JButton cancelButton;
    public JLabel dualLabel1;
    public JLabel dualLabel2;
    public JPanel mainPanel;
    public JLabel scanningLabel;
    public JTextField scanningTextField;
    public JLabel srnIdLabel;
    public JTextField srnIdTextField;
    // End of variables declaration//GEN-END:variables
}

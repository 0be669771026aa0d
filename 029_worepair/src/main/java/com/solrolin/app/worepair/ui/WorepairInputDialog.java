/*
 * Modal dialog that asks for a repair ID, shows that repair's description from REPAIRMAS for the
 * home org, and hands the chosen ID and name back to its caller. The constructor runs in a fixed
 * order: preInit fills the home variable, initComponents builds the form, the select action is
 * created, and postInit wires the action, the text listener, the title, the UI properties and a
 * delayed focus request. Every edit of the ID field reruns the description lookup. The picker
 * button writes its choice into that field, which triggers the same lookup. OK records both field
 * texts and clears the cancelled flag only when the ID is not blank; Cancel or closing the window
 * leaves it set.
 */
package com.solrolin.app.worepair.ui;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.LOVViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.pst.entity.Repairmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Results live in repairId, repairName and cancelled, which start as empty strings and true. A
 * dialog closed without a successful OK therefore reports cancelled with empty values.
 */
public class WorepairInputDialog extends javax.swing.JDialog implements Translatable {

    /**
     * Gives the simple class name of WOREPAIR, "WOREPAIR". preInit stores it as the home app code,
     * which the picker's ApplicationHome then carries.
     */
    public String getAppCode(){
        return WOREPAIR.class.getSimpleName();
    }
    
    /**
     * The field initializer has already created this.applicationHomeVariable before the
     * constructor body calls this, so it is never null here. With no argument, it is filled from
     * the shared session's org, location, charset and user. Otherwise the caller's values are
     * copied in and the app code is overwritten with this dialog's own. Any failure is logged and
     * shown, and construction still continues.
     */
    private void preInit(ApplicationHomeVariable applicationHomeVariable) {
        try {
            if (applicationHomeVariable == null) {
                EpbApplicationUtility.initializeApplicationHomeVariable(this.applicationHomeVariable, EpbSharedObjects.getOrgId(), EpbSharedObjects.getLocId(), EpbSharedObjects.getCharset(), EpbSharedObjects.getUserId(), getAppCode());
            } else {
                EpbBeansUtility.copyContent(applicationHomeVariable, this.applicationHomeVariable);
                this.applicationHomeVariable.setHomeAppCode(getAppCode());
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }

    }

    private void postInit() {
        try {
            // selectRepairAction is assigned in the constructor before postInit runs, so it is set
            // by now. Its empty name together with hideActionText leaves only the icon on the
            // button.
            selectRepairIdIdButton.setAction(selectRepairAction);
            setupTriggers();
            EpbApplicationUtility.setApplicationTitle(this, applicationHomeVariable);
            EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);


            // A background thread waits one second, then asks for focus on the event thread. A
            // focus request on a component that is not yet displayed has no effect, and the caller
            // shows the dialog only after the constructor returns. If the thread is interrupted,
            // the focus request is simply skipped.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                repairIdTextField.requestFocus();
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
     * All three document events rerun the lookup, so typing, deleting and setText from the picker
     * all refresh the name. setText replaces the whole content, which can fire a remove and then
     * an insert, so the lookup may run twice per set.
     */
    private void setupTriggers() {

        repairIdTextField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                doGetRepairDescription();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                doGetRepairDescription();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                doGetRepairDescription();
            }
        });

    }

    /**
     * Empty text clears the description without querying. The lookup matches both the repair ID
     * and the home org ID, and no match also clears it. Any exception is logged and also clears
     * the description.
     */
    private void doGetRepairDescription() {
        try {
            if (repairIdTextField.getText()==null||"".equals(repairIdTextField.getText())) {
                repairNameTextField.setText(null);
                return;
            } 
            // Parameters bind in order: the ID text exactly as typed (not trimmed, unlike in
            // doSelectRepair), then the home org ID.
            String sql = "SELECT * FROM REPAIRMAS WHERE REPAIR_ID = ? AND ORG_ID = ?";
            // Runs synchronously on the event thread for every edit. A null result means no
            // matching row.
            Repairmas repairmas = (Repairmas) EpbApplicationUtility.getSingleEntityBeanResult(Repairmas.class, sql,Arrays.asList(repairIdTextField.getText(), applicationHomeVariable.getHomeOrgId()));
            if (repairmas==null) {
                repairNameTextField.setText(null);
            } else {
                repairNameTextField.setText(repairmas.getDescription());
            }
        } catch (Exception ex) {
            repairNameTextField.setText(null);
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
        }
    }

    /**
     * Text is trimmed before use. For example, " R01 " gives the filter "R01" and the preselection
     * key list ["R01"], while a blank field gives an empty filter and no keys.
     */
    private void doSelectRepair() {
        String repairId = repairIdTextField.getText().trim();
        List repairIds = new ArrayList();
        if (repairId != null && repairId.length() != 0) {
            repairIds.add(repairId);
        }

        String filterString = repairId;
        Object[] recoveringSelectionKeys = repairIds.toArray();
        // The picker gets the same app code, charset, location, org and user as the dialog's home
        // variable.
        ApplicationHome applicationHome = new ApplicationHome(applicationHomeVariable.getHomeAppCode(), applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeLocId(), applicationHomeVariable.getHomeOrgId(), applicationHomeVariable.getHomeUserId());
        Object[] selections = LOVViewBuilder.showLOVDialog("Repair", LOVBeanMarks.REPAIRMAS(), new ValueContext[]{applicationHome}, false, filterString, recoveringSelectionKeys);
        // A null result leaves the field unchanged. An empty array clears it. Otherwise the first
        // selection's string becomes the ID, and that edit fires the listener, which fills the
        // name.
        if (selections == null) {
            return;
        }
        repairIdTextField.setText(selections.length > 0 ? selections[0].toString() : null);

    }

    /**
     * Holds the ID text captured by the last OK press, or the empty string if OK was never
     * pressed.
     */
    public String getRepairId() {
        return repairId;
    }

    /**
     * Holds the name field's text captured by the last OK press; it is not looked up again at that
     * moment.
     */
    public String getRepairName() {
        return repairName;
    }

    /**
     * True until an OK press with a non-blank ID; Cancel and window close set it to true again.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Both values are captured before the check, so an OK with a blank ID such as "  " still
     * overwrites them. The dialog then stays open with cancelled unchanged and focus back on the
     * ID field.
     */
    private void doOkButtonActionPerformed() {
        repairId = repairIdTextField.getText();
        repairName = repairNameTextField.getText();
        if (repairId==null||repairId.trim().isEmpty()) {
            repairIdTextField.requestFocusInWindow();
            return;
        }
        
        cancelled = false;
        dispose();
    }

    /**
     * Also reached from window closing. Any values captured by a rejected OK stay in place.
     */
    private void doCancel() {
        cancelled = true;
        dispose();
    }

    /**
     * The owner is the shared shell frame and modal is true. The order matters: preInit before the
     * form is built, and the action created before postInit, which installs it on the button.
     */
    public WorepairInputDialog(ApplicationHomeVariable applicationHomeVariable) {
        super(EpbSharedObjects.getShellFrame(), true);
        this.preInit(applicationHomeVariable);
        initComponents();


        // Loaded from the classpath resource that the generated button icon also uses.
        selectRepairAction=new AbstractAction("",new ImageIcon(getClass().getResource("/com/solrolin/app/worepair/ui/resources/zoom.png"))) {

            @Override
            public void actionPerformed(ActionEvent e) {
                doSelectRepair();
            }
        };
        this.postInit();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    mainPanel = new javax.swing.JPanel();
    dualLabel1 = new javax.swing.JLabel();
    srnIdLabel = new javax.swing.JLabel();
    dualLabel2 = new javax.swing.JLabel();
    srnIdTextField = new javax.swing.JTextField();
    repairIdLabel = new javax.swing.JLabel();
    repairIdTextField = new javax.swing.JTextField();
    repairNameTextField = new javax.swing.JTextField();
    selectRepairIdIdButton = new javax.swing.JButton();
    okButton = new javax.swing.JButton();
    cancelButton = new javax.swing.JButton();

    // The window close button does nothing by itself. formWindowClosing routes it to doCancel,
    // which sets the flag and disposes the dialog.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    setTitle("Remark");
    setResizable(false);
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        formWindowClosing(evt);
      }
    });

    srnIdLabel.setFont(new java.awt.Font("SansSerif", 1, 12));
    srnIdLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    srnIdLabel.setText("Srn ID:");

    srnIdTextField.setEditable(false);
    srnIdTextField.setFont(new java.awt.Font("SansSerif", 0, 12));
    srnIdTextField.setName("deptIdTextField"); // NOI18N

    repairIdLabel.setFont(new java.awt.Font("SansSerif", 1, 12));
    repairIdLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    repairIdLabel.setText("Repair ID:");

    repairIdTextField.setFont(new java.awt.Font("SansSerif", 0, 12));
    repairIdTextField.setName("deptIdTextField"); // NOI18N

    // Read-only; only the lookup in doGetRepairDescription writes the name.
    repairNameTextField.setEditable(false);
    repairNameTextField.setFont(new java.awt.Font("SansSerif", 0, 12));
    repairNameTextField.setName("deptIdTextField"); // NOI18N

    selectRepairIdIdButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/app/worepair/ui/resources/zoom.png"))); // NOI18N
    selectRepairIdIdButton.setFocusPainted(false);
    // Not focusable, so clicking the picker button leaves keyboard focus in the ID field.
    selectRepairIdIdButton.setFocusable(false);
    selectRepairIdIdButton.setHideActionText(true);
    selectRepairIdIdButton.setOpaque(false);
    // This listener reaches an empty handler. The picker opens through the action that postInit
    // installs on the button.
    selectRepairIdIdButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        selectRepairIdIdButtonActionPerformed(evt);
      }
    });

    okButton.setFont(new java.awt.Font("SansSerif", 1, 12));
    okButton.setText("OK");
    okButton.setToolTipText("Test OK");
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        okButtonActionPerformed(evt);
      }
    });

    cancelButton.setFont(new java.awt.Font("SansSerif", 1, 12));
    cancelButton.setText("Cancel");
    cancelButton.setToolTipText("");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
    mainPanel.setLayout(mainPanelLayout);
    // Two columns: the OK button sits under the label and ID field, Cancel sits under the
    // 118-pixel name field, and the 23-pixel picker button trails the row.
    mainPanelLayout.setHorizontalGroup(
      mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(dualLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(dualLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(mainPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(mainPanelLayout.createSequentialGroup()
            .addComponent(srnIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(srnIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addGroup(mainPanelLayout.createSequentialGroup()
            .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
              .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(repairIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(repairIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)))
            .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(repairNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 118, javax.swing.GroupLayout.PREFERRED_SIZE))
              .addGroup(mainPanelLayout.createSequentialGroup()
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)))))
        .addGap(2, 2, 2)
        .addComponent(selectRepairIdIdButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );
    // Fields and buttons are 23 pixels high, and the rows are separated by 18-pixel gaps.
    mainPanelLayout.setVerticalGroup(
      mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(mainPanelLayout.createSequentialGroup()
        .addComponent(dualLabel1)
        .addGap(18, 18, 18)
        .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(srnIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(srnIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
          .addComponent(selectRepairIdIdButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(repairNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(repairIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(repairIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(18, 18, 18)
        .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
          .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(dualLabel2))
    );

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );

    // Sizes the dialog to the layout's preferred size, which stays fixed because resizing is
    // turned off above.
    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Closing the window counts as Cancel.
   */
  private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
      doCancel();
  }//GEN-LAST:event_formWindowClosing

  private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
      doOkButtonActionPerformed();
  }//GEN-LAST:event_okButtonActionPerformed

  private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
      doCancel();
  }//GEN-LAST:event_cancelButtonActionPerformed

  /**
   * Left empty on purpose in effect: the button's work is done by selectRepairAction.
   */
  private void selectRepairIdIdButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selectRepairIdIdButtonActionPerformed
  }//GEN-LAST:event_selectRepairIdIdButtonActionPerformed
  // Variables declaration - do not modify//GEN-BEGIN:variables
  public javax.swing.JButton cancelButton;
  public javax.swing.JLabel dualLabel1;
  public javax.swing.JLabel dualLabel2;
  public javax.swing.JPanel mainPanel;
  public javax.swing.JButton okButton;
  public javax.swing.JLabel repairIdLabel;
  /**
   * The single source of the repair ID; the lookup, the picker and OK all read this field's text.
   */
  public javax.swing.JTextField repairIdTextField;
  public javax.swing.JTextField repairNameTextField;
  private javax.swing.JButton selectRepairIdIdButton;
  public javax.swing.JLabel srnIdLabel;
  public javax.swing.JTextField srnIdTextField;
  // End of variables declaration//GEN-END:variables
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * Initial value for repairId and repairName before any OK.
     */
    private static final String EMPTY = "";
    /**
     * Starts true, so any exit other than a valid OK reports cancelled.
     */
    private boolean cancelled = true;
    private String repairId = EMPTY;
    private String repairName = EMPTY;
    /**
     * Final and assigned once in the constructor, after initComponents and before postInit.
     */
    private final Action selectRepairAction;
}

/*
 * Shows a modal dialog that takes one scan result and turns it into one of three outcomes: pass,
 * reported error or cancel. The result comes either from typing into the scan field and pressing
 * Enter, or, when a detector file path is given, from Read (button or Alt+R), which reads that
 * file on the event thread, fills the field and then deletes the file. Typed codes other than OK
 * are looked up in OPTERRMAS for the caller's org to get a description. Each outcome sets the
 * cancelled, reportedError, optErrId and optErrName fields and disposes the dialog, and the caller
 * reads them through the getters afterwards.
 */
package com.solrolin.app.worptc;

import com.bririren.pst.entity.Opterrmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class WorptcScanningTestSrnIdDialog extends JDialog implements Translatable{

    @Override
    public String getAppCode() {
        // The app code is the simple name of WORPTC, and preInit stamps it into the home variable,
        // so this dialog shares its app code with that class.
        return WORPTC.class.getSimpleName();
    }

     /**
      * Fills the dialog's own applicationHomeVariable field, which its initializer has already
      * created. With null it is built from the shared org, location, charset and user; otherwise
      * the given one's content is copied in and only the home app code is replaced. Failures are
      * logged and shown, not thrown, so the constructor goes on.
      */
     private void preInit(ApplicationHomeVariable applicationHomeVariable) {
        try {            
            if (applicationHomeVariable == null) {
                EpbApplicationUtility.initializeApplicationHomeVariable(this.applicationHomeVariable, EpbSharedObjects.getOrgId(), EpbSharedObjects.getLocId(), EpbSharedObjects.getCharset(), EpbSharedObjects.getUserId(), this.getAppCode());
            } else {
                EpbBeansUtility.copyContent(applicationHomeVariable, this.applicationHomeVariable);
                this.applicationHomeVariable.setHomeAppCode(this.getAppCode());
            }
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Runs at the end of the constructor, so it relies on the components from initComponents and
     * on exitAction, readAction and autoDetectorFile already being assigned; called earlier, the
     * key bindings would get no action and the editable check would see null.
     */
    private void postInit() {
        try {           
            setupTriggers();
            EpbApplicationUtility.setApplicationTitle(this, this.applicationHomeVariable);
            EpbApplicationUtility.applyUiProperties(this.applicationHomeVariable.getHomeUserId(), this);
            final String ACK = "escape";
            KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
            // WHEN_IN_FOCUSED_WINDOW makes Escape cancel from any component in the dialog, not
            // only when the button has focus.
            cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKey, ACK);
            cancelButton.getActionMap().put(ACK, exitAction);
            cancelButton.addActionListener(exitAction);
            
            final String READ = "alt+R";
            // The false argument binds the press of Alt+R rather than its release.
            KeyStroke altRKey=KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_MASK, false);
            pbReadButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(altRKey, READ);
            pbReadButton.getActionMap().put(READ, readAction);
            pbReadButton.addActionListener(readAction);
            
            // the scan result comes from the detector file, so no manual input
            if(autoDetectorFile!=null &&!"".equals(autoDetectorFile)){
                scanningTextField.setEditable(false);
            }
            //set the focus after the form was opened
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Waits one second off the event thread, then hops back onto it, because
                        // the dialog is modal and a focus request from the constructor would run
                        // before it is shown. isDisplayable skips the request if the dialog was
                        // disposed meanwhile, and an interrupt just drops the focus request.
                        Thread.sleep(1000);
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                if (WorptcScanningTestSrnIdDialog.this.isDisplayable()) {
                                    scanningTextField.requestFocus();
                                }
                            }
                        });
                    } catch (InterruptedException ex) {
                    }
                }
            }).start();
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Handles manual entry: each key press is checked for Enter, and the trimmed text decides the
     * outcome. OK in any letter case passes, any other non-empty text is taken as an error ID, and
     * blank text does nothing. Example: typing ok then Enter clears the error fields and calls
     * doOK; typing E12 stores E12 with its OPTERRMAS description (empty if no row) and calls
     * doReportErrOpt.
     */
    private void setupTriggers(){
        scanningTextField.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {

                try {
                    // For Enter, getKeyChar returns the newline character, which has the same
                    // value as the VK_ENTER constant, so comparing a char with a key code still
                    // matches.
                    if(e.getKeyChar() == KeyEvent.VK_ENTER){
                        String scanning = scanningTextField.getText().trim();
                        if(scanning != null && !"".equals(scanning)){
                             if(OK.equals(scanning.toUpperCase())){

                                // optErrId must be blank before doOK, which returns without
                                // closing when it is not.
                                optErrId = "";
                                optErrName = "";
                                doOK();

                             } else{
                                 String description = getOptErrDescription(scanning);
                                 // doReportErrOpt needs a non-blank optErrId, which the non-empty
                                 // check above already ensures.
                                 optErrId = scanning;
                                 optErrName = description;
 
                                 doReportErrOpt();
                             }
                        }   
                    }
                    scanningTextField.requestFocus();
                } catch (Throwable ex) {
                    // Any failure is swallowed and only focus is restored, so the user can simply
                    // scan again.
                    scanningTextField.requestFocus();
                }
                
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });

    }

    /**
     * Decodes the stream as UTF-8 and appends each line followed by \n, so line ends are
     * normalised and the text ends with \n whenever anything was read; an empty stream leaves the
     * buffer untouched. The reader is not closed here, and the caller closes the underlying
     * stream.
     */
    private void readToBuffer(StringBuffer buffer, InputStream is) throws IOException {
        String line;
        BufferedReader in = new BufferedReader(new InputStreamReader(is,"UTF-8"));
        line = in.readLine();

        while (line != null) {
            buffer.append(line);
            buffer.append("\n");
            line = in.readLine();
        }
    }

    /**
     * Returns EMPTY for a null or empty ID, when no OPTERRMAS row matches the ID and the home org,
     * or when the query throws, since that exception is swallowed; otherwise it returns the row's
     * description as stored. The finally puts focus back on the scan field in every case,
     * including the early return.
     */
    private String getOptErrDescription(String OptErrId) {
        String description = EMPTY;

        try{
            if(OptErrId == null || "".equals(OptErrId)){
                return description;
            }
            Opterrmas opterrmas = (Opterrmas) EpbApplicationUtility.getSingleEntityBeanResult(
                Opterrmas.class,
                "SELECT * FROM OPTERRMAS WHERE OPT_ERR_ID = ? AND ORG_ID = ?",
                Arrays.asList(new Object[]{OptErrId,applicationHomeVariable.getHomeOrgId()})
                );

            if (opterrmas != null) {
                description = opterrmas.getDescription();
            }
        }catch(Exception ex){

        }finally{
            scanningTextField.requestFocus();
        }


        return description;

    }

    /**
     * Acts only in detector mode with a non-empty path, and a missing file is left alone. If
     * delete returns false the dialog is disposed, ending it with whatever outcome fields were set
     * so far, so cancelled stays true when no outcome ran.
     */
    private void deleteFile(){
        if(autoDetectorFile!=null &&!autoDetectorFile.isEmpty()){

            System.out.println("----detectorFilePath:"+detectorFilePath);

            if(detectorFilePath!=null && !detectorFilePath.isEmpty()){
                
                File fileDetector = new File(detectorFilePath);
                if (fileDetector.exists()) {
                    System.out.println("----file exists");
                    if(fileDetector.delete()){
                        System.out.println("----delete OK");                            
                    }else{
                        System.out.println("----delete failed");
                        dispose();
                    }
                }
            }
            
        }
       
    }

    /**
     * Reads the detector file once on the event thread. If the file does not exist yet, Read
     * does nothing and can be pressed again.
     */
    private void doRead(){
        System.out.println("----do read");
        if(autoDetectorFile==null||"".equals(autoDetectorFile)){
            return;
        }

        // Posted with invokeLater, so the file read, the text update and any dispose all happen on
        // the event thread after the current event finishes.
        Runnable readDetectorFile = new Runnable() {

            @Override
            public void run() {

                File fileDetector = new File(detectorFilePath);
                if (fileDetector.exists()) {

                    try {
                        InputStream isDetector = new FileInputStream(detectorFilePath);
                        try {
                            StringBuffer buffer = new StringBuffer();
                            readToBuffer(buffer, isDetector);

                            System.out.println("----buffer:"+buffer);
                            if(buffer!=null && buffer.length() != 0){
                                // Three cases follow: text starting with OK passes, text starting
                                // with KEYERR reports the error, and anything else is first
                                // stripped as below and then tested again, so a file holding #OK#
                                // gives "#OK#\n", then "OK", and passes.
                                String returnMsg = buffer.toString();
                                // strip the leading and trailing characters around the message
                                if(!returnMsg.startsWith(OK) && !returnMsg.startsWith(KEYERR) ){
                                     // This drops the first character, the file's last
                                     // character and the "\n" that readToBuffer appended.
                                     // Example: a file holding #ABC# gives "#ABC#\n" (6 chars),
                                     // and substring(1,4) is "ABC". A file holding fewer than two
                                     // characters makes substring throw, and the catch below
                                     // shows it. The file is still deleted first.
                                     returnMsg = returnMsg.substring(1,returnMsg.length()-2);
                                     System.out.println("----replace");
                                }

                                System.out.println("----returnMsg:"+returnMsg);
                                // The field shows what was read even when no outcome follows: a
                                // file holding #XYZ# leaves XYZ in the field and the dialog stays
                                // open.
                                scanningTextField.setText(returnMsg);
                                //if detector buffer start with OK, pass the SRN ID.
                                if(returnMsg.toString().startsWith(OK)){                                    

                                    System.out.println("----read OK");
                                    // Cleared first because doOK closes only when optErrId is
                                    // blank.
                                    optErrId = "";
                                    optErrName = "";
                                    doOK();

                                } else if(returnMsg.startsWith(KEYERR)) {                                    

                                    System.out.println("----read error");
                                    // Unstripped messages still carry the \n added by
                                    // readToBuffer, and replaceAll removes every KEYERR, not only
                                    // the prefix. Example: a file holding KEYERRjam gives the
                                    // description jam followed by a newline, while optErrId is the
                                    // fixed code KEYERR.
                                    String description = returnMsg.replaceAll(KEYERR, "");
                                    optErrId = KEYERR;
                                    optErrName = description;

                                    doReportErrOpt();
                                } 
                                
                            }

                        } finally {
                            // Runs after any outcome, so the dialog is usually already disposed
                            // when the file is deleted; unless close throws, an existing file is
                            // removed after each Read whatever its content.
                            isDetector.close();                         
                            deleteFile();
                        }
                    } catch (Throwable throwable) {
                        // Inside the anonymous Runnable, this.getClass() is that inner class, so
                        // the logger is named after it rather than after the dialog.
                        Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                        EpbExceptionMessenger.showExceptionMessage(throwable);
                    } 
                }
            }           
        };
        SwingUtilities.invokeLater(readDetectorFile);

    }
    

    /**
     * Closes the dialog as a reported error only when optErrId is non-blank; otherwise every field
     * and the dialog stay as they are. Focus is requested in the finally even after dispose.
     */
    private void doReportErrOpt() {
        try {
            
            if (optErrId == null || optErrId.trim().isEmpty()) {
                return;
            }

            reportedError = true;
            cancelled = false;
            dispose();

        } finally {
            scanningTextField.requestFocus();
        }
    }
    /**
     * The mirror of doReportErrOpt: it closes as a pass only when optErrId is blank, which both
     * callers ensure by clearing it first.
     */
    private void doOK() {
        try {
            
            if (optErrId != null && !optErrId.trim().isEmpty()) {
                return;
            }

            reportedError = false;
            cancelled = false;
            dispose();

        } finally {
            scanningTextField.requestFocus();
        }
    }

    /**
     * Leaves reportedError untouched, which is still true from its initial value unless an outcome
     * ran, so callers should check isCancelled before isReportedError.
     */
    private void doCancel() {
        try {
            cancelled = true;
            dispose();
        } finally {
            scanningTextField.requestFocus();
        }
    }
    /** Creates new form WorptcScanningTestSrnIdDialog */
    public WorptcScanningTestSrnIdDialog(ApplicationHomeVariable applicationHomeVariable,String autoDetectorFile) {
        // The parent is the shared shell frame, and true makes the dialog modal.
        super(EpbSharedObjects.getShellFrame(), true);
        preInit(applicationHomeVariable);
        initComponents();
        this.autoDetectorFile =autoDetectorFile;

        exitAction = new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        };

        readAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                doRead();
            }
        };

        // doRead and deleteFile both test autoDetectorFile before using this path, so in manual
        // mode the EMPTY path is never opened.
        if(this.autoDetectorFile!=null &&!this.autoDetectorFile.isEmpty()){
            this.detectorFilePath = this.autoDetectorFile;
        }else{
            this.detectorFilePath = EMPTY;
        }

        postInit();
    }

    /**
     * Callers read these after the modal dialog closes; each outcome method sets the flags just
     * before dispose.
     */
    public boolean isReportedError() {
        return reportedError;
    }
    public String getOptErrId() {
        return optErrId;
    }
    public String getOptErrName() {
        return optErrName;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        mainPanel = new JPanel();
        dualLabel1 = new JLabel();
        srnIdLabel = new JLabel();
        dualLabel2 = new JLabel();
        srnIdTextField = new JTextField();
        stkIdLabel = new JLabel();
        stkIdTextField = new JTextField();
        stkNameTextField = new JTextField();
        cancelButton = new JButton();
        scanningTextField = new JTextField();
        scanningLabel = new JLabel();
        pbReadButton = new JButton();

        // With DO_NOTHING_ON_CLOSE and the empty formWindowClosing, the window close button does
        // nothing; only dispose calls, from Cancel, Escape, a scan outcome or a failed delete,
        // close the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Remark");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        srnIdLabel.setFont(new java.awt.Font("SansSerif", 1, 12));
        srnIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        srnIdLabel.setText("Srn ID:");

        // The stock and SRN fields below are display-only and cannot be typed into.
        srnIdTextField.setEditable(false);
        srnIdTextField.setFont(new java.awt.Font("SansSerif", 0, 12));
        srnIdTextField.setName("deptIdTextField");

        stkIdLabel.setFont(new java.awt.Font("SansSerif", 1, 12));
        stkIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        stkIdLabel.setText("Fgr Stk ID:");

        stkIdTextField.setEditable(false);
        stkIdTextField.setFont(new java.awt.Font("SansSerif", 0, 12));
        stkIdTextField.setName("deptIdTextField");

        stkNameTextField.setEditable(false);
        stkNameTextField.setFont(new java.awt.Font("SansSerif", 0, 12));
        stkNameTextField.setName("deptIdTextField");

        cancelButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        cancelButton.setText("Cancel(ESC)");
        cancelButton.setToolTipText("");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        scanningTextField.setBackground(new java.awt.Color(0, 255, 0));
        scanningTextField.setFont(new java.awt.Font("SansSerif", 0, 12));
        scanningTextField.setName("deptIdTextField");

        scanningLabel.setFont(new java.awt.Font("SansSerif", 1, 12));
        scanningLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        scanningLabel.setText("Scan Result Code:");
        scanningLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        scanningLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        scanningLabel.setName("nameLabel");
        scanningLabel.setPreferredSize(new java.awt.Dimension(120, 23));
        scanningLabel.setRequestFocusEnabled(false);

        pbReadButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        pbReadButton.setText("Read(Alt+R)");
        pbReadButton.setToolTipText("Alt+R");
        pbReadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pbReadButtonActionPerformed(evt);
            }
        });

        // Horizontally, a 120-pixel label column sits beside 200-pixel fields (the stock ID and
        // name fields are 80 + 2 + 118), and the 202-pixel scan field follows a 2-pixel gap; Read
        // and Cancel are right-aligned, 120 pixels each, with a 51-pixel right margin.
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dualLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(scanningLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(srnIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stkIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(srnIdTextField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addGroup(mainPanelLayout.createSequentialGroup()
                                .addComponent(stkIdTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(stkNameTextField, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(scanningTextField, GroupLayout.PREFERRED_SIZE, 202, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(12, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(pbReadButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(51, 51, 51))
        );
        // Rows from top to bottom: dualLabel1, stock ID and name, SRN ID, the scan field, the two
        // buttons and dualLabel2, each control row 23 pixels high.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addGap(18, 18, 18)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(stkIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stkIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stkNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(srnIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(srnIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(scanningTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(scanningLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pbReadButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(dualLabel2))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sizes the dialog to these preferred sizes, and because it is not resizable it keeps
        // that size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
    }//GEN-LAST:event_formWindowClosing

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        doCancel();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Left empty: a click on Read reaches doRead through readAction, which postInit adds as a
     * listener.
     */
    private void pbReadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pbReadButtonActionPerformed
        
    }//GEN-LAST:event_pbReadButtonActionPerformed
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private static final String EMPTY = "";
    /**
     * Prefixes tested against the detector file content; OK is also matched against typed text in
     * any letter case.
     */
    private static final String OK = "OK";
    private static final String KEYERR = "KEYERR";

    /**
     * Final, so the path cannot change between a Read and the delete that follows it.
     */
    private final String detectorFilePath;
    

    /**
     * Both flags start true, so a dialog closed without an outcome reads as cancelled with
     * reportedError also true.
     */
    private boolean cancelled = true;
    private boolean reportedError = true;
    /**
     * optErrId also gates the outcome methods: blank allows a pass, non-blank allows an error
     * report.
     */
    private String optErrId = EMPTY;
    private String optErrName = EMPTY;
    private final Action exitAction;
    private final Action readAction;
    private final String autoDetectorFile;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public JButton cancelButton;
    public JLabel dualLabel1;
    public JLabel dualLabel2;
    public JPanel mainPanel;
    public JButton pbReadButton;
    public JLabel scanningLabel;
    public JTextField scanningTextField;
    public JLabel srnIdLabel;
    public JTextField srnIdTextField;
    public JLabel stkIdLabel;
    public JTextField stkIdTextField;
    public JTextField stkNameTextField;
    // End of variables declaration//GEN-END:variables

}

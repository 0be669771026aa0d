/*
 * Runs a modal-style check of an employee id and approval code against POS_SHOP_EMP for the shop
 * and organisation held in XposGlobal.xposlogic.xposSetting. The constructor builds the OK and
 * Cancel actions and then calls initComponents, which creates the widgets, and postInit, which
 * wires them up. postInit binds Enter and Escape, pre-fills the id when the shop has exactly one
 * supervisor row, and attaches a listener that refreshes the read-only name field on every edit.
 * doOK closes the container only when the typed code equals the stored approve code, and it clears
 * the cancelled flag first. Callers read isCancelled and getEmpId after the container is disposed.
 */
package com.bririren.xpos.utl;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosShopEmp;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XposBussinessControlView extends View {
    
    /**
     * Nothing to release here, because the view keeps no resources beyond its Swing components.
     */
    @Override
    public void cleanup() {
        // do nothing
    }

    /**
     * Returns the raw, untrimmed field text. After a successful OK this is exactly the id that
     * matched, because doOK queries with the untrimmed value.
     */
    public String getEmpId() {
        return empIdTextField.getText();
    }

    /**
     * Must run after initComponents, since every component it touches is created there.
     * setupTriggers runs last, so only edits made after defaultValue has placed its id start a
     * name lookup.
     */
    private void postInit() {
        okButton.setAction(okAction);
        cancelButton.setAction(cancelAction);

        // Enter runs the same okAction as the OK button, and Escape runs the same cancelAction as
        // the Cancel button.
        this.getInputMap().put(KEY_STROKE_ENTER, "enter");
        this.getActionMap().put("enter", okAction);

        this.getInputMap().put(KEY_STROKE_ESCAPE, "escape");
        this.getActionMap().put("escape", cancelAction);

        // Replaces the hard-coded "Emp Id:" text set in initComponents with the bundle text.
        empIdLabel.setText(bundle.getString("STRING_EMP_ID"));

        defaultValue();

        customizeUI();
        setupTriggers();
    }

    private void customizeUI() {
    }
    private void setupTriggers() {
        // Each document event triggers a fresh lookup. Typing a three-character id therefore
        // queries the name three times, once per keystroke, and clearing the field blanks the
        // name.
        empIdTextField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                doGetEmpName();
            }

            public void removeUpdate(DocumentEvent e) {
                doGetEmpName();
            }

            public void changedUpdate(DocumentEvent e) {
                doGetEmpName();
            }
        });
    }

    /**
     * The id is pre-filled only when exactly one supervisor row exists for this shop and
     * organisation. With zero rows, several rows or a null result, the field is left empty.
     */
    private void defaultValue() {
        List<Object> entities =
                LocalPersistence.getResultList(PosShopEmp.class,
                "SELECT * FROM POS_SHOP_EMP WHERE SHOP_ID = ? AND ORG_ID = ? AND SUPPERVISOR_FLG = ? ",
                new Object[]{XposGlobal.xposlogic.xposSetting.shopId,
                XposGlobal.xposlogic.xposSetting.orgId,
                new Character('Y')});
        if (entities != null && entities.size() == 1) {
            PosShopEmp posShopEmp = (PosShopEmp) entities.get(0);

            empIdTextField.setText(posShopEmp.getEmpId());
            // Moves focus to the code field, so a user with the pre-filled id can type the code
            // straight away.
            authCodeTextField.requestFocus();
        }
    }

    /**
     * An empty id clears the name field. If getEmpName throws, the exception is only logged and
     * the name field keeps whatever it showed before.
     */
    private void doGetEmpName() {
        try {
            String empId = empIdTextField.getText();
            if (empId != null && !EMPTY.equals(empId)) {
                String empName = XposCommonUtility.getEmpName(empId);
                empNameTextField.setText(empName);
            } else {
                empNameTextField.setText(null);
            }
        } catch (Exception ex) {
            LOG.error("error getting name", ex);
        }
    }

    /**
     * Validates the input, looks up the employee row and compares codes; every failure path shows
     * the same message, so the user is not told which part was wrong.
     */
    private void doOK() {
        String empId = empIdTextField.getText();
        String code = new String(authCodeTextField.getPassword());

        // Trimming is used only to reject blank or whitespace-only input. The query below uses the
        // untrimmed id, so " E01" with a leading space would not match a stored "E01".
        if (empId == null || "".equals(empId.trim())
                || code == null || "".equals(code.trim())) {
            JOptionPane.showMessageDialog(this,
                    "Sale Authorization Failed!\n" + "Please check your empId and authorization code!",
                    "Sale Authorization Failed!", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Looks up a single row by shop, organisation and employee id. A null result falls through
        // to the error branch below.
        PosShopEmp posShopEmp = (PosShopEmp)EpbApplicationUtility.getSingleEntityBeanResult(PosShopEmp.class,
                "SELECT * FROM POS_SHOP_EMP WHERE SHOP_ID = ? AND ORG_ID = ? AND EMP_ID = ? ",
                Arrays.asList(new Object[]{XposGlobal.xposlogic.xposSetting.shopId,
                XposGlobal.xposlogic.xposSetting.orgId,
                empId}));

        if (posShopEmp != null) {
            // The comparison is an exact, case-sensitive string match against the typed code.
            if (posShopEmp.getApproveCode().equals(code)) {
                // The flag must be cleared before the container is disposed, so callers that read
                // isCancelled after disposal see the success.
                cancelled = false;
                super.cleanUpAndDisposeContainer();
            } else {
                JOptionPane.showMessageDialog(this,
                        "Sale Authorization Failed!\n" + "Please check your empId and authorization code!",
                        "Sale Authorization Failed!", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this,
                    "Sale Authorization Failed!\n" + "Please check your empId and authorization code!",
                    "Sale Authorization Failed!", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Sets the flag explicitly, because a failed OK attempt leaves it true but does not close the
     * container.
     */
    private void doCancel() {
        cancelled = true;
        super.cleanUpAndDisposeContainer();
    }
    private static final Log LOG = LogFactory.getLog(XposBussinessControlView.class);
    /**
     * Field initializers run before the constructor body, so the bundle is ready when the
     * constructor reads the action names from it.
     */
    private final ResourceBundle bundle =
            ResourceBundle.getBundle(
            "xpos", //NOI18N
            BundleControl.getAppBundleControl());
    private static final String EMPTY = "";
    private final Action okAction;
    private final AbstractAction cancelAction;
    final ApplicationHome applicationHome;
    /**
     * Starts as true, so a container closed by any path other than a successful doOK reads as
     * cancelled.
     */
    private boolean cancelled = true;

    /** 
     * Creates new form XposBussinessControlView 
     * @param applicationHome
     */
    public XposBussinessControlView(ApplicationHome applicationHome) {
        // Both actions are final and must exist before postInit assigns them to the buttons and
        // key bindings; that is why they are created before initComponents and postInit run.
        this.applicationHome = applicationHome;
        okAction = new AbstractAction(bundle.getString("ACTION_OK")) {
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        };
        cancelAction = new AbstractAction(bundle.getString("ACTION_CANCEL")) {
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        };
        // initComponents has to come first, because postInit dereferences the buttons, labels and
        // text fields it creates.
        initComponents();
        postInit();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Returns the same action that Escape and the Cancel button run, so invoking it marks the view
     * cancelled and disposes it.
     */
    public AbstractAction getCancelAction() {
        return cancelAction;
    }

    /** 
     * This method is called from within the constructor to 
     * initialize the form. 
     * WARNING: Do NOT modify this code. The content of this method is 
     * always regenerated by the Form Editor. 
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        dummyLabel1 = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        empIdLabel = new JLabel();
        empIdTextField = new JTextField();
        empNameTextField = new JTextField();
        // The lookup button is bound to empIdTextField as its position-1 value field, under LOV id
        // POSSHOPEMP.
        empIdLovButton = new GeneralLovButton();
        codeLabel = new JLabel();
        authCodeTextField = new JPasswordField();
        dummyLabel2 = new JLabel();

        // These texts are replaced by the action names once postInit calls setAction, because
        // JButton takes its text from the action.
        okButton.setText("OK");

        cancelButton.setText("Cancel");

        empIdLabel.setFont(new Font("SansSerif", 1, 12));
        empIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        empIdLabel.setText("Emp Id:");
        empIdLabel.setMaximumSize(new Dimension(120, 23));
        empIdLabel.setMinimumSize(new Dimension(120, 23));
        empIdLabel.setName("svtypeIdLabel");
        empIdLabel.setPreferredSize(new Dimension(80, 23));

        empIdTextField.setFont(new Font("SansSerif", 0, 12));
        empIdTextField.setMinimumSize(new Dimension(6, 23));
        empIdTextField.setName("svtypeIdTextField");
        empIdTextField.setPreferredSize(new Dimension(6, 23));

        // Read-only: doGetEmpName is the only place in this class that fills it.
        empNameTextField.setEditable(false);
        empNameTextField.setFont(new Font("SansSerif", 0, 12));
        empNameTextField.setMinimumSize(new Dimension(6, 23));
        empNameTextField.setName("accIdTextField");
        empNameTextField.setPreferredSize(new Dimension(6, 23));

        // getResource returns null if the icon path is missing from the classpath, and ImageIcon
        // then fails during construction.
        empIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/bririren/xpos/resources/find16_2.png"))); 
        empIdLovButton.setSpecifiedLovId("POSSHOPEMP");
        empIdLovButton.setTextFieldForValueAtPosition1(empIdTextField);

        codeLabel.setFont(new Font("SansSerif", 1, 13));
        codeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        codeLabel.setText("Code:");

        // The two dummy labels stretch across the full width above and below the field rows,
        // framing the id row, the code row and the button row.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dummyLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(empIdLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(empIdTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(empNameTextField, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(empIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(codeLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE))
                            .addComponent(authCodeTextField, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );

        // Makes OK and Cancel the same width, whatever their differing preferred widths of 60 and
        // 78.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dummyLabel1)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(empIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(empIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(empNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(empIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(codeLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(authCodeTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addGap(18, 18, 18)
                .addComponent(dummyLabel2))
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {cancelButton, okButton});

    }// </editor-fold>                         
    // Variables declaration - do not modify                     
    private JPasswordField authCodeTextField;
    private JButton cancelButton;
    public JLabel codeLabel;
    private JLabel dummyLabel1;
    private JLabel dummyLabel2;
    public JLabel empIdLabel;
    public GeneralLovButton empIdLovButton;
    public JTextField empIdTextField;
    public JTextField empNameTextField;
    private JButton okButton;
    // End of variables declaration                   
}

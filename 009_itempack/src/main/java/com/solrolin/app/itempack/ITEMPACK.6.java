package com.solrolin.app.itempack;
import com.bririren.pst.entity.Worpt;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.util.EpbTableToolBar;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbpqr.converter.PostQueryConverter;
import com.solrolin.epbpqr.util.PostQueryFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * Internal frame built around one Worpt bean. The employee ID and work order document ID fields
 * edit that bean, and the name fields beside the employee, user and stock IDs are filled by
 * post-query converters.
 */
public class ITEMPACK extends JInternalFrame implements EpbApplication {

    /**
     * Final and set when the field is declared, so it is never null when the employee-name
     * converter asks it for the home org ID.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * The single Worpt instance the empId and woDocId bindings are tied to. Each binding keeps the
     * object it was created with, so assigning a new instance after bind() leaves the fields
     * editing the old one.
     */
    private Worpt componentBindingSource;
    public JLabel docIdLabel;
    public GeneralLovButton docIdLovButton;
    public JTextField docIdTextField;
    private JLabel dualLabel1;
    private JLabel dualLabel2;
    public JLabel empIdLabel;
    public GeneralLovButton empIdLovButton;
    public JTextField empIdTextField;
    public JTextField empNameTextField;
    public JPanel mainPanel;
    public JTextField planQtyTextField;
    public EpbTableToolBar scanningInnerPackItemPoolEpbTableToolBar;
    public JPanel scanningInnerPackItemPoolPanel;
    public JScrollPane scanningInnerPackItemPoolScrollPane;
    public JTable scanningInnerPackItemPoolTable;
    public EpbTableToolBar scanningInnerPackPoolEpbTableToolBar;
    public JPanel scanningInnerPackPoolPanel;
    public JScrollPane scanningInnerPackPoolScrollPane;
    public JTable scanningInnerPackPoolTable;
    public JLabel scanningLabel;
    public JLabel scanningMsgLabel;
    public JTextField scanningTextField;
    public JLabel stkIdLabel;
    public JTextField stkIdTextField;
    public JTextField stkNameTextField;
    public JLabel userIdLabel;
    public JTextField userIdTextField;
    public JTextField userNameTextField;
    private BindingGroup bindingGroup;

    private void initComponents() {

        // Created first so every binding made below can be added to it. Nothing is bound until
        // bind() near the end.
        bindingGroup = new BindingGroup();

        // Must exist before the empId and woDocId bindings are created, because they capture this
        // exact instance as their source.
        componentBindingSource = new com.bririren.pst.entity.Worpt();
        mainPanel = new JPanel();
        dualLabel1 = new JLabel();
        scanningLabel = new JLabel();
        scanningTextField = new JTextField();
        empIdLabel = new JLabel();
        empIdTextField = new JTextField();
        empNameTextField = new JTextField();
        empIdLovButton = new GeneralLovButton();
        userIdLabel = new JLabel();
        userIdTextField = new JTextField();
        userNameTextField = new JTextField();
        docIdLabel = new JLabel();
        docIdTextField = new JTextField();
        docIdLovButton = new GeneralLovButton();
        stkIdLabel = new JLabel();
        stkIdTextField = new JTextField();
        stkNameTextField = new JTextField();
        planQtyTextField = new JTextField();
        scanningMsgLabel = new JLabel();
        scanningInnerPackPoolPanel = new JPanel();
        scanningInnerPackPoolEpbTableToolBar = new EpbTableToolBar();
        scanningInnerPackPoolScrollPane = new JScrollPane();
        scanningInnerPackPoolTable = new JTable();
        scanningInnerPackItemPoolPanel = new JPanel();
        scanningInnerPackItemPoolEpbTableToolBar = new EpbTableToolBar();
        scanningInnerPackItemPoolScrollPane = new JScrollPane();
        scanningInnerPackItemPoolTable = new JTable();
        // These two buttons are fields declared after this method. Java allows that; they are only
        // assigned here.
        pbPackButton = new JButton();
        pbForcePackButton = new JButton();
        dualLabel2 = new JLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("ITEMPACK");
        setToolTipText("");
        setName("POS");
        // pack() at the end sizes the frame from this preferred size.
        setPreferredSize(new Dimension(800, 650));
        // Only the closing event is handled. The other callbacks are required by the interface and
        // do nothing.
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
            public void internalFrameClosing(InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameClosed(InternalFrameEvent evt) {
            }
            public void internalFrameIconified(InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }
            public void internalFrameActivated(InternalFrameEvent evt) {
            }
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }
        });

        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setRequestFocusEnabled(false);

        scanningLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        scanningLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        scanningLabel.setText("Scanning:");
        scanningLabel.setMaximumSize(new Dimension(120, 23));
        scanningLabel.setMinimumSize(new Dimension(120, 23));
        scanningLabel.setName("nameLabel"); // NOI18N
        scanningLabel.setPreferredSize(new Dimension(120, 23));
        scanningLabel.setRequestFocusEnabled(false);

        // Bright green marks the scan entry field as the main input.
        scanningTextField.setBackground(new Color(0, 255, 0));
        scanningTextField.setFont(new Font("SansSerif", 0, 12));
        // Several fields share this component name, so a lookup by name cannot tell them apart.
        scanningTextField.setName("deptIdTextField");

        empIdLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        empIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        empIdLabel.setText("Emp ID:");
        empIdLabel.setMaximumSize(new Dimension(120, 23));
        empIdLabel.setMinimumSize(new Dimension(120, 23));
        empIdLabel.setName("nameLabel"); // NOI18N
        empIdLabel.setPreferredSize(new Dimension(120, 23));
        empIdLabel.setRequestFocusEnabled(false);

        empIdTextField.setFont(new Font("SansSerif", 0, 12));
        empIdTextField.setName("deptIdTextField");
        // READ_WRITE, so typing an ID writes empId into the bean, and a change to the bean's empId
        // refreshes the field.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${empId}"), empIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        empNameTextField.setEditable(false);
        empNameTextField.setFont(new Font("SansSerif", 0, 12));
        empNameTextField.setName("deptNameTextField");
        empNameTextField.setPreferredSize(new Dimension(150, 23));
        // Source is the ID field's text, not the bean, so the name follows whatever is typed or
        // picked, even before it reaches the bean. The name field is not editable, so in practice
        // values only flow from ID to name.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, empIdTextField, ELProperty.create("${text}"), empNameTextField, BeanProperty.create("text"));
        // Looks up the EpEmp name for the typed empId.
        binding.setConverter(new PostQueryConverter("EpEmp","empId","name"){
            // Adds orgId = home org ID to the lookup, so an employee from another org shows no
            // name. The value array must stay in the same order as the column array. The home org
            // ID is read each time this hook runs, not once when the converter is built.
            public void refreshAdditionalWhereClauseColumnPairs(){ this.getPostQueryEngine().setAdditionalWhereClauseColumnNames(new String [] {"orgId"});
            this.getPostQueryEngine().setAdditionalWhereClauseColumnValues(new Object [] {applicationHomeVariable.getHomeOrgId()});
            } } );
        bindingGroup.addBinding(binding);

        empIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/itempack/ui/resources/zoom.png"))); // NOI18N
        // The button starts disabled, but the employee ID can still be typed because its text
        // field stays editable.
        empIdLovButton.setEnabled(false);
        empIdLovButton.setSpecifiedLovId("EMP");
        // A value picked from the list is written into empIdTextField, which then drives both the
        // bean binding and the name lookup.
        empIdLovButton.setTextFieldForValueAtPosition1(empIdTextField);

        userIdLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        userIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        userIdLabel.setText("User ID:");
        userIdLabel.setMaximumSize(new Dimension(120, 23));
        userIdLabel.setMinimumSize(new Dimension(120, 23));
        userIdLabel.setName("nameLabel"); // NOI18N
        userIdLabel.setPreferredSize(new Dimension(120, 23));
        userIdLabel.setRequestFocusEnabled(false);

        // Not editable and not bound to the bean, so its text only changes when set from code.
        // Each change re-runs the user-name lookup below.
        userIdTextField.setEditable(false);
        userIdTextField.setFont(new Font("SansSerif", 0, 12));
        userIdTextField.setName("deptIdTextField");

        userNameTextField.setEditable(false);
        userNameTextField.setFont(new Font("SansSerif", 0, 12));
        userNameTextField.setName("deptNameTextField");
        userNameTextField.setPreferredSize(new Dimension(150, 23));
        // READ only: the name follows the ID and never writes back.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, userIdTextField, ELProperty.create("${text}"), userNameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.EpUser_Name));
        bindingGroup.addBinding(binding);

        docIdLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        docIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        docIdLabel.setText("Doc ID:");
        docIdLabel.setMaximumSize(new Dimension(120, 23));
        docIdLabel.setMinimumSize(new Dimension(120, 23));
        docIdLabel.setName("nameLabel"); // NOI18N
        docIdLabel.setPreferredSize(new Dimension(120, 23));
        docIdLabel.setRequestFocusEnabled(false);

        docIdTextField.setFont(new Font("SansSerif", 0, 12));
        docIdTextField.setName("deptIdTextField");
        // Same READ_WRITE pattern as empId, tied to the bean's woDocId.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${woDocId}"), docIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        docIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/itempack/ui/resources/zoom.png"))); // NOI18N
        // Left enabled, unlike the employee list button, so a document can be picked from the
        // list.
        docIdLovButton.setSpecifiedLovId("WOMAS2");
        docIdLovButton.setTextFieldForValueAtPosition1(docIdTextField);

        stkIdLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        stkIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        stkIdLabel.setText("Stk ID:");
        stkIdLabel.setMaximumSize(new Dimension(120, 23));
        stkIdLabel.setMinimumSize(new Dimension(120, 23));
        stkIdLabel.setName("nameLabel"); // NOI18N
        stkIdLabel.setPreferredSize(new Dimension(120, 23));
        stkIdLabel.setRequestFocusEnabled(false);

        stkIdTextField.setEditable(false);
        stkIdTextField.setFont(new Font("SansSerif", 0, 12));
        stkIdTextField.setName("deptIdTextField");

        stkNameTextField.setEditable(false);
        stkNameTextField.setFont(new Font("SansSerif", 0, 12));
        stkNameTextField.setName("deptNameTextField");
        stkNameTextField.setPreferredSize(new Dimension(150, 23));
        // Stock name follows the read-only stock ID field one way, the same as the user name.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, stkIdTextField, ELProperty.create("${text}"), stkNameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkmas_Name));
        bindingGroup.addBinding(binding);

        planQtyTextField.setEditable(false);
        planQtyTextField.setFont(new Font("SansSerif", 0, 12));
        // Both non-editable and disabled, so it is display only and shows greyed out.
        planQtyTextField.setEnabled(false);
        planQtyTextField.setName("deptIdTextField");

        scanningMsgLabel.setFont(new Font("SansSerif", 1,  14));
        // Red bold 14pt, larger than the 12pt labels, so scan feedback stands out.
        scanningMsgLabel.setForeground(new Color(255, 0, 0));
        scanningMsgLabel.setMaximumSize(new Dimension(120, 23));
        scanningMsgLabel.setMinimumSize(new Dimension(120, 23));
        scanningMsgLabel.setName("bankIdLabel"); // NOI18N
        scanningMsgLabel.setPreferredSize(new Dimension(120, 23));

        scanningInnerPackPoolPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The width 2 has no effect: the main layout sizes this panel to 400 wide. Its height,
        // 150, is used because the vertical group keeps it at preferred size.
        scanningInnerPackPoolPanel.setPreferredSize(new Dimension(2, 150));

        // Four rows and no columns, so the table renders nothing until columns are defined.
        scanningInnerPackPoolTable.setModel(new DefaultTableModel(new Object [][] { {},
                {},
                {},
                {} }, new String [] {

        }));
        scanningInnerPackPoolScrollPane.setViewportView(scanningInnerPackPoolTable);

        GroupLayout scanningInnerPackPoolPanelLayout = new GroupLayout(scanningInnerPackPoolPanel);
        scanningInnerPackPoolPanel.setLayout(scanningInnerPackPoolPanelLayout);
        // The toolbar and scroll pane get a preferred width of 0 and stretch to the panel width,
        // so the panel's width comes only from the main layout.
        scanningInnerPackPoolPanelLayout.setHorizontalGroup(
                scanningInnerPackPoolPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(scanningInnerPackPoolEpbTableToolBar, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(scanningInnerPackPoolScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                );
        scanningInnerPackPoolPanelLayout.setVerticalGroup(
                scanningInnerPackPoolPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(scanningInnerPackPoolPanelLayout.createSequentialGroup()
                .addComponent(scanningInnerPackPoolEpbTableToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(scanningInnerPackPoolScrollPane, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                .addGap(0, 0, 0))
                );

        scanningInnerPackItemPoolPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Fixed at 400 by 200 in the main layout. The 1-pixel line border on each side plus the
        // 398-wide scroll pane below makes 400.
        scanningInnerPackItemPoolPanel.setPreferredSize(new Dimension(400, 200));

        // Same empty placeholder shape as the table above: four rows, no columns.
        scanningInnerPackItemPoolTable.setModel(new DefaultTableModel(new Object [][] { {},
                {},
                {},
                {}
        }, new String [] {

        }));
        scanningInnerPackItemPoolScrollPane.setViewportView(scanningInnerPackItemPoolTable);

        GroupLayout scanningInnerPackItemPoolPanelLayout = new GroupLayout(scanningInnerPackItemPoolPanel);
        scanningInnerPackItemPoolPanel.setLayout(scanningInnerPackItemPoolPanelLayout);
        scanningInnerPackItemPoolPanelLayout.setHorizontalGroup(
                scanningInnerPackItemPoolPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(scanningInnerPackItemPoolEpbTableToolBar, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(scanningInnerPackItemPoolScrollPane, GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE)
                );
        scanningInnerPackItemPoolPanelLayout.setVerticalGroup(
                scanningInnerPackItemPoolPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(scanningInnerPackItemPoolPanelLayout.createSequentialGroup()
                .addComponent(scanningInnerPackItemPoolEpbTableToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(scanningInnerPackItemPoolScrollPane, GroupLayout.DEFAULT_SIZE, 173, Short.MAX_VALUE)
                .addGap(0, 0, 0))
                );

        // The layout below fixes both buttons at 120 wide, so the 150 size hints set here are
        // overridden.
        pbPackButton.setFont(new Font("SansSerif", 1, 12));
        pbPackButton.setText("None");
        pbPackButton.setMaximumSize(new Dimension(150, 23));
        pbPackButton.setMinimumSize(new Dimension(150, 23));
        pbPackButton.setPreferredSize(new Dimension(150, 23));
        pbPackButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pbPackButtonActionPerformed(evt);
            }
        });

        pbForcePackButton.setFont(new Font("SansSerif", 1, 12));
        pbForcePackButton.setText("Force Pack");
        pbForcePackButton.setToolTipText("Force Pack(Alt+F)");
        pbForcePackButton.setMaximumSize(new Dimension(150, 23));
        pbForcePackButton.setMinimumSize(new Dimension(150, 23));
        pbForcePackButton.setPreferredSize(new Dimension(150, 23));
        pbForcePackButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pbForcePackButtonActionPerformed(evt);
            }
        });

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // Every field row must total 400 so right edges line up with the list buttons. ID plus
        // name is 120 + 2 + 278 = 400. Stock is 120 + 2 + 218 + 2 + 58 = 400. The doc ID and the
        // upper pool panel are 400 each.
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(dualLabel2, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
                .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(scanningLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addComponent(empIdLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addComponent(docIdLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addComponent(stkIdLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addComponent(userIdLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                .addComponent(scanningInnerPackPoolPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addGroup(Alignment.LEADING, mainPanelLayout.createSequentialGroup()
                .addComponent(userIdTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(userNameTextField, GroupLayout.PREFERRED_SIZE, 278, GroupLayout.PREFERRED_SIZE))
                .addGroup(Alignment.LEADING, mainPanelLayout.createSequentialGroup()
                .addComponent(stkIdTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(stkNameTextField, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(planQtyTextField, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE))
                .addComponent(docIdTextField, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE))
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(empIdTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(empNameTextField, GroupLayout.PREFERRED_SIZE, 278, GroupLayout.PREFERRED_SIZE)))
                .addGap(2, 2, 2)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(docIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(empIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(134, 134, 134)
                .addComponent(scanningTextField, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(scanningMsgLabel, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(134, 134, 134)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(scanningInnerPackItemPoolPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(98, 98, 98)
                .addComponent(pbPackButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(pbForcePackButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(46, Short.MAX_VALUE))
                );
        // Each form row is 23 high and center-aligned, so labels, fields and list buttons share a
        // baseline. The two pool panels keep their preferred heights, 150 and 200, and do not
        // stretch.
        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addGap(21, 21, 21)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                .addComponent(scanningTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(scanningLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(scanningMsgLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)

                .addComponent(empIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(empIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(empNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(empIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                .addComponent(docIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(docIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(docIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                .addComponent(stkIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(stkNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(planQtyTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(stkIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                .addComponent(userIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(userIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(userNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(scanningInnerPackPoolPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(scanningInnerPackItemPoolPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                .addComponent(pbForcePackButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(pbPackButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(dualLabel2)
                .addGap(0, 0, 0))
                );

        // mainPanel fills the whole content pane in both directions.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
                );

        // Must run after every binding and converter is set up: bindings added after this are not
        // bound by this call, and a converter cannot be set on a bound binding. Binding copies the
        // new bean's empId and woDocId into the fields, which in turn triggers the name lookups.
        bindingGroup.bind();

        // Sizes the frame from the preferred sizes above, starting from 800 by 650.
        pack();
    }

    private JButton pbForcePackButton;
    private JButton pbPackButton;

}

package com.solrolin.app.pinvtsching.ui;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.util.EpbTableToolBar;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epblovext.ui.GeneralCollectorButton;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbpqr.converter.PostQueryConverter;
import com.solrolin.epbpqr.util.PostQueryFactory;
import com.solrolin.epbsct.ui.GeneralSystemConstantComboBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingx.JXDatePicker;

/**
 * The internal frame for PINVTSCHING. The upper split holds the query criteria and the stocks
 * tables. The lower split holds the store assignment table with Auto Assign and View Assigned,
 * and, to its right, tabs for sales history, movement info and quantity.
 */
public class PINVTSCHING extends JInternalFrame implements EpbApplication, ActionListener {

    /**
     * Home context for this frame. The invtrntype name converter reads its home org id to restrict
     * lookups to the home organisation. The field is created together with the frame and never
     * reassigned, so every lookup goes through this same instance.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * The widgets are public fields, reachable from outside this class. The collector buttons and
     * the two inner panels are private and can only be reached through this class.
     */
    public EpbTableToolBar assignStoresEpbTableToolBar;
    public JTable assignStoresTable;
    public JLabel assignToStoreLabel;
    public JLabel availableLabel;
    public JTextField availableTextField;
    private JPanel assingedstoreJPanel;
    public JButton autoAssignButton;
    private GeneralCollectorButton brandIdCollectorButton;
    public JLabel brandIdLabel;
    public GeneralLovButton brandIdLovButton;
    public JTextField brandIdTextField, brandNameTextField;
    public JLabel cat1IdLabel;
    public GeneralLovButton cat1IdLovButton;
    public JTextField cat1IdTextField, cat1NameTextField;
    private GeneralCollectorButton cat1IdCollectorButton;
    public JLabel cat2IdLabel;
    public GeneralLovButton cat2IdLovButton;
    public JTextField cat2IdTextField, cat2NameTextField;
    private GeneralCollectorButton cat2IdCollectorButton;
    public JLabel cat3IdLabel;
    public GeneralLovButton cat3IdLovButton;
    public JTextField cat3IdTextField, cat3NameTextField;
    private GeneralCollectorButton cat3IdCollectorButton;
    public JLabel cat4IdLabel;
    public GeneralLovButton cat4IdLovButton;
    public JTextField cat4IdTextField, cat4NameTextField;
    private GeneralCollectorButton cat4IdCollectorButton;
    public JLabel cat5IdLabel;
    public GeneralLovButton cat5IdLovButton;
    public JTextField cat5IdTextField, cat5NameTextField;
    private GeneralCollectorButton cat5IdCollectorButton;
    public JLabel cat6IdLabel;
    public GeneralLovButton cat6IdLovButton;
    public JTextField cat6IdTextField, cat6NameTextField;
    private GeneralCollectorButton cat6IdCollectorButton;
    public JLabel cat7IdLabel;
    public GeneralLovButton cat7IdLovButton;
    public JTextField cat7IdTextField, cat7NameTextField;
    private GeneralCollectorButton cat7IdCollectorButton;
    public JLabel cat8IdLabel;
    public GeneralLovButton cat8IdLovButton;
    public JTextField cat8IdTextField, cat8NameTextField;
    private GeneralCollectorButton cat8IdCollectorButton;
    public JPanel criteriaPanel;
    public JXDatePicker dateFromDatePicker;
    public JLabel dateFromLabel;
    public JXDatePicker dateToDatePicker;
    public JLabel dateToLabel;
    public JTextField daysBalance2TextField, daysBalance3TextField, daysBalance4TextField, daysBalance5TextField, daysBalance6TextField, daysBalanceTextField;
    public JLabel daysIn2Label;
    public JTextField daysIn2TextField;
    public JLabel daysIn3Label;
    public JTextField daysIn3TextField;
    public JLabel daysIn4Label;
    public JTextField daysIn4TextField;
    public JLabel daysIn5Label;
    public JTextField daysIn5TextField;
    public JLabel daysIn6Label;
    public JTextField daysIn6TextField;
    public JLabel daysInLabel;
    public JTextField daysInTextField;
    public JTextField daysOut2TextField, daysOut3TextField, daysOut4TextField, daysOut5TextField, daysOut6TextField, daysOutTextField;
    /**
     * The dual labels are never given text. They serve as full-width spacer strips at the top or
     * bottom of panels, stretched to the maximum width in their layouts.
     */
    public JLabel dualLabel1, dualLabel10, dualLabel11, dualLabel12, dualLabel3, dualLabel4, dualLabel5, dualLabel6, dualLabel9;
    public EpbTableToolBar headStocksEpbTableToolBar;
    public JScrollPane headStocksScrollPane;
    public JTable headStocksTable;
    private JPanel inforAssignedStoreJPanel;
    public JSplitPane innerSplitPane;
    public JSplitPane innerVerticalSplitPane;
    public JPanel invStoreAttrInfo2Panel;
    public JScrollPane invStoreAttrInfo2ScrollPane;
    public JTable invStoreAttrInfo2Table;
    public JScrollPane invStoreAttrInfoScrollPane;
    public JTable invStoreAttrInfoTable;
    public JLabel invtrntypeIdLabel;
    public GeneralLovButton invtrntypeIdLovButton;
    public JTextField invtrntypeIdTextField;
    private GeneralCollectorButton invtrntypeIdCollectorButton;
    private GeneralCollectorButton docIdCollectorButton;
    public JLabel docIdLabel;
    public GeneralLovButton docIdLovButton;
    public JTextField docIdTextField;
    public JLabel locIdLabel;

    /**
     * Builds every component, binding and layout in a fixed order: construct all fields, configure
     * them and add bindings, set the layouts, bind the group, then pack. The steps depend on that
     * order.
     */
    private void initComponents() {
        // The binding group is created first because bindings are added to it throughout the rest
        // of this method and bound together only at the end.
        bindingGroup = new BindingGroup();

        // Every component is constructed in this block before any of them is configured, because
        // later steps refer to fields out of order. For example, docIdLovButton is handed
        // docIdTextField before that text field's own font and size are set, and the bindings
        // refer to both their source and target fields. Moving a constructor call below its first
        // use would pass null into those calls.
        mainPanel = new JPanel();
        verticalSplitPane = new JSplitPane();
        upperPanel = new JPanel();
        innerVerticalSplitPane = new JSplitPane();
        queryJScrollPane = new JScrollPane();
        queryJPanel = new JPanel();
        dualLabel1 = new JLabel();
        storeIdLabel = new JLabel();
        storeIdTextField = new JTextField();
        storeNameTextField = new JTextField();
        storeIdLovButton = new GeneralLovButton();
        queryButton = new JButton();
        storeIdCollectorButton = new GeneralCollectorButton();
        stkIdLabel = new JLabel();
        stkId2Label = new JLabel();
        stkId2ComboBox = new JComboBox<String>();
        stkIdComboBox = new JComboBox<String>();
        stkIdTextField = new JTextField();
        stkId2TextField = new JTextField();
        stkName2TextField = new JTextField();
        stkNameTextField = new JTextField();
        stkIdLovButton = new GeneralLovButton();
        stkId2LovButton = new GeneralLovButton();
        dateToLabel = new JLabel();
        dateFromLabel = new JLabel();
        dateToDatePicker = new JXDatePicker();
        dateFromDatePicker = new JXDatePicker();
        dualLabel5 = new JLabel();
        brandIdLabel = new JLabel();
        brandIdTextField = new JTextField();
        brandNameTextField = new JTextField();
        brandIdLovButton = new GeneralLovButton();
        cat1IdLabel = new JLabel();
        cat1IdTextField = new JTextField();
        cat1NameTextField = new JTextField();
        cat1IdLovButton = new GeneralLovButton();
        cat2IdLabel = new JLabel();
        cat2IdTextField = new JTextField();
        cat2NameTextField = new JTextField();
        cat2IdLovButton = new GeneralLovButton();
        cat3IdLovButton = new GeneralLovButton();
        cat3IdLabel = new JLabel();
        cat3IdTextField = new JTextField();
        cat3NameTextField = new JTextField();
        cat4IdLabel = new JLabel();
        cat4IdTextField = new JTextField();
        cat4NameTextField = new JTextField();
        cat4IdLovButton = new GeneralLovButton();
        cat5NameTextField = new JTextField();
        cat5IdLabel = new JLabel();
        cat5IdTextField = new JTextField();
        cat5IdLovButton = new GeneralLovButton();
        cat6IdLabel = new JLabel();
        cat6NameTextField = new JTextField();
        cat6IdLovButton = new GeneralLovButton();
        cat6IdTextField = new JTextField();
        cat7IdLabel = new JLabel();
        cat7NameTextField = new JTextField();
        cat7IdTextField = new JTextField();
        cat7IdLovButton = new GeneralLovButton();
        cat8IdLabel = new JLabel();
        cat8NameTextField = new JTextField();
        cat8IdTextField = new JTextField();
        cat8IdLovButton = new GeneralLovButton();
        stkattr1Label = new JLabel();
        stkattr1TextField = new JTextField();
        stkattr1LovButton = new GeneralLovButton();
        stkattr2Label = new JLabel();
        stkattr2TextField = new JTextField();
        stkattr2LovButton = new GeneralLovButton();
        stkattr3TextField = new JTextField();
        stkattr3LovButton = new GeneralLovButton();
        stkattr3Label = new JLabel();
        stkattr4Label = new JLabel();
        stkattr4LovButton = new GeneralLovButton();
        stkattr4TextField = new JTextField();
        stkattr5Label = new JLabel();
        stkattr5TextField = new JTextField();
        stkattr5LovButton = new GeneralLovButton();
        storeId2Label = new JLabel();
        storeId2TextField = new JTextField();
        storeName2TextField = new JTextField();
        storeId2LovButton = new GeneralLovButton();
        storeId2CollectorButton = new GeneralCollectorButton();
        srcCodeLabel = new JLabel();
        srcCodeSystemConstantComboBox = new GeneralSystemConstantComboBox();
        locIdLabel = new JLabel();
        locIdTextField = new JTextField();
        locNameTextField = new JTextField();
        locIdLovButton = new GeneralLovButton();
        docIdLovButton = new GeneralLovButton();
        docIdTextField = new JTextField();
        docIdLabel = new JLabel();
        brandIdCollectorButton = new GeneralCollectorButton();
        cat2IdCollectorButton = new GeneralCollectorButton();
        cat4IdCollectorButton = new GeneralCollectorButton();
        cat6IdCollectorButton = new GeneralCollectorButton();
        cat8IdCollectorButton = new GeneralCollectorButton();
        cat1IdCollectorButton = new GeneralCollectorButton();
        cat3IdCollectorButton = new GeneralCollectorButton();
        cat5IdCollectorButton = new GeneralCollectorButton();
        cat7IdCollectorButton = new GeneralCollectorButton();
        invtrntypeIdLabel = new JLabel();
        invtrntypeIdTextField = new JTextField();
        invtrntypeNameTextField = new JTextField();
        invtrntypeIdLovButton = new GeneralLovButton();
        invtrntypeIdCollectorButton = new GeneralCollectorButton();
        docIdCollectorButton = new GeneralCollectorButton();
        storetypeIdLabel = new JLabel();
        storetypeIdTextField = new JTextField();
        storetypeNameTextField = new JTextField();
        storetypeIdLovButton = new GeneralLovButton();
        storetypeIdCollectorButton = new GeneralCollectorButton();
        stocksPanel = new JPanel();
        dualLabel6 = new JLabel();
        stocksLabel = new JLabel();
        headStocksEpbTableToolBar = new EpbTableToolBar();
        innerSplitPane = new JSplitPane();
        headStocksScrollPane = new JScrollPane();
        headStocksTable = new JTable();
        invStoreAttrInfoScrollPane = new JScrollPane();
        invStoreAttrInfoTable = new JTable();
        lowerPanel = new JPanel();
        lowerSplitPane = new JSplitPane();
        assingedstoreJPanel = new JPanel();
        dualLabel3 = new JLabel();
        storesScrollPane = new JScrollPane();
        assignStoresTable = new JTable();
        availableLabel = new JLabel();
        totalTextField = new JTextField();
        autoAssignButton = new JButton();
        assignStoresEpbTableToolBar = new EpbTableToolBar();
        availableTextField = new JTextField();
        assignToStoreLabel = new JLabel();
        totalLabel = new JLabel();
        viewAssignedButton = new JButton();
        dualLabel4 = new JLabel();
        inforAssignedStoreJPanel = new JPanel();
        tabbedPane = new JTabbedPane();
        saleshistoryPanel = new JPanel();
        saleshistorysEpbTableToolBar = new EpbTableToolBar();
        saleshistorysScrollPane = new JScrollPane();
        saleshistorysTable = new JTable();
        picJPanel = new JPanel();
        dualLabel11 = new JLabel();
        pictureLabel = new JLabel();
        dualLabel12 = new JLabel();
        stkMoveInfoPanel = new JPanel();
        scrollPane = new JScrollPane();
        criteriaPanel = new JPanel();
        dualLabel9 = new JLabel();
        daysInLabel = new JLabel();
        daysInTextField = new JTextField();
        daysOutTextField = new JTextField();
        daysBalanceTextField = new JTextField();
        daysBalance2TextField = new JTextField();
        daysOut2TextField = new JTextField();
        daysIn2TextField = new JTextField();
        daysIn2Label = new JLabel();
        daysBalance3TextField = new JTextField();
        daysOut3TextField = new JTextField();
        daysIn3TextField = new JTextField();
        daysIn3Label = new JLabel();
        daysBalance4TextField = new JTextField();
        daysOut4TextField = new JTextField();
        daysIn4TextField = new JTextField();
        daysIn4Label = new JLabel();
        dualLabel10 = new JLabel();
        daysBalance5TextField = new JTextField();
        daysOut5TextField = new JTextField();
        daysIn5TextField = new JTextField();
        daysIn5Label = new JLabel();
        daysBalance6TextField = new JTextField();
        daysIn6Label = new JLabel();
        daysIn6TextField = new JTextField();
        daysOut6TextField = new JTextField();
        invStoreAttrInfo2Panel = new JPanel();
        invStoreAttrInfo2ScrollPane = new JScrollPane();
        invStoreAttrInfo2Table = new JTable();

        setClosable(true);
        // The frame does not hide or dispose itself when the close box is pressed. The closing
        // event goes through the listener below to formInternalFrameClosing and then
        // doFormWindowClosing, so any actual close has to be carried out from there.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("PINVTSCHING");
        // The preferred size matches mainPanel's 800 x 650, which pack uses for the initial frame
        // size.
        setPreferredSize(new Dimension(800, 650));
        addInternalFrameListener(new InternalFrameListener() {

            public void internalFrameActivated(InternalFrameEvent evt) {
            }

            public void internalFrameClosed(InternalFrameEvent evt) {
            }

            // This is the only frame event that does anything. The other six callbacks exist only
            // because InternalFrameListener requires them, and they are empty.
            public void internalFrameClosing(InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }

            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }

            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }

            public void internalFrameIconified(InternalFrameEvent evt) {
            }

            public void internalFrameOpened(InternalFrameEvent evt) {
            }
        });

        mainPanel.setPreferredSize(new Dimension(800, 650));

        verticalSplitPane.setBorder(null);
        // The upper area, query form plus stocks tables, gets the top 300 px of the 650 px
        // preferred frame height. The assignment area gets the remainder below the divider.
        verticalSplitPane.setDividerLocation(300);
        verticalSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

        innerVerticalSplitPane.setBorder(null);
        // The divider is placed 61 px down. That leaves room for about the first two criteria
        // rows: a 4 px gap, then 23 + 2 + 23 = 48 px of rows. Everything below stays hidden until
        // the divider is dragged down, and the stocks panel gets the rest of the 300 px upper
        // area.
        innerVerticalSplitPane.setDividerLocation(61);
        innerVerticalSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

        // A fixed preferred size replaces the size the GroupLayout below would compute for this
        // panel. The enclosing scroll pane sizes its view from this value, 760 x 50, not from the
        // rows the layout contains.
        queryJPanel.setPreferredSize(new Dimension(760, 50));

        // In these Font constructors style 1 is Font.BOLD and 0 is Font.PLAIN. Labels throughout
        // the frame use bold 12 pt SansSerif; input fields use plain 12 pt.
        storeIdLabel.setFont(new Font("SansSerif", 1, 12));
        storeIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        storeIdLabel.setText("From Store:");

        storeIdTextField.setFont(new Font("SansSerif", 0, 12));

        storeNameTextField.setEditable(false);
        storeNameTextField.setFont(new Font("SansSerif", 0, 12));

        // Unlike most id/name pairs here, this binding is READ_WRITE. Besides copying the
        // converted name from storeIdTextField into storeNameTextField, it also pushes any change
        // of storeNameTextField's text back through the converter toward storeIdTextField. Only
        // this pair and the storetype pair are READ_WRITE; every other lookup is READ and flows
        // only from id to name.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, storeIdTextField, ELProperty.create("${text}"), storeNameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Storemas_Name));
        bindingGroup.addBinding(binding);

        storeIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        // Not focusable, so clicking the lookup button leaves focus in storeIdTextField or
        // wherever it was.
        storeIdLovButton.setFocusable(false);
        // The lookup writes its selected value into storeIdTextField. Any change to that field's
        // text then refreshes storeNameTextField through the binding above.
        storeIdLovButton.setSpecifiedLovId("STOREMASVIEW");
        storeIdLovButton.setTextFieldForValueAtPosition1(storeIdTextField);

        queryButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/query.gif")));
        queryButton.setFocusable(false);
        queryButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                queryButtonActionPerformed(evt);
            }
        });

        // The collector button uses the same STOREMASVIEW lookup as storeIdLovButton, but it is
        // not linked to any text field in this method.
        storeIdCollectorButton.setSpecifiedLovId("STOREMASVIEW");

        stkIdLabel.setFont(new Font("SansSerif", 1, 12));
        stkIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        stkIdLabel.setText("Stk Id:");
        stkIdLabel.setMaximumSize(new Dimension(120, 23));
        stkIdLabel.setMinimumSize(new Dimension(120, 23));
        stkIdLabel.setName("stkIdLabel"); // NOI18N
        stkIdLabel.setPreferredSize(new Dimension(80, 23));

        stkId2Label.setFont(new Font("SansSerif", 1, 12));
        stkId2Label.setHorizontalAlignment(SwingConstants.TRAILING);
        stkId2Label.setText("Stk Id:");
        stkId2Label.setMaximumSize(new Dimension(120, 23));
        stkId2Label.setMinimumSize(new Dimension(120, 23));
        stkId2Label.setName("stkId2Label"); // NOI18N
        stkId2Label.setPreferredSize(new Dimension(80, 23));

        // DefaultComboBoxModel selects its first item, so this second stock id row starts with
        // "<=" while stkIdComboBox starts with "=". The two rows use different item orders.
        // Reordering either array changes which operator is preselected when the frame opens, but
        // not the set of choices, which in both cases is the same four operators.
        stkId2ComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{"<=", "=", ">=", "LIKE"}));
        stkId2ComboBox.setName("stkId2ComboBox"); // NOI18N

        // "=" comes first, so the first stock id row starts out as an exact match. The third entry
        // here, "<=", is the default of the second row.
        stkIdComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{"=", ">=", "<=", "LIKE"}));
        stkIdComboBox.setName("stkIdComboBox"); // NOI18N

        stkIdTextField.setFont(new Font("SansSerif", 0, 12));
        // Minimum and preferred widths of 6 px are only hints. In the query layout the width of
        // this field is fixed at 98 px.
        stkIdTextField.setMinimumSize(new Dimension(6, 23));
        stkIdTextField.setName("stkIdTextField"); // NOI18N
        stkIdTextField.setPreferredSize(new Dimension(6, 23));

        stkId2TextField.setFont(new Font("SansSerif", 0, 12));
        stkId2TextField.setMinimumSize(new Dimension(6, 23));
        stkId2TextField.setName("stkId2TextField"); // NOI18N
        stkId2TextField.setPreferredSize(new Dimension(6, 23));

        stkName2TextField.setEditable(false);
        stkName2TextField.setFont(new Font("SansSerif", 0, 12));
        stkName2TextField.setMinimumSize(new Dimension(6, 23));
        stkName2TextField.setName("accId2TextField"); // NOI18N
        stkName2TextField.setPreferredSize(new Dimension(6, 23));

        // READ only: the stock name follows stkId2TextField through the Stkmas_Name converter and
        // is never written back.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, stkId2TextField, ELProperty.create("${text}"), stkName2TextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkmas_Name));
        bindingGroup.addBinding(binding);

        stkNameTextField.setEditable(false);
        stkNameTextField.setFont(new Font("SansSerif", 0, 12));
        stkNameTextField.setMinimumSize(new Dimension(6, 23));
        stkNameTextField.setName("accIdTextField"); // NOI18N
        stkNameTextField.setPreferredSize(new Dimension(6, 23));

        // READ only: the stock name follows stkIdTextField through the Stkmas_Name converter.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, stkIdTextField, ELProperty.create("${text}"), stkNameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkmas_Name));
        bindingGroup.addBinding(binding);

        stkIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        // Both stock id rows use the same STKMAS lookup, each writing into its own id field.
        stkIdLovButton.setSpecifiedLovId("STKMAS");
        stkIdLovButton.setTextFieldForValueAtPosition1(stkIdTextField);

        stkId2LovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        stkId2LovButton.setSpecifiedLovId("STKMAS");
        stkId2LovButton.setTextFieldForValueAtPosition1(stkId2TextField);

        dateToLabel.setFont(new Font("SansSerif", 1, 12));
        dateToLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        dateToLabel.setText("Date To:");
        dateToLabel.setName("dateToLabel"); // NOI18N

        dateFromLabel.setFont(new Font("SansSerif", 1, 12));
        dateFromLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        dateFromLabel.setText("Date From:");
        dateFromLabel.setName("dateFromLabel"); // NOI18N

        dateToDatePicker.setName("dateToDatePicker"); // NOI18N

        dateFromDatePicker.setName("dateFromDatePicker"); // NOI18N

        brandIdLabel.setFont(new Font("SansSerif", 1, 12));
        brandIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        brandIdLabel.setText("Brand Id:");
        brandIdLabel.setName("dateFromLabel"); // NOI18N

        brandIdTextField.setFont(new Font("SansSerif", 0, 12));
        brandIdTextField.setName("brandIdTextField"); // NOI18N

        brandNameTextField.setEditable(false);
        brandNameTextField.setFont(new Font("SansSerif", 0, 12));
        // In the query layout this name field is given explicit sizes, 120 wide and 23 high.
        // GroupLayout uses those values in preference to the 150 px size hints set here, so a
        // resize has to change the layout values.
        brandNameTextField.setMaximumSize(new Dimension(150, 23));
        brandNameTextField.setMinimumSize(new Dimension(150, 23));
        brandNameTextField.setName("brandNameTextField"); // NOI18N
        brandNameTextField.setPreferredSize(new Dimension(150, 23));

        // READ only: brandNameTextField follows brandIdTextField through Stkbrand_Name. The same
        // id-to-name pattern repeats for cat1 to cat8, each with its own StkcatN_Name converter
        // and STKCATN lookup.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, brandIdTextField, ELProperty.create("${text}"), brandNameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkbrand_Name));
        bindingGroup.addBinding(binding);

        brandIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        brandIdLovButton.setSpecifiedLovId("STKBRAND");
        brandIdLovButton.setTextFieldForValueAtPosition1(brandIdTextField);

        cat1IdLabel.setFont(new Font("SansSerif", 1, 12));
        cat1IdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cat1IdLabel.setText("Cat1 Id:");
        cat1IdLabel.setName("dateFromLabel"); // NOI18N

        cat1IdTextField.setFont(new Font("SansSerif", 0, 12));
        cat1IdTextField.setName("brandIdTextField"); // NOI18N

        cat1NameTextField.setEditable(false);
        cat1NameTextField.setFont(new Font("SansSerif", 0, 12));
        cat1NameTextField.setMaximumSize(new Dimension(150, 23));
        cat1NameTextField.setMinimumSize(new Dimension(150, 23));
        cat1NameTextField.setName("brandNameTextField"); // NOI18N
        cat1NameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, cat1IdTextField, ELProperty.create("${text}"), cat1NameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkcat1_Name));
        bindingGroup.addBinding(binding);

        cat1IdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        cat1IdLovButton.setSpecifiedLovId("STKCAT1");
        cat1IdLovButton.setTextFieldForValueAtPosition1(cat1IdTextField);

        cat2IdLabel.setFont(new Font("SansSerif", 1, 12));
        cat2IdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cat2IdLabel.setText("Cat2 Id:");
        cat2IdLabel.setName("dateFromLabel"); // NOI18N

        cat2IdTextField.setFont(new Font("SansSerif", 0, 12));
        cat2IdTextField.setName("brandIdTextField"); // NOI18N

        cat2NameTextField.setEditable(false);
        cat2NameTextField.setFont(new Font("SansSerif", 0, 12));
        cat2NameTextField.setMaximumSize(new Dimension(150, 23));
        cat2NameTextField.setMinimumSize(new Dimension(150, 23));
        cat2NameTextField.setName("brandNameTextField"); // NOI18N
        cat2NameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, cat2IdTextField, ELProperty.create("${text}"), cat2NameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkcat2_Name));
        bindingGroup.addBinding(binding);

        cat2IdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        cat2IdLovButton.setSpecifiedLovId("STKCAT2");
        cat2IdLovButton.setTextFieldForValueAtPosition1(cat2IdTextField);

        cat3IdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        cat3IdLovButton.setSpecifiedLovId("STKCAT3");
        cat3IdLovButton.setTextFieldForValueAtPosition1(cat3IdTextField);

        cat3IdLabel.setFont(new Font("SansSerif", 1, 12));
        cat3IdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cat3IdLabel.setText("Cat3 Id:");
        cat3IdLabel.setName("dateFromLabel"); // NOI18N

        cat3IdTextField.setFont(new Font("SansSerif", 0, 12));
        cat3IdTextField.setName("brandIdTextField"); // NOI18N

        cat3NameTextField.setEditable(false);
        cat3NameTextField.setFont(new Font("SansSerif", 0, 12));
        cat3NameTextField.setMaximumSize(new Dimension(150, 23));
        cat3NameTextField.setMinimumSize(new Dimension(150, 23));
        cat3NameTextField.setName("brandNameTextField"); // NOI18N
        cat3NameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, cat3IdTextField, ELProperty.create("${text}"), cat3NameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkcat3_Name));
        bindingGroup.addBinding(binding);

        cat4IdLabel.setFont(new Font("SansSerif", 1, 12));
        cat4IdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cat4IdLabel.setText("Cat4 Id:");
        cat4IdLabel.setName("dateFromLabel"); // NOI18N

        cat4IdTextField.setFont(new Font("SansSerif", 0, 12));
        cat4IdTextField.setName("brandIdTextField"); // NOI18N

        cat4NameTextField.setEditable(false);
        cat4NameTextField.setFont(new Font("SansSerif", 0, 12));
        cat4NameTextField.setMaximumSize(new Dimension(150, 23));
        cat4NameTextField.setMinimumSize(new Dimension(150, 23));
        cat4NameTextField.setName("brandNameTextField"); // NOI18N
        cat4NameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, cat4IdTextField, ELProperty.create("${text}"), cat4NameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkcat4_Name));
        bindingGroup.addBinding(binding);

        cat4IdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        cat4IdLovButton.setSpecifiedLovId("STKCAT4");
        cat4IdLovButton.setTextFieldForValueAtPosition1(cat4IdTextField);

        cat5NameTextField.setEditable(false);
        cat5NameTextField.setFont(new Font("SansSerif", 0, 12));
        cat5NameTextField.setMaximumSize(new Dimension(150, 23));
        cat5NameTextField.setMinimumSize(new Dimension(150, 23));
        cat5NameTextField.setName("brandNameTextField"); // NOI18N
        cat5NameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, cat5IdTextField, ELProperty.create("${text}"), cat5NameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkcat5_Name));
        bindingGroup.addBinding(binding);

        cat5IdLabel.setFont(new Font("SansSerif", 1, 12));
        cat5IdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cat5IdLabel.setText("Cat5 Id:");
        cat5IdLabel.setName("dateFromLabel"); // NOI18N

        cat5IdTextField.setFont(new Font("SansSerif", 0, 12));
        cat5IdTextField.setName("brandIdTextField"); // NOI18N

        cat5IdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        cat5IdLovButton.setSpecifiedLovId("STKCAT5");
        cat5IdLovButton.setTextFieldForValueAtPosition1(cat5IdTextField);

        cat6IdLabel.setFont(new Font("SansSerif", 1, 12));
        cat6IdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cat6IdLabel.setText("Cat6 Id:");
        cat6IdLabel.setName("dateFromLabel"); // NOI18N

        cat6NameTextField.setEditable(false);
        cat6NameTextField.setFont(new Font("SansSerif", 0, 12));
        cat6NameTextField.setMaximumSize(new Dimension(150, 23));
        cat6NameTextField.setMinimumSize(new Dimension(150, 23));
        cat6NameTextField.setName("brandNameTextField"); // NOI18N
        cat6NameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, cat6IdTextField, ELProperty.create("${text}"), cat6NameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkcat6_Name));
        bindingGroup.addBinding(binding);

        cat6IdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        cat6IdLovButton.setSpecifiedLovId("STKCAT6");
        cat6IdLovButton.setTextFieldForValueAtPosition1(cat6IdTextField);

        cat6IdTextField.setFont(new Font("SansSerif", 0, 12));
        cat6IdTextField.setName("brandIdTextField"); // NOI18N

        cat7IdLabel.setFont(new Font("SansSerif", 1, 12));
        cat7IdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cat7IdLabel.setText("Cat7 Id:");
        cat7IdLabel.setName("dateFromLabel"); // NOI18N

        cat7NameTextField.setEditable(false);
        cat7NameTextField.setFont(new Font("SansSerif", 0, 12));
        cat7NameTextField.setMaximumSize(new Dimension(150, 23));
        cat7NameTextField.setMinimumSize(new Dimension(150, 23));
        cat7NameTextField.setName("brandNameTextField"); // NOI18N
        cat7NameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, cat7IdTextField, ELProperty.create("${text}"), cat7NameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkcat7_Name));
        bindingGroup.addBinding(binding);

        cat7IdTextField.setFont(new Font("SansSerif", 0, 12));
        cat7IdTextField.setName("brandIdTextField"); // NOI18N

        cat7IdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        cat7IdLovButton.setSpecifiedLovId("STKCAT7");
        cat7IdLovButton.setTextFieldForValueAtPosition1(cat7IdTextField);

        cat8IdLabel.setFont(new Font("SansSerif", 1, 12));
        cat8IdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cat8IdLabel.setText("Cat8 Id:");
        cat8IdLabel.setName("dateFromLabel"); // NOI18N

        cat8NameTextField.setEditable(false);
        cat8NameTextField.setFont(new Font("SansSerif", 0, 12));
        cat8NameTextField.setMaximumSize(new Dimension(150, 23));
        cat8NameTextField.setMinimumSize(new Dimension(150, 23));
        cat8NameTextField.setName("brandNameTextField"); // NOI18N
        cat8NameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, cat8IdTextField, ELProperty.create("${text}"), cat8NameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkcat8_Name));
        bindingGroup.addBinding(binding);

        cat8IdTextField.setFont(new Font("SansSerif", 0, 12));
        cat8IdTextField.setName("brandIdTextField"); // NOI18N

        cat8IdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        cat8IdLovButton.setSpecifiedLovId("STKCAT8");
        cat8IdLovButton.setTextFieldForValueAtPosition1(cat8IdTextField);

        stkattr1Label.setFont(new Font("SansSerif", 1, 12));
        stkattr1Label.setHorizontalAlignment(SwingConstants.TRAILING);
        stkattr1Label.setText("Stkattr1:");
        stkattr1Label.setName("dateFromLabel"); // NOI18N

        stkattr1TextField.setFont(new Font("SansSerif", 0, 12));
        stkattr1TextField.setName("brandIdTextField"); // NOI18N

        stkattr1LovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        stkattr1LovButton.setSpecifiedLovId("STKATTRDTL1ALL");
        stkattr1LovButton.setTextFieldForValueAtPosition1(stkattr1TextField);

        stkattr2Label.setFont(new Font("SansSerif", 1, 12));
        stkattr2Label.setHorizontalAlignment(SwingConstants.TRAILING);
        stkattr2Label.setText("Stkattr2:");
        stkattr2Label.setName("dateFromLabel"); // NOI18N

        stkattr2TextField.setFont(new Font("SansSerif", 0, 12));
        stkattr2TextField.setName("brandIdTextField"); // NOI18N

        stkattr2LovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        stkattr2LovButton.setSpecifiedLovId("STKATTRDTL2ALL");
        stkattr2LovButton.setTextFieldForValueAtPosition1(stkattr2TextField);

        stkattr3TextField.setFont(new Font("SansSerif", 0, 12));
        stkattr3TextField.setName("brandIdTextField"); // NOI18N

        stkattr3LovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        stkattr3LovButton.setSpecifiedLovId("STKATTRDTL3ALL");
        stkattr3LovButton.setTextFieldForValueAtPosition1(stkattr3TextField);

        stkattr3Label.setFont(new Font("SansSerif", 1, 12));
        stkattr3Label.setHorizontalAlignment(SwingConstants.TRAILING);
        stkattr3Label.setText("Stkattr3:");
        stkattr3Label.setName("dateFromLabel"); // NOI18N

        stkattr4Label.setFont(new Font("SansSerif", 1, 12));
        stkattr4Label.setHorizontalAlignment(SwingConstants.TRAILING);
        stkattr4Label.setText("Stkattr4:");
        stkattr4Label.setName("dateFromLabel"); // NOI18N

        stkattr4LovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        stkattr4LovButton.setSpecifiedLovId("STKATTRDTL4ALL");
        stkattr4LovButton.setTextFieldForValueAtPosition1(stkattr4TextField);

        stkattr4TextField.setFont(new Font("SansSerif", 0, 12));
        stkattr4TextField.setName("brandIdTextField"); // NOI18N

        stkattr5Label.setFont(new Font("SansSerif", 1, 12));
        stkattr5Label.setHorizontalAlignment(SwingConstants.TRAILING);
        stkattr5Label.setText("Stkattr5:");
        stkattr5Label.setName("dateFromLabel"); // NOI18N

        stkattr5TextField.setFont(new Font("SansSerif", 0, 12));
        stkattr5TextField.setName("brandIdTextField"); // NOI18N

        stkattr5LovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        stkattr5LovButton.setSpecifiedLovId("STKATTRDTL5ALL");
        stkattr5LovButton.setTextFieldForValueAtPosition1(stkattr5TextField);

        storeId2Label.setFont(new Font("SansSerif", 1, 12));
        storeId2Label.setHorizontalAlignment(SwingConstants.TRAILING);
        storeId2Label.setText("To Store:");

        storeId2TextField.setFont(new Font("SansSerif", 0, 12));

        storeName2TextField.setEditable(false);
        storeName2TextField.setFont(new Font("SansSerif", 0, 12));

        // READ only, unlike the From Store binding. The To Store name follows storeId2TextField
        // but never writes back.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, storeId2TextField, ELProperty.create("${text}"), storeName2TextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Storemas_Name));
        bindingGroup.addBinding(binding);

        storeId2LovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        storeId2LovButton.setFocusable(false);
        storeId2LovButton.setSpecifiedLovId("STOREMASVIEW");
        storeId2LovButton.setTextFieldForValueAtPosition1(storeId2TextField);

        storeId2CollectorButton.setSpecifiedLovId("STOREMASVIEW");

        srcCodeLabel.setFont(new Font("SansSerif", 1, 12));
        srcCodeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        srcCodeLabel.setText("Src Code:");
        srcCodeLabel.setName("srcCodeLabel"); // NOI18N

        srcCodeSystemConstantComboBox.setFont(new Font("SansSerif", 0, 12));
        // The choices of this combo come from system constants for column SRC_CODE of table PDLY.
        // Both names must be set, and they must match that constant source.
        srcCodeSystemConstantComboBox.setSpecifiedColName("SRC_CODE");
        srcCodeSystemConstantComboBox.setSpecifiedTableName("PDLY");

        locIdLabel.setFont(new Font("SansSerif", 1, 12));
        locIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        locIdLabel.setText("Location:");
        locIdLabel.setMaximumSize(new Dimension(120, 23));
        locIdLabel.setMinimumSize(new Dimension(120, 23));
        locIdLabel.setName("posTypeLabel"); // NOI18N
        locIdLabel.setPreferredSize(new Dimension(120, 23));

        locIdTextField.setFont(new Font("SansSerif", 0, 12));
        locIdTextField.setName("uomIdTextField"); // NOI18N
        locIdTextField.setPreferredSize(new Dimension(80, 23));

        locNameTextField.setEditable(false);
        locNameTextField.setFont(new Font("SansSerif", 0, 12));
        locNameTextField.setName("uomNameTextField"); // NOI18N

        // READ only: the location name follows locIdTextField through EpLoc_Name.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, locIdTextField, ELProperty.create("${text}"), locNameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.EpLoc_Name));
        bindingGroup.addBinding(binding);

        locIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        locIdLovButton.setSpecifiedLovId("LOCVIEW");
        locIdLovButton.setTextFieldForValueAtPosition1(locIdTextField);

        // The DOC lookup fills docIdTextField, which has no name field or binding of its own.
        docIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        docIdLovButton.setSpecifiedLovId("DOC");
        docIdLovButton.setTextFieldForValueAtPosition1(docIdTextField);

        docIdTextField.setFont(new Font("SansSerif", 0, 12));
        docIdTextField.setMinimumSize(new Dimension(6, 23));
        docIdTextField.setName("accIdTextField"); // NOI18N
        docIdTextField.setPreferredSize(new Dimension(6, 23));

        docIdLabel.setFont(new Font("SansSerif", 1, 12));
        docIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        docIdLabel.setText("Doc Id:");
        docIdLabel.setName("docIdLabel"); // NOI18N

        // The collector buttons below only receive a lookup id here. None of them is linked to a
        // text field in this method, unlike their lookup buttons.
        brandIdCollectorButton.setSpecifiedLovId("STKBRAND");

        cat2IdCollectorButton.setSpecifiedLovId("STKCAT2");

        cat4IdCollectorButton.setSpecifiedLovId("STKCAT4");

        cat6IdCollectorButton.setSpecifiedLovId("STKCAT6");

        cat8IdCollectorButton.setSpecifiedLovId("STKCAT8");

        cat1IdCollectorButton.setSpecifiedLovId("STKCAT1");

        cat3IdCollectorButton.setSpecifiedLovId("STKCAT3");

        cat5IdCollectorButton.setSpecifiedLovId("STKCAT5");

        cat7IdCollectorButton.setSpecifiedLovId("STKCAT7");

        invtrntypeIdLabel.setFont(new Font("SansSerif", 1, 12));
        invtrntypeIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        invtrntypeIdLabel.setText("Invtrntype:");
        invtrntypeIdLabel.setToolTipText("Invtrntype ID");
        invtrntypeIdLabel.setName("dateFromLabel"); // NOI18N

        invtrntypeIdTextField.setFont(new Font("SansSerif", 0, 12));
        invtrntypeIdTextField.setName("brandIdTextField"); // NOI18N

        invtrntypeNameTextField.setEditable(false);
        invtrntypeNameTextField.setFont(new Font("SansSerif", 0, 12));
        invtrntypeNameTextField.setMaximumSize(new Dimension(150, 23));
        invtrntypeNameTextField.setMinimumSize(new Dimension(150, 23));
        invtrntypeNameTextField.setName("brandNameTextField"); // NOI18N
        invtrntypeNameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, invtrntypeIdTextField, ELProperty.create("${text}"), invtrntypeNameTextField,
                BeanProperty.create("text"));
        // The invtrntype name lookup is the only converter in this frame built inline rather than
        // taken from PostQueryFactory. It does so to narrow the lookup by organisation: besides
        // matching invtrntypeId against the typed text, the post query also filters on orgId. An
        // id is therefore matched only among rows whose orgId equals the home org id, and the
        // result is written into the name column shown in invtrntypeNameTextField.
        binding.setConverter(new PostQueryConverter("Invtrntype", "invtrntypeId", "name") {
            public void refreshAdditionalWhereClauseColumnPairs() {
                // Column names and values are paired by array index. Both arrays must keep the
                // same length and order. Here there is exactly one pair, orgId to the home org id.
                // Adding a second filter means appending to both arrays at the same position.
                getPostQueryEngine().setAdditionalWhereClauseColumnNames(new String [] {"orgId"});
                // The home org id is read from applicationHomeVariable each time this method runs,
                // not captured when the converter is created, so a lookup uses whatever value the
                // home variable holds at that moment.
                getPostQueryEngine().setAdditionalWhereClauseColumnValues(new Object [] {applicationHomeVariable.getHomeOrgId()});
            }
        });
        bindingGroup.addBinding(binding);

        invtrntypeIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        // The INVTRNTYPE lookup fills invtrntypeIdTextField. The name shown next to it comes from
        // the organisation-filtered converter above.
        invtrntypeIdLovButton.setSpecifiedLovId("INVTRNTYPE");
        invtrntypeIdLovButton.setTextFieldForValueAtPosition1(invtrntypeIdTextField);

        invtrntypeIdCollectorButton.setSpecifiedLovId("INVTRNTYPE");

        docIdCollectorButton.setSpecifiedLovId("DOC");

        storetypeIdLabel.setFont(new Font("SansSerif", 1, 12));
        storetypeIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        storetypeIdLabel.setText("Storetype:");
        storetypeIdLabel.setToolTipText("Storetype ID");
        storetypeIdLabel.setName("dateFromLabel"); // NOI18N

        storetypeIdTextField.setFont(new Font("SansSerif", 0, 12));
        storetypeIdTextField.setName("brandIdTextField"); // NOI18N

        storetypeNameTextField.setEditable(false);
        storetypeNameTextField.setFont(new Font("SansSerif", 0, 12));
        storetypeNameTextField.setMaximumSize(new Dimension(150, 23));
        storetypeNameTextField.setMinimumSize(new Dimension(150, 23));
        storetypeNameTextField.setName("brandNameTextField"); // NOI18N
        storetypeNameTextField.setPreferredSize(new Dimension(150, 23));

        // READ_WRITE, like the From Store pair. A change to storetypeNameTextField's text is
        // pushed back through the Storetype_Name converter toward storetypeIdTextField, whereas
        // the other lookups in this panel only flow from id to name.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, storetypeIdTextField, ELProperty.create("${text}"), storetypeNameTextField,
                BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Storetype_Name));
        bindingGroup.addBinding(binding);

        storetypeIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        // The STORETYPE lookup fills storetypeIdTextField, and the READ_WRITE binding above then
        // refreshes the name.
        storetypeIdLovButton.setSpecifiedLovId("STORETYPE");
        storetypeIdLovButton.setTextFieldForValueAtPosition1(storetypeIdTextField);

        storetypeIdCollectorButton.setSpecifiedLovId("STORETYPE");

        // cat4IdTextField, cat6IdTextField and cat8IdTextField, and the cat2/4/6/8 name fields,
        // sit in a separate sequential group that starts at a fixed 84 px from the left edge. The
        // main column instead starts after a container gap, a 70 px label and a related gap whose
        // sizes come from the look and feel. These fields line up with brandIdTextField only while
        // 84 equals 70 plus those two gaps.
        GroupLayout queryJPanelLayout = new GroupLayout(queryJPanel);
        queryJPanel.setLayout(queryJPanelLayout);
        // Horizontally the form has two blocks of label/field columns side by side. Every
        // addComponent(c, PREFERRED_SIZE, n, PREFERRED_SIZE) fixes the width at n, so these
        // numbers, not the components' own size hints, decide the widths. In the left block a
        // label is 70, an id field 100, a name field 120 and a button 23. That gives 70 + 100 + 2
        // + 120 + 2 + 23 = 317 px per row, plus the container gap and one related gap. Single wide
        // fields such as docIdTextField, stkattr2TextField and stkattr4TextField are 222 = 100 + 2
        // + 120, so they end where the id/name pairs end. In the right block the id fields are 150
        // wide. The stock id rows reach the same 150 with a 50 px operator combo, a 2 px gap and a
        // 98 px field. The stkattr1/3/5 fields are 272 = 150 + 2 + 120, ending where the cat name
        // fields end. Every component must appear in both this group and the vertical group, or
        // GroupLayout throws IllegalStateException at layout time.
        queryJPanelLayout.setHorizontalGroup(
            queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(queryJPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(queryJPanelLayout.createSequentialGroup()
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(dateToLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(dateFromLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(storeId2Label, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(storeIdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(dateToDatePicker, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(dateFromDatePicker, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(storeId2TextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(storeIdTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(storeNameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(storeName2TextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(storeId2LovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(storeIdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(queryJPanelLayout.createSequentialGroup()
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(docIdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(locIdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(srcCodeLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr4Label, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr2Label, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat8IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat6IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat2IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(brandIdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(queryJPanelLayout.createSequentialGroup()
                                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(brandIdTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cat2IdTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                .addGap(2, 2, 2)
                                .addComponent(brandNameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                            .addComponent(docIdTextField, GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE)
                            .addGroup(queryJPanelLayout.createSequentialGroup()
                                .addComponent(locIdTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(locNameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                            .addComponent(srcCodeSystemConstantComboBox, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr4TextField, GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr2TextField, GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(docIdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(locIdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr4LovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr2LovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat8IdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat6IdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4IdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat2IdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(brandIdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))))
                .addGap(2, 2, 2)
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(queryJPanelLayout.createSequentialGroup()
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(storeIdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(storeId2CollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(brandIdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat2IdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4IdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat6IdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat8IdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(docIdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addComponent(queryButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(stkattr5Label, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr3Label, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat5IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat7IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr1Label, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat3IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat1IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(invtrntypeIdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkId2Label, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkIdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(storetypeIdLabel, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(queryJPanelLayout.createSequentialGroup()
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(queryJPanelLayout.createSequentialGroup()
                                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addComponent(stkIdComboBox, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(stkIdTextField, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addComponent(stkId2ComboBox, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(stkId2TextField, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)))
                                .addGap(2, 2, 2)
                                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addComponent(stkNameTextField, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(stkIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addComponent(stkName2TextField, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(stkId2LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))))
                            .addGroup(queryJPanelLayout.createSequentialGroup()
                                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(stkattr5TextField, GroupLayout.PREFERRED_SIZE, 272, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(stkattr3TextField, GroupLayout.PREFERRED_SIZE, 272, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(cat7IdTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(cat5IdTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(cat3IdTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(cat1IdTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                        .addGap(2, 2, 2)
                                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(cat7NameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(cat5NameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(cat3NameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(cat1NameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                                    .addComponent(stkattr1TextField, GroupLayout.PREFERRED_SIZE, 272, GroupLayout.PREFERRED_SIZE))
                                .addGap(2, 2, 2)
                                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addComponent(cat3IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(cat3IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(stkattr5LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(stkattr3LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(stkattr1LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addComponent(cat7IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(cat7IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addComponent(cat5IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(cat5IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addComponent(cat1IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(cat1IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))))
                        .addGap(48, 48, 48)
                        .addComponent(dualLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(queryJPanelLayout.createSequentialGroup()
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addGroup(queryJPanelLayout.createSequentialGroup()
                                .addComponent(storetypeIdTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(storetypeNameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                            .addGroup(GroupLayout.Alignment.LEADING, queryJPanelLayout.createSequentialGroup()
                                .addComponent(invtrntypeIdTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(invtrntypeNameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(queryJPanelLayout.createSequentialGroup()
                                .addComponent(invtrntypeIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(invtrntypeIdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                            .addGroup(queryJPanelLayout.createSequentialGroup()
                                .addComponent(storetypeIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(storetypeIdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                        .addGap(78, 78, 78))))
            .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(queryJPanelLayout.createSequentialGroup()
                .addGap(84, 84, 84)
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cat6IdTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addGroup(queryJPanelLayout.createSequentialGroup()
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cat8IdTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4IdTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cat8NameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat6NameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4NameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat2NameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // Vertically each criteria row is 23 px high with 2 px between rows, so rows repeat every
        // 25 px. Left and right blocks share rows as follows: From Store with the first stock id,
        // To Store with the second stock id, Date From with invtrntype, Date To with storetype,
        // brand with cat1, cat2 with cat3, cat4 with cat5, cat6 with cat7, cat8 with stkattr1,
        // stkattr2 with stkattr3, and stkattr4 with stkattr5. Src code, location and doc follow
        // alone, after an UNRELATED gap. dualLabel5 sits in a parallel branch 38 px below the Date
        // To row, so it does not push the rows down.
        queryJPanelLayout.setVerticalGroup(
            queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(queryJPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addGap(4, 4, 4)
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(storeIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storeIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storeNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storeIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stkIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stkIdComboBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stkIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stkNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storeIdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(queryButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stkIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(storeId2Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(storeId2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(storeName2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(storeId2LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(stkId2Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(stkId2ComboBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(stkId2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(stkName2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(storeId2CollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addComponent(stkId2LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(dateFromLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dateFromDatePicker, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invtrntypeIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invtrntypeIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invtrntypeNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invtrntypeIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invtrntypeIdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(storetypeIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storetypeIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storetypeNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storetypeIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storetypeIdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dateToDatePicker, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dateToLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(queryJPanelLayout.createSequentialGroup()
                        .addGap(38, 38, 38)
                        .addComponent(dualLabel5))
                    .addGroup(queryJPanelLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(brandIdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(brandIdTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(brandNameTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(brandIdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(brandIdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat1IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat1IdTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat1NameTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat1IdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat1IdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(cat2IdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat2IdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat2NameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat2IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat3IdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat3IdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat3NameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat3IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat2IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat3IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(cat4IdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4NameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat5IdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat5IdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat5NameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat5IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat5IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4IdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cat6IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat6IdTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat6NameTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat6IdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat6IdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat7IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat7IdTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat7NameTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat7IdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat7IdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(cat8IdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat8NameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat8IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr1Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr1TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr1LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat8IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat8IdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(stkattr2Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr2LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr3Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr3TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr3LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(stkattr4Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr4LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr5Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr5TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr5LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr4TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(srcCodeSystemConstantComboBox, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(srcCodeLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(locIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(locIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(locIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(locNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(docIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(docIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(docIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(docIdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        queryJScrollPane.setViewportView(queryJPanel);

        // The criteria form goes above innerVerticalSplitPane's divider and the stocks panel goes
        // below it.
        innerVerticalSplitPane.setTopComponent(queryJScrollPane);
        // Reports innerVerticalSplitPane as the scroll pane's parent to assistive technologies,
        // matching where it now sits in the component tree.
        queryJScrollPane.getAccessibleContext().setAccessibleParent(innerVerticalSplitPane);

        stocksPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        stocksLabel.setFont(new Font("SansSerif", 1, 12));
        stocksLabel.setText("Stocks");

        innerSplitPane.setBorder(null);
        // The stocks table on the left gets the first 550 px. The attribute table on the right
        // gets what remains of the stocks panel, about 796 - 550 = 246 px at its preferred width,
        // less the divider.
        innerSplitPane.setDividerLocation(550);

        // The table starts with no rows and no columns. Until a model with columns is installed on
        // headStocksTable, it shows nothing.
        headStocksTable.setModel(new DefaultTableModel(new Object [][]{},new String [] {}));
        headStocksScrollPane.setViewportView(headStocksTable);

        innerSplitPane.setLeftComponent(headStocksScrollPane);

        // Empty model with no columns, in the same way as headStocksTable.
        invStoreAttrInfoTable.setModel(new DefaultTableModel(new Object [][]{},new String [] {}));
        invStoreAttrInfoScrollPane.setViewportView(invStoreAttrInfoTable);

        innerSplitPane.setRightComponent(invStoreAttrInfoScrollPane);

        GroupLayout stocksPanelLayout = new GroupLayout(stocksPanel);
        stocksPanel.setLayout(stocksPanelLayout);
        // The top row holds the Stocks label, an 18 px gap, then the toolbar, which prefers 712 px
        // and stretches. Below it innerSplitPane spans the full width, preferring 796 px.
        stocksPanelLayout.setHorizontalGroup(
            stocksPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(stocksPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(stocksLabel)
                .addGap(18, 18, 18)
                .addComponent(headStocksEpbTableToolBar, GroupLayout.DEFAULT_SIZE, 712, Short.MAX_VALUE))
            .addComponent(innerSplitPane, GroupLayout.DEFAULT_SIZE, 796, Short.MAX_VALUE)
        );
        // The toolbar row is 23 px high. innerSplitPane prefers 203 px and takes all extra height,
        // so resizing the upper area only changes the table heights.
        stocksPanelLayout.setVerticalGroup(
            stocksPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(stocksPanelLayout.createSequentialGroup()
                .addComponent(dualLabel6)
                .addGap(2, 2, 2)
                .addGroup(stocksPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(headStocksEpbTableToolBar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stocksLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addComponent(innerSplitPane, GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE))
        );

        innerVerticalSplitPane.setBottomComponent(stocksPanel);

        GroupLayout upperPanelLayout = new GroupLayout(upperPanel);
        upperPanel.setLayout(upperPanelLayout);
        // upperPanel holds only innerVerticalSplitPane, stretched to its full width, preferring
        // 784 px.
        upperPanelLayout.setHorizontalGroup(
            upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(innerVerticalSplitPane, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
        );
        // Preferred height 300, matching verticalSplitPane's divider location, and stretchable.
        upperPanelLayout.setVerticalGroup(
            upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(innerVerticalSplitPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );

        // For a VERTICAL_SPLIT pane, setLeftComponent places the component on top, so upperPanel
        // holding the query area and the stocks tables sits above the divider.
        verticalSplitPane.setLeftComponent(upperPanel);

        lowerPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        lowerSplitPane.setBorder(null);
        // Same 550 px as innerSplitPane above, so the assignment table and the stocks table have
        // the same width on the left and their dividers share an x position when both panes start
        // at the same edge.
        lowerSplitPane.setDividerLocation(550);

        assingedstoreJPanel.setPreferredSize(new Dimension(760, 57));

        // Empty model with no columns; the assignment table shows nothing until another model
        // replaces this one.
        assignStoresTable.setModel(new DefaultTableModel(new Object [][]{},new String [] {}));
        storesScrollPane.setViewportView(assignStoresTable);

        availableLabel.setFont(new Font("SansSerif", 1, 12));
        availableLabel.setText("Available:");

        totalTextField.setEditable(false);
        // A read-only yellow field for the total, right-aligned and bold like availableTextField.
        // Its value is set elsewhere, never typed in by the user.
        totalTextField.setBackground(new Color(255, 255, 0));
        totalTextField.setFont(new Font("SansSerif", 1, 12));
        totalTextField.setHorizontalAlignment(JTextField.TRAILING);

        autoAssignButton.setFont(new Font("SansSerif", 1, 12));
        autoAssignButton.setText("Auto Assign");
        autoAssignButton.setFocusable(false);
        // Forwards clicks to autoAssignButtonActionPerformed. The button is not focusable, so
        // clicking it leaves keyboard focus where it was, for example in the assignment table.
        autoAssignButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                autoAssignButtonActionPerformed(evt);
            }
        });

        availableTextField.setEditable(false);
        // A read-only green field for the available figure. The colour pairs with the yellow total
        // beside it.
        availableTextField.setBackground(new Color(51, 255, 0));
        availableTextField.setFont(new Font("SansSerif", 1, 12));
        availableTextField.setHorizontalAlignment(JTextField.TRAILING);

        assignToStoreLabel.setFont(new Font("SansSerif", 1, 12));
        assignToStoreLabel.setText("Assign To Store");

        totalLabel.setFont(new Font("SansSerif", 1, 12));
        totalLabel.setText("Total:");

        viewAssignedButton.setFont(new Font("SansSerif", 1, 12));
        viewAssignedButton.setText("View Assigned");
        viewAssignedButton.setFocusable(false);
        // Forwards clicks to viewAssignedButtonActionPerformed. Like Auto Assign, it does not take
        // focus when clicked.
        viewAssignedButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                viewAssignedButtonActionPerformed(evt);
            }
        });

        GroupLayout assingedstoreJPanelLayout = new GroupLayout(assingedstoreJPanel);
        assingedstoreJPanel.setLayout(assingedstoreJPanelLayout);
        // The parallel addGap(0, 550, MAX) makes the layout's preferred width at least 550 px,
        // matching lowerSplitPane's divider. The real components live in the nested group beside
        // it. Inside the button row a RELATED gap with preferred size 49 and no maximum stretches,
        // pushing Auto Assign and View Assigned to the right edge. The table toolbar has a minimum
        // width of 0, so it can shrink away entirely when the panel is narrow.
        assingedstoreJPanelLayout.setHorizontalGroup(
            assingedstoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 550, Short.MAX_VALUE)
            .addGroup(assingedstoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(assingedstoreJPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addGroup(assingedstoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(dualLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(dualLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(assingedstoreJPanelLayout.createSequentialGroup()
                            .addComponent(availableLabel)
                            .addGap(2, 2, 2)
                            .addComponent(availableTextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(totalLabel)
                            .addGap(2, 2, 2)
                            .addComponent(totalTextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 49, Short.MAX_VALUE)
                            .addComponent(autoAssignButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addGap(2, 2, 2)
                            .addComponent(viewAssignedButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                        .addGroup(assingedstoreJPanelLayout.createSequentialGroup()
                            .addComponent(assignToStoreLabel)
                            .addGap(18, 18, 18)
                            .addComponent(assignStoresEpbTableToolBar, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addComponent(storesScrollPane))
                    .addGap(0, 0, 0)))
        );
        // The parallel addGap(0, 312, MAX) sets a preferred height of at least 312 px. The content
        // itself takes 23 + 2 + 256 + 2 + 23 + 4 = 310 px besides the two spacer labels, and only
        // storesScrollPane, preferred 256, grows or shrinks with the pane.
        assingedstoreJPanelLayout.setVerticalGroup(
            assingedstoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 312, Short.MAX_VALUE)
            .addGroup(assingedstoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(assingedstoreJPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(dualLabel3)
                    .addGap(2, 2, 2)
                    .addGroup(assingedstoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(assignStoresEpbTableToolBar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(assignToStoreLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addGap(2, 2, 2)
                    .addComponent(storesScrollPane, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                    .addGap(2, 2, 2)
                    .addGroup(assingedstoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(availableLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(availableTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(totalLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(totalTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(viewAssignedButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(autoAssignButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addGap(4, 4, 4)
                    .addComponent(dualLabel4)
                    .addGap(0, 0, 0)))
        );

        lowerSplitPane.setLeftComponent(assingedstoreJPanel);

        inforAssignedStoreJPanel.setPreferredSize(new Dimension(760, 57));

        tabbedPane.setFont(new Font("SansSerif", 1, 12));
        tabbedPane.setName("tabbedPane"); // NOI18N

        saleshistoryPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        saleshistoryPanel.setPreferredSize(new Dimension(395, 200));

        // Empty model with no columns for the sales history table.
        saleshistorysTable.setModel(new DefaultTableModel(new Object [][]{},new String [] {}));
        saleshistorysScrollPane.setViewportView(saleshistorysTable);

        picJPanel.setPreferredSize(new Dimension(760, 57));

        // The picture label is opaque, so its background is painted even with no icon. It has no
        // gap between icon and text, and the layout below fixes it at 120 x 120.
        pictureLabel.setAlignmentY(0.0F);
        pictureLabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        pictureLabel.setIconTextGap(0);
        pictureLabel.setOpaque(true);

        GroupLayout picJPanelLayout = new GroupLayout(picJPanel);
        picJPanel.setLayout(picJPanelLayout);
        // pictureLabel is fixed at 120 px wide. dualLabel12 stretches across the panel.
        // dualLabel11 stretches too, but keeps a fixed 321 px gap after it.
        picJPanelLayout.setHorizontalGroup(
            picJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pictureLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
            .addComponent(dualLabel12, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(picJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, picJPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(dualLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(321, 321, 321)))
        );
        // Vertically the picture is 120 px with dualLabel12 right under it. dualLabel11 is placed
        // independently 41 px from the top, with a trailing container gap of at least 79 px.
        picJPanelLayout.setVerticalGroup(
            picJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(picJPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(pictureLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(dualLabel12))
            .addGroup(picJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picJPanelLayout.createSequentialGroup()
                    .addGap(41, 41, 41)
                    .addComponent(dualLabel11)
                    .addContainerGap(79, Short.MAX_VALUE)))
        );

        GroupLayout saleshistoryPanelLayout = new GroupLayout(saleshistoryPanel);
        saleshistoryPanel.setLayout(saleshistoryPanelLayout);
        // picJPanel is fixed at 120 px wide. The toolbar and the sales history table span the full
        // width; the table prefers 216 px and has no maximum.
        saleshistoryPanelLayout.setHorizontalGroup(
            saleshistoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(saleshistoryPanelLayout.createSequentialGroup()
                .addComponent(picJPanel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 96, Short.MAX_VALUE))
            .addComponent(saleshistorysEpbTableToolBar, 0, 0, Short.MAX_VALUE)
            .addComponent(saleshistorysScrollPane, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE)
        );
        // From top to bottom: a 23 px toolbar, the sales table with a preferred 109 px that grows
        // or shrinks, a related gap, then the fixed 120 px picture panel. The whole sequence is
        // aligned to the trailing (bottom) edge, so the picture stays pinned to the bottom when
        // the tab is taller.
        saleshistoryPanelLayout.setVerticalGroup(
            saleshistoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, saleshistoryPanelLayout.createSequentialGroup()
                .addComponent(saleshistorysEpbTableToolBar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(saleshistorysScrollPane, GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(picJPanel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
        );

        // Tabs are added in this order, which gives them indices 0, 1 and 2: Sales Historys,
        // Movement Info, Quantity. Inserting a tab earlier shifts the indices of those after it.
        tabbedPane.addTab("Sales Historys", saleshistoryPanel);

        stkMoveInfoPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        stkMoveInfoPanel.setPreferredSize(new Dimension(395, 200));

        scrollPane.setBorder(null);

        criteriaPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        criteriaPanel.setName("criteriaPanel"); // NOI18N

        dualLabel9.setName("dualLabel1"); // NOI18N

        daysInLabel.setFont(new Font("SansSerif", 1, 12));
        daysInLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // The six column headers read 30, 60, 90, 120, 150 and 180 Days, left to right. Their
        // texts are fixed here and are not derived from any value in this class.
        daysInLabel.setText("30 Days");

        daysInTextField.setBackground(new Color(255, 255, 0));
        daysInTextField.setFont(new Font("SansSerif", 0, 12));
        daysInTextField.setHorizontalAlignment(JTextField.TRAILING);
        daysInTextField.setToolTipText("Qty In");

        daysOutTextField.setBackground(new Color(255, 255, 0));
        daysOutTextField.setFont(new Font("SansSerif", 0, 12));
        daysOutTextField.setHorizontalAlignment(JTextField.TRAILING);
        daysOutTextField.setToolTipText("Qty Out");

        daysBalanceTextField.setBackground(new Color(255, 255, 0));
        daysBalanceTextField.setFont(new Font("SansSerif", 0, 12));
        daysBalanceTextField.setHorizontalAlignment(JTextField.TRAILING);
        // The tooltip describes the balance as Qty In minus Qty Out. Nothing in this method
        // computes it; all three fields of a column only receive the same yellow, right-aligned
        // styling here.
        daysBalanceTextField.setToolTipText("Qty In - Qty Out");

        daysBalance2TextField.setBackground(new Color(255, 255, 0));
        daysBalance2TextField.setFont(new Font("SansSerif", 0, 12));
        daysBalance2TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysBalance2TextField.setToolTipText("Qty In - Qty Out");

        daysOut2TextField.setBackground(new Color(255, 255, 0));
        daysOut2TextField.setFont(new Font("SansSerif", 0, 12));
        daysOut2TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysOut2TextField.setToolTipText("Qty Out");

        daysIn2TextField.setBackground(new Color(255, 255, 0));
        daysIn2TextField.setFont(new Font("SansSerif", 0, 12));
        daysIn2TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysIn2TextField.setToolTipText("Qty In");

        daysIn2Label.setFont(new Font("SansSerif", 1, 12));
        daysIn2Label.setHorizontalAlignment(SwingConstants.CENTER);
        daysIn2Label.setText("60 Days");

        daysBalance3TextField.setBackground(new Color(255, 255, 0));
        daysBalance3TextField.setFont(new Font("SansSerif", 0, 12));
        daysBalance3TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysBalance3TextField.setToolTipText("Qty In - Qty Out");

        daysOut3TextField.setBackground(new Color(255, 255, 0));
        daysOut3TextField.setFont(new Font("SansSerif", 0, 12));
        daysOut3TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysOut3TextField.setToolTipText("Qty Out");

        daysIn3TextField.setBackground(new Color(255, 255, 0));
        daysIn3TextField.setFont(new Font("SansSerif", 0, 12));
        daysIn3TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysIn3TextField.setToolTipText("Qty In");

        daysIn3Label.setFont(new Font("SansSerif", 1, 12));
        daysIn3Label.setHorizontalAlignment(SwingConstants.CENTER);
        daysIn3Label.setText("90 Days");

        daysBalance4TextField.setBackground(new Color(255, 255, 0));
        daysBalance4TextField.setFont(new Font("SansSerif", 0, 12));
        daysBalance4TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysBalance4TextField.setToolTipText("Qty In - Qty Out");

        daysOut4TextField.setBackground(new Color(255, 255, 0));
        daysOut4TextField.setFont(new Font("SansSerif", 0, 12));
        daysOut4TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysOut4TextField.setToolTipText("Qty Out");

        daysIn4TextField.setBackground(new Color(255, 255, 0));
        daysIn4TextField.setFont(new Font("SansSerif", 0, 12));
        daysIn4TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysIn4TextField.setToolTipText("Qty In");

        daysIn4Label.setFont(new Font("SansSerif", 1, 12));
        daysIn4Label.setHorizontalAlignment(SwingConstants.CENTER);
        daysIn4Label.setText("120 Days");

        daysBalance5TextField.setBackground(new Color(255, 255, 0));
        daysBalance5TextField.setFont(new Font("SansSerif", 0, 12));
        daysBalance5TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysBalance5TextField.setToolTipText("Qty In - Qty Out");

        daysOut5TextField.setBackground(new Color(255, 255, 0));
        daysOut5TextField.setFont(new Font("SansSerif", 0, 12));
        daysOut5TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysOut5TextField.setToolTipText("Qty Out");

        daysIn5TextField.setBackground(new Color(255, 255, 0));
        daysIn5TextField.setFont(new Font("SansSerif", 0, 12));
        daysIn5TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysIn5TextField.setToolTipText("Qty In");

        daysIn5Label.setFont(new Font("SansSerif", 1, 12));
        daysIn5Label.setHorizontalAlignment(SwingConstants.CENTER);
        daysIn5Label.setText("150 Days");

        daysBalance6TextField.setBackground(new Color(255, 255, 0));
        daysBalance6TextField.setFont(new Font("SansSerif", 0, 12));
        daysBalance6TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysBalance6TextField.setToolTipText("Qty In - Qty Out");

        daysIn6Label.setFont(new Font("SansSerif", 1, 12));
        daysIn6Label.setHorizontalAlignment(SwingConstants.CENTER);
        daysIn6Label.setText("180 Days");

        daysIn6TextField.setBackground(new Color(255, 255, 0));
        daysIn6TextField.setFont(new Font("SansSerif", 0, 12));
        daysIn6TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysIn6TextField.setToolTipText("Qty In");

        daysOut6TextField.setBackground(new Color(255, 255, 0));
        daysOut6TextField.setFont(new Font("SansSerif", 0, 12));
        daysOut6TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysOut6TextField.setToolTipText("Qty Out");

        GroupLayout criteriaPanelLayout = new GroupLayout(criteriaPanel);
        criteriaPanel.setLayout(criteriaPanelLayout);
        // The criteria panel has six columns, each 90 px wide with 2 px between them. That makes 6
        // x 90 + 5 x 2 = 550 px, followed by a trailing gap that may shrink to 0 or grow from 177
        // px. dualLabel9 and dualLabel10 span the full width above and below the columns.
        criteriaPanelLayout.setHorizontalGroup(
            criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(criteriaPanelLayout.createSequentialGroup()
                .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(criteriaPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(daysInLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysInTextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysOutTextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysBalanceTextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(daysIn2Label, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysIn2TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysOut2TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysBalance2TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(daysIn3Label, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysIn3TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysOut3TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysBalance3TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(daysIn4Label, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysIn4TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysOut4TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysBalance4TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(daysIn5Label, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysIn5TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysOut5TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysBalance5TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(daysIn6Label, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysIn6TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysOut6TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysBalance6TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 177, Short.MAX_VALUE))
                    .addComponent(dualLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each column stacks a label and three fields: 4 x 23 + 3 x 2 = 98 px. The nested parallel
        // groups all start at the same y after dualLabel9, so the six columns stay top-aligned
        // regardless of how they are grouped.
        criteriaPanelLayout.setVerticalGroup(
            criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(criteriaPanelLayout.createSequentialGroup()
                .addComponent(dualLabel9)
                .addGap(0, 0, 0)
                .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(criteriaPanelLayout.createSequentialGroup()
                        .addComponent(daysIn4Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysIn4TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysOut4TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysBalance4TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(criteriaPanelLayout.createSequentialGroup()
                            .addComponent(daysIn3Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addGap(2, 2, 2)
                            .addComponent(daysIn3TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addGap(2, 2, 2)
                            .addComponent(daysOut3TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addGap(2, 2, 2)
                            .addComponent(daysBalance3TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(criteriaPanelLayout.createSequentialGroup()
                                .addComponent(daysIn2Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(daysIn2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(daysOut2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(daysBalance2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                            .addGroup(criteriaPanelLayout.createSequentialGroup()
                                .addComponent(daysInLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(daysInTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(daysOutTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(daysBalanceTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(criteriaPanelLayout.createSequentialGroup()
                        .addComponent(daysIn5Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysIn5TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysOut5TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysBalance5TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addGroup(criteriaPanelLayout.createSequentialGroup()
                        .addComponent(daysIn6Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysIn6TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysOut6TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysBalance6TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dualLabel10))
        );

        // The criteria panel is placed inside scrollPane, so when the Movement Info tab is
        // narrower than the 550 px the six columns need, they can be scrolled rather than
        // squeezed.
        scrollPane.setViewportView(criteriaPanel);

        GroupLayout stkMoveInfoPanelLayout = new GroupLayout(stkMoveInfoPanel);
        stkMoveInfoPanel.setLayout(stkMoveInfoPanelLayout);
        // scrollPane fills the tab horizontally, preferring 216 px and growing without limit, with
        // no gap at the left edge.
        stkMoveInfoPanelLayout.setHorizontalGroup(
            stkMoveInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(stkMoveInfoPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE))
        );
        // Vertically scrollPane prefers 260 px and grows, with zero gaps above and below, so the
        // criteria panel's scroll area covers the whole tab.
        stkMoveInfoPanelLayout.setVerticalGroup(
            stkMoveInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(stkMoveInfoPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // Index 1. The tab shows the six day-range columns through scrollPane.
        tabbedPane.addTab("Movement Info", stkMoveInfoPanel);

        invStoreAttrInfo2Panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        invStoreAttrInfo2Panel.setPreferredSize(new Dimension(395, 200));

        // Empty model with no columns for the Quantity tab's table.
        invStoreAttrInfo2Table.setModel(new DefaultTableModel(new Object [][]{},new String [] {}));
        invStoreAttrInfo2ScrollPane.setViewportView(invStoreAttrInfo2Table);

        GroupLayout invStoreAttrInfo2PanelLayout = new GroupLayout(invStoreAttrInfo2Panel);
        invStoreAttrInfo2Panel.setLayout(invStoreAttrInfo2PanelLayout);
        // The parallel addGap(0, 216, MAX) gives this panel a preferred width of at least 216 px.
        // The scroll pane itself also prefers 216 px and stretches without limit,
        // trailing-aligned.
        invStoreAttrInfo2PanelLayout.setHorizontalGroup(
            invStoreAttrInfo2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 216, Short.MAX_VALUE)
            .addGroup(invStoreAttrInfo2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(invStoreAttrInfo2ScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE))
        );
        // As horizontally, a parallel gap gives a preferred height of at least 260 px, and the
        // scroll pane fills the height.
        invStoreAttrInfo2PanelLayout.setVerticalGroup(
            invStoreAttrInfo2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 260, Short.MAX_VALUE)
            .addGroup(invStoreAttrInfo2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(invStoreAttrInfo2ScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE))
        );

        // Index 2. The tab shows invStoreAttrInfo2Table.
        tabbedPane.addTab("Quantity", invStoreAttrInfo2Panel);

        GroupLayout inforAssignedStoreJPanelLayout = new GroupLayout(inforAssignedStoreJPanel);
        inforAssignedStoreJPanel.setLayout(inforAssignedStoreJPanelLayout);
        // The tabbed pane fills the right side of lowerSplitPane, preferring 225 px wide.
        inforAssignedStoreJPanelLayout.setHorizontalGroup(
            inforAssignedStoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
        );
        // The tabbed pane prefers 312 px high, matching the assignment panel's floor, and grows
        // with the split pane.
        inforAssignedStoreJPanelLayout.setVerticalGroup(
            inforAssignedStoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, inforAssignedStoreJPanelLayout.createSequentialGroup()
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        lowerSplitPane.setRightComponent(inforAssignedStoreJPanel);

        GroupLayout lowerPanelLayout = new GroupLayout(lowerPanel);
        lowerPanel.setLayout(lowerPanelLayout);
        // lowerSplitPane fills lowerPanel horizontally, preferring 780 px, with no gap on the
        // right.
        lowerPanelLayout.setHorizontalGroup(
            lowerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(lowerPanelLayout.createSequentialGroup()
                .addComponent(lowerSplitPane, GroupLayout.DEFAULT_SIZE, 780, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        // lowerSplitPane fills lowerPanel vertically, preferring 312 px, the same height the
        // assignment and info panels ask for.
        lowerPanelLayout.setVerticalGroup(
            lowerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(lowerPanelLayout.createSequentialGroup()
                .addComponent(lowerSplitPane, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // For a VERTICAL_SPLIT pane, setRightComponent places the component underneath, so
        // lowerPanel with the store assignment and the info tabs fills the space below the divider
        // at 300 px.
        verticalSplitPane.setRightComponent(lowerPanel);

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // verticalSplitPane fills mainPanel at its own preferred size and stretches with it.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(verticalSplitPane)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(verticalSplitPane)
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // mainPanel fills the frame's content pane, preferring 784 x 621 and stretching without
        // limit in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
        );

        // All bindings must be added to bindingGroup before this call; one added afterwards is not
        // bound by this call. Binding now also runs each binding once, so every name field is
        // filled from its id field's current text before the frame is shown.
        bindingGroup.bind();

        // Sizes the frame from its preferred size, 800 x 650, and from the children's preferred
        // sizes. This must come after all layouts are set, or the frame would be sized before its
        // contents exist.
        pack();
    }

    /**
     * Delegates to doFormWindowClosing. The event is not passed on, so that method cannot inspect
     * it.
     */
    private void formInternalFrameClosing(InternalFrameEvent evt) {
        doFormWindowClosing();
    }

    /**
     * Delegates to doQueryButtonActionPerformed without the event. The query runs from the current
     * field values, not from anything carried by the click.
     */
    private void queryButtonActionPerformed(ActionEvent evt) {
        doQueryButtonActionPerformed();
    }

    /**
     * Delegates to doViewAssignedButtonActionPerformed without the event.
     */
    private void viewAssignedButtonActionPerformed(ActionEvent evt) {
        doViewAssignedButtonActionPerformed();
    }

    /**
     * The Auto Assign button delegates to doAutoAssignedButtonActionPerformed, without the event.
     */
    private void autoAssignButtonActionPerformed(ActionEvent evt) {
        doAutoAssignedButtonActionPerformed();
    }
}

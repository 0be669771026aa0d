/*
 * Shows the payment summary of a sale: a title bar above a gradient-painted area holding six
 * read-only label and amount rows (gross total, discount, total, payment, balance, change).
 * initComponents creates the PaySummaryPM, builds and lays out the components, and binds each
 * amount field through BeansBinding to a property of the PM's paySummaryBean, formatting numbers
 * with the shared amount format. postInit then sets the title and installs the gradient painter.
 * Callers change what is shown through the PM returned by getPaySummaryPM, since every binding was
 * created against that one instance and no setter replaces it.
 */
package com.bririren.xpos.view.pay;

import com.bririren.xpos.bean.SummaryBean;
import com.bririren.xpos.pm.pay.PaySummaryPM;
import com.bririren.xpos.utl.NumberToStringConverter;
import com.bririren.xpos.view.TitlePanel;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.PanelUI;

import org.jdesktop.swingx.util.PaintUtils;

public class PaySummaryPanel extends JPanel {
    /**
     * Used by postInit as the text of the title panel.
     */
    public static final String MSG_ID_1 = "Summary";
    public static final String MSG_ID_2 = "Total Quantity";
    public static final String MSG_ID_3 = "Total Price";
    public static final String MSG_ID_4 = "Total Tax";
    
    /**
     * Runs after initComponents, so it styles components that are already built and laid out: it
     * hides the title panel's buttons and gives infoPanel a custom delegate that paints a gradient
     * from TOP_COLOR to BOTTOM_COLOR.
     */
    private void postInit() {
        titlePanel.setTitle(MSG_ID_1);
        titlePanel.setButtonsNeeded(false);
        // This anonymous PanelUI replaces the look-and-feel delegate, so infoPanel's own painting
        // is just this gradient. A later updateUI on infoPanel, as a look-and-feel switch causes,
        // installs the standard delegate again and the gradient is lost.
        infoPanel.setUI(new PanelUI() {
            @Override
            public void paint(Graphics g, JComponent c) {
                // The gradient covers the whole of infoPanel; it shows behind the rows because
                // rightPanel and the amount fields are not opaque.
                PaintUtils.paintGradient(g, c, TOP_COLOR, BOTTOM_COLOR);
            }
        });
        customizeTranslate();
    }
    
    private void customizeTranslate() {
    }

    /**
     * Gradient end colours: pure white (255 per channel) and a light grey at 240 per channel.
     */
    private final static Color TOP_COLOR = new Color(255, 255, 255);
    private final static Color BOTTOM_COLOR = new Color(240, 240, 240);
    
    /**
     * Order matters: initComponents creates paySummaryPM and binds the fields, then postInit
     * styles the finished components. The final component fields are initialised before this body
     * runs, so both methods can use them.
     */
    public PaySummaryPanel() {
        initComponents();
        postInit();
    }

    /**
     * Returns the PM that all six bindings read from; displayed amounts follow changes made
     * through this object.
     */
    public PaySummaryPM getPaySummaryPM() {
        return paySummaryPM;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Collects the six bindings so they are activated together by bind() at the end of this
        // method.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Created before any binding, because each binding takes this instance as its source.
        paySummaryPM = new com.bririren.xpos.pm.pay.PaySummaryPM();
        rightPanel = new javax.swing.JPanel();

        // This grey shows wherever child components leave gaps, such as the 1 px strip between the
        // title panel and infoPanel.
        setBackground(java.awt.Color.lightGray);

        titlePanel.setName("titlePanel"); // NOI18N

        infoPanel.setName("infoPanel"); // NOI18N

        dualLabel1.setName("dualLabel1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N
        rightPanel.setOpaque(false);

        // Every label shares this style: bold 14 pt Arial (style 1 is Font.BOLD), dark grey,
        // right-aligned so its text sits against its field.
        grossTotalLabel.setFont(new java.awt.Font("Arial", 1, 14));
        grossTotalLabel.setForeground(java.awt.Color.darkGray);
        grossTotalLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        grossTotalLabel.setText("Gross Total:");
        grossTotalLabel.setName("grossTotalLabel"); // NOI18N

        // Amount fields cannot be edited and are not opaque; they only display values coming from
        // the bound bean property.
        totalQuantityTextField.setEditable(false);
        totalQuantityTextField.setFont(new java.awt.Font("Arial", 1, 14));
        totalQuantityTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        totalQuantityTextField.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        totalQuantityTextField.setName("totalQuantityTextField"); // NOI18N
        totalQuantityTextField.setOpaque(false);

        // The field next to "Gross Total:" displays paySummaryBean.grossTotal. READ_WRITE keeps
        // the text in step with the property, and since the user cannot type into the field,
        // values in practice flow from the PM to the screen. The converter renders the number as
        // text with the shared amount format.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paySummaryPM, org.jdesktop.beansbinding.ELProperty.create("${paySummaryBean.grossTotal}"), totalQuantityTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setConverter(new NumberToStringConverter(EpbSharedObjects.getAmountFormat()));
        bindingGroup.addBinding(binding);

        discountLabel.setFont(new java.awt.Font("Arial", 1, 14));
        discountLabel.setForeground(java.awt.Color.darkGray);
        discountLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        discountLabel.setText("Discount:");
        discountLabel.setName("discountLabel"); // NOI18N

        discountTextField.setEditable(false);
        discountTextField.setFont(new java.awt.Font("Arial", 1, 14));
        discountTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        discountTextField.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        discountTextField.setName("discountTextField"); // NOI18N
        discountTextField.setOpaque(false);

        // Same three steps as the gross total row. Reusing the local binding variable keeps
        // earlier bindings, because the group holds its own reference to each.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paySummaryPM, org.jdesktop.beansbinding.ELProperty.create("${paySummaryBean.discount}"), discountTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setConverter(new NumberToStringConverter(EpbSharedObjects.getAmountFormat()));
        bindingGroup.addBinding(binding);

        totalTextField.setEditable(false);
        totalTextField.setFont(new java.awt.Font("Arial", 1, 14));
        totalTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        totalTextField.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        totalTextField.setName("totalTextField"); // NOI18N
        totalTextField.setOpaque(false);

        // The Total field is configured before its label; creation order has no effect on
        // placement, which comes only from the layout groups below.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paySummaryPM, org.jdesktop.beansbinding.ELProperty.create("${paySummaryBean.total}"), totalTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setConverter(new NumberToStringConverter(EpbSharedObjects.getAmountFormat()));
        bindingGroup.addBinding(binding);

        totalLabel.setFont(new java.awt.Font("Arial", 1, 14));
        totalLabel.setForeground(java.awt.Color.darkGray);
        totalLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        totalLabel.setText("Total:");
        totalLabel.setName("totalLabel"); // NOI18N

        paymentLabel.setFont(new java.awt.Font("Arial", 1, 14));
        paymentLabel.setForeground(java.awt.Color.darkGray);
        paymentLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        paymentLabel.setText("Payment:");
        paymentLabel.setName("paymentLabel"); // NOI18N

        paymentTextField.setEditable(false);
        paymentTextField.setFont(new java.awt.Font("Arial", 1, 14));
        paymentTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        paymentTextField.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        paymentTextField.setName("paymentTextField"); // NOI18N
        paymentTextField.setOpaque(false);

        // Payment, balance and change repeat the same steps, each against its own bean property
        // and with the same amount converter.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paySummaryPM, org.jdesktop.beansbinding.ELProperty.create("${paySummaryBean.payment}"), paymentTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setConverter(new NumberToStringConverter(EpbSharedObjects.getAmountFormat()));
        bindingGroup.addBinding(binding);

        balanceLabel.setFont(new java.awt.Font("Arial", 1, 14));
        balanceLabel.setForeground(java.awt.Color.darkGray);
        balanceLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        balanceLabel.setText("Balance:");
        balanceLabel.setName("balanceLabel"); // NOI18N

        balanceTextField.setEditable(false);
        balanceTextField.setFont(new java.awt.Font("Arial", 1, 14));
        balanceTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        balanceTextField.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        balanceTextField.setName("balanceTextField"); // NOI18N
        balanceTextField.setOpaque(false);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paySummaryPM, org.jdesktop.beansbinding.ELProperty.create("${paySummaryBean.balance}"), balanceTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setConverter(new NumberToStringConverter(EpbSharedObjects.getAmountFormat()));
        bindingGroup.addBinding(binding);

        changeLabel.setFont(new java.awt.Font("Arial", 1, 14));
        changeLabel.setForeground(java.awt.Color.darkGray);
        changeLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        changeLabel.setText("Change:");
        changeLabel.setName("changeLabel"); // NOI18N

        changeTextField.setEditable(false);
        changeTextField.setFont(new java.awt.Font("Arial", 1, 14));
        changeTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        changeTextField.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        changeTextField.setName("changeTextField"); // NOI18N
        changeTextField.setOpaque(false);

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, paySummaryPM, org.jdesktop.beansbinding.ELProperty.create("${paySummaryBean.change}"), changeTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setConverter(new NumberToStringConverter(EpbSharedObjects.getAmountFormat()));
        bindingGroup.addBinding(binding);

        // Each row is a 90 px fixed label, a 2 px gap and a field that grows from a preferred 286
        // px to any width, so extra width goes only to the fields. Preferred row width is 90 + 2 +
        // 286 + 2 = 380 px. A row added here must also go into the vertical group, since
        // GroupLayout needs every component in both dimensions.
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(grossTotalLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(totalQuantityTextField, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(discountLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(discountTextField, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(totalLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(totalTextField, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(paymentLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(paymentTextField, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(balanceLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(balanceTextField, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE))
                    .addGroup(rightPanelLayout.createSequentialGroup()
                        .addComponent(changeLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(changeTextField, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)))
                .addGap(2, 2, 2))
        );
        // Rows are fixed at 30 px with 2 px between them, and CENTER alignment keeps each label
        // level with its field. Six rows give a preferred height of 6 × 30 + 5 × 2 = 190 px.
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(totalQuantityTextField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(grossTotalLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(discountTextField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(discountLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(totalTextField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(totalLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(paymentTextField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(paymentLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(balanceTextField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(balanceLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(changeTextField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(changeLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0))
        );

        dualLabel2.setName("dualLabel2"); // NOI18N

        // dualLabel1 and dualLabel2 span the full width above and below rightPanel. dualLabel1
        // prefers 400 px, which sets infoPanel's preferred width whenever that exceeds rightPanel
        // plus its container gaps.
        GroupLayout infoPanelLayout = new GroupLayout(infoPanel);
        infoPanel.setLayout(infoPanelLayout);
        infoPanelLayout.setHorizontalGroup(
            infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .addComponent(dualLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, infoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(rightPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically only rightPanel can stretch, so any extra height goes to it while the two
        // labels keep their preferred height.
        infoPanelLayout.setVerticalGroup(
            infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(infoPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rightPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dualLabel2))
        );

        // The title panel has a preferred width of 0 and no maximum, so it stretches to whatever
        // width infoPanel sets. It is fixed at 26 px high with a 1 px gap below, and infoPanel
        // takes all remaining height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(titlePanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addComponent(infoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(titlePanel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(infoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Bindings start syncing only once bound. This runs last, after every binding is in the
        // group; the fields receive their first converted values at this point.
        bindingGroup.bind();

    }// </editor-fold>

    /**
     * The components are public final fields, created when the object is constructed and before
     * the constructor body runs. initComponents and postInit can therefore configure them, and
     * other classes can reach them directly.
     */
    public final JLabel balanceLabel = new JLabel();
    public final JTextField balanceTextField = new JTextField();
    public final JLabel changeLabel = new JLabel();
    public final JTextField changeTextField = new JTextField();
    public final JLabel discountLabel = new JLabel();
    public final JTextField discountTextField = new JTextField();
    public final JLabel dualLabel1 = new JLabel();
    public final JLabel dualLabel2 = new JLabel();
    public final JLabel grossTotalLabel = new JLabel();
    public final JPanel infoPanel = new JPanel();
    private PaySummaryPM paySummaryPM;
    public final JLabel paymentLabel = new JLabel();
    public final JTextField paymentTextField = new JTextField();
    private JPanel rightPanel;
    public final TitlePanel titlePanel = new TitlePanel();
    public final JLabel totalLabel = new JLabel();
    public final JTextField totalQuantityTextField = new JTextField();
    public final JTextField totalTextField = new JTextField();
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;

    /**
     * Opens the panel alone in a window. The system look and feel is set before any component
     * exists, so all of them pick it up. The launch path is set on EpbSharedObjects before the
     * panel is built; the panel's converters take their format from that class.
     */
    public static void main(String[] args) throws Throwable{
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        EpbSharedObjects.setApplicationLaunchPath(new File("C:\\EPBrowser\\EPB\\Shell"));
        PaySummaryPanel summaryPanel = new PaySummaryPanel();
        SummaryBean summaryBean = new SummaryBean();
        summaryBean.setTotalQuantity(10d);
        summaryBean.setTotalPrice(100d);
        summaryBean.setTotalPoint(7d);
        final JFrame frame = new JFrame();
        // Closing the window ends the JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(summaryPanel, BorderLayout.CENTER);
        frame.pack();
        frame.setLocationRelativeTo(null);
        // Only the call that shows the frame is posted to the event dispatch thread. pack has
        // already sized the frame from the panel's preferred size.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.setVisible(true);
            }
        });
    }
}

/*
 * Shows a two-field strip with a read-only verify amount and system amount, both kept in sync with
 * a presentation model it creates itself. The constructor runs initComponents first, which builds
 * the model, binds both text fields to properties of its dayendSummaryBean and lays out the nested
 * panels. postInit then replaces the info panel's painting with a vertical gradient. Callers reach
 * the same model instance through getDayendSummaryPM, so values set on it flow into the fields
 * through the active binding group.
 */
package com.bririren.xpos.view.dayend;

import com.bririren.xpos.bean.SummaryBean;
import com.bririren.xpos.pm.dayend.DayendSummaryPM;
import com.bririren.xpos.utl.NumberToStringConverter;
import com.bririren.xpos.view.pay.PaySummaryPanel;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;

import org.jdesktop.swingx.util.PaintUtils;

/**
 * The public final component fields are created by their initializers before the constructor body
 * runs, so initComponents can configure them directly.
 */
public class DayendSummaryPanel extends javax.swing.JPanel {
    /**
     * Hook method for post init. 
     */
    private void postInit() {
        // Installing an anonymous PanelUI means the panel's background is drawn only by this paint
        // method; a later updateUI call, such as on a look-and-feel change, would install the
        // default UI again and lose the gradient.
        infoPanel.setUI(new javax.swing.plaf.PanelUI() {
            public void paint(Graphics g, JComponent c) {
		// Fills the whole component from TOP_COLOR at the top to BOTTOM_COLOR at the bottom, which
		// is why the child panel above is made non-opaque.
		PaintUtils.paintGradient(g, c, TOP_COLOR, BOTTOM_COLOR);
	    }
	});
	customizeTranslate();      
    }
    private void customizeTranslate() {
    }
    /**
     * A pure white top fading to light gray (240, 240, 240) at the bottom gives a subtle gradient
     * behind the amounts.
     */
    private static final Color TOP_COLOR = new Color(255, 255, 255);
    private static final Color BOTTOM_COLOR = new Color(240, 240, 240);
    /**
     * Assigned only inside initComponents, before any binding refers to it, and never replaced
     * afterwards.
     */
    private DayendSummaryPM dayendSummaryPM;

    public DayendSummaryPanel() {
        // The order matters: postInit sets the UI on infoPanel, which initComponents has already
        // laid out.
        initComponents();
        postInit();
    }

    /**
     * Returns the instance the bindings observe, so updating its dayendSummaryBean changes what
     * the two text fields show.
     */
    public DayendSummaryPM getDayendSummaryPM() {
        return dayendSummaryPM;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
//    <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // It must exist before the createAutoBinding calls below, which take it as the binding
        // source.
        dayendSummaryPM = new com.bririren.xpos.pm.dayend.DayendSummaryPM();
        rightPanel = new javax.swing.JPanel();

        // Only the 2-pixel strip above infoPanel and any height beyond infoPanel's preferred
        // height show this gray, because infoPanel covers the rest.
        setBackground(java.awt.Color.lightGray);

        infoPanel.setName("infoPanel"); // NOI18N

        dualLabel1.setName("dualLabel1"); // NOI18N

        rightPanel.setName("rightPanel"); // NOI18N
        // Non-opaque so the gradient painted by infoPanel shows through behind the amount fields.
        rightPanel.setOpaque(false);

        verifyAmountLabel.setFont(new java.awt.Font("Arial", 1, 14));
        verifyAmountLabel.setForeground(java.awt.Color.darkGray);
        verifyAmountLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        verifyAmountLabel.setText("Verify Amount:");
        verifyAmountLabel.setName("verifyAmountLabel"); // NOI18N

        // Read-only, so the text comes from the binding rather than from user typing.
        verifyAmountTextField.setEditable(false);
        verifyAmountTextField.setFont(new java.awt.Font("Arial", 1, 14));
        verifyAmountTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        verifyAmountTextField.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        verifyAmountTextField.setName("verifyAmountTextField"); // NOI18N
        verifyAmountTextField.setOpaque(false);

        // READ_WRITE keeps the text in step with totalVerifyAmt on the model's current
        // dayendSummaryBean, and the EL path re-resolves when the bean itself is replaced.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, dayendSummaryPM, org.jdesktop.beansbinding.ELProperty.create("${dayendSummaryBean.totalVerifyAmt}"), verifyAmountTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        // Formats the number with the shared quantity format before it reaches the text property.
        binding.setConverter(new NumberToStringConverter(EpbSharedObjects.getQuantityFormat()));
        bindingGroup.addBinding(binding);

        systemAmountLabel.setFont(new java.awt.Font("Arial", 1, 14));
        systemAmountLabel.setForeground(java.awt.Color.darkGray);
        systemAmountLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        systemAmountLabel.setText("System Amount:");
        systemAmountLabel.setName("systemAmountLabel"); // NOI18N

        systemAmountTextField.setEditable(false);
        systemAmountTextField.setBackground(new java.awt.Color(255, 204, 240));
        systemAmountTextField.setFont(new java.awt.Font("Arial", 1, 14));
        systemAmountTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        systemAmountTextField.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        systemAmountTextField.setName("systemAmountTextField"); // NOI18N
        systemAmountTextField.setOpaque(false);

        // Same binding pattern as the verify amount, but with no converter attached.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, dayendSummaryPM, org.jdesktop.beansbinding.ELProperty.create("${dayendSummaryBean.totalSystemAmt}"), systemAmountTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        // The label and field pairs sit side by side: 120 + 2 + 97 + 18 + 120 + 2 + 97 = 456
        // pixels preferred before the trailing container gap, and only the two text fields grow
        // when the panel widens.
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addComponent(verifyAmountLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(verifyAmountTextField, GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(systemAmountLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(systemAmountTextField, GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE)
                .addContainerGap())
        );
        // All four components share one 30-pixel-high row, centered against each other, with 3
        // pixels below.
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addGroup(rightPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(verifyAmountTextField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(verifyAmountLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(systemAmountTextField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(systemAmountLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3))
        );

        dualLabel2.setName("dualLabel2"); // NOI18N

        GroupLayout infoPanelLayout = new GroupLayout(infoPanel);
        infoPanel.setLayout(infoPanelLayout);
        // Both labels and the amount row span the full width, so the row stretches with the
        // window.
        infoPanelLayout.setHorizontalGroup(
            infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dualLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, infoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(rightPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Stacks the first label, the amount row at its preferred height and the second label,
        // separated by 1- and 2-pixel gaps.
        infoPanelLayout.setVerticalGroup(
            infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(infoPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addGap(1, 1, 1)
                .addComponent(rightPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(dualLabel2))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(infoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // infoPanel is kept at its preferred height after a 2-pixel top gap instead of stretching
        // to fill the panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(infoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Activates every binding added above; until this call the text fields receive no values
        // from the model.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public final javax.swing.JLabel dualLabel1 = new javax.swing.JLabel();
    public final javax.swing.JLabel dualLabel2 = new javax.swing.JLabel();
    public final javax.swing.JPanel infoPanel = new javax.swing.JPanel();
    /**
     * Created in initComponents rather than by a field initializer, unlike the public components.
     */
    private javax.swing.JPanel rightPanel;
    public final javax.swing.JLabel systemAmountLabel = new javax.swing.JLabel();
    public final javax.swing.JTextField systemAmountTextField = new javax.swing.JTextField();
    public final javax.swing.JLabel verifyAmountLabel = new javax.swing.JLabel();
    public final javax.swing.JTextField verifyAmountTextField = new javax.swing.JTextField();
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws Throwable {
        // Stand-alone launcher that shows the panel in its own frame with the system look and
        // feel.
        javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        EpbSharedObjects.setApplicationLaunchPath(new File("C:\\EPBrowser\\EPB\\Shell"));
        final DayendSummaryPanel summaryPanel = new DayendSummaryPanel();

        SummaryBean sb = new SummaryBean();
        sb.setTotalQuantity(10.0D);
        sb.setTotalPrice(100.0D);
        sb.setTotalPoint(7.0D);

        final JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(summaryPanel, BorderLayout.CENTER);
        frame.pack();
        frame.setLocationRelativeTo(null);

        // Showing the frame is posted to the event dispatch thread, as Swing requires for visible
        // components.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.setVisible(true);
            }
        });
    }
}

/*
 * Shows a fixed list of shortcut keys in a read-only text area under a title bar with its scroll
 * buttons turned off. The constructor builds the components in initComponents, then postInit gives
 * the text panel a white-to-grey gradient and sets the translated title. initComponents also
 * creates a PicturePM, which getPicturePM hands out.
 */
package com.bririren.xpos.view;

import com.bririren.framework.BundleControl;
import com.bririren.xpos.pm.PicturePM;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.plaf.PanelUI;

import org.jdesktop.swingx.util.PaintUtils;

/**
 * The <code>HelpPanel</code> class provides shortcut keys information for user reference.
 * This class uses the following.
 * <ul>
 *  <li>TitlePanel
 *  <li>PicturePM
 * </ul>
 */


public class HelpPanel extends javax.swing.JPanel {
    
    //Object instantiation..............................................................................................
    
    public HelpPanel() {
        //Constructor
        initComponents();
        //PostInit
        postInit();            
    }
    
    //Private methods...................................................................................................
    
    private void postInit() {
        // customizeTranslate, at the end of postInit, replaces this literal title with the
        // translated one.
        titlePanel.setTitle("Help");
        // This panel never scrolls, so the title's up and down buttons are switched off.
        titlePanel.setButtonsNeeded(false);
        // The custom UI paints only the gradient, replacing the look-and-feel background of
        // infoPanel.
        infoPanel.setUI(new PanelUI() {

                @Override
                public void paint(Graphics g, JComponent c) {
                    PaintUtils.paintGradient(g, c, TOP_COLOR, BOTTOM_COLOR);
                }

         });     
        customizeTranslate();
    }

    private void customizeTranslate() {
        // This uses the same xpos bundle as FunctionPanel, and getString throws
        // MissingResourceException if STRING_HELP is absent.
        titlePanel.setTitle(bundle.getString("STRING_HELP"));           
       
    }
    
    //GET, SET methods..................................................................................................

    public PicturePM getPicturePM() {
        // Returns the PicturePM created once in initComponents.
        return picturePM;
    }

    // <editor-fold desc="Initialize Components">
    private void initComponents() {

        // infoPanel and titlePanel are final fields built by their initializers, so only these
        // three objects are created here.
        picturePM = new PicturePM();
        infoScrollPane = new JScrollPane();
        infoTextArea = new JTextArea();

        setBackground(java.awt.Color.lightGray);

        titlePanel.setName("titlePanel");

        infoPanel.setName("infoPanel");

        infoScrollPane.setBorder(null);
        infoScrollPane.setName("infoScrollPane");

        // The text area's grey 240 matches the gradient's bottom colour.
        infoTextArea.setBackground(new Color(240, 240, 240));
        // Twenty columns by five rows set the text area's preferred size, and the scroll pane
        // scrolls the text when the panel is smaller.
        infoTextArea.setColumns(20);
        infoTextArea.setEditable(false);
        infoTextArea.setFont(new Font("Arial", 1, 12));
        infoTextArea.setRows(5);
        // The shortcut list is hard-coded in English rather than read from the bundle, so
        // translation leaves it unchanged.
        infoTextArea.setText(" F1: Change Quantity\n F2: Change Price\n F4: Pay\n F5: Delete\n F7: Open Drawer\n F12: Reprint\n End:Day End");
        infoTextArea.setBorder(null);
        infoTextArea.setName("infoTextArea");
        infoScrollPane.setViewportView(infoTextArea);

        GroupLayout infoPanelLayout = new GroupLayout(infoPanel);
        infoPanel.setLayout(infoPanelLayout);
        // The minimum and preferred widths here are both 0, so the panel width alone decides how
        // wide the scroll pane is.
        infoPanelLayout.setHorizontalGroup(
            infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(infoScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        // Vertically the scroll pane prefers 275 pixels and may grow without limit.
        infoPanelLayout.setVerticalGroup(
            infoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(infoScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The title prefers 200 pixels of width and may grow, and the info panel fills the same
        // width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(titlePanel, javax.swing.GroupLayout.PREFERRED_SIZE, 200, Short.MAX_VALUE)
            .addComponent(infoPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // As in FunctionPanel, the title keeps its preferred height above a one-pixel gap and the
        // info panel takes the rest.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(titlePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(infoPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
// </editor-fold>

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) throws Throwable {
    }

    // Variables declaration - do not modify
    private PicturePM picturePM;
    public final TitlePanel titlePanel = new TitlePanel();
    private final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getLibBundleControl());
    private JScrollPane infoScrollPane;
    private JTextArea infoTextArea;
    public final JPanel infoPanel = new JPanel();
    // End of declaration

    //Constants.........................................................................................................
    private static final Color TOP_COLOR = new Color(255, 255, 255);
    private static final Color BOTTOM_COLOR = new Color(240, 240, 240);
}

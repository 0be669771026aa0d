/*
 * Lays out the payment actions of a PaymentPM as buttons in a 3-by-3 grid below a title bar, nine
 * per page, and the title bar's up and down buttons page through them. reloadPaymentsAtPage
 * rebuilds the grid for one page and records the buttons it shows in indexToJButtonMapping.
 * resetButton uses that map to paint one button red. The remembered highlightedIndex lets the
 * highlight come back when its page is shown again, and the paging actions share currentPageIndex
 * with the reload.
 */
package com.bririren.xpos.view.pay;

import com.bririren.framework.BundleControl;
import com.bririren.xpos.pm.pay.PaymentPM;
import com.bririren.xpos.view.TitlePanel;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class PaymentPanel extends JPanel {

    public static final String MSG_ID_1 = "Payment";

    /**
     * Field initializers, including paymentPM, titlePanel and both paging actions, have already
     * run when the constructor body starts, so both calls can use them; postInit must come second
     * because it reconfigures gridLayoutPanel, which initComponents creates.
     */
    public PaymentPanel() {
        initComponents();
        postInit();
    }

    public PaymentPM getPaymentPM() {
        return paymentPM;
    }

    // Highlights the button at the given index and clears the highlight of all others.
    public void resetButton(int index) {
        // Indices outside the action list are ignored, and the current highlight stays as it is.
        if (index < 0 || index >= paymentPM.getAvailableActions().size()) {
            return;
        }
        // The index is stored even when its button is not on the current page, so
        // reloadPaymentsAtPage paints it red once that page is loaded.
        highlightedIndex = index;

        // Only buttons of the current page are in the map, so a highlight for another page changes
        // no colour now.
        if (indexToJButtonMapping.containsKey(index)) {
            indexToJButtonMapping.get(index).setBackground(Color.red);
        }

        for (int i : indexToJButtonMapping.keySet()) {
            if (index == i) {
                continue;
            }
            // A null background makes the button fall back to its parent's background, dropping
            // any earlier red.
            indexToJButtonMapping.get(i).setBackground(null);
        }
    }

    private void postInit() {
        ((GridLayout) gridLayoutPanel.getLayout()).setColumns(3);
        ((GridLayout) gridLayoutPanel.getLayout()).setRows(3);
        // This literal title is replaced at once by the translated one in customizeTranslate.
        titlePanel.setTitle(MSG_ID_1);
        titlePanel.getUpButton().setAction(upAction);
        titlePanel.getDownButton().setAction(downAction);

        // reloadPaymentsAtPage(0) below removes these cells and builds page 0 again, this time
        // also recording the buttons in indexToJButtonMapping.
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                int index = i * 3 + j;
                final PaymentletPanel paymentletPanel;
                if (index < paymentPM.getAvailableActions().size()) {
                    // Rows 0 and 2 get the bright gradient and row 1 the dark one, giving striped
                    // rows.
                    paymentletPanel = new PaymentletPanel(false, i % 2 == 0);
                    paymentletPanel.paymentButton.setAction(paymentPM.getAvailableActions().get(index));
                }
                else {
                    paymentletPanel = new PaymentletPanel(true, i % 2 == 0);
                }
                gridLayoutPanel.add(paymentletPanel);
            }
        }

        reloadPaymentsAtPage(0);
        customizeTranslate();
    }

    private void reloadPaymentsAtPage(int pageIndex) {
        // Page 0 is always accepted; page n is rejected when its first index n*9 lies beyond the
        // action count.
        if (pageIndex < 0 || pageIndex * 3 * 3 > paymentPM.getAvailableActions().size()) {
            return;
        }
        currentPageIndex = pageIndex;

        // With 20 actions, page 0 shows 0 to 8 with down enabled (9 < 20), page 1 shows 9 to 17
        // (18 < 20), and page 2 shows 18 and 19 plus seven empty cells, with down disabled (27 <
        // 20 is false).
        upAction.setEnabled(currentPageIndex != 0);
        downAction.setEnabled((currentPageIndex + 1) * 3 * 3 < paymentPM.getAvailableActions().size());
        // The paging buttons are needed only when there are more than nine actions.
        titlePanel.setButtonsNeeded(3 * 3 < paymentPM.getAvailableActions().size());
        gridLayoutPanel.removeAll();
        // The map is cleared with the grid so it holds only the visible buttons, keyed by their
        // index in the full action list.
        indexToJButtonMapping.clear();

        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                // Equals page*9 + i*3 + j; on page 1, row 2, column 1 this is (3+2)*3+1 = 16.
                int index = (currentPageIndex * 3 + i) * 3 + j;
                final PaymentletPanel paymentletPanel;
                if (index < paymentPM.getAvailableActions().size()) {
                    paymentletPanel = new PaymentletPanel(false, i % 2 == 0);
                    paymentletPanel.paymentButton.setAction(paymentPM.getAvailableActions().get(index));
                    indexToJButtonMapping.put(index, paymentletPanel.paymentButton);
                    // Restores a highlight set earlier by resetButton when its page is shown
                    // again.
                    if (index == highlightedIndex) {
                        paymentletPanel.paymentButton.setBackground(Color.red);
                    }
                }
                else {
                    // Cells past the last action get empty panels so the grid keeps its 3-by-3
                    // shape.
                    paymentletPanel = new PaymentletPanel(true, i % 2 == 0);
                }
                gridLayoutPanel.add(paymentletPanel);
            }
        }

        // Makes the layout recompute after the children were replaced.
        gridLayoutPanel.revalidate();
    }

    private void customizeTranslate() {
        // getString throws MissingResourceException if the bundle lacks this key.
        titlePanel.setTitle(bundle.getString("STRING_PAYMENT"));
    }

    // Instance Variables ------------------------------------------------------------------------
    public final Map<Integer, JButton> indexToJButtonMapping = new HashMap<>();
    private final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getLibBundleControl());
    private int currentPageIndex = 0;
    /**
     * -1 means no button is highlighted, since it matches no grid index.
     */
    private int highlightedIndex = -1;
    private final PaymentPM paymentPM = new PaymentPM();
    /**
     * Enabled only off page 0, as set by reloadPaymentsAtPage, whose range check also ignores a
     * request below page 0.
     */
    private final Action upAction = new AbstractAction("",
            new ImageIcon(getClass().getResource("/com/bririren/xpos/resources/up.png"))) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    reloadPaymentsAtPage(currentPageIndex - 1);
                }
            };
    private final Action downAction = new AbstractAction("",
            new ImageIcon(getClass().getResource("/com/bririren/xpos/resources/down.png"))) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    reloadPaymentsAtPage(currentPageIndex + 1);
                }
            };
    
    // Main --------------------------------------------------------------------------------------
    public static void main(String[] args) throws Throwable {
    }

    private void initComponents() {
        gridLayoutPanel = new JPanel();

        setBackground(java.awt.Color.lightGray);
        titlePanel.setName("titlePanel"); // NOI18N

        gridLayoutPanel.setName("gridLayoutPanel"); // NOI18N
        gridLayoutPanel.setOpaque(false);
        // The single column set here is replaced by 3 rows and 3 columns in postInit.
        gridLayoutPanel.setLayout(new GridLayout(0, 1, 1, 1));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(titlePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(gridLayoutPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(titlePanel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(gridLayoutPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
    // Variables declaration - do not modify
    public final TitlePanel titlePanel = new TitlePanel();
    private JPanel gridLayoutPanel;
    // End of variables declaration
}

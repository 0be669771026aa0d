/*
 * Shows the actions from a FunctionPM as buttons in a grid of two rows by three columns under a
 * title bar. The grid scrolls one row at a time through up and down actions wired to the title
 * bar's buttons. The constructor lays out the title and grid, then postInit fills the grid and
 * calls reloadFunctionsAtPage(0), which rebuilds every cell from the page index and enables or
 * disables the up and down actions. Cells past the end of the action list become empty
 * functionlets, so each build adds six cells, and rows alternate between bright and dark shading.
 */
package com.bririren.xpos.view;

import com.bririren.framework.BundleControl;
import com.bririren.xpos.pm.FunctionPM;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * The <code>FunctionPanel</code> class displays all available functions to users.
 */

public class FunctionPanel extends javax.swing.JPanel {

    //Object instantiation..............................................................................................

    public FunctionPanel() {
        //Constructor
        initComponents();
        //postInit
        postInit();

    }

    /**
     * Field initializers have already run, so titlePanel, functionPM and both page actions exist
     * here; with a non-zero row count, GridLayout lets the rows decide and derives the columns
     * from the six cells added.
     */
    private void postInit() {
        ((GridLayout) gridLayoutPanel.getLayout()).setColumns(GRID_LAYOUT_COLUMN);
        ((GridLayout) gridLayoutPanel.getLayout()).setRows(GRID_LAYOUT_ROW);
        titlePanel.setTitle("Function");
        titlePanel.getUpButton().setAction(upAction);
        titlePanel.getDownButton().setAction(downAction);
        // reloadFunctionsAtPage(0) replaces this first fill unless it returns early, which it does
        // for fewer than three actions (6 + (0 - 1) * 3 = 3 exceeds the size); then these cells
        // stay on screen and the up and down actions keep their initial enabled state.
        for (int i = 0; i < GRID_LAYOUT_ROW; i++) {
            for (int j = 0; j < GRID_LAYOUT_COLUMN; j++) {
                FunctionletPanel functionletPanel;
                int index = i * GRID_LAYOUT_COLUMN + j;
                if (index < functionPM.getAvailableActions().size()) {
                    functionletPanel = new FunctionletPanel(false, (i % 2) == 0);
                    functionletPanel.functionButton.setAction(functionPM.getAvailableActions().get(index));
                } else
                    functionletPanel = new FunctionletPanel(true, (i % 2) == 0);
                gridLayoutPanel.add(functionletPanel);
            }
        }

        reloadFunctionsAtPage(0);
        // This runs last so that the translated title replaces the literal "Function" set above.
        customizeTranslate();
    }


    // Each page step scrolls the grid by one row of functions
    private void reloadFunctionsAtPage(int pageIndex) {
        // Page p is rejected when negative or when 6 + (p - 1) * 3, the index where its second row
        // starts, exceeds the list size: with 10 actions page 2 gives 9 and shows indices 6 to 11,
        // four of them filled, while page 3 gives 12 and is ignored.
        if((pageIndex < 0)||
                ((FUNCTIONS_PER_GRID + (pageIndex - 1) * GRID_LAYOUT_COLUMN) > functionPM.getAvailableActions().size()))
            return;

        currentPageIndex = (pageIndex >= 0 ? pageIndex : 0);
        upAction.setEnabled(currentPageIndex != 0);
        // Down stays enabled only while actions remain below the last visible row: with 10 actions
        // page 1 gives 6 + 3 = 9 < 10, and page 2 gives 12, which disables it.
        downAction.setEnabled((FUNCTIONS_PER_GRID + currentPageIndex * GRID_LAYOUT_COLUMN) < functionPM.getAvailableActions().size());
        // The title's scroll buttons are needed only when the list holds more than one grid of
        // six.
        titlePanel.setButtonsNeeded(FUNCTIONS_PER_GRID < functionPM.getAvailableActions().size());
        // Every cell is rebuilt rather than updated, so the grid shows the action list as it is at
        // each reload.
        gridLayoutPanel.removeAll();
        for (int i = 0; i < GRID_LAYOUT_ROW; i++) {
            for (int j = 0; j < GRID_LAYOUT_COLUMN; j++) {
                FunctionletPanel functionletPanel;
                // The page index counts rows, so cell (i, j) on page 1 shows action (1 + i) * 3 +
                // j; the top-right cell, for example, shows index 5.
                int index = (currentPageIndex + i) * GRID_LAYOUT_COLUMN + j;
                if (index < functionPM.getAvailableActions().size()) {
                    // Shading follows the on-screen row, not the action, so the top row stays
                    // bright as the list scrolls.
                    functionletPanel = new FunctionletPanel(false, (i%2) == 0);
                    functionletPanel.functionButton.setAction(functionPM.getAvailableActions().get(index));
                } else
                    functionletPanel = new FunctionletPanel(true, (i%2) == 0);
                gridLayoutPanel.add(functionletPanel);
            }
        }
        // revalidate is needed after removeAll and add so the layout places the new cells.
        gridLayoutPanel.revalidate();
    }

    /**
     * Returns the same FunctionPM whose action list drives the grid; the grid shows that list only
     * as it was at the last accepted reload.
     */
    public FunctionPM getFunctionPM() {
        return functionPM;
    }

    private void customizeTranslate() {
        titlePanel.setTitle(bundle.getString("STRING_FUNCTION"));  
       
    }

    // <editor-fold desc="Initialize Components">
    private void initComponents() {

        // This single-column GridLayout is reset to two rows and three columns in postInit.
        gridLayoutPanel = new JPanel();

        setBackground(java.awt.Color.lightGray);

        titlePanel.setName("titlePanel");

        gridLayoutPanel.setName("gridLayoutPanel");
        gridLayoutPanel.setOpaque(false);
        gridLayoutPanel.setLayout(new GridLayout(0, 1, 1, 1));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(titlePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(gridLayoutPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE)
        );
        // The title keeps its preferred height, a one-pixel gap follows, and the grid takes the
        // remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(titlePanel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(gridLayoutPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
// </editor-fold>

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) throws Throwable {
       
    }

    // Variables declaration - do not modify
    public final TitlePanel titlePanel = new TitlePanel();
    /**
     * The bundle loads during field initialization, before the constructor body, so
     * customizeTranslate can use it; a missing key makes getString throw MissingResourceException.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getLibBundleControl());
    private JPanel gridLayoutPanel;
    // End of declaration

    //Constants.........................................................................................................
    private static final int FUNCTIONS_PER_GRID = 6;
    private static final int GRID_LAYOUT_COLUMN = 3;
    private static final int GRID_LAYOUT_ROW = 2;

    //Private variables.................................................................................................
    private int currentPageIndex = 0;
    private final FunctionPM functionPM = new FunctionPM();
    /**
     * Both actions have an icon but no text, and reloadFunctionsAtPage sets whether they are
     * enabled.
     */
    private final Action upAction = new AbstractAction("", new ImageIcon(getClass().getResource("/com/bririren/xpos/resources/up.png"))) {
        public void actionPerformed(ActionEvent e) {
            // Steps back one row; reloadFunctionsAtPage rejects the negative page when already on
            // page 0.
            reloadFunctionsAtPage(currentPageIndex - 1);
        }
    };
    private final Action downAction = new AbstractAction("", new ImageIcon(getClass().getResource("/com/bririren/xpos/resources/down.png"))) {
        public void actionPerformed(ActionEvent e) {
            // Steps forward one row; the range check in reloadFunctionsAtPage turns a step past
            // the end into no change.
            reloadFunctionsAtPage(currentPageIndex + 1);
        }
    };
}

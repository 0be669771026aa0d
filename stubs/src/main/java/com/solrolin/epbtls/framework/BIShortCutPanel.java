/*
 * Stand-in for the host framework: the panel of business-intelligence shortcuts an app offers.
 * Only the host's look: it is accepted and not shown.
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.View;

import javax.swing.JPanel;

public class BIShortCutPanel extends JPanel {

    public BIShortCutPanel(View view, AbstractApplication application) {
    }
}

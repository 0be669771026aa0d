/*
 * Stand-in for the host framework: the host's compound criteria editor of an enquiry view. Only
 * the host's look: the stand-in view has its own criteria fields.
 */
package com.solrolin.epbtls.framework.action;

import com.bririren.framework.View;

import javax.swing.JPanel;

public class SearchCriteriaCompoundComponent extends JPanel {

    public SearchCriteriaCompoundComponent(View view) {
    }

    public void cleanup() {
    }
}

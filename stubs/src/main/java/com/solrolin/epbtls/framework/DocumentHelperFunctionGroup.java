/*
 * Stand-in for the host framework: the document's helper functions chosen by number. Only the
 * host's look: the stand-in document view has its own New, Save and Delete, so the group offers no
 * actions.
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.View;

import javax.swing.Action;

public class DocumentHelperFunctionGroup {

    public DocumentHelperFunctionGroup(View view, int[] functions) {
    }

    public String getName() {
        return "Helper";
    }

    public Action[] getActions() {
        return new Action[0];
    }
}

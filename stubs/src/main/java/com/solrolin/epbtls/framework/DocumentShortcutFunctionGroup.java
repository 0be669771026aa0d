/*
 * Stand-in for the host framework: the document's shortcut buttons. Only the host's look: the
 * stand-in document view has its own New, Save and Delete, so the group offers no actions.
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.View;

import javax.swing.Action;

public class DocumentShortcutFunctionGroup {

    public DocumentShortcutFunctionGroup(View view) {
    }

    public Action[] getActions() {
        return new Action[0];
    }
}

/*
 * Stand-in for the host framework: builds a document app's view, the maintenance view over the
 * header and its lines, with New, Save and Delete on each.
 */
package com.bririren.framework;

import java.util.Properties;

import javax.swing.Action;

public class DocumentViewBuilder extends MasterViewBuilder {

    public static View buildDocumentView(Document document, Properties appConfig) {
        return new MasterView(document, true);
    }

    /**
     * Only the host's look: the menu is accepted and not shown.
     */
    public static void installMenu(View view, String name, Action[] actions) {
    }

    /**
     * Only the host's look: the function group's buttons are accepted and not shown.
     */
    public static void installComponents(View view, Block block, Action[] actions, boolean flag) {
    }

    /**
     * Only the host's look: the stand-in has no approving, so nothing is edited while approving.
     */
    public static void setModifyWhileApprovingAllowed(View view, boolean allowed) {
    }
}

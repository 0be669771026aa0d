/*
 * Stand-in for the host framework: an action on the selected row of a block. It runs when the row
 * passes furtherCheckEnabled, and the view shows the rows again afterwards.
 */
package com.bririren.framework;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class SingleSelectAction extends AbstractAction {

    private final View view;
    private final Block block;

    public SingleSelectAction(View view, Block block) {
        this.view = view;
        this.block = block;
    }

    public abstract void act(Object bean);

    /**
     * Whether the action serves the row; every row unless an action says otherwise.
     */
    public boolean furtherCheckEnabled(Object bean) {
        return true;
    }

    public ApplicationHome getApplicationHome() {
        return ValueContextUtility.findApplicationHome(((MasterViewBuilder.MasterView) view).getMaster().getValueContexts(block));
    }

    public void actionPerformed(ActionEvent event) {
        Object row = block.getCurrentRow();
        if (row == null || !furtherCheckEnabled(row)) {
            throw new IllegalStateException(getValue(NAME) + " is not available for the selected row.");
        }
        act(row);
    }
}

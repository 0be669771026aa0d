/*
 * Stand-in for the host framework: an action on the selected row of a block. It runs when the row
 * passes furtherCheckEnabled; update changes the row, and the view shows it again.
 */
package com.bririren.framework;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class SingleSelectUpdateAction extends AbstractAction {

    /**
     * Only the host's record locking, which the stand-in does not have.
     */
    protected boolean byPassRecordControl;
    private final View view;
    private final Block block;

    public SingleSelectUpdateAction(View view, Block block) {
        this.view = view;
        this.block = block;
    }

    public abstract void update(Object beanCopyToUpdate);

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
        update(row);
    }
}

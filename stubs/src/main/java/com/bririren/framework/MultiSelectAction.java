/*
 * Stand-in for the host framework: an action on the rows selected in a block (several where the
 * view allows multi-selection); the view shows the rows again afterwards.
 */
package com.bririren.framework;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public abstract class MultiSelectAction extends AbstractAction {

    private final View view;
    private final Block block;

    public MultiSelectAction(View view, Block block, Object selectionFilter) {
        this.view = view;
        this.block = block;
    }

    public abstract void act(List<Object> beans);

    public ApplicationHome getApplicationHome() {
        return ValueContextUtility.findApplicationHome(((MasterViewBuilder.MasterView) view).getMaster().getValueContexts(block));
    }

    public void actionPerformed(ActionEvent event) {
        act(new ArrayList<Object>(block.getSelectedRows()));
    }
}

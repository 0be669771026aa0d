/*
 * Stand-in for the host framework: an action that changes the selected row of a block; update
 * changes the row, and the view shows it again.
 */
package com.bririren.framework;

public abstract class SingleSelectUpdateAction extends SingleSelectAction {

    /**
     * Only the host's record locking, which the stand-in does not have.
     */
    protected boolean byPassRecordControl;

    public SingleSelectUpdateAction(View view, Block block) {
        super(view, block);
    }

    public abstract void update(Object beanCopyToUpdate);

    public void act(Object bean) {
        update(bean);
    }
}

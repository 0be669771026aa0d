/*
 * Stand-in for the host framework: the base of the framework apps. The host builds an app with its
 * no-argument constructor and shows getApplicationView() in an internal frame.
 */
package com.bririren.framework;

public abstract class AbstractApplication {

    public abstract ApplicationHome getApplicationHome();

    public abstract View getApplicationView();

    public abstract Block[] getBlocks();

    public abstract int close(int closeCondition);

    public ValueContext action(ValueContext valueContext) {
        return null;
    }
}

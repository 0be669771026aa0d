/*
 * Stand-in for the host framework: a figure worked out over a block's rows (a maximum, a total).
 * The host works it out again before a new row takes its defaults, and the view shows it under the
 * rows.
 */
package com.bririren.framework;

import java.util.List;

public interface Calculator {

    /**
     * Works out the figure over the rows, keeps it and returns it.
     */
    Object calculate(List<Object> rows);

    /**
     * The figure last worked out.
     */
    Object getValue();

    /**
     * The name the view shows the figure under; a calculator without one is not shown.
     */
    default String getLabel() {
        return null;
    }
}

/*
 * Stand-in for the host framework: a figure worked out over a block's rows (a maximum, a total).
 * The host works it out again before a new row takes its defaults.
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
}

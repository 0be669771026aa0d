/*
 * Stand-in for the host framework: a named source of values (the application home, the master,
 * the selected row of a block) that DBTs, appliers and validators read from.
 */
package com.bririren.framework;

public interface ValueContext {

    String getConextName();

    Object getContextValue(String name);
}

/*
 * Stand-in for the host framework: fills a row's target fields when its source field changes.
 */
package com.bririren.framework;

public interface Automator {

    String getSourceFieldName();

    String[] getTargetFieldNames();

    void initialize(ValueContext[] valueContexts);

    void action(Object target, ValueContext[] valueContexts);

    void cleanup();
}

/*
 * Stand-in for the host framework: fills a new row of a block.
 */
package com.bririren.framework;

public interface DefaultsApplier {

    void initialize(ValueContext[] valueContexts);

    void applyDefaults(Object applicant, ValueContext[] valueContexts);

    void cleanup();
}

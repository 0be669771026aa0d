/*
 * Stand-in for the host framework: clears what a copied row must not keep.
 */
package com.bririren.framework;

public interface DuplicateResetter {

    void initialize(ValueContext[] valueContexts);

    void resetDuplicate(Object applicant, ValueContext[] valueContexts);

    void cleanup();
}

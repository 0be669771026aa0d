/*
 * Stand-in for the host framework: a rule a row must pass before it is saved.
 */
package com.bririren.framework;

public interface Validator {

    /**
     * Returns null when the row passes, or the message that tells the user why it does not.
     */
    String validate(Object bean, ValueContext[] valueContexts);
}

/*
 * Stand-in for the host framework: what a Master or Enquiry is given as its security control; the
 * view hides the fields it does not let the user see.
 */
package com.bririren.framework;

public interface SecurityControl {

    /**
     * Whether the home's user may see the field; every field unless a control says otherwise.
     */
    default boolean isFieldVisible(String fieldName, ApplicationHome applicationHome) {
        return true;
    }
}

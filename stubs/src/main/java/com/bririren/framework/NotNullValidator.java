/*
 * Stand-in for the host framework: refuses a row whose field is empty.
 */
package com.bririren.framework;

import com.bririren.persistence.LocalPersistence;

public class NotNullValidator implements Validator {

    private final String fieldName;

    public NotNullValidator(String fieldName, int level) {
        this.fieldName = fieldName;
    }

    public String validate(Object bean, ValueContext[] valueContexts) {
        Object value = LocalPersistence.getProperty(bean, fieldName);
        if (value == null || value.toString().trim().isEmpty()) {
            return fieldName + " must not be empty.";
        }
        return null;
    }
}

/*
 * Stand-in for the host framework: lookups over an array of value contexts.
 */
package com.bririren.framework;

public class ValueContextUtility {

    public static ApplicationHome findApplicationHome(ValueContext[] valueContexts) {
        for (ValueContext valueContext : valueContexts) {
            if (valueContext instanceof ApplicationHome) {
                return (ApplicationHome) valueContext;
            }
        }
        return null;
    }

    public static ValueContext findValueContext(ValueContext[] valueContexts, String contextName) {
        for (ValueContext valueContext : valueContexts) {
            if (valueContext.getConextName().equals(contextName)) {
                return valueContext;
            }
        }
        return null;
    }

    /**
     * Asks the named contexts in the given order. The first non-null value wins; with acceptNull,
     * the first named context that is present answers, even with null.
     */
    public static Object findValueIn(ValueContext[] valueContexts, String name, String[] contextNames, boolean acceptNull) {
        for (String contextName : contextNames) {
            ValueContext valueContext = findValueContext(valueContexts, contextName);
            if (valueContext != null) {
                Object value = valueContext.getContextValue(name);
                if (value != null || acceptNull) {
                    return value;
                }
            }
        }
        return null;
    }
}

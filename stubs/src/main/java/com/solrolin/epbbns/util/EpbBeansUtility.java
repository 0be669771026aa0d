/*
 * Stand-in for the host framework: copies the properties of one bean to another of the same kind.
 */
package com.solrolin.epbbns.util;

import org.apache.commons.beanutils.PropertyUtils;

public class EpbBeansUtility {

    public static void copyContent(Object source, Object target) {
        try {
            PropertyUtils.copyProperties(target, source);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * As copyContent, but a copy that fails is left as far as it got.
     */
    public static void tryToCopyContent(Object source, Object target) {
        try {
            copyContent(source, target);
        } catch (IllegalStateException ex) {
            // left as far as it got
        }
    }
}

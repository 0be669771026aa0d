/*
 * Stand-in for the host framework: the pools of extra display values (line messages, colours) a
 * block can show. Only the host's look: they are accepted and not shown.
 */
package com.solrolin.epbtls.framework.pool;

public class TransformSupportPoolBeanMarks {

    public static Object TmpQtydtl(String[] fieldNames) {
        return fieldNames;
    }
}

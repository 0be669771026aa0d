/*
 * Stand-in for the host framework: the calculators it offers.
 */
package com.solrolin.epbtls.framework.calculator;

import com.bririren.framework.Calculator;
import com.bririren.persistence.LocalPersistence;

import java.math.BigDecimal;
import java.util.List;

public class CalculatorMarks {

    /**
     * The largest value of the field over the rows, null when no row has one.
     */
    public static Calculator MaxCalculator(String fieldName) {
        return new Calculator() {
            private Object value;

            public Object calculate(List<Object> rows) {
                BigDecimal max = null;
                for (Object row : rows) {
                    BigDecimal rowValue = (BigDecimal) LocalPersistence.convert(LocalPersistence.getProperty(row, fieldName), BigDecimal.class);
                    if (rowValue != null && (max == null || rowValue.compareTo(max) > 0)) {
                        max = rowValue;
                    }
                }
                value = max;
                return max;
            }

            public Object getValue() {
                return value;
            }
        };
    }
}

/*
 * Stand-in for the host framework: gives a new row the DEFAULT values that its table's columns
 * declare in the database.
 */
package com.bririren.persistence;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;

import java.util.Map;

public class DatabaseDefaultsApplier implements DefaultsApplier {

    public void initialize(ValueContext[] valueContexts) {
    }

    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        for (Map<String, Object> column : LocalPersistence.getRows("SELECT COLUMN_NAME, COLUMN_DEFAULT FROM INFORMATION_SCHEMA.COLUMNS"
            + " WHERE TABLE_NAME = ? AND COLUMN_DEFAULT IS NOT NULL", new Object[] {SQLUtility.toTableName(applicant.getClass())})) {
            for (String propertyName : LocalPersistence.getPropertyNames(applicant.getClass())) {
                if (SQLUtility.toColumnName(propertyName).equals(column.get("COLUMN_NAME"))) {
                    LocalPersistence.setProperty(applicant, propertyName,
                        LocalPersistence.getSingleResult("SELECT " + column.get("COLUMN_DEFAULT") + " FROM DUAL", new Object[0]));
                }
            }
        }
    }

    public void cleanup() {
    }
}

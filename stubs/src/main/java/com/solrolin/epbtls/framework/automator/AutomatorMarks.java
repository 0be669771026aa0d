/*
 * Stand-in for the host framework: the automators it offers. Each looks up the row its source field
 * names and fills the target fields from it.
 */
package com.solrolin.epbtls.framework.automator;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.EpCity;
import com.bririren.pst.entity.EpState;

import java.util.List;
import java.util.Map;

public class AutomatorMarks {

    /**
     * A chosen city fills its state and country.
     */
    public static Automator CityIdAutomator() {
        return new LookupAutomator(EpCity.class, "cityId", new String[] {"stateId", "countryId"});
    }

    /**
     * A chosen state fills its country.
     */
    public static Automator StateIdAutomator() {
        return new LookupAutomator(EpState.class, "stateId", new String[] {"countryId"});
    }

    private static class LookupAutomator implements Automator {

        private final Class<?> entityClass;
        private final String sourceFieldName;
        private final String[] targetFieldNames;

        LookupAutomator(Class<?> entityClass, String sourceFieldName, String[] targetFieldNames) {
            this.entityClass = entityClass;
            this.sourceFieldName = sourceFieldName;
            this.targetFieldNames = targetFieldNames;
        }

        public String getSourceFieldName() {
            return sourceFieldName;
        }

        public String[] getTargetFieldNames() {
            return targetFieldNames;
        }

        public void initialize(ValueContext[] valueContexts) {
        }

        /**
         * An empty or unknown source leaves the targets as they are.
         */
        public void action(Object target, ValueContext[] valueContexts) {
            Object value = LocalPersistence.getProperty(target, sourceFieldName);
            if (value == null) {
                return;
            }
            List<Map<String, Object>> rows = LocalPersistence.getRows(SQLUtility.toSQL(entityClass, null,
                SQLUtility.toColumnName(sourceFieldName) + " = ?"), new Object[] {value});
            for (Map<String, Object> row : rows.subList(0, Math.min(1, rows.size()))) {
                for (String targetFieldName : targetFieldNames) {
                    LocalPersistence.setProperty(target, targetFieldName, row.get(SQLUtility.toColumnName(targetFieldName)));
                }
            }
        }

        public void cleanup() {
        }
    }
}

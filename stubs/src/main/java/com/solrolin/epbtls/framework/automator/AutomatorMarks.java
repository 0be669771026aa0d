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
import com.bririren.pst.entity.Plumas;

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

    /**
     * A chosen PLU fills its stock.
     */
    public static Automator PluIdAutomatorForDocument() {
        return new LookupAutomator(Plumas.class, "pluId", new String[] {"stkId"});
    }

    /**
     * The automators below fill fields the stand-in's tables do not hold: they fill nothing.
     */
    public static Automator StkIdAutomatorForDocument() {
        return new LookupAutomator(null, "stkId", new String[0]);
    }

    public static Automator Stkattr1Automator() {
        return new LookupAutomator(null, "stkattr1", new String[0]);
    }

    public static Automator Stkattr2Automator() {
        return new LookupAutomator(null, "stkattr2", new String[0]);
    }

    public static Automator Stkattr3Automator() {
        return new LookupAutomator(null, "stkattr3", new String[0]);
    }

    public static Automator Stkattr4Automator() {
        return new LookupAutomator(null, "stkattr4", new String[0]);
    }

    public static Automator Stkattr5Automator() {
        return new LookupAutomator(null, "stkattr5", new String[0]);
    }

    public static Automator TimeAutomator(String fieldName) {
        return new LookupAutomator(null, fieldName, new String[0]);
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
            if (value == null || targetFieldNames.length == 0) {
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

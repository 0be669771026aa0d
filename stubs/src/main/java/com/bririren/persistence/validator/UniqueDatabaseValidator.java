/*
 * Stand-in for the host framework: refuses a row when another row of the table already holds the
 * same values in the given fields.
 */
package com.bririren.persistence.validator;

import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Validator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;

import java.util.ArrayList;
import java.util.List;

public class UniqueDatabaseValidator implements Validator {

    private final Class<?> entityClass;
    private final String[] fieldNames;

    public UniqueDatabaseValidator(Class<?> entityClass, String[] fieldNames, int level) {
        this.entityClass = entityClass;
        this.fieldNames = fieldNames;
    }

    public String validate(Object bean, ValueContext[] valueContexts) {
        List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();
        for (String fieldName : fieldNames) {
            CriteriaItem criteriaItem = new CriteriaItem(fieldName, Object.class);
            criteriaItem.setValue(LocalPersistence.getProperty(bean, fieldName));
            criteriaItems.add(criteriaItem);
        }
        Object recKey = LocalPersistence.getProperty(bean, "recKey");
        if (recKey != null) {
            CriteriaItem otherRows = new CriteriaItem("REC_KEY <> ?");
            otherRows.addValue(recKey);
            criteriaItems.add(otherRows);
        }
        return LocalPersistence.count(entityClass, criteriaItems) == 0 ? null : "A row with this " + String.join(", ", fieldNames) + " already exists.";
    }
}

/*
 * Stand-in for the host framework: refuses a row whose fields name no row of the foreign entity's
 * table (foreign field names first, the row's own field names second where they differ, and an
 * extra SQL clause the foreign row must meet). A row with any of the fields empty is not checked.
 */
package com.bririren.persistence.validator;

import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Validator;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;

import java.util.ArrayList;
import java.util.List;

public class ForeignDatabaseValidator implements Validator {

    private final Class<?> foreignClass;
    private final String[] foreignFieldNames;
    private final String[] fieldNames;
    private final String additionalClause;

    public ForeignDatabaseValidator(Class<?> foreignClass, String[] foreignFieldNames, String[] fieldNames, String additionalClause, int level) {
        this.foreignClass = foreignClass;
        this.foreignFieldNames = foreignFieldNames;
        this.fieldNames = fieldNames;
        this.additionalClause = additionalClause;
    }

    public ForeignDatabaseValidator(Class<?> foreignClass, String[] foreignFieldNames, String[] fieldNames, int level) {
        this(foreignClass, foreignFieldNames, fieldNames, null, level);
    }

    public ForeignDatabaseValidator(Class<?> foreignClass, String fieldName, int level) {
        this(foreignClass, new String[] {fieldName}, new String[] {fieldName}, null, level);
    }

    public ForeignDatabaseValidator(Class<?> foreignClass, String[] fieldNames, int level) {
        this(foreignClass, fieldNames, fieldNames, null, level);
    }

    public ForeignDatabaseValidator(Class<?> foreignClass, String[] fieldNames, String additionalClause, int level) {
        this(foreignClass, fieldNames, fieldNames, additionalClause, level);
    }

    public ForeignDatabaseValidator(Class<?> foreignClass, String foreignFieldName, String fieldName, int level) {
        this(foreignClass, new String[] {foreignFieldName}, new String[] {fieldName}, null, level);
    }

    public ForeignDatabaseValidator(Class<?> foreignClass, String foreignFieldName, String fieldName, String additionalClause, int level) {
        this(foreignClass, new String[] {foreignFieldName}, new String[] {fieldName}, additionalClause, level);
    }

    public String validate(Object bean, ValueContext[] valueContexts) {
        List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();
        for (int i = 0; i < fieldNames.length; i++) {
            Object value = LocalPersistence.getProperty(bean, fieldNames[i]);
            if (value == null) {
                return null;
            }
            CriteriaItem criteriaItem = new CriteriaItem(foreignFieldNames[i], value.getClass());
            criteriaItem.setValue(value);
            criteriaItems.add(criteriaItem);
        }
        if (additionalClause != null && !additionalClause.trim().isEmpty()) {
            criteriaItems.add(new CriteriaItem(additionalClause));
        }
        return LocalPersistence.count(foreignClass, criteriaItems) > 0 ? null : "No " + foreignClass.getSimpleName() + " has this " + String.join(", ", fieldNames) + ".";
    }
}

package com.solrolin.app.poscamn;

import com.bririren.framework.Validator;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.PosMcMas;

/**
 * Refuses a campaign whose date-to is before its date-from; a campaign without either date is left
 * to the not-null checks. Shared by every POSCAM variant.
 */
public class CustomizeDateToValidator implements Validator {

    public String validate(Object bean, ValueContext[] valueContexts) {
        PosMcMas posMcMas = (PosMcMas) bean;
        if (posMcMas.getDateFrom() != null && posMcMas.getDateTo() != null && posMcMas.getDateTo().before(posMcMas.getDateFrom())) {
            return "dateTo must not be before dateFrom.";
        }
        return null;
    }
}

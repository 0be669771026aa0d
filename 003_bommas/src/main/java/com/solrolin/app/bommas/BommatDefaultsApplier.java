/*
 * Runs the inherited database defaults first, then stamps the new Bommat line with the stkId read
 * from the Bommas value context.
 */
package com.solrolin.app.bommas;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Bommas;
import com.bririren.pst.entity.Bommat;

/**
 * A new component line belongs to the selected bill of materials: it takes its stkId.
 */
public class BommatDefaultsApplier extends DatabaseDefaultsApplier {

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        super.applyDefaults(applicant, valueContexts);
        // The context is looked up by the Bommas class name. When none is found, stkId keeps
        // whatever the database defaults left.
        final ValueContext bommasValueContext = ValueContextUtility.findValueContext(valueContexts, Bommas.class.getName());
        if (bommasValueContext != null) {
            ((Bommat) applicant).setStkId((String) bommasValueContext.getContextValue("stkId"));
        }
    }
}

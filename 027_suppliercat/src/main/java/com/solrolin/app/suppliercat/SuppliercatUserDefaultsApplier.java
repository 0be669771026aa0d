/*
 * Fills defaults for a new SuppliercatUser. Inherited defaults run first, and then suppliercatId
 * and orgId are copied from the parent Suppliercat's value context. That context is looked up in
 * initialize and dropped in cleanup, so initialize must run before applyDefaults.
 */
package com.solrolin.app.suppliercat;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Suppliercat;
import com.bririren.pst.entity.SuppliercatUser;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

public class SuppliercatUserDefaultsApplier extends DatabaseDefaultsApplier {

    @Override
    public void applyDefaults(final Object applicant, final ValueContext[] valueContexts) {
        super.applyDefaults(applicant, valueContexts);

        final SuppliercatUser suppliercat = (SuppliercatUser) applicant;
        // If initialize found no parent context, or cleanup has run, both keys keep whatever the
        // inherited defaults set.
        if (suppliercatValueContext != null) {
            suppliercat.setSuppliercatId((String) suppliercatValueContext.getContextValue(PROPERTY_CAT_ID));
            suppliercat.setOrgId((String) suppliercatValueContext.getContextValue(PROPERTY_ORG_ID));
        }
    }

    @Override
    public void initialize(final ValueContext[] valueContexts) {
        super.initialize(valueContexts);
        // The parent context is found by the Suppliercat class name, which lets the user block
        // inherit the selected category's keys.
        suppliercatValueContext = ValueContextUtility.findValueContext(valueContexts, Suppliercat.class.getName());
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // Cleared so a later applyDefaults without a new initialize copies nothing.
        suppliercatValueContext = null;
    }
    
    public SuppliercatUserDefaultsApplier(final ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }
    
    private final ApplicationHomeVariable applicationHomeVariable;
    /**
     * Holds the parent Suppliercat context between initialize and cleanup.
     */
    private ValueContext suppliercatValueContext;
    private static final String PROPERTY_CAT_ID = "suppliercatId";
    private static final String PROPERTY_ORG_ID = "orgId";
}

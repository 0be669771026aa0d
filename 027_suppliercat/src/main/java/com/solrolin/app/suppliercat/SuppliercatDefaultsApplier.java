/*
 * Fills defaults for a new Suppliercat. The inherited database defaults run first, and then orgId
 * is overwritten with the home org.
 */
package com.solrolin.app.suppliercat;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Suppliercat;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

public class SuppliercatDefaultsApplier extends DatabaseDefaultsApplier {

    @Override
    public void applyDefaults(final Object applicant, final ValueContext[] valueContexts) {
        // Called first so the home org set below overrides any inherited orgId value.
        super.applyDefaults(applicant, valueContexts);
        final Suppliercat suppliercat = (Suppliercat) applicant;
        // This keeps new rows inside the org that SuppliercatDBT filters on.
        suppliercat.setOrgId(applicationHomeVariable.getHomeOrgId());
    }

    @Override
    public void initialize(final ValueContext[] valueContexts) {
        super.initialize(valueContexts);
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }
    
    public SuppliercatDefaultsApplier(final ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }
    
    private final ApplicationHomeVariable applicationHomeVariable;
}

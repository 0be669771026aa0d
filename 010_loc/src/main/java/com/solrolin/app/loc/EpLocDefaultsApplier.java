/*
 * Holds the ApplicationHomeVariable given at construction and uses it each time a new EpLoc is
 * filled. initialize and cleanup only delegate to the superclass.
 */
package com.solrolin.app.loc;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.EpLoc;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

/**
 * New locations start in the home org with status 'A'.
 */
public class EpLocDefaultsApplier extends DatabaseDefaultsApplier {

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        // Runs after super, so these values override database defaults.
        super.applyDefaults(applicant, valueContexts);
        // Assumes the applicant is an EpLoc; any other type throws ClassCastException.
        EpLoc epLoc = (EpLoc) applicant;
        // The home org is read on every call, not when the applier is built, so it follows
        // whatever the variable returns at that moment.
        epLoc.setOrgId(applicationHomeVariable.getHomeOrgId());
        epLoc.setStatusFlg(new Character('A'));
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }

    private final ApplicationHomeVariable applicationHomeVariable;

    public EpLocDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }
}

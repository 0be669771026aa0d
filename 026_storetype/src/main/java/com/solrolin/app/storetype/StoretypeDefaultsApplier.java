/*
 * Fills in defaults on a new Storetype, then sets its org id from the ORG app setting, which is
 * read once when the applier is built.
 */
package com.solrolin.app.storetype;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Storetype;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

public class StoretypeDefaultsApplier extends DatabaseDefaultsApplier {

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        super.applyDefaults(applicant, valueContexts);
        Storetype storetype = (Storetype) applicant;
        // This runs after the superclass defaults, so it overrides them: "A" takes the home org
        // id, "B" clears it, and any other value, including null, keeps what the superclass set.
        if ("A".equals(orgSetting)) {
            storetype.setOrgId(applicationHomeVariable.getHomeOrgId());
        } else if ("B".equals(orgSetting)) {
            storetype.setOrgId(null);
        }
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
    private final String orgSetting;

    public StoretypeDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
        // The setting is read only here, so a changed setting takes effect only for a newly built
        // applier.
        orgSetting = EpbCommonQueryUtility.getAppSetting(this.applicationHomeVariable, "ORG");
    }
}

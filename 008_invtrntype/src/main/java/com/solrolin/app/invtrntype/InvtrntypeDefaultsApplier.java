/*
 * Fills defaults on a new Invtrntype after the superclass has applied its own. orgId is set
 * according to the "ORG" app setting. The control flag is set to 'Y' and both auto-complete flags
 * to 'N'. The setting is read once, in the constructor.
 */
package com.solrolin.app.invtrntype;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Invtrntype;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;

public class InvtrntypeDefaultsApplier extends DatabaseDefaultsApplier {

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        super.applyDefaults(applicant, valueContexts);
        Invtrntype invtrntype = (Invtrntype) applicant;
        // "A" takes the home organisation and "B" clears orgId. Any other value, or null, leaves
        // orgId as it stands after super.applyDefaults.
        if ("A".equals(orgSetting)) {
            invtrntype.setOrgId(applicationHomeVariable.getHomeOrgId());
        } else if ("B".equals(orgSetting)) {
            invtrntype.setOrgId(null);
        }
        invtrntype.setControlFlg(characterY);
        invtrntype.setAutoCompInvtrnpFlg(characterN);
        invtrntype.setAutoCompInvtrnrFlg(characterN);
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }
    private final Character characterY = new Character('Y');
    private final Character characterN = new Character('N');
    private final ApplicationHomeVariable applicationHomeVariable;
    private final String orgSetting;

    public InvtrntypeDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        super();
        this.applicationHomeVariable = applicationHomeVariable;
        // Read once here, so a later change to the setting affects only new instances of this
        // applier.
        this.orgSetting = EpbCommonQueryUtility.getAppSetting(this.applicationHomeVariable, "ORG");
    }
}

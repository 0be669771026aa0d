/*
 * Sets defaults on a new InvtrntypeStoretype: moveFlg becomes 'O', and invtrntypeId is copied from
 * the current Invtrntype's value context. initialize() locates that context and cleanup() drops
 * it, so applyDefaults must run between the two to pick up a parent id.
 */
package com.solrolin.app.invtrntype;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Invtrntype;
import com.bririren.pst.entity.InvtrntypeStoretype;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

public class InvtrntypeStoretypeDefaultsApplier extends DatabaseDefaultsApplier {

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        super.applyDefaults(applicant, valueContexts);
        InvtrntypeStoretype invtrntypeStoretype = (InvtrntypeStoretype) applicant;
        invtrntypeStoretype.setMoveFlg(characterO);
        // When no Invtrntype context was found, invtrntypeId keeps whatever super.applyDefaults
        // left there.
        if (invtrntypeValueContext != null) {
            invtrntypeStoretype.setInvtrntypeId((String) invtrntypeValueContext.getContextValue(PROPERTY_INVTRNTYPE_ID));
        }
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
        // Looks up the context by the parent entity's fully qualified class name. A null result is
        // handled in applyDefaults.
        invtrntypeValueContext = ValueContextUtility.findValueContext(valueContexts, Invtrntype.class.getName());
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // Drops the reference so later defaulting cannot reuse a stale parent context.
        invtrntypeValueContext = null;
    }
    private static final String PROPERTY_INVTRNTYPE_ID = "invtrntypeId";
    private static final String PROPERTY_ORG_ID = "orgId";
    private final Character characterO = new Character('O');
    private final ApplicationHomeVariable applicationHomeVariable;
    private ValueContext invtrntypeValueContext;

    public InvtrntypeStoretypeDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        super();
        this.applicationHomeVariable = applicationHomeVariable;
    }
}

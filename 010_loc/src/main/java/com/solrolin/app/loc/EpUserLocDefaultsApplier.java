package com.solrolin.app.loc;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.EpLoc;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * New user rows, and through StoremasLocDefaultsApplier new store rows, take the locId of the
 * selected location.
 */
public class EpUserLocDefaultsApplier extends DatabaseDefaultsApplier {

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        super.applyDefaults(applicant, valueContexts);
        // Without a location context, locId keeps whatever the base defaults set.
        if (epLocValueContext != null) {
            try {
                PropertyUtils.setProperty(applicant, PROPERTY_LOC_ID, epLocValueContext.getContextValue(PROPERTY_LOC_ID));
            } catch (ReflectiveOperationException ex) {
                throw new IllegalArgumentException(ex);
            }
        }
    }

    @Override
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
        epLocValueContext = ValueContextUtility.findValueContext(valueContexts, EpLoc.class.getName());
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // Dropped so a later applyDefaults cannot reuse a stale location.
        epLocValueContext = null;
    }

    private static final String PROPERTY_LOC_ID = "locId";
    private ValueContext epLocValueContext;
}

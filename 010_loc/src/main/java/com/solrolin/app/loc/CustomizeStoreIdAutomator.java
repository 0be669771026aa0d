package com.solrolin.app.loc;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Storemas;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.util.Arrays;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Copies the org of the matching STOREMAS row into the target when storeId changes.
 */
class CustomizeStoreIdAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeStoreIdAutomator.class);
    private final String storeIdFieldName = "storeId",
    orgIdFieldName = "orgId";

    public String getSourceFieldName() {
        return storeIdFieldName;
    }

    public String[] getTargetFieldNames() {
        return new String[]{orgIdFieldName};
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            String storeIdValue = (String) PropertyUtils.getProperty(target, storeIdFieldName);
            // A null or empty store id means there is nothing to look up.
            if (storeIdValue == null || storeIdValue.length() == 0) {
                return;
            }
            Storemas storemas = (Storemas) EpbApplicationUtility.getSingleEntityBeanResult(Storemas.class, "SELECT * FROM STOREMAS WHERE STORE_ID = ? ", Arrays.asList(new Object[]{storeIdValue}));
            // When no store matches, orgId keeps its previous value.
            if (storemas == null) {
                return;
            }
            PropertyUtils.setProperty(target, orgIdFieldName, storemas.getOrgId());
        } catch (Exception ex) {
            LOG.error("error in action", ex);
        }
    }

    public void cleanup() {
    }
}

/*
 * Copies bulkFlg and ref1 to ref8 from a stock master record onto any bean, chosen by that bean's
 * stkIdMat value. getSourceFieldName and getTargetFieldNames report the driving property and the
 * properties written. action reads stkIdMat by reflection, queries STKMAS for the matching STK_ID,
 * and then sets each target property the bean exposes. initialize and cleanup do nothing, and no
 * state is kept between calls.
 */
package com.solrolin.app.bommas;

import com.bririren.framework.Automator;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Stkmas;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.util.Arrays;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CustomizeStkIdMatAutomator implements Automator {

    private static final Log LOG = LogFactory.getLog(CustomizeStkIdMatAutomator.class);
    /**
     * These strings must match the bean property names exactly, since they are used for reflective
     * reads and writes as well as being returned by the getters.
     */
    private final String stkIdMatFieldName = "stkIdMat",
    bulkFlgFieldName = "bulkFlg",
    ref1FieldName = "ref1",
    ref2FieldName = "ref2",
    ref3FieldName = "ref3",
    ref4FieldName = "ref4",
    ref5FieldName = "ref5",
    ref6FieldName = "ref6",
    ref7FieldName = "ref7",
    ref8FieldName = "ref8";

    public String getSourceFieldName() {
        return stkIdMatFieldName;
    }

    /**
     * A new array is built on each call.
     */
    public String[] getTargetFieldNames() {
        return new String[]{
                    bulkFlgFieldName,
                    ref1FieldName,
                    ref2FieldName,
                    ref3FieldName,
                    ref4FieldName,
                    ref5FieldName,
                    ref6FieldName,
                    ref7FieldName,
                    ref8FieldName
                };
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void action(Object target, ValueContext[] valueContexts) {
        try {
            String stkIdMatValue = (String) PropertyUtils.getProperty(target, stkIdMatFieldName);
            // A null or empty stock id leaves the target unchanged and skips the query.
            if (stkIdMatValue == null || stkIdMatValue.length() == 0) {
                return;
            }
            Stkmas stkmas = (Stkmas) EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ? ", Arrays.asList(new Object[]{stkIdMatValue}));
            // When no stock record matches, the target is left unchanged.
            if (stkmas == null) {
                return;
            }
            // describe lists the target's readable properties, so each copy below happens only for
            // a property that the bean has. For example, a bean with ref1 but no ref8 gets only
            // ref1.
            Map targetDescription = PropertyUtils.describe(target);
            if (targetDescription.containsKey(bulkFlgFieldName)) {
                // The stock record's value, including null, replaces the target's current value.
                PropertyUtils.setProperty(target, bulkFlgFieldName, stkmas.getBulkFlg());
            }
            if (targetDescription.containsKey(ref1FieldName)) {
                PropertyUtils.setProperty(target, ref1FieldName, stkmas.getRef1());
            }
            if (targetDescription.containsKey(ref2FieldName)) {
                PropertyUtils.setProperty(target, ref2FieldName, stkmas.getRef2());
            }
            if (targetDescription.containsKey(ref3FieldName)) {
                PropertyUtils.setProperty(target, ref3FieldName, stkmas.getRef3());
            }
            if (targetDescription.containsKey(ref4FieldName)) {
                PropertyUtils.setProperty(target, ref4FieldName, stkmas.getRef4());
            }
            if (targetDescription.containsKey(ref5FieldName)) {
                PropertyUtils.setProperty(target, ref5FieldName, stkmas.getRef5());
            }
            if (targetDescription.containsKey(ref6FieldName)) {
                PropertyUtils.setProperty(target, ref6FieldName, stkmas.getRef6());
            }
            if (targetDescription.containsKey(ref7FieldName)) {
                PropertyUtils.setProperty(target, ref7FieldName, stkmas.getRef7());
            }
            if (targetDescription.containsKey(ref8FieldName)) {
                PropertyUtils.setProperty(target, ref8FieldName, stkmas.getRef8());
            }
        } catch (Exception ex) {
            // Failures are logged and swallowed, so properties copied before the failure keep
            // their new values and the later ones are left as they were.
            LOG.error("error in action", ex);
        }
    }

    public void cleanup() {
    }
}

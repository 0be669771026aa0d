/*
 * Lets the user change the stock, batch and serial identifiers of one selected Posinvalid row, but
 * only when its type is POS or POSN. update copies the row's key values into a map, shows
 * PosinvalidEditView as a dialog, and then builds a Posline carrying the rec key, the edited
 * values and audit fields. The remote push is told to skip every other mapped Posline column. Only
 * after a positive response are the same values written back onto the selected bean and a done
 * message shown. postInit, run from the constructor, sets the action name from the "posinvalid"
 * bundle and the record-control bypass flag.
 */
package com.solrolin.app.posinvalid;

import com.bririren.beans.Posinvalid;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectUpdateAction;
import com.bririren.framework.View;
import com.bririren.pst.entity.Posline;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.persistence.Column;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PosinvalidEditAction extends SingleSelectUpdateAction {
    
    /**
     * Returns silently, with no message, for a null selection, a missing application home, a
     * non-POS type, a cancelled dialog or a failed push.
     */
    @Override
    public void update(Object object) {
        try {
            
            if (object == null) {
                return;
            }
            final ApplicationHome applicationHome = super.getApplicationHome();
            if (applicationHome == null) {
                return;
            }
            
            // Collect the original values of the selected posinvalid
            final Posinvalid posInvalid = (Posinvalid)object;
            // The rec key is used as a BigDecimal both in the key map and on the Posline that is
            // pushed.
            final BigDecimal posinvalidRecKey = new BigDecimal(posInvalid.getRecKey());
            final String originalDocId = posInvalid.getDocId();
            final Date originalDocDate = posInvalid.getDocDate();
            final String originalStkId = posInvalid.getStkId();
            final String originalBatchId1 = posInvalid.getBatchId1();
            final String originalBatchId2 = posInvalid.getBatchId2();
            final String originalBatchId3 = posInvalid.getBatchId3();
            final String originalBatchId4 = posInvalid.getBatchId4();
            final String originalSrnId = posInvalid.getSrnId();
            
            // Check if is POS doc type, else refuse to update
            if (!POS.equals(posInvalid.getType()) && !POSN.equals(posInvalid.getType())) {
                return;
            }
            
            // Keyed by column names; together these values identify the selected line to the edit
            // view.
            final Map<String, Object> pkMap = new HashMap();
            pkMap.put("REC_KEY", posinvalidRecKey);
            pkMap.put("DOC_ID", originalDocId);
            pkMap.put("DOC_DATE", originalDocDate);
            pkMap.put("STK_ID", originalStkId);
            pkMap.put("BATCH_ID1", originalBatchId1);
            pkMap.put("BATCH_ID2", originalBatchId2);
            pkMap.put("BATCH_ID3", originalBatchId3);
            pkMap.put("BATCH_ID4", originalBatchId4);
            pkMap.put("SRN_ID", originalSrnId);
            final PosinvalidEditView posinvalidEditView = new PosinvalidEditView(applicationHome, pkMap);
            View.showDialog(posinvalidEditView, (String)getValue(NAME));
            // A cancelled dialog pushes nothing and leaves the bean unchanged.
            if (posinvalidEditView.isCancelled()) {
                return;
            }
            
            // The set starts with every @Column name on Posline, upper-cased; after the removals
            // below, only columns the push must leave untouched remain.
            final Set<String> skippingFieldNames = getSkippingFieldNames();
            // REC_KEY shall not be skipped
            skippingFieldNames.remove("REC_KEY");
            // Those field allow update 
            skippingFieldNames.remove("STK_ID");
            skippingFieldNames.remove("BATCH_ID1");
            skippingFieldNames.remove("BATCH_ID2");
            skippingFieldNames.remove("BATCH_ID3");
            skippingFieldNames.remove("BATCH_ID4");
            skippingFieldNames.remove("SRN_ID");
            skippingFieldNames.remove("LASTUPDATE");
            skippingFieldNames.remove("LASTUPDATE_USER_ID");
            
            // Get array of skipping field names
            String[] skippingArrays = new String[0];
            int skippingNo = 0;
            // The array grows by one slot per name, and each entry is prefixed, so column C
            // becomes "POSLINE.C"; two remaining names give a length-2 array whose order follows
            // HashSet iteration.
            for (String fieldName : skippingFieldNames) {
                skippingArrays = Arrays.copyOf(skippingArrays, skippingArrays.length + 1);
                skippingArrays[skippingArrays.length - 1] = "POSLINE." + fieldName;
                skippingNo++;
            }

            // The same timestamp and user id are pushed and then written back, so the bean matches
            // what was sent.
            final Date lastupdate = new Date();
            final String lastupdateUserId = applicationHome.getUserId();
            
            // Only the rec key, the edited identifiers and the audit fields are set; every other
            // column is listed in skippingArrays, so its default value here is not sent as an
            // update.
            final Posline posline = new Posline();
            posline.setRecKey(posinvalidRecKey);
            posline.setStkId(posinvalidEditView.getStkId());
            posline.setBatchId1(posinvalidEditView.getBatchId1());
            posline.setBatchId2(posinvalidEditView.getBatchId2());
            posline.setBatchId3(posinvalidEditView.getBatchId3());
            posline.setBatchId4(posinvalidEditView.getBatchId4());
            posline.setSrnId(posinvalidEditView.getSrnId());
            posline.setLastupdate(lastupdate);
            posline.setLastupdateUserId(lastupdateUserId);
            
            final List<Object> poslines = new ArrayList();
            poslines.add(posline);
            // Update to RDBMS
            final Properties properties = EPBRemoteFunctionCall.customPushEntities(applicationHome.getCharset(), applicationHome.getAppCode(), applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getUserId(), poslines, skippingArrays);
            // Success needs both a responsive reply and a positive one.
            final boolean isPushSuccess = EPBRemoteFunctionCall.isResponsive(properties) && EPBRemoteFunctionCall.isPositiveResponse(properties);
            
            // On failure the bean keeps its original values.
            if (!isPushSuccess) {
                return;
            }

            // Update to original Posinvalid
            PropertyUtils.setProperty(object, PROPERTY_STK_ID, posinvalidEditView.getStkId());
            PropertyUtils.setProperty(object, PROPERTY_BATCH_ID1, posinvalidEditView.getBatchId1());
            PropertyUtils.setProperty(object, PROPERTY_BATCH_ID2, posinvalidEditView.getBatchId2());
            PropertyUtils.setProperty(object, PROPERTY_BATCH_ID3, posinvalidEditView.getBatchId3());
            PropertyUtils.setProperty(object, PROPERTY_BATCH_ID4, posinvalidEditView.getBatchId4());
            PropertyUtils.setProperty(object, PROPERTY_SRN_ID, posinvalidEditView.getSrnId());
            PropertyUtils.setProperty(object, PROPERTY_LASTUPDATE, lastupdate);
            PropertyUtils.setProperty(object, PROPERTY_LASTUPDATE_USER_ID, lastupdateUserId);
            
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DONE"), (String)getValue(NAME), JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            LOG.error("error updating", ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }
    
    private Set<String> getSkippingFieldNames() {
        final Set<String> skippingFieldNames = new HashSet();
        Field[] entityClassFields;
        try {
            entityClassFields = Posline.class.getDeclaredFields();
        } catch (SecurityException ex) {
            return skippingFieldNames;
        }
        
        for (Field field : entityClassFields) {
            final Annotation fieldAnnotation = field.getAnnotation(Column.class);
            if (fieldAnnotation != null) {
                final String columnName = ((Column)fieldAnnotation).name();
                skippingFieldNames.add(columnName.toUpperCase());
            }
        }
        return skippingFieldNames;
    }
    
    /**
     * Runs after super() and after field initializers, so bundle is already loaded when the name
     * is set from key ACTION_EDIT.
     */
    private void postInit() {
        super.byPassRecordControl = true;
        putValue(NAME, bundle.getString("ACTION_EDIT"));
    }

    private static final Log LOG = LogFactory.getLog(PosinvalidEditAction.class);
    
    // Property name of object
    private static final String PROPERTY_STK_ID = "stkId";
    private static final String PROPERTY_BATCH_ID1 = "batchId1";
    private static final String PROPERTY_BATCH_ID2 = "batchId2";
    private static final String PROPERTY_BATCH_ID3 = "batchId3";
    private static final String PROPERTY_BATCH_ID4 = "batchId4";
    private static final String PROPERTY_SRN_ID = "srnId";
    private static final String PROPERTY_LASTUPDATE = "lastupdate";
    private static final String PROPERTY_LASTUPDATE_USER_ID = "lastupdateUserId";
    
    /**
     * The only Posinvalid types this action will edit.
     */
    private static final String POS = "POS";
    private static final String POSN = "POSN";

    /**
     * Each action instance loads its own copy of the "posinvalid" bundle; MESSAGE_DONE and
     * ACTION_EDIT are read from it.
     */
    private final ResourceBundle bundle  = ResourceBundle.getBundle("posinvalid", BundleControl.getAppBundleControl());
    
    public PosinvalidEditAction(View compoundView, Block block) {
        super(compoundView, block);
        postInit();
    }
}

/*
 * Cancels or undoes the cancellation of the selected Dismantle record, depending on the action
 * type given at construction. furtherCheckEnabled enables the action from the bean's statusFlg.
 * update re-reads the row, asks for confirmation, calls the common web service, and then copies
 * the stored status fields back onto the bean copy. Any type other than ACTION_CANCEL is treated
 * as undo-cancel for the label, the dialog and enablement.
 */
package com.solrolin.app.dismantle;

import com.bririren.ap.ReturnValueManager;
import com.bririren.beans.Dismantle;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectUpdateAction;
import com.bririren.framework.View;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.math.BigDecimal;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UpdateStatusAction extends SingleSelectUpdateAction {
    /**
     * actionType is assigned before postInit, which reads it; bundle is already set because field
     * initializers run right after the super constructor.
     */
    public UpdateStatusAction(View compoundView, Block block, Character actionType) {
        super(compoundView, block);
        this.actionType = actionType;
        postInit();
    }

    @Override
    public void update(Object beanCopyToUpdate) {
        try{
            if (beanCopyToUpdate == null){
                return;
            }
            ApplicationHome applicationHome = super.getApplicationHome();
            if (applicationHome == null){
                return;
            }
            BigDecimal recKey = (BigDecimal) PropertyUtils.getProperty(beanCopyToUpdate, PROPERTY_REC_KEY);
            // Status is checked against the stored row rather than the bean, so a row changed
            // elsewhere since it was loaded is judged by its current state.
            List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM DISMANTLE WHERE REC_KEY = ?", new Object[]{recKey}, Dismantle.class);
            if (entities == null || entities.isEmpty()){
                return;
            }
            // Cancel stops on a row that is already CANCELLED; undo stops on a row that is not.
            // For an unknown action type, neither check applies.
            if (ACTION_CANCEL.equals(actionType)){
                if (CANCELLED.equals(((Dismantle) entities.get(0)).getStatusFlg())){
                    return;
                }
            }else if (ACTION_UNDOCANCEL.equals(actionType)){
                if (!CANCELLED.equals(((Dismantle) entities.get(0)).getStatusFlg())){
                    return;
                }
            }
            int i;
            if (ACTION_CANCEL.equals(actionType)){
                i = JOptionPane.showConfirmDialog(null, bundle.getString("MESSAGE_ASK_CANCEL"), (String) getValue(Action.NAME), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                // Anything other than JOptionPane.YES_OPTION, a closed dialog included, is a refusal.
                if (JOptionPane.YES_OPTION != i){
                    return;
                }
            }else{
                i = JOptionPane.showConfirmDialog(null, bundle.getString("MESSAGE_ASK_UNDOCANCEL"), (String) getValue(Action.NAME), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (JOptionPane.YES_OPTION != i){
                    return;
                }
            }
            // For recKey 1001 and ACTION_CANCEL this yields REC_KEY^=^1001^ACTION_TYPE^=^A.
            String parameter = "REC_KEY^=^"+recKey+"^ACTION_TYPE^=^"+actionType;
            ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeCommonWsInterface(applicationHome.getCharset(), "commonWsAction",
                                                                                                         "UPDATESTATUS", "DISMANTLE",
                                                                                                         EpbSharedObjects.getSiteNum(),
                                                                                                         applicationHome.getOrgId(), applicationHome.getLocId(),
                                                                                                         applicationHome.getUserId(), parameter,
                                                                                                         null, null, null, null, null, null, null, null, null);
            // Three checks must all pass before the bean is touched: the call got a response, the
            // response is positive, and its message id is OK.
            if (!EpbWebServiceConsumer.isResponsive(returnValueManager) || !EpbWebServiceConsumer.isPositiveResponse(returnValueManager)){
                return;
            }
            if (!"OK".equals(returnValueManager.getMsgID())){
                return;
            }
            // Read again after the service call so the bean gets the status, previous status,
            // cancel date and cancel user exactly as stored.
            entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM DISMANTLE WHERE REC_KEY = ?", new Object[]{recKey}, Dismantle.class);
            if (entities != null && !entities.isEmpty()){
                BeanUtils.setProperty(beanCopyToUpdate, PROPERTY_STATUS_FLG, ((Dismantle) entities.get(0)).getStatusFlg());
                BeanUtils.setProperty(beanCopyToUpdate, PROPERTY_PRE_STATUS_FLG, ((Dismantle) entities.get(0)).getPreStatusFlg());
                BeanUtils.setProperty(beanCopyToUpdate, PROPERTY_CANCEL_DATE, ((Dismantle) entities.get(0)).getCancelDate());
                BeanUtils.setProperty(beanCopyToUpdate, PROPERTY_CANCEL_USER_ID, ((Dismantle) entities.get(0)).getCancelUserId());
            }
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DONE"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
        }catch (Exception ex){
            LOG.error("error acting", ex);
        }
    }

    @Override
    public boolean furtherCheckEnabled(Object bean) {
        try{
            BigDecimal recKey = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);
            if (recKey == null || recKey.compareTo(BigDecimal.ZERO) < 0){
                return false;
            }
            Character statusFlg = (Character) PropertyUtils.getProperty(bean, PROPERTY_STATUS_FLG);
            // A null statusFlg enables cancel and disables undo-cancel.
            if (ACTION_CANCEL.equals(actionType)){
                return !CANCELLED.equals(statusFlg);
            }else{
                return CANCELLED.equals(statusFlg);
            }
        }catch (Exception ex){
            LOG.error("error further checking enabled", ex);
            return false;
        }
    }

    /**
     * Sets the label shown on the button and menu item from the bundle, and sets the inherited
     * byPassRecordControl flag.
     */
    private void postInit(){
        if (ACTION_CANCEL.equals(actionType)){
            putValue(Action.NAME, bundle.getString("ACTION_CANCEL"));
        }else{
            putValue(Action.NAME, bundle.getString("ACTION_UNDOCANCEL"));
        }
        super.byPassRecordControl = true;
    }
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("dismantle", BundleControl.getAppBundleControl());
    private static final Log LOG = LogFactory.getLog(UpdateStatusAction.class);
    /**
     * Must equal the constants DISMANTLE passes in, because actionType is compared with equals.
     */
    private static final Character ACTION_CANCEL = new Character('A');
    private static final Character ACTION_UNDOCANCEL = new Character('B');
    /**
     * The statusFlg value that marks a record as cancelled, both for enablement and for the
     * re-read row.
     */
    private static final Character CANCELLED = new Character('C');
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_STATUS_FLG = "statusFlg";
    private static final String PROPERTY_PRE_STATUS_FLG = "preStatusFlg";
    private static final String PROPERTY_CANCEL_DATE = "cancelDate";
    private static final String PROPERTY_CANCEL_USER_ID = "cancelUserId";
    private final Character actionType;
    
}

/*
 * Offers a split-amount command on a single selected POS master row. act reads the row's key,
 * date, document id, employee, shop, total and transaction type by bean property and shows
 * PosempSplitAmountView with those values. On confirmation it sends the chosen employee and amount
 * to the SPLITAMT document action through the web service consumer, then shows a bundle message or
 * the service's formatted reply. furtherCheckEnabled limits the command to rows whose transType is
 * 'A', 'E' or 'H'.
 */
package com.solrolin.app.posemp;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectAction;
import com.bririren.framework.View;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PosempSplitAmountAction extends SingleSelectAction{
    /**
     * The name is set after super returns, because the bundle instance field is only initialized
     * at that point.
     */
    public PosempSplitAmountAction(View compoundView, Block block) {
        super(compoundView, block);
        postInit();
    }

    /**
     * A null bean or missing application home ends quietly; any later exception, such as a null
     * recKey reaching toString, is only logged and no message is shown.
     */
    public void act(Object bean) {
        try{
            if(bean == null){
                return;
            }
            ApplicationHome applicationHome = super.getApplicationHome();
            if(applicationHome == null){
                return;
            }
            
            BigDecimal recKey;
            Date docDate;
            String docId;
            String empId;
            String shopId;
            BigDecimal grantTotal;
            Character transType;
            // If any property is missing or has another type, the action stops after logging,
            // before any dialog opens.
            try{
                recKey = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_REC_KEY);
                docDate = (Date) PropertyUtils.getProperty(bean, PROPERTY_DOC_DATE);
                docId = (String) PropertyUtils.getProperty(bean, PROPERTY_DOC_ID);
                empId = (String) PropertyUtils.getProperty(bean, PROPERTY_EMP_ID);
                shopId = (String) PropertyUtils.getProperty(bean, PROPERTY_SHOP_ID);
                grantTotal = (BigDecimal) PropertyUtils.getProperty(bean, PROPERTY_GRANT_TOTAL);
                transType = (Character) PropertyUtils.getProperty(bean, PROPERTY_TRANS_TYPE);
            }catch(Exception ex){
                LOG.error("error getting properties", ex);
                return;
            }
            
            // These keys feed the split view; recKey is not passed to the view, only to the
            // service.
            Map<String, Object> parameterMap = new HashMap<String, Object>();
            parameterMap.put("DOC_DATE", docDate);
            parameterMap.put("DOC_ID", docId);
            parameterMap.put("SHOP_ID", shopId);
            parameterMap.put("EMP_ID", empId);
            parameterMap.put("GRANT_TOTAL", grantTotal);
            parameterMap.put("TRANS_TYPE", transType);
            
            PosempSplitAmountView view = new PosempSplitAmountView(applicationHome, parameterMap);
            View.showDialog(view, (String)getValue(Action.NAME));
            // Cancelling ends here, so the service is never called.
            if(view.isCancelled()){
                return;
            }
            
            String splitEmpId = view.getSplitEmpId();
            java.math.BigDecimal splitAmt = view.getSplitAmout();

            // Caret-separated name, operator, value triples: employee E01 and amount 150.00 give
            // "EMP_ID^=^E01^AMT^=^150.00"; a null amount becomes the text "null".
            String params = "EMP_ID^=^"+splitEmpId+"^AMT^=^"+splitAmt;
            
            // The row's recKey identifies the document, and "ACTION" with "SPLITAMT" select the
            // server operation.
            ReturnValueManager returnValueManager = (
                new EpbWebServiceConsumer()).consumeDocumentLogic(
                    applicationHome.getCharset(), 
                    EpbSharedObjects.getSiteNum(), 
                    recKey.toString(), 
                    null, 
                    applicationHome.getUserId(), 
                    applicationHome.getAppCode(), 
                    "ACTION", 
                    "SPLITAMT", 
                    params, 
                    null, 
                    null);
            
            // A null reply means the service could not be reached; any msgID other than "OK" shows
            // the service's formatted reply; only "OK" gives the done message.
            if(returnValueManager == null){
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_ERR_TALK_WS"), (String)getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            }else if(!OK.equals(returnValueManager.getMsgID())){
                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
            }else{
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_DONE"), (String)getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            }
            
        }catch(Exception ex){
            LOG.error("error acting", ex);
        }
    }

    /**
     * A null transType gives false, and so does a null bean or unreadable property, whose
     * exception is logged before falling through to false.
     */
    public boolean furtherCheckEnabled(Object bean) {
        try{
            Character transType = (Character) PropertyUtils.getProperty(bean, PROPERTY_TRANS_TYPE);
            return SALES.equals(transType) || RETURN.equals(transType) || COLLECTION.equals(transType);
        }catch(Exception ex){
            LOG.error("error checking", ex);
        }
        return false;
    }

    private void postInit(){
        putValue(Action.NAME, bundle.getString("ACTION_SPLIT_AMOUNT"));
    }
    
    private static final Log LOG = LogFactory.getLog(PosempSplitAmountAction.class);
    private static final String PROPERTY_REC_KEY = "recKey";
    private static final String PROPERTY_DOC_DATE = "docDate";
    private static final String PROPERTY_DOC_ID = "docId";
            private static final String PROPERTY_EMP_ID = "empId";
    private static final String PROPERTY_SHOP_ID = "shopId";
    private static final String PROPERTY_GRANT_TOTAL = "grantTotal";
    private static final String PROPERTY_TRANS_TYPE = "transType";
    /**
     * The codes are compared with equals, so a boxed Character read from the bean matches by
     * value.
     */
    private static final Character SALES = new Character('A');
    private static final Character RETURN = new Character('E');
    private static final Character COLLECTION = new Character('H');
    private static final String OK = "OK";
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("posemp", BundleControl.getAppBundleControl());
}

/*
 * Keeps an OrderInfoBean for the order header in step with the global transaction state in
 * XposGlobal.xposlogic. synchOrderHeaderInfo copies the customer, a translated transaction type,
 * an online or offline label and the POS number into the bean. The select-customer action opens a
 * VIP list dialog, passes the chosen id to XposBussinessUtility.resetVip, and on success reads the
 * customer back from xposmas. The clear action resets the customer to empty the same way. Every
 * method dereferences XposGlobal.xposlogic directly, so it must be set before any of them runs.
 */
package com.bririren.xpos.pm;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.LOVViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.xpos.bean.OrderInfoBean;
import com.bririren.xpos.utl.XposBussinessUtility;
import com.bririren.xpos.utl.XposGlobal;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class OrderPM {

    /**
     * Maps the one-letter transaction type to bundle text: A sales, E return, G deposit, H
     * collection, J refund. Any other code, or null, leaves the type empty. Example: transType "E"
     * puts the STRING_TRANSTYPE_RETURN text into the bean.
     */
    public void synchOrderHeaderInfo() {
        orderInfoBean.setCustomerId(XposGlobal.xposlogic.xposmas.vipID);
        orderInfoBean.setCustomerName(XposGlobal.xposlogic.xposmas.vipName);
        String transType = EMPTY;
        String online = bundle.getString("STRING_ONLINE");
        String offline = bundle.getString("STRING_OFFLINE");
        if ("A".equals(XposGlobal.xposlogic.xposmas.transType)) {
            transType = bundle.getString("STRING_TRANSTYPE_SALES");
        } else if ("E".equals(XposGlobal.xposlogic.xposmas.transType)) {
            transType = bundle.getString("STRING_TRANSTYPE_RETURN");
        } else if ("G".equals(XposGlobal.xposlogic.xposmas.transType)) {
            transType = bundle.getString("STRING_TRANSTYPE_DEPOSIT");
        } else if ("H".equals(XposGlobal.xposlogic.xposmas.transType)) {
            transType = bundle.getString("STRING_TRANSTYPE_COLLECTION");
        } else if ("J".equals(XposGlobal.xposlogic.xposmas.transType)) {
            transType = bundle.getString("STRING_TRANSTYPE_REFUND");
        }
        orderInfoBean.setType(transType);
        // Shows online only when appSettingOnline is exactly "Y"; null or any other value shows
        // offline.
        orderInfoBean.setNetworkType(YES.equals(XposGlobal.xposlogic.xposSetting.appSettingOnline) ? online : offline);
        orderInfoBean.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
    }

    /**
     * Opens the VIP list dialog with the current customer id as the filter text and the
     * preselected key. Returns the first selected key as text, or null when the dialog returns
     * null or nothing was chosen.
     */
    private String getSelectVip() {
        ApplicationHome applicationHome = new ApplicationHome(XposGlobal.xposlogic.xposSetting.appCode
                , EpbSharedObjects.getCharset()
                , XposGlobal.xposlogic.xposSetting.locId
                , XposGlobal.xposlogic.xposSetting.orgId
                , EpbSharedObjects.getUserId());
        String vipId = XposGlobal.xposlogic.xposmas.vipID;
        List<String> vipIds = new ArrayList<String>();
        // A null or empty id gives an empty key array, so nothing is preselected.
        if (vipId != null && vipId.length() != 0) {
            vipIds.add(vipId);
        }
        String initialFilterString = vipId;
        Object[] recoveringSelectionKeys = vipIds.toArray();
        boolean Accurate;
        // The accurate-match flag and the encryptFlg context below both come from
        // appSettingVipcont, with encryptFlg inverted: "Y" gives "N", and anything else gives "Y".
        if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingVipcont)) {
            Accurate = true;
        } else {
            Accurate = false;
        }

        ValueContext shopIdContext = new ValueContext() {

            public String getConextName() {
                return PROPERTIES_SHOP_ID;
            }

            public Object getContextValue(String key) {
                return XposGlobal.xposlogic.xposSetting.shopId;
            }
        };
        ValueContext encryptFlgContext = new ValueContext() {

            public String getConextName() {
                return PROPERTIES_ENCRYPT_FLG;
            }

            public Object getContextValue(String key) {
                return YES.equals(XposGlobal.xposlogic.xposSetting.appSettingVipcont) ? NO : YES;
            }
        };
        ValueContext[] valueContexts = new ValueContext[]{applicationHome, shopIdContext, encryptFlgContext};
        Object[] selections = LOVViewBuilder.showLOVDialog(VIP
                , LOVBeanMarks.POSVALIDLIMITVIPS().setCreatorAppCode(APP_POSVIP)
                , valueContexts, false, initialFilterString, recoveringSelectionKeys, Accurate);
        if (selections == null) {
            return null;
        }
        return selections.length > 0 ? selections[0].toString() : null;
    }

    /**
     * A null or empty id leaves everything unchanged, as does resetVip returning false. On success
     * the bean is filled from xposmas rather than from the returned id, so the bean mirrors
     * whatever resetVip stored.
     */
    private void selectCustomerActionPerformed(ActionEvent e) {
        String id = getSelectVip();
        if (id == null || EMPTY.equals(id)) {
            return;

        }
        if (XposBussinessUtility.resetVip(id)) {
            orderInfoBean.setCustomerId(XposGlobal.xposlogic.xposmas.vipID);
            orderInfoBean.setCustomerName(
                    XposGlobal.xposlogic.xposmas.vipName);
        }
    }

    private void clearCustomerActionPerformed(ActionEvent e) {
        // The bean is cleared only if resetVip accepts the empty id.
        if (XposBussinessUtility.resetVip(EMPTY)) {
            orderInfoBean.setCustomerId(EMPTY);
            orderInfoBean.setCustomerName(EMPTY);
        }
    }
    private final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getLibBundleControl());
    private static final String NO = "N";
    private static final String YES = "Y";
    private static final String EMPTY = "";
    private static final String SPACE = " ";
    private static final String PROPERTIES_SHOP_ID = "shopId";
    private static final String PROPERTIES_ENCRYPT_FLG = "encryptFlg";
    private static final String APP_POSVIP = "POSVIP";
    private static final String VIP = "VIP";
    private final OrderInfoBean orderInfoBean = new OrderInfoBean();
    private final Action selectCustomerAction = new AbstractAction() {

        public void actionPerformed(ActionEvent e) {
            selectCustomerActionPerformed(e);
        }
    };
    private final Action clearCustomerAction = new AbstractAction() {

        public void actionPerformed(ActionEvent e) {
            clearCustomerActionPerformed(e);
        }
    };

    public OrderPM() {

        // Only icons are set on these two actions; they get no name or description here.
        selectCustomerAction.putValue(Action.LARGE_ICON_KEY, new javax.swing.ImageIcon(getClass().getResource("/com/bririren/xpos/resources/user.png")));
        clearCustomerAction.putValue(Action.LARGE_ICON_KEY, new javax.swing.ImageIcon(getClass().getResource("/com/bririren/xpos/resources/clear.png")));
    }

    public Action getSelectCustomerAction() {
        return selectCustomerAction;
    }

    public Action getClearCustomerAction() {
        return clearCustomerAction;
    }

    /**
     * Returns the same bean that synchOrderHeaderInfo and both actions update, so anything holding
     * it sees their changes.
     */
    public OrderInfoBean getCustomerBean() {
        return orderInfoBean;
    }
}

/*
 * Stand-in for the host framework: common queries of the database: settings, currency, prices,
 * and record keys from the application server.
 */
package com.solrolin.epbett.util;

import com.bririren.ap.ReturnValueManager;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.EpMsg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class EpbCommonQueryUtility {

    /**
     * The setting of the home app for the home location, or else for the home org.
     */
    public static String getAppSetting(ApplicationHomeVariable applicationHomeVariable, String setId) {
        return BusinessUtility.getAppSetting(applicationHomeVariable.getHomeAppCode(), applicationHomeVariable.getHomeLocId(),
            applicationHomeVariable.getHomeOrgId(), setId);
    }

    /**
     * That many new record keys from the application server; null when it does not answer.
     */
    public static List<String> getManyRecKey(ApplicationHomeVariable applicationHomeVariable, int count, boolean showing) {
        ReturnValueManager answer = new EpbWebServiceConsumer().consumeGetManyRecKey(applicationHomeVariable.getHomeCharset(), String.valueOf(count));
        return EpbWebServiceConsumer.isPositiveResponse(answer) ? answer.getManyRecKey() : null;
    }

    /**
     * The rate of the currency in the org (EP_CURR.CURR_RATE); 1 for no currency or no rate, as for
     * the home currency. The stand-in keeps one rate a currency, whatever the date.
     */
    public static BigDecimal getRetailPosCurrRate(String orgId, String currId, Date date) {
        Object rate = currId == null ? null : LocalPersistence.getSingleResult("SELECT CURR_RATE FROM EP_CURR WHERE ORG_ID = ? AND CURR_ID = ?", new Object[] {orgId, currId});
        return rate == null ? BigDecimal.ONE : (BigDecimal) rate;
    }

    /**
     * The org's home currency.
     */
    public static String getHomeCurrId(String orgId) {
        return (String) LocalPersistence.getSingleResult("SELECT CURR_ID FROM EP_ORG WHERE ORG_ID = ?", new Object[] {orgId});
    }

    /**
     * The stock's retail net price from the price book, the org's row before a row for every org;
     * null when there is none. The stand-in's price book has one price a stock.
     */
    public static BigDecimal getStkRetailNetPrice(String orgId, String pluId, String stkId, String stkattr1, String stkattr2, String stkattr3, String stkattr4,
        String stkattr5, Date date) {
        return (BigDecimal) LocalPersistence.getSingleResult("SELECT NET_PRICE FROM INV_SALESPB WHERE STK_ID = ? AND (ORG_ID = ? OR ORG_ID IS NULL) ORDER BY ORG_ID",
            new Object[] {stkId, orgId});
    }

    /**
     * The message of the id for the app's class in the charset, from EP_MSG; else a message that
     * holds the default text and title.
     */
    public static EpMsg getMessage(String charset, String appCode, String className, String msgId, String defaultMessage, String title) {
        List<Object> messages = LocalPersistence.getResultList(EpMsg.class,
            "SELECT * FROM EP_MSG WHERE CHARSET = ? AND APP_CODE = ? AND CLASS_NAME = ? AND MSG_ID = ?", new Object[] {charset, appCode, className, msgId});
        EpMsg epMsg = messages.isEmpty() ? new EpMsg() : (EpMsg) messages.get(0);
        if (messages.isEmpty()) {
            epMsg.setMsg(defaultMessage);
        }
        if (epMsg.getMsgTitle() == null) {
            epMsg.setMsgTitle(title);
        }
        return epMsg;
    }
}

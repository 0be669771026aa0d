/*
 * A Swing payment screen that collects one or more payment lines for the current sale held in
 * XposGlobal.xposlogic. Property change events from the payment-method buttons, the pay toolbar
 * and the touch keypad drive it. Choosing a method fills structPayMethod and preloads the amount
 * field; PAY_ACTION records the amount through inputMoney, or through inputZoreMoney and
 * addDocument when nothing is owed; DELETE_ACTION removes the selected line. The table shows
 * xpospayBeans, a copy that setUpPospayTable rebuilds from xposlogic.xpospayList, and each list
 * change is followed by XposBussinessUtility.calDocumentPay so mustPay stays current. The
 * constructor builds the table model before initComponents and postInit, which wire hotkeys and
 * listeners and select the default method.
 */
package com.bririren.xpos.view.pay;

import com.bririren.framework.BundleControl;
import com.bririren.framework.TableViewBuilder;
import com.bririren.framework.View;
import com.bririren.pst.entity.EpCurr;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.Pospay;
import com.bririren.xpos.UISettings;
import com.bririren.xpos.utl.XposArith;
import com.bririren.xpos.utl.XposBussinessUtility;
import com.bririren.xpos.utl.XposCommonUtility;
import com.bririren.xpos.utl.XposConstants;
import com.bririren.xpos.utl.XposDocumentUtility;
import com.bririren.xpos.utl.XposGlobal;
import com.bririren.xpos.view.TouchScreenPanel;
import com.bririren.xpos.view.XposTableViewTableCellRenderer;
import com.bririren.xpos.view.XposViewEditor;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

public class XposPayViewPanel extends View implements PropertyChangeListener, ListSelectionListener {

    /**
     * Settings of the pay method chosen last, copied from a PosPayMethod by doPayMethod and copied
     * again into every pay line that inputMoney or inputZoreMoney creates. Flags hold "Y" or "N"
     * as strings, or null where doPayMethod keeps no default.
     */
    public class StrucPayMethod {

        public String pmId;
        public String name;
        public String currId;
        public BigDecimal currRate;
        public String changeFlg;
        public String defaultFlg;
        public String refFlg;
        public String refType;
        public String ptsFlg;
        public BigDecimal payMoney;
        public BigDecimal change;
        public String roundingFlg;
        public String voucherFlg;
        public String cardNo1Flg;
        public String cardNo2Flg;
        public String cardNo3Flg;
        public String cardNo4Flg;
        public String cashBoxFlg;
        public String ppcardFlg;
        /**
         * Zero when the pay method has no round type.
         */
        public int roundingType;
        /**
         * Difference between mustPay and its rounded value as computed in doPayMethod; for example
         * a mustPay of 10.03 that rounds to 10.00 gives 0.03.
         */
        public BigDecimal payRoundingAmt;
        public String excessFlg;
        public String subPmId;
        public String cardFormat;
    }

    /**
     * Handles payment, pay method and keyboard actions.
     *
     * @param evt
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Events come from the payment, pay toolbar and touch-screen presentation models
        // registered in postInit. The property name picks the branch and the new value names the
        // action; a null value is ignored in every branch.
        if ("requestedPaymentAction".equals(evt.getPropertyName())) {
            String requestedAction = (String) evt.getNewValue();
            if (requestedAction == null) {
                return;
            }
            // The summary is refreshed first from the current master totals. Then either the
            // document is closed because nothing is owed, or the typed amount is validated and
            // recorded.
            if ("PAY_ACTION".equals(requestedAction)) {

                // Seven master totals are passed in this order. postInit passes receivable in the
                // third position and zero for pay money and change, while this call passes
                // grandTotal and the recorded payMoney and change.
                paySummaryPanel.getPaySummaryPM().calculate(
                        XposGlobal.xposlogic.xposmas.beforeDisc.doubleValue(),
                        XposGlobal.xposlogic.xposmas.totalDisc.doubleValue(),
                        XposGlobal.xposlogic.xposmas.grandTotal.doubleValue(),
                        XposGlobal.xposlogic.xposmas.payMoney.doubleValue(),
                        XposGlobal.xposlogic.xposmas.mustPay.doubleValue(),
                        XposGlobal.xposlogic.xposmas.receivable.doubleValue(),
                        XposGlobal.xposlogic.xposmas.change.doubleValue());

                // compareTo treats 0 and 0.00 as equal, so any zero scale counts as nothing owed.
                if (XposConstants.ZERO.compareTo(XposGlobal.xposlogic.xposmas.mustPay) == 0) {
                    try {
                        // inputZoreMoney adds a zero line only for some transaction types. The
                        // panel closes only when addDocument returns true, and isCancelled becomes
                        // false so the caller can tell through isCancelled() that the sale was
                        // saved.
                        inputZoreMoney();
                        if (XposDocumentUtility.addDocument()) {
                            isCancelled = false;
                            cleanup();
                            super.cleanUpAndDisposeContainer();
                        }
                    } catch (Throwable t) {
                        // Any failure, including one inside addDocument, is shown and the panel
                        // stays open with its lines intact.
                        EpbExceptionMessenger.showExceptionMessage(t);
                    }
                } else {
                    // The boolean result is not used here: whether the input was accepted or
                    // refused, the table below is rebuilt from the list.
                    inputMoney();
                }
                // Runs after both branches so the table mirrors xpospayList. After a successful
                // close it still runs, on a panel that cleanup has already emptied.
                setUpPospayTable();
            } else if ("DELETE_ACTION".equals(requestedAction)) {
                // After a deletion mustPay has grown again, so the default method is selected anew
                // and the amount field is preloaded with the new amount.
                boolean done = doDelete();
                if (done) {
                    setUpPospayTable();
                    doDefPayMethod();
                }
            } else if ("EXIT_ACTION".equals(requestedAction)) {
                // Exit always reports cancelled, whatever lines were entered, and disposes the
                // container without saving.
                isCancelled = true;
                cleanup();
                super.cleanUpAndDisposeContainer();
            }
        } else if ("requestedFunctionalAction".equals(evt.getPropertyName())) {
            String requestedAction = (String) evt.getNewValue();
            if (requestedAction == null) {
                return;
            }
            // The action carries a 1-based method number after the PAY_ACTION prefix; for example
            // "PAY_ACTION3" gives 3, and doPayMethod then uses posPayMethods.get(2).
            if (requestedAction.startsWith("PAY_ACTION")) {
                int payIndex;
                try {
                    // replaceAll removes every occurrence of the prefix. A remainder that is not
                    // an integer, including the empty string from a bare "PAY_ACTION", makes
                    // parseInt throw and the event is dropped.
                    String pay = requestedAction.replaceAll("PAY_ACTION", "");
                    payIndex = Integer.parseInt(pay);
                } catch (Throwable t) {
                    payIndex = -1;
                }
                // An explicit "-1" suffix is dropped as well. Other numbers outside the method
                // list reach doPayMethod, where the failing get is caught and shown.
                if (payIndex == -1) {
                    return;
                }
                doPayMethod(payIndex);
            }
        } else if ("requestedKeyboardAction".equals(evt.getPropertyName())) {
            String requestedAction = (String) evt.getNewValue();
            if (requestedAction == null) {
                return;
            }
            // Keypad input is dropped while both fields are read-only or disabled.
            if (!(payAmountTextField.isEditable() && payAmountTextField.isEnabled())
                    && !(refFormattedTextField.isEditable() && refFormattedTextField.isEnabled())) {
                return;
            }
            // Keypad input goes only to the amount field. When only the ref field is editable the
            // event passes the guard above but changes nothing.
            if (payAmountTextField.isEditable() && payAmountTextField.isEnabled()) {
                if ("KEY_0".equals(requestedAction)) {
                    // Each digit key appends its digit to the current text, so pressing 1, 2, 5
                    // gives "125".
                    String oriTxt = (payAmountTextField.getText() == null ? "" : payAmountTextField.getText());
                    payAmountTextField.setText(oriTxt + "0");
                } else if ("KEY_1".equals(requestedAction)) {
                    String oriTxt = (payAmountTextField.getText() == null ? "" : payAmountTextField.getText());
                    payAmountTextField.setText(oriTxt + "1");
                } else if ("KEY_2".equals(requestedAction)) {
                    String oriTxt = (payAmountTextField.getText() == null ? "" : payAmountTextField.getText());
                    payAmountTextField.setText(oriTxt + "2");
                } else if ("KEY_3".equals(requestedAction)) {
                    String oriTxt = (payAmountTextField.getText() == null ? "" : payAmountTextField.getText());
                    payAmountTextField.setText(oriTxt + "3");
                } else if ("KEY_4".equals(requestedAction)) {
                    String oriTxt = (payAmountTextField.getText() == null ? "" : payAmountTextField.getText());
                    payAmountTextField.setText(oriTxt + "4");
                } else if ("KEY_5".equals(requestedAction)) {
                    String oriTxt = (payAmountTextField.getText() == null ? "" : payAmountTextField.getText());
                    payAmountTextField.setText(oriTxt + "5");
                } else if ("KEY_6".equals(requestedAction)) {
                    String oriTxt = (payAmountTextField.getText() == null ? "" : payAmountTextField.getText());
                    payAmountTextField.setText(oriTxt + "6");
                } else if ("KEY_7".equals(requestedAction)) {
                    String oriTxt = (payAmountTextField.getText() == null ? "" : payAmountTextField.getText());
                    payAmountTextField.setText(oriTxt + "7");
                } else if ("KEY_8".equals(requestedAction)) {
                    String oriTxt = (payAmountTextField.getText() == null ? "" : payAmountTextField.getText());
                    payAmountTextField.setText(oriTxt + "8");
                } else if ("KEY_9".equals(requestedAction)) {
                    String oriTxt = (payAmountTextField.getText() == null ? "" : payAmountTextField.getText());
                    payAmountTextField.setText(oriTxt + "9");
                } else if ("KEY_MINUS".equals(requestedAction)) {
                    String oriTxt = (payAmountTextField.getText() == null ? "" : payAmountTextField.getText());
                    // The sign is prepended rather than appended, so it can be pressed after the
                    // digits. Each press adds another sign, and a text such as "--5" then fails
                    // the BigDecimal parse in inputMoney, which refuses it.
                    payAmountTextField.setText("-" + oriTxt);
                } else if ("KEY_CLR".equals(requestedAction)) {
                    // Clears the whole amount; there is no single-character backspace key here.
                    payAmountTextField.setText("");
                } else if ("KEY_POINT".equals(requestedAction)) {
                    String oriTxt = (payAmountTextField.getText() == null ? "" : payAmountTextField.getText());
                    // No check is made for an existing point, so a second point makes the parse in
                    // inputMoney fail and the input is refused.
                    payAmountTextField.setText(oriTxt + ".");
                }
                // Focus returns to the amount field so typing and the Enter hotkey keep working
                // after a keypad button press.
                payAmountTextField.requestFocusInWindow();
            }
        }
    }

    /**
     * Selects the default pay method of the settings, if one is set.
     */
    private void doDefPayMethod() {
        // With no default method configured, the current selection and amount field are left as
        // they are.
        if (XposGlobal.xposlogic.xposSetting.pmId == null || "".equals(XposGlobal.xposlogic.xposSetting.pmId)) return;

        // The counter is incremented before the compare, so it is 1-based and matches doPayMethod,
        // which subtracts one. The first method with the configured id wins.
        int i = 0;
        for (PosPayMethod posPayMethod : XposGlobal.xposlogic.posPayMethods) {
            i++;
            if (XposGlobal.xposlogic.xposSetting.pmId.equals(posPayMethod.getPmId())) {
                doPayMethod(i);
                return;
            }
        }
    }

    /**
     * Fills structPayMethod from the pay method at the 1-based index i and
     * prepares the amount and ref fields.
     *
     * @param i
     */
    private void doPayMethod(int i) {
        // Any exception, such as an index outside the method list or a failed rate query, is
        // shown. structPayMethod may then be left partly updated from the new method.
        try {
            // The button index counts from 0 while i counts from 1.
            paymentPanel.resetButton(i - 1); //paymentPanel begin 0~

            PosPayMethod posPayMethod = XposGlobal.xposlogic.posPayMethods.get(i - 1);
            structPayMethod.pmId = posPayMethod.getPmId();
            structPayMethod.name = posPayMethod.getName();
            structPayMethod.changeFlg = posPayMethod.getChangeFlg() == null ? null : posPayMethod.getChangeFlg().toString();
            structPayMethod.currId = posPayMethod.getCurrId();
            // The rate is looked up for the document date. A rate of exactly 1 is treated below as
            // the base currency.
            BigDecimal currRate = EpbCommonQueryUtility.getRetailPosCurrRate(XposGlobal.xposlogic.xposSetting.orgId, structPayMethod.currId, XposCommonUtility.getDocDate());
            structPayMethod.currRate = currRate;
            // refFlg, ppcardFlg, voucherFlg and excessFlg fall back to NO because inputMoney calls
            // equals on ppcardFlg and voucherFlg directly. The other flags stay null and are only
            // tested with YES.equals.
            structPayMethod.refFlg = posPayMethod.getRefFlg() == null ? NO : posPayMethod.getRefFlg().toString();
            structPayMethod.refType = posPayMethod.getRefType() == null ? null : posPayMethod.getRefType().toString();
            // This YES is provisional; the comparison with the configured default below overwrites
            // it.
            structPayMethod.defaultFlg = YES;
            structPayMethod.cardNo1Flg = posPayMethod.getCardnoShowFlg1() == null ? null : posPayMethod.getCardnoShowFlg1().toString();
            structPayMethod.cardNo2Flg = posPayMethod.getCardnoShowFlg2() == null ? null : posPayMethod.getCardnoShowFlg2().toString();
            structPayMethod.cardNo3Flg = posPayMethod.getCardnoShowFlg3() == null ? null : posPayMethod.getCardnoShowFlg3().toString();
            structPayMethod.cardNo4Flg = posPayMethod.getCardnoShowFlg4() == null ? null : posPayMethod.getCardnoShowFlg4().toString();
            structPayMethod.cashBoxFlg = posPayMethod.getCashboxFlg() == null ? null : posPayMethod.getCashboxFlg().toString();
            structPayMethod.ppcardFlg = posPayMethod.getPpcardFlg() == null ? NO : posPayMethod.getPpcardFlg().toString();
            structPayMethod.voucherFlg = posPayMethod.getSvFlg() == null ? NO : posPayMethod.getSvFlg().toString();
            structPayMethod.roundingFlg = posPayMethod.getRoundingFlg() == null ? null : posPayMethod.getRoundingFlg().toString();
            structPayMethod.roundingType = posPayMethod.getRoundType() == null ? 0 : (int) posPayMethod.getRoundType().shortValue();
            structPayMethod.excessFlg = posPayMethod.getExcessFlg() == null ? NO : posPayMethod.getExcessFlg().toString();

            // The rounded amount depends on the method's rounding flag and type. payRoundingAmt
            // keeps what rounding removed; for example 10.03 rounded to 10.00 stores 0.03.
            BigDecimal mustPayAfterRounding = XposCommonUtility.getPayRoundingTypeAmt(structPayMethod.roundingFlg, structPayMethod.roundingType, XposGlobal.xposlogic.xposmas.mustPay);
            structPayMethod.payRoundingAmt = XposGlobal.xposlogic.xposmas.mustPay.subtract(mustPayAfterRounding);

            // With this setting on, the base-currency amount is shown even for a foreign-currency
            // method, and no division by the rate takes place.
            if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingReturnCont)) {
                payAmountTextField.setText(mustPayAfterRounding + "");

            } else if (structPayMethod.currRate.compareTo(BigDecimal.ONE) == 0) { //基本貨幣
                payAmountTextField.setText(mustPayAfterRounding + "");

            } else {
                // The currency row supplies the decimal scale for the conversion; the scale is 6
                // when there is no row or no round point.
                EpCurr epCurr = (EpCurr) EpbApplicationUtility.getSingleEntityBeanResult(
                        EpCurr.class,
                        "SELECT * FROM EP_CURR WHERE CURR_ID = ? AND ORG_ID = ?",
                        Arrays.asList(new Object[]{structPayMethod.currId, XposGlobal.xposlogic.xposSetting.orgId}));

                // The foreign amount is the rounded mustPay divided by the rate, rounded up at
                // that scale and then passed to getRoundMasAmount. For example, 100.00 / 7.8 at
                // scale 2 gives 12.83 before that call.
                payAmountTextField.setText(
                        XposArith.getRoundMasAmount(
                                mustPayAfterRounding.divide(structPayMethod.currRate, (epCurr == null || epCurr.getRoundPoint() == null ? 6 : epCurr.getRoundPoint().intValue()), RoundingMode.UP))
                        + "");
            }

            // Both ids are compared with null treated as empty. defaultFlg is YES only when this
            // method is the configured default, and it is later copied into the pay line.
            if ((XposGlobal.xposlogic.xposSetting.pmId == null ? "" : XposGlobal.xposlogic.xposSetting.pmId).equals(structPayMethod.pmId == null ? "" : structPayMethod.pmId)) {
                structPayMethod.defaultFlg = YES;
            } else {
                structPayMethod.defaultFlg = NO;
            }
            // payMoney starts at zero for each newly selected method.
            structPayMethod.payMoney = BigDecimal.ZERO;
            // A method that needs a ref enables the ref field. Remarks take free text; credit card
            // type B gets a 16-digit mask; every other ref type gets a 15-digit mask.
            if (YES.equals(structPayMethod.refFlg)) {
                if (REFTYPE_REMARKS.equals(structPayMethod.refType)) { //Remarks
                    refFormattedTextField.setEnabled(true);
                    refFormattedTextField.setFormatterFactory(null);
                } else {
                    refFormattedTextField.setEnabled(true);
                    MaskFormatter formatter;
                    if (REFTYPE_CREDITCARD.equals(structPayMethod.refType)) {
                        //REFTYPE_CREDITCARD
                        formatter = new MaskFormatter("####-####-####-####");
                        // cardFormat is fetched for the organisation and card length, 16 here and
                        // 15 in the other branch.
                        structPayMethod.cardFormat = XposCommonUtility.getCardFormat(XposGlobal.xposlogic.xposSetting.orgId, 16);
                    } else {
                        // This branch covers every ref type other than B, including
                        // REFTYPE_CREDITCARD_AE.
                        formatter = new MaskFormatter("####-####-####-###");
                        structPayMethod.cardFormat = XposCommonUtility.getCardFormat(XposGlobal.xposlogic.xposSetting.orgId, 15);
                    }

                    DefaultFormatterFactory factory = new DefaultFormatterFactory(formatter);
                    refFormattedTextField.setFormatterFactory(factory);
                }

            } else {
                // A method without a ref clears any mask left by an earlier method and locks the
                // field.
                refFormattedTextField.setFormatterFactory(null);
                refFormattedTextField.setEnabled(false);
            }
            // The ref is cleared on every method change, so a reference typed for one method is
            // not carried over to another.
            refFormattedTextField.setValue(EMPTY);
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }

    /**
     * add xpospay to xpospayBeans & fireTableDataChanged, if size > 0, select
     * the last row
     */
    private void setUpPospayTable() {
        // The list is rebuilt from scratch on each call. getXpospay(i) loads entry i into
        // xposlogic.xpospay, which the lines after it read, so the two must stay paired and in
        // this order.
        xpospayBeans.clear();
        for (int i = 0; i < XposGlobal.xposlogic.xpospayList.size(); i++) {
            XposGlobal.xposlogic.getXpospay(i);
            Pospay pospay = new Pospay();
            // lineNo is wrapped in a BigDecimal because the Pospay entity stores it that way.
            pospay.setLineNo(new BigDecimal(XposGlobal.xposlogic.xpospay.structPosPay.lineNo));
            pospay.setPmId(XposGlobal.xposlogic.xpospay.structPosPay.pmId);
            pospay.setName(XposGlobal.xposlogic.xpospay.structPosPay.name);
            pospay.setPayReceive(XposGlobal.xposlogic.xpospay.structPosPay.payReceive);
            pospay.setPayChange(XposGlobal.xposlogic.xpospay.structPosPay.payChange);
            pospay.setPayMoney(XposGlobal.xposlogic.xpospay.structPosPay.payMoney);
            pospay.setPayCurrId(XposGlobal.xposlogic.xpospay.structPosPay.payCurrId);
            pospay.setPayCurrRate(XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate);
            pospay.setPayRef(XposGlobal.xposlogic.xpospay.structPosPay.payRef);

            xpospayBeans.add(pospay);
        }
        // fireTableDataChanged makes JTable clear its selection. The last row is then selected
        // again, so Delete targets the most recent line.
        xpospayTableModel.fireTableDataChanged();
        int size = xpospayBeans.size();
        if (size > 0) {
            xpospaySelectionModel.setSelectionInterval(size - 1, size - 1);
        }
    }

    /**
     * Validates the entered amount and ref and adds them to the pay list,
     * or adds to an existing line of the same pay method.
     *
     * @return true if the input was accepted
     */
    private boolean inputMoney() {
        // Each refusal returns false without a message; only exceptions are shown.
        try {
            payAmountTextField.setText(payAmountTextField.getText().trim());
            // amount and ref are fields, so inputZoreMoney later reads the values this call leaves
            // behind. amount is reset first, so an empty field counts as zero.
            amount = BigDecimal.ZERO;

            // commitEdit is run only while the ref field has focus. It moves the typed text into
            // the field's value, and a text that does not fit the mask refuses the whole input.
            if (refFormattedTextField.hasFocus()) {
                try {
                    refFormattedTextField.commitEdit();
                } catch (ParseException pe) {
                    return false;
                }
            }
            // ref is the text as displayed. refValue is kept so both can be restored if the ref
            // belongs to another method.
            ref = refFormattedTextField.getText();
            Object refValue = refFormattedTextField.getValue();

            //check cross pmId
            if (ref != null && ref.trim().length() > 0) {
                // getMatchPmId maps the ref to a pay method. When it belongs to a different method
                // the input is refused and the ref is put back, so the user can switch methods
                // without retyping it.
                String matchPmId = XposCommonUtility.getMatchPmId(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.shopId, structPayMethod.pmId, ref);
                if (matchPmId != null && !matchPmId.equals(structPayMethod.pmId)) {
                    refFormattedTextField.setText(ref);
                    refFormattedTextField.setValue(refValue);
                    return false;
                }
            }

            // An empty amount field leaves amount at zero. Otherwise the text is parsed and
            // rounded to 2 decimals, and a parse failure refuses the input.
            if (!"".equals(payAmountTextField.getText() == null ? "" : payAmountTextField.getText())) {
                try {
                    amount = new BigDecimal(payAmountTextField.getText());
                    amount = XposArith.round(amount, 2);
                } catch (Exception ex) {
                    return false;
                }
            }

            // Check over pay amount allowed
            if (amount.compareTo(XposGlobal.xposlogic.xposmas.mustPay) == 1) { // 1:大于
                BigDecimal overpayAmount;

                // For transType "E" without appSettingRetCont the overpay allowance is zero; for
                // other cases it comes from getOverpayAmount.
                if ("E".equals(XposGlobal.xposlogic.xposmas.transType) && !YES.equals(XposGlobal.xposlogic.xposSetting.appSettingRetCont)) {
                    overpayAmount = BigDecimal.ZERO;
                } else {
                    // A null result is read as zero by the last branch below, so any overpay is
                    // then refused.
                    overpayAmount = XposCommonUtility.getOverpayAmount(); 
                }

                // A method with none of the change, voucher or excess flags set is refused
                // whenever amount exceeds mustPay.
                if (!YES.equals(structPayMethod.changeFlg) && !YES.equals(structPayMethod.voucherFlg) && !YES.equals(structPayMethod.excessFlg) && XposCommonUtility.canExcessPayAmt()) { //不找赎
                    return false;
                } else if (!YES.equals(structPayMethod.changeFlg) && !YES.equals(structPayMethod.voucherFlg) && !YES.equals(structPayMethod.excessFlg)) {
                    return false;
                } else if (!YES.equals(structPayMethod.changeFlg) && overpayAmount != null) {
                    // 不找赎付款方式,付款金额> 应付金额+收找金额
                    if (amount.compareTo(XposGlobal.xposlogic.xposmas.mustPay.add(overpayAmount)) > 0) {
                        // A method without change but with a voucher or excess flag may exceed
                        // mustPay by at most overpayAmount. For example, mustPay 50 and
                        // overpayAmount 10 accept 60 and refuse 60.01.
                        if ("E".equals(XposGlobal.xposlogic.xposmas.transType) && !YES.equals(XposGlobal.xposlogic.xposSetting.appSettingRetCont)) {
                            return false;
                        } else {
                            return false;
                        }
                    }
                } // 可找赎付款方式,付款金额与应付或应收金额差> 可找赎的金额
                else if (amount.subtract(XposGlobal.xposlogic.xposmas.mustPay).abs().compareTo((overpayAmount == null ? BigDecimal.ZERO : overpayAmount).abs()) > 0) {
                    // A change-giving method may exceed mustPay by at most the absolute
                    // overpayAmount. For example, mustPay 50 and overpayAmount 100 accept 150 and
                    // refuse 150.01.
                    return false;
                }
            }

            // An empty or zero amount records nothing. It is accepted only when mustPay is already
            // zero and, for transType "G" or "T", a VIP id is present.
            if (payAmountTextField.getText() == null || "".equals(payAmountTextField.getText()) || amount.compareTo(BigDecimal.ZERO) == 0) { //!has amount
                if (XposGlobal.xposlogic.xposmas.mustPay.compareTo(BigDecimal.ZERO) != 0) { // if !zero, !inputdone
                    return false;
                }
                //if zero and vip no name,  inputdone false
                if (("G".equals(XposGlobal.xposlogic.xposmas.transType) || "T".equals(XposGlobal.xposlogic.xposmas.transType)) && ( XposGlobal.xposlogic.xposmas.vipID == null ||"".equals(XposGlobal.xposlogic.xposmas.vipID )) ) {
                    return false;
                }
                //if zero and rettranstype show return no pay change money
                if (( XposGlobal.xposlogic.xposmas.transType != null && ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType) ))
                        &&  YES.equals(XposGlobal.xposlogic.xposSetting.appSettingRetPayChangeMoney)
                         && XposGlobal.xposlogic.xposmas.mustPay.compareTo(BigDecimal.ZERO) == 0) { //!has amount
                    // With nothing left to pay on these return types, both inputs are locked so no
                    // further lines are entered.
                    payAmountTextField.setEnabled(false);
                    refFormattedTextField.setEnabled(false);
                    freeze(); //paymentPanel
                }
                return true;
            } else if (YES.equals(structPayMethod.refFlg) && payAmountTextField.isFocusOwner()) {
                refFormattedTextField.requestFocus();
                return true;
            } //ref required but empty, return false
            else if (YES.equals(structPayMethod.refFlg) && amount.compareTo(BigDecimal.ZERO) != 0) {

                // Remarks need non-blank text. Credit card types check the committed value instead
                // of the text, because a masked field shows placeholders and dashes even when
                // nothing is typed.
                if ((refFormattedTextField.getText() == null ? "" : refFormattedTextField.getText()).trim().equals("")
                        && REFTYPE_REMARKS.equals(structPayMethod.refType)) {
                    return false;
                }

                if ((refFormattedTextField.getValue() == null ? "" : refFormattedTextField.getValue().toString()).equals("")
                        && (REFTYPE_CREDITCARD.equals(structPayMethod.refType) || REFTYPE_CREDITCARD_AE.equals(structPayMethod.refType))) {
                    return false;
                }
            }

            // Both fields are cleared before the line is recorded. The prepaid-card refusal below
            // refills the amount with mustPay.
            payAmountTextField.setText("");
            refFormattedTextField.setValue("");

            // Ref methods always get a new line. Other methods merge into the first line with the
            // same pmId, and for prepaid-card or voucher methods only into one with the same ref.
            // For example, cash 20 then cash 30 gives one cash line of 50.
            if (XposGlobal.xposlogic.xpospayList.size() > 0 && !(structPayMethod.refFlg == null ? "" : structPayMethod.refFlg).equals(YES)) {

                for (int i = 0; i < XposGlobal.xposlogic.xpospayList.size(); i++) {
                    XposGlobal.xposlogic.getXpospay(i);
                    // equals is called directly on ppcardFlg and voucherFlg, which doPayMethod
                    // never leaves null.
                    if ((XposGlobal.xposlogic.xpospay.structPosPay.pmId == null ? "" : XposGlobal.xposlogic.xpospay.structPosPay.pmId).equals((structPayMethod.pmId == null ? "" : structPayMethod.pmId))
                            && (structPayMethod.ppcardFlg.equals(NO) && structPayMethod.voucherFlg.equals(NO)
                            || ((structPayMethod.ppcardFlg.equals(YES) || structPayMethod.voucherFlg.equals(YES))
                            && (XposGlobal.xposlogic.xpospay.structPosPay.payRef == null ? "" : XposGlobal.xposlogic.xpospay.structPosPay.payRef).equals(ref == null ? "" : ref)))) {
                        // The amount is added in the pay currency, and payMoney is set to the same
                        // figure without applying the rate.
                        XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney = XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney.add(amount);
                        XposGlobal.xposlogic.xpospay.structPosPay.payMoney = XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney;
                        
                        // If the amount equals the rounded mustPay, roundAmt stores what rounding
                        // removed; for example, paying 10.00 on 10.03 stores 0.03. The same
                        // difference is stored when change is given and mustPay was not already
                        // round. Both cases require roundingFlg YES.
                        BigDecimal mustPayAfterRounding = XposCommonUtility.getPayRoundingTypeAmt(structPayMethod.roundingFlg, structPayMethod.roundingType, XposGlobal.xposlogic.xposmas.mustPay);
                        if (amount.compareTo(mustPayAfterRounding) == 0  && YES.equals(structPayMethod.roundingFlg)) {
                            XposGlobal.xposlogic.xpospay.structPosPay.roundAmt = XposGlobal.xposlogic.xposmas.mustPay.subtract(amount);
                        } else if (YES.equals(structPayMethod.changeFlg) && amount.compareTo(XposGlobal.xposlogic.xposmas.mustPay) > 0
                                && XposGlobal.xposlogic.xposmas.mustPay.compareTo(mustPayAfterRounding) != 0 && YES.equals(structPayMethod.roundingFlg)) {
                            XposGlobal.xposlogic.xpospay.structPosPay.roundAmt = XposGlobal.xposlogic.xposmas.mustPay.subtract(mustPayAfterRounding);
                        }
                        // Recomputes the master totals, including mustPay, after the merged line
                        // changed. When mustPay reaches zero the inputs are locked.
                        XposBussinessUtility.calDocumentPay();
                        if (XposGlobal.xposlogic.xposmas.mustPay.compareTo(BigDecimal.ZERO) == 0) { //!has amount
                            payAmountTextField.setEnabled(false);
                            refFormattedTextField.setEnabled(false);
                            freeze(); //paymentPanel
                        }
                        return true;
                    }
                }
            }

            //prepaid card needs a ref
            if (YES.equals(structPayMethod.ppcardFlg) && (ref == null || "".equals(ref))) {
                payAmountTextField.setText(XposGlobal.xposlogic.xposmas.mustPay + "");
                return false;
            }

            // Nothing is recorded when no method has been selected.
            if (structPayMethod.pmId == null || EMPTY.equals(structPayMethod.pmId)) {
                return false;
            } else {
                // addXpospay prepares a fresh xposlogic.xpospay that the lines below fill.
                // addXpospayToList is called only after every field is set, and calDocumentPay
                // follows it so mustPay includes the new line.
                XposGlobal.xposlogic.addXpospay();
                XposGlobal.xposlogic.xpospay.structPosPay.pmId = structPayMethod.pmId;
                XposGlobal.xposlogic.xpospay.structPosPay.name = structPayMethod.name;
                XposGlobal.xposlogic.xpospay.structPosPay.payCurrId = structPayMethod.currId;
                XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate = structPayMethod.currRate;
                XposGlobal.xposlogic.xpospay.structPosPay.changeFlg = structPayMethod.changeFlg;
                XposGlobal.xposlogic.xpospay.structPosPay.defaultFlg = structPayMethod.defaultFlg;
                XposGlobal.xposlogic.xpospay.structPosPay.voucherFlg = structPayMethod.voucherFlg;
                XposGlobal.xposlogic.xpospay.structPosPay.refFlg = structPayMethod.refFlg;

                XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney = amount;
                XposGlobal.xposlogic.xpospay.structPosPay.payMoney = XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney;
                
                XposGlobal.xposlogic.xpospay.structPosPay.payRef = ref;
                XposGlobal.xposlogic.xpospay.structPosPay.roundingFlg = structPayMethod.roundingFlg;
                XposGlobal.xposlogic.xpospay.structPosPay.refType = structPayMethod.refType;
                XposGlobal.xposlogic.xpospay.structPosPay.cardNo1Flg = structPayMethod.cardNo1Flg;
                XposGlobal.xposlogic.xpospay.structPosPay.cardNo2Flg = structPayMethod.cardNo2Flg;
                XposGlobal.xposlogic.xpospay.structPosPay.cardNo3Flg = structPayMethod.cardNo3Flg;
                XposGlobal.xposlogic.xpospay.structPosPay.cardNo4Flg = structPayMethod.cardNo4Flg;
                XposGlobal.xposlogic.xpospay.structPosPay.cashBoxFlg = structPayMethod.cashBoxFlg;
                XposGlobal.xposlogic.xpospay.structPosPay.roundingType = structPayMethod.roundingType;
                XposGlobal.xposlogic.xpospay.structPosPay.excessFlg = structPayMethod.excessFlg;

                XposGlobal.xposlogic.xpospay.structPosPay.ppcardFlg = structPayMethod.ppcardFlg;
                BigDecimal mustPayAfterRounding = XposCommonUtility.getPayRoundingTypeAmt(structPayMethod.roundingFlg, structPayMethod.roundingType, XposGlobal.xposlogic.xposmas.mustPay);
                if (amount.compareTo(mustPayAfterRounding) == 0 && YES.equals(structPayMethod.roundingFlg)) {
                    // Same rounding rule as in the merge branch above: a payment of exactly the
                    // rounded amount stores mustPay minus amount as roundAmt.
                    XposGlobal.xposlogic.xpospay.structPosPay.roundAmt = XposGlobal.xposlogic.xposmas.mustPay.subtract(amount);
                } else if (YES.equals(structPayMethod.changeFlg) && (amount.compareTo(XposGlobal.xposlogic.xposmas.mustPay) > 0)
                        && XposGlobal.xposlogic.xposmas.mustPay.compareTo(mustPayAfterRounding) != 0 && YES.equals(structPayMethod.roundingFlg)) {
                    XposGlobal.xposlogic.xpospay.structPosPay.roundAmt = XposGlobal.xposlogic.xposmas.mustPay.subtract(mustPayAfterRounding);
                }

                XposGlobal.xposlogic.addXpospayToList();
                XposBussinessUtility.calDocumentPay();
                return true;
            }
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
        // Reached only when an exception was caught and shown.
        return false;
    }

    /**
     * Records a single zero pay line with the current method so a zero-due document has a payment
     * before addDocument. Nothing happens when mustPay is non-zero, when the amount last left by
     * inputMoney is non-zero, or for transType "E" or "J".
     */
    private void inputZoreMoney() {
        if (XposGlobal.xposlogic.xposmas.mustPay.compareTo(BigDecimal.ZERO) != 0) {
            return;
        }

        if ((amount == null ? BigDecimal.ZERO : amount).compareTo(BigDecimal.ZERO) != 0) {
            return;
        }
        if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType) ) {
            return;
        } else {
            if (XposGlobal.xposlogic.xpospayList.size() > 0) {
                // Any existing lines are dropped, so exactly one line is left in the list.
                XposGlobal.xposlogic.xpospayList.clear();
            }

            XposGlobal.xposlogic.addXpospay();

            XposGlobal.xposlogic.xpospay.structPosPay.pmId = structPayMethod.pmId;
            XposGlobal.xposlogic.xpospay.structPosPay.name = structPayMethod.name;
            XposGlobal.xposlogic.xpospay.structPosPay.payCurrId = structPayMethod.currId;
            XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate = structPayMethod.currRate;
            XposGlobal.xposlogic.xpospay.structPosPay.changeFlg = structPayMethod.changeFlg;
            XposGlobal.xposlogic.xpospay.structPosPay.defaultFlg = structPayMethod.defaultFlg;
            XposGlobal.xposlogic.xpospay.structPosPay.voucherFlg = structPayMethod.voucherFlg;
            XposGlobal.xposlogic.xpospay.structPosPay.refFlg = structPayMethod.refFlg;
            // amount is zero or null at this point, so the recorded money is zero.
            XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney = amount == null ? BigDecimal.ZERO : amount;
            XposGlobal.xposlogic.xpospay.structPosPay.payMoney = XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney;
            
            XposGlobal.xposlogic.xpospay.structPosPay.payRef = ref;
            XposGlobal.xposlogic.xpospay.structPosPay.roundingFlg = structPayMethod.roundingFlg;
            XposGlobal.xposlogic.xpospay.structPosPay.refType = structPayMethod.refType;
            XposGlobal.xposlogic.xpospay.structPosPay.cardNo1Flg = structPayMethod.cardNo1Flg;
            XposGlobal.xposlogic.xpospay.structPosPay.cardNo2Flg = structPayMethod.cardNo2Flg;
            XposGlobal.xposlogic.xpospay.structPosPay.cardNo3Flg = structPayMethod.cardNo3Flg;
            XposGlobal.xposlogic.xpospay.structPosPay.cardNo4Flg = structPayMethod.cardNo4Flg;
            XposGlobal.xposlogic.xpospay.structPosPay.cashBoxFlg = structPayMethod.cashBoxFlg;
            XposGlobal.xposlogic.xpospay.structPosPay.roundingType = structPayMethod.roundingType;
            // subPmId is copied here but not in inputMoney.
            XposGlobal.xposlogic.xpospay.structPosPay.subPmId = structPayMethod.subPmId;
            XposGlobal.xposlogic.xpospay.structPosPay.ppcardFlg = structPayMethod.ppcardFlg;
            XposGlobal.xposlogic.addXpospayToList();
        }
    }

    @Override
    public void cleanup() {
        // Empties the display list and the table view; xposlogic.xpospayList is left as it is.
        xpospayBeans.clear();
        xpospayTableView.cleanup();
    }

    @Override
    public void valueChanged(final ListSelectionEvent e) {
        // Selection changes need no handling here, because doDelete reads the selection model
        // directly when Delete is pressed.
        if (e.getValueIsAdjusting()) {
            return;
        }

    }

    /**
     * Removes the selected pay line; returns false if nothing was removed.
     */
    private boolean doDelete() {
        try {
            if (xpospaySelectionModel.isSelectionEmpty()) {
                return false;
            }

            // With single selection mode the minimum index is the only selected row.
            int selectionIndex = xpospaySelectionModel.getMinSelectionIndex();

            if (selectionIndex < 0 || selectionIndex >= xpospayBeans.size()) {
                return false;
            }

            Pospay pospay = xpospayBeans.get(selectionIndex);
            if (pospay == null) {
                return false;
            }

            // The list entry is found by pmId and payRef, with null treated as empty, not by the
            // row index. The first match is removed, and calDocumentPay recomputes the totals.
            for (int i = 0; i < XposGlobal.xposlogic.xpospayList.size(); i++) {
                XposGlobal.xposlogic.getXpospay(i);
                if ((XposGlobal.xposlogic.xpospay.structPosPay.pmId == null ? "" : XposGlobal.xposlogic.xpospay.structPosPay.pmId).equals(pospay.getPmId() == null ? "" : pospay.getPmId())
                        && (XposGlobal.xposlogic.xpospay.structPosPay.payRef == null ? "" : XposGlobal.xposlogic.xpospay.structPosPay.payRef).equals(pospay.getPayRef() == null ? "" : pospay.getPayRef())) {
                    XposGlobal.xposlogic.xpospayList.remove(i);
                    XposBussinessUtility.calDocumentPay();
                    // If nothing is left to pay, the amount input stays locked. Otherwise amount
                    // entry and the pay button are enabled again; the ref field is left as it was.
                    if (XposGlobal.xposlogic.xposmas.mustPay.compareTo(BigDecimal.ZERO) == 0) {
                        payAmountTextField.setEnabled(false);
                        freeze(); //paymentPanel
                        return true;
                    } else {
                        payAmountTextField.setEnabled(true);
                        unfreeze();
                        payToolbarPanel.payButton.setEnabled(true);
                        return true;
                    }

                }
            }
            return false;
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            return false;
        }
    }

    private void unfreeze() {
    }

    /**
     * Passes no excluded pay method.
     */
    private void freeze() {
        freeze(null);
    }

    private void freeze(final String excludeDefPmId) {
    }

    /**
     * set TableModel, TableColumnModel, SelectionModel, register ENTER, ESC,
     * ALT+D, ALT+F1~F12, setHonorsVisibility, doDefPayMethod, paySummaryPanel
     * calculate, request text field focus
     */
    private void postInit() {
        // Columns are built before the models are attached. setColumnModel comes after setModel so
        // the custom four-column model replaces any columns created automatically.
        setupColumns();
        xpospayTable.setModel(xpospayTableModel);
        xpospayTable.setColumnModel(xpospayColumnModel);
        xpospayTable.setSelectionModel(xpospaySelectionModel);

        // One editor and one renderer serve every column, since all columns are typed as Object.
        xpospayTable.setDefaultEditor(Object.class, viewEditor);
        xpospayTable.setDefaultRenderer(Object.class, new XposTableViewTableCellRenderer());

        xpospayTable.setRowHeight(20);
        xpospayTable.getTableHeader().setFont(UISettings.FONT);
        xpospayTable.setFont(UISettings.ROW_FONT);

        xpospaySelectionModel.addListSelectionListener(this);

        // Single selection keeps Delete to exactly one line.
        xpospaySelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Hotkeys are bound to WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so they fire while focus is in
        // any child, such as the amount or ref field.
        registerHotkey(KEY_STROKE_ENTER, "enter", payToolbarPanel.getPayToolbarPM().payAction);
        registerHotkey(KEY_STROKE_ESCAPE, "escape", payToolbarPanel.getPayToolbarPM().exitAction);
        registerHotkey(KEY_STROKE_ALT_D, ACTION_MAP_KEY_ALT_D, payToolbarPanel.getPayToolbarPM().deleteAction);

        // One Alt+F key is bound per pay method, up to twelve. Methods past the twelfth are
        // reachable only through their buttons, and availableActions needs at least as many
        // entries as keys bound.
        final int paymethodSize = XposGlobal.xposlogic.posPayMethods.size();
        if (paymethodSize >= 1) {
            registerHotkey(KEY_STROKE_ALT_F1, ACTION_MAP_KEY_ALT_F1, paymentPanel.getPaymentPM().availableActions.get(0));
        }
        if (paymethodSize >= 2) {
            registerHotkey(KEY_STROKE_ALT_F2, ACTION_MAP_KEY_ALT_F2, paymentPanel.getPaymentPM().availableActions.get(1));
        }
        if (paymethodSize >= 3) {
            registerHotkey(KEY_STROKE_ALT_F3, ACTION_MAP_KEY_ALT_F3, paymentPanel.getPaymentPM().availableActions.get(2));
        }
        if (paymethodSize >= 4) {
            registerHotkey(KEY_STROKE_ALT_F4, ACTION_MAP_KEY_ALT_F4, paymentPanel.getPaymentPM().availableActions.get(3));
        }
        if (paymethodSize >= 5) {
            registerHotkey(KEY_STROKE_ALT_F5, ACTION_MAP_KEY_ALT_F5, paymentPanel.getPaymentPM().availableActions.get(4));
        }
        if (paymethodSize >= 6) {
            registerHotkey(KEY_STROKE_ALT_F6, ACTION_MAP_KEY_ALT_F6, paymentPanel.getPaymentPM().availableActions.get(5));
        }
        if (paymethodSize >= 7) {
            registerHotkey(KEY_STROKE_ALT_F7, ACTION_MAP_KEY_ALT_F7, paymentPanel.getPaymentPM().availableActions.get(6));
        }
        if (paymethodSize >= 8) {
            registerHotkey(KEY_STROKE_ALT_F8, ACTION_MAP_KEY_ALT_F8, paymentPanel.getPaymentPM().availableActions.get(7));
        }
        if (paymethodSize >= 9) {
            registerHotkey(KEY_STROKE_ALT_F9, ACTION_MAP_KEY_ALT_F9, paymentPanel.getPaymentPM().availableActions.get(8));
        }
        if (paymethodSize >= 10) {
            registerHotkey(KEY_STROKE_ALT_F10, ACTION_MAP_KEY_ALT_F10, paymentPanel.getPaymentPM().availableActions.get(9));
        }
        if (paymethodSize >= 11) {
            registerHotkey(KEY_STROKE_ALT_F11, ACTION_MAP_KEY_ALT_F11, paymentPanel.getPaymentPM().availableActions.get(10));
        }
        if (paymethodSize >= 12) {
            registerHotkey(KEY_STROKE_ALT_F12, ACTION_MAP_KEY_ALT_F12, paymentPanel.getPaymentPM().availableActions.get(11));
        }

        ((GroupLayout) this.getLayout()).setHonorsVisibility(false);
        // Listeners are added before doDefPayMethod, so the panel already receives events when the
        // default method is applied.
        paymentPanel.getPaymentPM().addPropertyChangeListener(this);
        payToolbarPanel.getPayToolbarPM().addPropertyChangeListener(this);
        touchScreenPanel.getTouchScreenPM().addPropertyChangeListener(this);

        // Preloads the amount field with the default method's rounded or converted mustPay.
        doDefPayMethod();
        // Initial summary: receivable stands in for the grand total, nothing is paid yet, mustPay
        // fills both the must-pay and receivable positions, and change is zero.
        paySummaryPanel.getPaySummaryPM().calculate(XposGlobal.xposlogic.xposmas.beforeDisc.doubleValue(), XposGlobal.xposlogic.xposmas.totalDisc.doubleValue(), XposGlobal.xposlogic.xposmas.receivable.doubleValue(), XposConstants.ZERO.doubleValue(), XposGlobal.xposlogic.xposmas.mustPay.doubleValue(), XposGlobal.xposlogic.xposmas.mustPay.doubleValue(), XposConstants.ZERO.doubleValue());
        // The focus request runs on the event thread one second after construction, after a wait
        // on a separate thread. An interrupt skips it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            payAmountTextField.requestFocusInWindow();
                        }
                    });
                } catch (InterruptedException ex) {
                }
            }
        }).start();
    }

    /**
     * Binds the keystroke to a named action in this panel's input and action maps; a second call
     * with the same key replaces the earlier binding.
     */
    private void registerHotkey(KeyStroke keyStroke, Object actionMapKey, Action action) {
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, actionMapKey);
        getActionMap().put(actionMapKey, action);
    }

    private void setupColumns() {
        // Removes any existing columns so repeated calls do not duplicate them.
        while (xpospayColumnModel.getColumnCount() != 0) {
            xpospayColumnModel.removeColumn(xpospayColumnModel.getColumn(0));
        }

        TableColumn tableColumn;
        // Each column's model index is one of the COLUMN_ constants that getXpospayTableValueAt
        // switches on; the number column is fixed at 26 pixels.
        tableColumn = new TableColumn(COLUMN_NO, 26);
        tableColumn.setHeaderValue(bundle.getString("STRING_NO"));
        xpospayColumnModel.addColumn(tableColumn);

        tableColumn = new TableColumn(COLUMN_NAME, COLUMN_WIDTH);
        tableColumn.setHeaderValue(bundle.getString("STRING_PM_NAME"));
        xpospayColumnModel.addColumn(tableColumn);

        tableColumn = new TableColumn(COLUMN_PAY_MONEY, COLUMN_NUMBER_WIDTH);
        tableColumn.setHeaderValue(bundle.getString("STRING_PAY_MONEY"));
        xpospayColumnModel.addColumn(tableColumn);

        tableColumn = new TableColumn(COLUMN_PAY_REF, COLUMN_WIDTH + 40);
        tableColumn.setHeaderValue(bundle.getString("STRING_PAY_REF"));
        xpospayColumnModel.addColumn(tableColumn);

        // Auto resize is off so the set widths are kept and the scroll pane scrolls horizontally
        // instead of squeezing columns.
        TableViewBuilder.setAutoResizeMode(xpospayTableView, JTable.AUTO_RESIZE_OFF);
        xpospayTableModel.fireTableStructureChanged();
    }

    /**
     * Row data for the table model. Rows outside xpospayBeans give null, a negative column gives
     * the whole Pospay, and an unknown column also returns the bean.
     */
    private Object getXpospayTableValueAt(final int rowIndex, final int columnIndex) {
        if (rowIndex < 0 || rowIndex >= xpospayBeans.size()) {
            return null;
        }

        Object xpospayBean = xpospayBeans.get(rowIndex);

        if (columnIndex < 0) {
            return xpospayBean;
        }

        if (COLUMN_NO == columnIndex) {
            if (xpospayBean instanceof Pospay) {
                return ((Pospay) xpospayBean).getLineNo();
            } else {
                return null;
            }
        } else if (COLUMN_NAME == columnIndex) {
            if (xpospayBean instanceof Pospay) {
                return ((Pospay) xpospayBean).getName();
            } else {
                return null;
            }
        } else if (COLUMN_PAY_MONEY == columnIndex) {
            if (xpospayBean instanceof Pospay) {
                return ((Pospay) xpospayBean).getPayMoney();
            } else {
                return null;
            }
        } else if (COLUMN_PAY_REF == columnIndex) {
            if (xpospayBean instanceof Pospay) {
                return ((Pospay) xpospayBean).getPayRef();
            } else {
                return null;
            }
        }
        return xpospayBean;
    }
    /**
     * Column headers and other texts come from the "xpos" bundle through the framework's bundle
     * control.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getLibBundleControl());
    private static final int COLUMN_WIDTH = 80;
    private static final int COLUMN_NUMBER_WIDTH = 60;
    /**
     * Must equal the number of COLUMN_ indexes below, since the table model reports this count.
     */
    private static final int COLUMN_COUNT = 4;
    private static final int COLUMN_NO = 0;
    private static final int COLUMN_NAME = 1;
    private static final int COLUMN_PAY_MONEY = 2;
    private static final int COLUMN_PAY_REF = 3;
    /**
     * Flag values compared with the string forms of the pay method flags.
     */
    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String EMPTY = "";

    /**
     * Ref type codes compared with structPayMethod.refType to choose the ref field's mask and
     * validation.
     */
    private static final String REFTYPE_REMARKS = "A";
    private static final String REFTYPE_CREDITCARD = "B";
    private static final String REFTYPE_CREDITCARD_AE = "C"; //Credit Card AE
    private static final String REF_TYPE_ALIPAY_TW = "U";
    private static final String ACTION_MAP_KEY_ALT_D = "alt+d";
    private static final String ACTION_MAP_KEY_ALT_F1 = "alt+f1";
    private static final String ACTION_MAP_KEY_ALT_F2 = "alt+f2";
    private static final String ACTION_MAP_KEY_ALT_F3 = "alt+f3";
    private static final String ACTION_MAP_KEY_ALT_F4 = "alt+f4";
    private static final String ACTION_MAP_KEY_ALT_F5 = "alt+f5";
    private static final String ACTION_MAP_KEY_ALT_F6 = "alt+f6";
    private static final String ACTION_MAP_KEY_ALT_F7 = "alt+f7";
    private static final String ACTION_MAP_KEY_ALT_F8 = "alt+f8";
    private static final String ACTION_MAP_KEY_ALT_F9 = "alt+f9";
    private static final String ACTION_MAP_KEY_ALT_F10 = "alt+f10";
    private static final String ACTION_MAP_KEY_ALT_F11 = "alt+f11";
    private static final String ACTION_MAP_KEY_ALT_F12 = "alt+f12";
    private static final KeyStroke KEY_STROKE_ALT_D = KeyStroke.getKeyStroke(KeyEvent.VK_D, java.awt.event.InputEvent.ALT_MASK, false);
    private static final KeyStroke KEY_STROKE_ALT_F1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, java.awt.event.InputEvent.ALT_MASK, false);
    private static final KeyStroke KEY_STROKE_ALT_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, java.awt.event.InputEvent.ALT_MASK, false);
    private static final KeyStroke KEY_STROKE_ALT_F3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, java.awt.event.InputEvent.ALT_MASK, false);
    private static final KeyStroke KEY_STROKE_ALT_F4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, java.awt.event.InputEvent.ALT_MASK, false);
    private static final KeyStroke KEY_STROKE_ALT_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, java.awt.event.InputEvent.ALT_MASK, false);
    private static final KeyStroke KEY_STROKE_ALT_F6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, java.awt.event.InputEvent.ALT_MASK, false);
    private static final KeyStroke KEY_STROKE_ALT_F7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, java.awt.event.InputEvent.ALT_MASK, false);
    private static final KeyStroke KEY_STROKE_ALT_F8 = KeyStroke.getKeyStroke(KeyEvent.VK_F8, java.awt.event.InputEvent.ALT_MASK, false);
    private static final KeyStroke KEY_STROKE_ALT_F9 = KeyStroke.getKeyStroke(KeyEvent.VK_F9, java.awt.event.InputEvent.ALT_MASK, false);
    private static final KeyStroke KEY_STROKE_ALT_F10 = KeyStroke.getKeyStroke(KeyEvent.VK_F10, java.awt.event.InputEvent.ALT_MASK, false);
    private static final KeyStroke KEY_STROKE_ALT_F11 = KeyStroke.getKeyStroke(KeyEvent.VK_F11, java.awt.event.InputEvent.ALT_MASK, false);
    private static final KeyStroke KEY_STROKE_ALT_F12 = KeyStroke.getKeyStroke(KeyEvent.VK_F12, java.awt.event.InputEvent.ALT_MASK, false);
    /**
     * Display copy of xposlogic.xpospayList, read by the table model and rebuilt by
     * setUpPospayTable.
     */
    private final List<Pospay> xpospayBeans = new ArrayList<>();
    private final AbstractTableModel xpospayTableModel;
    private final DefaultTableColumnModel xpospayColumnModel = new DefaultTableColumnModel();
    private final ListSelectionModel xpospaySelectionModel = new DefaultListSelectionModel();
    private final XposViewEditor viewEditor = new XposViewEditor();
    private final View xpospayTableView;
    /**
     * Starts true, so any close other than a saved document reports the payment as cancelled.
     */
    private boolean isCancelled = true;
    private boolean returnFirstPayFlg = true;
    /**
     * Last amount and ref read by inputMoney; inputZoreMoney reuses them.
     */
    private BigDecimal amount;
    private String ref;
    /**
     * Replaced field by field on each doPayMethod call; the object itself is kept.
     */
    private StrucPayMethod structPayMethod = new StrucPayMethod();
    public JTextField payAmountTextField;

    public boolean isCancelled() {
        return isCancelled;
    }

    /**
     * The table model is created first because buildTableView needs it. initComponents then
     * creates the components that postInit wires, so the order of these three steps matters.
     */
    public XposPayViewPanel() {
        xpospayTableModel = new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return xpospayBeans.size();
            }

            @Override
            public int getColumnCount() {
                return COLUMN_COUNT;
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                // Delegates every cell lookup to getXpospayTableValueAt, so the table always reads
                // the current xpospayBeans.
                return getXpospayTableValueAt(rowIndex, columnIndex);
            }
        };

        // No extra options are passed to the view builder.
        xpospayTableView = TableViewBuilder.buildTableView(
                xpospayTableModel,
                xpospayColumnModel,
                xpospaySelectionModel,
                null);

        initComponents();
        postInit();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        paySummaryPanel = new PaySummaryPanel();
        paymentPanel = new PaymentPanel();
        scrollPane = new JScrollPane();
        xpospayTable = new JTable();
        payMoneyPanel = new JPanel();
        refFormattedTextField = new JFormattedTextField();
        payAmountTextField = new JTextField();
        touchScreenPanel = new TouchScreenPanel();
        payToolbarPanel = new PayToolbarPanel();

        // Colors and fonts below are fixed values; UISettings applies only to the table fonts in
        // postInit.
        setBackground(new Color(204, 204, 255));

        paySummaryPanel.setName("paySummaryPanel"); // NOI18N

        paymentPanel.setName("paymentPanel"); // NOI18N

        scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        scrollPane.setName("scrollPane"); // NOI18N
        scrollPane.setOpaque(false);

        xpospayTable.setBackground(new Color(240, 240, 240));
        xpospayTable.setName("xpospayTable"); // NOI18N
        scrollPane.setViewportView(xpospayTable);

        payMoneyPanel.setName("payMoneyPanel"); // NOI18N

        // payMoneyLabel and refLabel are created at their field declarations because they are
        // final, so only their properties are set here.
        payMoneyLabel.setFont(new Font("Arial", 1, 14)); // NOI18N
        payMoneyLabel.setForeground(Color.darkGray);
        payMoneyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        payMoneyLabel.setText("Pay Money:");
        payMoneyLabel.setName("payMoneyLabel"); // NOI18N

        refLabel.setFont(new Font("Arial", 1, 14)); // NOI18N
        refLabel.setForeground(Color.darkGray);
        refLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        refLabel.setText("Ref:");
        refLabel.setName("refLabel"); // NOI18N

        refFormattedTextField.setFont(new Font("SansSerif", 1, 18)); // NOI18N
        refFormattedTextField.setName("refFormattedTextField"); // NOI18N
        refFormattedTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                refFormattedTextFieldActionPerformed(evt);
            }
        });
        refFormattedTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                refFormattedTextFieldFocusLost(evt);
            }
        });

        payAmountTextField.setFont(new Font("SansSerif", 1, 18)); // NOI18N
        payAmountTextField.setName(""); // NOI18N
        payAmountTextField.setPreferredSize(new Dimension(80, 23));

        GroupLayout payMoneyPanelLayout = new GroupLayout(payMoneyPanel);
        payMoneyPanel.setLayout(payMoneyPanelLayout);
        payMoneyPanelLayout.setHorizontalGroup(payMoneyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(payMoneyPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(payMoneyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(payMoneyLabel, -2, 90, -2)
                    .addComponent(refLabel, -2, 90, -2))
                .addGap(2, 2, 2)
                .addGroup(payMoneyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(refFormattedTextField)
                    .addComponent(payAmountTextField, -1, -1, 32767))
                .addGap(12, 12, 12))
        );
        payMoneyPanelLayout.setVerticalGroup(payMoneyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(payMoneyPanelLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(payMoneyPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(payAmountTextField, -2, 30, -2)
                    .addComponent(payMoneyLabel, -2, 30, -2))
                .addGap(2, 2, 2)
                .addGroup(payMoneyPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(refFormattedTextField, -2, 30, -2)
                    .addComponent(refLabel, -2, 30, -2))
                .addGap(5, 5, 5))
        );

        touchScreenPanel.setName("touchScreenPanel"); // NOI18N

        payToolbarPanel.setName("payToolbarPanel"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(paySummaryPanel, -1, 328, 32767)
                    .addComponent(payMoneyPanel, -1, -1, 32767)
                    .addComponent(scrollPane, -2, 0, 32767))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(touchScreenPanel, -2, 270, -2)
                    .addComponent(paymentPanel, -2, 270, -2)))
            .addComponent(payToolbarPanel, GroupLayout.Alignment.TRAILING, -2, 0, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(paySummaryPanel, -2, -1, -2)
                        .addGap(2, 2, 2)
                        .addComponent(payMoneyPanel, -2, -1, -2))
                    .addComponent(paymentPanel, -1, -1, Short.MAX_VALUE))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(touchScreenPanel, -1, 161, Short.MAX_VALUE)
                    .addComponent(scrollPane, -2, 0, Short.MAX_VALUE))
                .addGap(2, 2, 2)
                .addComponent(payToolbarPanel, -2, -1, -2))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void refFormattedTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refFormattedTextFieldActionPerformed
    }//GEN-LAST:event_refFormattedTextFieldActionPerformed

    private void refFormattedTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_refFormattedTextFieldFocusLost
    }//GEN-LAST:event_refFormattedTextFieldFocusLost

    /**
     * @param args the command line arguments
     * @throws java.lang.Throwable
     */
    public static void main(String args[]) throws Throwable {
        // Standalone launcher: sets the look and feel, the framework properties and the shared
        // session values before the panel is built.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

        /* Create and display the form */
        System.setProperty("persistenceConfigFilePath", "d:\\sandbox\\persistence.properties");
        System.setProperty("importerCommittingThreadClassName", "com.solrolin.epbtls.framework.DefaultCommittingThread");
        System.setProperty("recordControlClassName", "com.solrolin.epbtls.framework.DefaultRecordControl");
        System.setProperty("imageLocatorClassName", "com.solrolin.epbtls.framework.StockImageLocator");

        System.setProperty("remoteDataSourceClassName", "com.solrolin.epbtls.framework.DefaultRemoteDataSource");
        System.setProperty("applicationBuilderClassName", "com.solrolin.epbtls.framework.DefaultApplicationBuilder");
        System.setProperty("appConfigFolderPath", "D:\\EPBrowser\\EPBSH\\Shell\\appcfg");
        // Web service calls are redirected before any panel code runs queries.
        EpbWebServiceConsumer.redirect("http://appserver.example:8080/ap-service/AP?wsdl");

        EpbSharedObjects.setDbType(1);
        EpbSharedObjects.setSiteNum("82");
        EpbSharedObjects.setOrgId("04");
        EpbSharedObjects.setLocId("03");
        EpbSharedObjects.setUserId("Admin");
        EpbSharedObjects.setCharset("eng");
        EpbSharedObjects.setHomeName("EPBSH");
        EpbSharedObjects.setTransferWsdl("http://appserver.example:8080/trans-service/TRANS?wsdl");
        EpbSharedObjects.setApplicationLaunchPath(new File("D:\\EPBrowser\\EPBSH\\Shell"));

        // The panel and frame are built on the main thread; only making the frame visible is
        // passed to the event thread.
        final XposPayViewPanel transactionPanel = new XposPayViewPanel();
        final JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        frame.getContentPane().add(transactionPanel, BorderLayout.CENTER);

        frame.pack();
        frame.setLocationRelativeTo(null);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                frame.setVisible(true);

            }
        });
    }
    /**
     * Public and final so other code can change the label text without replacing the component.
     */
    public final JLabel payMoneyLabel = new JLabel();
    private JPanel payMoneyPanel;
    private PaySummaryPanel paySummaryPanel;
    private PayToolbarPanel payToolbarPanel;
    private PaymentPanel paymentPanel;
    public JFormattedTextField refFormattedTextField;
    public final JLabel refLabel = new JLabel();
    private JScrollPane scrollPane;
    private TouchScreenPanel touchScreenPanel;
    private JTable xpospayTable;
    // End of variables declaration//GEN-END:variables
}

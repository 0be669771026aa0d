/*
 * Runs the point-of-sale actions on one shared document and recalculates its header totals, points
 * and payments after each change. The document is the global XposGlobal.xposlogic, with its header
 * xposmas, its line list and its payment list. The public methods check the transaction type and
 * the line list, ask the user through modal dialogs, and edit lines by selecting each one into
 * xposlogic.xposline with getXposline. They finish with calDocumentMasTotal, or
 * calDepositRelatedMasTotal for collections and refunds, followed by
 * XposCampaignUtility.callCampaign. calDocumentPay turns the payment list into receive, change and
 * mustPay against the receivable those totals leave. Every public method is static and
 * synchronized on the class, and initialize must run before any method that reads
 * XposGlobal.xposlogic.
 */
package com.bririren.xpos.utl;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.TransferDocumentViewBuilder;
import com.bririren.framework.View;
import com.bririren.pst.entity.PosDiscMas;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.Posdepositline;
import com.bririren.pst.entity.Posdepositmas;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.PoslineHold;
import com.bririren.pst.entity.Posmas;
import com.bririren.pst.entity.PosmasHold;
import com.bririren.xpos.block.PosdepositlineDBT;
import com.bririren.xpos.block.PosdepositmasDBT;
import com.bririren.xpos.block.PoslineDBT;
import com.bririren.xpos.block.PoslineHoldDBT;
import com.bririren.xpos.block.PoslineReturnDBT;
import com.bririren.xpos.block.PosmasDBT;
import com.bririren.xpos.block.PosmasHoldDBT;
import com.bririren.xpos.block.PosmasReturnDBT;
import com.bririren.xpos.io.XposIoUtility;
import com.bririren.xpos.view.XposChangeQtyView;
import com.bririren.xpos.view.dayend.XposDayendViewPanel;
import com.bririren.xpos.view.pay.XposPayViewPanel;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Holds only static entry points and two private instance helpers; an instance is also created
 * wherever a message is needed, because the resource bundle is an instance field.
 */
public class XposBussinessUtility {

    /**
     * Replaces the whole shared logic object, so any document in progress is dropped, and then
     * loads the payment methods; it has to run before any method here that reads the shared logic.
     */
    public static synchronized void initialize(String orgId, String locId, String appCode) {
        XposGlobal.xposlogic = new XposLogic(orgId, locId, appCode);
        XposCommonUtility.loadPayments();
    }
    
    /**
     * Returns true only when the payment dialog closes without being cancelled. It returns false
     * when there are no lines, when the deposit entry is cancelled, or when the payment dialog is
     * cancelled; in that last case it also restores the totals.
     */
    public static synchronized boolean pay() {
        // An empty line list is refused with an information message before any total is touched.
        if (XposGlobal.xposlogic.xposlineList.isEmpty()){
            JOptionPane.showMessageDialog(null, new XposBussinessUtility().bundle.getString("MESSAGE_NO_ITEMS_PAY"), EMPTY,JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        // With the manager prompt setting on, the employee chosen in the selector replaces empId1;
        // the current empId1 is passed to the selector.
        if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingPromptmgrFlg)) {
            String empId = XposCommonUtility.selectShopEmp(XposGlobal.xposlogic.xposmas.empId1);
            XposGlobal.xposlogic.xposmas.empId1 = empId;
        }
        // A collection (H) or refund (J) keeps the totals of the loaded deposit, so it uses the
        // deposit-related calculation, as a cancel does, and runs no campaign.
        if ("H".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
            calDepositRelatedMasTotal();
        }else{
            // Sales, returns and deposits are totalled from their lines and campaigns are re-run;
            // pay is the only caller in this class that passes true to callCampaign, every other
            // call passes false.
            calDocumentMasTotal();
            XposCampaignUtility.callCampaign(true);
        }
        // A return or refund that already carries payments has them summed again by
        // calDocumentPay, so that receive, change and mustPay match the totals just computed
        // before the dialog opens.
        if (("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) && XposGlobal.xposlogic.xpospayList.size() > 0) {
            calDocumentPay();
        }
        // For G or T documents the cashier types the deposit amount in a price-mode dialog that
        // starts at zero; cancelling sets inputDeposit to N and abandons the payment.
        if ("G".equals(XposGlobal.xposlogic.xposmas.transType) || "T".equals(XposGlobal.xposlogic.xposmas.transType)) {
            XposChangeQtyView qtyView = new XposChangeQtyView(XposChangeQtyView.CHANGE_PRICE, BigDecimal.ZERO.doubleValue());
            View.showDialog(qtyView, new XposBussinessUtility().bundle.getString("STRING_INPUT_DEPOSIT"));
            if (qtyView.isCancelled()) {
                XposGlobal.xposlogic.xposmas.inputDeposit = NO;
                return false;
            }
            // The typed value passes through a double, so an entry such as 0.1 becomes a
            // BigDecimal holding that double's full binary expansion; the header rounding in
            // calDocumentMasTotal later brings totalDeposit to headPoint decimals.
            BigDecimal newDeposit = new BigDecimal(qtyView.getQty().doubleValue());
            XposGlobal.xposlogic.xposmas.totalDeposit = newDeposit;
            // Setting inputDeposit to Y makes calDocumentMasTotal keep this typed amount. While
            // inputDeposit is N, that routine overwrites totalDeposit with the deposit lines'
            // grand total.
            XposGlobal.xposlogic.xposmas.inputDeposit = YES;
            calDocumentMasTotal();
        }

        // The payment panel is shown in an ownerless modal dialog, so setVisible blocks this
        // thread until the dialog is hidden or disposed; the panel's cleanup is hooked both to a
        // close request and to the closed event.
        final XposPayViewPanel view = new XposPayViewPanel();
        WindowListener payListener = new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                view.cleanup();
            }
        };

        // A null owner frame and a null title are passed, and setLocationRelativeTo(null) centres
        // the dialog on the screen.
        JDialog dialog = new JDialog((Frame) null, null, true);
        // With DO_NOTHING_ON_CLOSE the window's close button does not dispose the dialog; it only
        // fires the windowClosing listener added below.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                view.cleanup();
            }
        });
        dialog.addWindowListener(payListener);
        dialog.getContentPane().add(view);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        // Once the modal call has returned, the closed listener is detached and the dialog's
        // children are removed, so the panel no longer hangs off the dialog.
        dialog.removeWindowListener(payListener);
        dialog.removeAll();

        // On cancel the inputDeposit flag is reset so the next total run derives the deposit
        // again. The totals are then recomputed by type: A, E and G use calDocumentMasTotal, while
        // H, J, T and any other type use calDepositRelatedMasTotal.
        if (view.isCancelled()) {
            // Payments are cleared on cancel, except for a return or refund when
            // appSettingRetPayChangeMoney is not Y.
            if (("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) && !YES.equals(XposGlobal.xposlogic.xposSetting.appSettingRetPayChangeMoney)) {
                // payments of a return or refund are kept
            } else {
                XposGlobal.xposlogic.xpospayList.clear();
            }
            XposGlobal.xposlogic.xposmas.inputDeposit = NO;
            if ("A".equals(XposGlobal.xposlogic.xposmas.transType) || "E".equals(XposGlobal.xposlogic.xposmas.transType) || "G".equals(XposGlobal.xposlogic.xposmas.transType)) {
                calDocumentMasTotal();
            } else {
                calDepositRelatedMasTotal();
            }
            return false;
        }

        return true;
    }

    /**
     * Shows the day-end panel with the same modal pattern as pay and returns true unless the panel
     * reports a cancel; this method itself reads no document state.
     */
    public static synchronized boolean dayend() {
        final XposDayendViewPanel view = new XposDayendViewPanel();

        WindowListener payListener = new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                view.cleanup();
            }
        };

        // As in pay, the panel's cleanup runs on a close request and again on the closed event,
        // and the closed listener is removed once the modal call returns.
        JDialog dialog = new JDialog((Frame) null, null, true);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                view.cleanup();
            }
        });
        dialog.addWindowListener(payListener);
        dialog.getContentPane().add(view);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        dialog.removeWindowListener(payListener);
        dialog.removeAll();

        if (view.isCancelled()) {
            return false;
        }

        return true;
    }

    /**
     * Only a sale (type A) with at least one line can be held; any other type returns false
     * without a message. For a sale, the result of addHoldDocument, called with the current
     * holdDocId, is the result.
     */
    public static synchronized boolean hold() {
        if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
            JOptionPane.showMessageDialog(null, new XposBussinessUtility().bundle.getString("MESSAGE_NO_ITEMS_HOLD"), EMPTY, JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        if ("A".equals(XposGlobal.xposlogic.xposmas.transType)) {
            if (!XposDocumentUtility.addHoldDocument(XposGlobal.xposlogic.xposmas.holdDocId)) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Restores a held document into an empty register. A document in progress is refused with a
     * message; otherwise the user picks a held header through PosmasHold and PoslineHold blocks
     * that share one application context built from the app code and the shared charset, location,
     * organisation and user.
     */
    public static synchronized boolean undoHold(Properties appConfig) {
        if (!XposGlobal.xposlogic.xposlineList.isEmpty()) {
            JOptionPane.showMessageDialog(null, new XposBussinessUtility().bundle.getString("MESSAGE_TRANSACTION_NO_FINISH"), EMPTY, JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        ApplicationHome applicationHome = new ApplicationHome(XposGlobal.xposlogic.xposSetting.appCode, EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
        Block headerBlock = new Block(PosmasHold.class, PosmasHoldDBT.class);
        Block lineBlock = new Block(PoslineHold.class, PoslineHoldDBT.class);
        headerBlock.addValueContext(applicationHome);
        lineBlock.addValueContext(applicationHome);
        // The dialog returns a map from each chosen header record key to its line record keys.
        // Only the header key is used, the line keys are ignored, and just the first key is
        // handled because both branches of the loop return.
        Map<BigDecimal, List<BigDecimal>> headRecKeyToLineRecKeysMap = TransferDocumentViewBuilder.showDialog(new XposBussinessUtility().bundle.getString("STRING_UNDO_HOLD"), appConfig, headerBlock, lineBlock);
        for (Iterator<BigDecimal> it = headRecKeyToLineRecKeysMap.keySet().iterator(); it.hasNext();) {
            BigDecimal key = it.next();
            if (XposDocumentUtility.getHolddocument(key)) {
                headRecKeyToLineRecKeysMap.clear();
                return true;
            } else {
                return false;
            }
        }
        // An empty selection map skips the loop and ends here with false.
        return false;
    }

    /**
     * Switches the register to sale type A. It returns false when the type is already A, and
     * refuses with a message when a return, refund or collection (E, J, H) still has lines.
     */
    public static synchronized boolean salesPos() {
        String transType = XposGlobal.xposlogic.xposmas.transType;
        if("A".equals(transType)){
            return false;
        }
        if (("E".equals(transType)||"J".equals(transType)||"H".equals(transType)) && !XposGlobal.xposlogic.xposlineList.isEmpty()) {
            JOptionPane.showMessageDialog(null, new XposBussinessUtility().bundle.getString("MESSAGE_TRANSACTION_NO_FINISH"), EMPTY, JOptionPane.INFORMATION_MESSAGE);
            return false;
        } 
        // Any other type, G and T included, switches to A even with lines present; those lines
        // keep the transType that addPlu gave them.
        XposGlobal.xposlogic.xposmas.transType = "A";
        return true;
    }

    /**
     * Starts a return from a posted sale. The register must be empty, the user picks a document
     * from Posmas and Posline blocks using the return DBT classes, and getDocument is asked to
     * load it in RETURN mode.
     */
    public static synchronized boolean returnPos(Properties appConfig) {
        if (!XposGlobal.xposlogic.xposlineList.isEmpty()) {
            JOptionPane.showMessageDialog(null, new XposBussinessUtility().bundle.getString("MESSAGE_TRANSACTION_NO_FINISH"), EMPTY, JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        ApplicationHome applicationHome = new ApplicationHome(XposGlobal.xposlogic.xposSetting.appCode, EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
        Block headerBlock = new Block(Posmas.class, PosmasReturnDBT.class);
        Block lineBlock = new Block(Posline.class, PoslineReturnDBT.class);
        headerBlock.addValueContext(applicationHome);
        lineBlock.addValueContext(applicationHome);
        Map<BigDecimal, List<BigDecimal>> headRecKeyToLineRecKeysMap = TransferDocumentViewBuilder.showDialog(new XposBussinessUtility().bundle.getString("STRING_RETURN_POS"), appConfig, headerBlock, lineBlock);
        // Only the first selected header is considered. On success the type becomes E; on failure,
        // or with an empty selection, false is returned.
        for (BigDecimal key : headRecKeyToLineRecKeysMap.keySet()) {
            if (XposDocumentUtility.getDocument("RETURN", key,true)) {
                XposGlobal.xposlogic.xposmas.transType = "E";
                headRecKeyToLineRecKeysMap.clear();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Switches to deposit type G; false when it already is G. A document of any type other than
     * sale that still has lines is refused. A sale may switch with lines present, and those lines
     * keep transType A, so the totals still count them as sale lines, not deposit lines.
     */
    public static synchronized boolean depositPos() {
        String transType = XposGlobal.xposlogic.xposmas.transType;
        if("G".equals(transType)){
            return false;
        }
        if (!"A".equals(transType) && !XposGlobal.xposlogic.xposlineList.isEmpty()) {
            JOptionPane.showMessageDialog(null, new XposBussinessUtility().bundle.getString("MESSAGE_TRANSACTION_NO_FINISH"), EMPTY, JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        XposGlobal.xposlogic.xposmas.transType = "G";
        return true;
    }

    /**
     * Loads a deposit document for collection, as type H. The original type is saved so that the
     * finally block can put it back whenever the load does not succeed.
     */
    public static synchronized boolean collectPos(Properties appConfig) {
        String oriTransType = XposGlobal.xposlogic.xposmas.transType;
        boolean done = false;
        try {
            String transType = XposGlobal.xposlogic.xposmas.transType;
            // A register already in collection mode returns false without reloading anything.
            if("H".equals(transType)){
                return false;
            }
            if (!XposGlobal.xposlogic.xposlineList.isEmpty()) {
                JOptionPane.showMessageDialog(null, new XposBussinessUtility().bundle.getString("MESSAGE_TRANSACTION_NO_FINISH"), EMPTY, JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
            // H is set before the dialog and the load run. If the selection is empty,
            // getDepositDocument returns false, or an exception escapes, then done stays false and
            // the finally block restores the saved type. The early returns above run before the
            // switch, so the restore changes nothing for them.
            XposGlobal.xposlogic.xposmas.transType = "H";
            ApplicationHome applicationHome = new ApplicationHome(XposGlobal.xposlogic.xposSetting.appCode, EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
            Block headerBlock = new Block(Posdepositmas.class, PosdepositmasDBT.class);
            Block lineBlock = new Block(Posdepositline.class, PosdepositlineDBT.class);
            headerBlock.addValueContext(applicationHome);
            lineBlock.addValueContext(applicationHome);
            Map<BigDecimal, List<BigDecimal>> headRecKeyToLineRecKeysMap = TransferDocumentViewBuilder.showDialog(new XposBussinessUtility().bundle.getString("STRING_COLLECT_POS"), appConfig, headerBlock, lineBlock);
            // Only the first key of the selection is loaded, and its line keys are not used.
            Iterator<BigDecimal> it = headRecKeyToLineRecKeysMap.keySet().iterator();
            if (it.hasNext()) {
                BigDecimal key = it.next();
                done = XposDocumentUtility.getDepositDocument(key);
            }
            return done;
        } finally {
            if (!done) {
                XposGlobal.xposlogic.xposmas.transType = oriTransType;
            }
        }

    }
    
    /**
     * Loads a deposit document for a refund, as type J. It uses the same save-and-restore of the
     * type as collectPos, the same header and line entities and the same dialog title key.
     */
    public static synchronized boolean refundPos(Properties appConfig) {
        String oriTransType = XposGlobal.xposlogic.xposmas.transType;
        boolean done = false;
        try {
            String transType = XposGlobal.xposlogic.xposmas.transType;
            if("J".equals(transType)){
                return false;
            }
            if (!XposGlobal.xposlogic.xposlineList.isEmpty()) {
                JOptionPane.showMessageDialog(null, new XposBussinessUtility().bundle.getString("MESSAGE_TRANSACTION_NO_FINISH"), EMPTY, JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
            // As in collectPos, J is set before loading, so a failed or empty selection leaves
            // done false and the finally block puts the saved type back.
            XposGlobal.xposlogic.xposmas.transType = "J";
            ApplicationHome applicationHome = new ApplicationHome(XposGlobal.xposlogic.xposSetting.appCode, EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
            Block headerBlock = new Block(Posdepositmas.class, PosdepositmasDBT.class);
            Block lineBlock = new Block(Posdepositline.class, PosdepositlineDBT.class);
            headerBlock.addValueContext(applicationHome);
            lineBlock.addValueContext(applicationHome);
            Map<BigDecimal, List<BigDecimal>> headRecKeyToLineRecKeysMap = TransferDocumentViewBuilder.showDialog(new XposBussinessUtility().bundle.getString("STRING_COLLECT_POS"), appConfig, headerBlock, lineBlock);
            Iterator<BigDecimal> it = headRecKeyToLineRecKeysMap.keySet().iterator();
            if (it.hasNext()) {
                BigDecimal key = it.next();
                done = XposDocumentUtility.getDepositDocument(key);
            }
            return done;
        } finally {
            if (!done) {
                XposGlobal.xposlogic.xposmas.transType = oriTransType;
            }
        }

    }
    
    /**
     * Reprints posted receipts. The register must be empty; each header picked in the dialog is
     * loaded in REPRINT mode and a receipt is printed according to the loaded document's type.
     */
    public static synchronized boolean reprint(Properties appConfig) {
        if (!XposGlobal.xposlogic.xposlineList.isEmpty()) {
            JOptionPane.showMessageDialog(null, new XposBussinessUtility().bundle.getString("MESSAGE_TRANSACTION_NO_FINISH"), EMPTY, JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        ApplicationHome applicationHome = new ApplicationHome(XposGlobal.xposlogic.xposSetting.appCode, EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
        Block headerBlock = new Block(Posmas.class, PosmasDBT.class);
        Block lineBlock = new Block(Posline.class, PoslineDBT.class);
        headerBlock.addValueContext(applicationHome);
        lineBlock.addValueContext(applicationHome);
        Map<BigDecimal, List<BigDecimal>> headRecKeyToLineRecKeysMap = TransferDocumentViewBuilder.showDialog(new XposBussinessUtility().bundle.getString("STRING_REPRINT_POS"), appConfig, headerBlock, lineBlock);
        // Unlike the other pickers, every selected header is processed here; a document that fails
        // to load is simply skipped.
        for (BigDecimal key : headRecKeyToLineRecKeysMap.keySet()) {
            if (XposDocumentUtility.getDocument("REPRINT", key,true)) {
               // Types A and B print as SALE, E as RETURN, G as DEPOSIT, H as COLLECTION and J as
               // REFUND, each with the flag true; any other type prints nothing.
               if("A".equals(XposGlobal.xposlogic.xposmas.transType)||"B".equals(XposGlobal.xposlogic.xposmas.transType)){
                   XposIoUtility.printReceiptType("SALE", true);
               }else if ("E".equals(XposGlobal.xposlogic.xposmas.transType)) {
                   XposIoUtility.printReceiptType("RETURN", true);
               } else if ("G".equals(XposGlobal.xposlogic.xposmas.transType)) {
                   XposIoUtility.printReceiptType("DEPOSIT", true);
               } else if ("H".equals(XposGlobal.xposlogic.xposmas.transType)) {
                   XposIoUtility.printReceiptType("COLLECTION", true);
               }else if("J".equals(XposGlobal.xposlogic.xposmas.transType)){
                   XposIoUtility.printReceiptType("REFUND", true);
               }
            }
        }
        // Each load replaced the shared document, so the logic is reset from the stored org,
        // location and app code. The method returns true even when nothing was selected.
        XposGlobal.xposlogic.InitXposLogic(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.appCode);
        return true;
    }
    
    /**
     * Opens the cash drawer through the I/O utility with its flag set to true, with no check on
     * the current document.
     */
    public static synchronized void openDrawser(){
        XposIoUtility.openDrawer(true);
    }
    
    /**
     * Sets the quantity of one line, or of every line when index is -1, for A, G and E documents.
     * Totals and campaigns are recomputed in the finally block only when a line was changed. Every
     * early return comes before the loop, so it leaves the document as it was.
     */
    public static synchronized boolean changeQty(BigDecimal qty,int index) {
        int listSize;
        boolean calculate = false;
        try {
            // A null or empty type returns false before any dialog opens.
            if (XposGlobal.xposlogic.xposmas.transType == null || XposGlobal.xposlogic.xposmas.transType.isEmpty()) {
                return false;
            }
            // Any type other than A, G and E, such as H, J or T, returns false without a dialog.
            if ("A".equals(XposGlobal.xposlogic.xposmas.transType) || "G".equals(XposGlobal.xposlogic.xposmas.transType) || "E".equals(XposGlobal.xposlogic.xposmas.transType)) {
                listSize = XposGlobal.xposlogic.xposlineList.size();
                if (listSize <= 0) {
                    return false;
                }
                String title = new XposBussinessUtility().bundle.getString("STRING_CHANGE_QTY");
                // The quantity dialog is given the passed quantity, or 0 when it is null.
                XposChangeQtyView qtyView = new XposChangeQtyView(XposChangeQtyView.CHANGE_QUANTITY, qty == null ? 0d : qty.doubleValue());
                View.showDialog(qtyView, title);

                if (qtyView.isCancelled()) {
                    return false;
                }
                final BigDecimal newQty = new BigDecimal(qtyView.getQty().doubleValue());
                // Entering the value already there, compared numerically so 2 and 2.0 match,
                // counts as no change and returns false.
                if ((qty == null ? BigDecimal.ZERO : qty).compareTo(newQty) == 0) {
                    return false;
                }
                // checkChangeQty validates the new quantity for this scope before any line is
                // touched; a false result aborts.
                boolean all = index == -1;
                if (!XposCommonUtility.checkChangeQty(all, newQty, index)) {
                    return false;
                }
                // The loop bound was taken before the dialog; lines are only changed in this loop,
                // never added or removed, so the bound stays valid.
                for (int i = 0; i < listSize; i++) {
                    if (all || i == index) {
                        // The statements below rely on getXposline(i) to make line i the current
                        // xposlogic.xposline, which they then read and write.
                        XposGlobal.xposlogic.getXposline(i);
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = newQty;
                        // Every changed line is flagged for forced recalculation before its totals
                        // are recomputed below.
                        XposGlobal.xposlogic.xposline.structEpbPosLine.isForceCalculateVipOrHead = true;
                        // An X line with refFlg3 Y keeps zero prices and the default discount and
                        // always gets a negative quantity: entering 3 or -3 both store -3.
                        if ("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && YES.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.refFlg3)) {
                            XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = BigDecimal.ZERO;
                            XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = XposGlobal.xposlogic.xposSetting.defDiscChr;
                            XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = XposGlobal.xposlogic.xposSetting.defDiscNum;
                            XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = BigDecimal.ZERO;
                            XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = newQty.abs().multiply(XposConstants.MINUS_ONE);
                        } else if ("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingRedeemEnableEVoucher)) {
                            // With e-voucher redemption on, the entered value on an X line becomes
                            // a negative unit price: entering 50 stores listPrice and netPrice of
                            // -50 and a quantity of 1.
                            XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = newQty.abs().multiply(XposConstants.MINUS_ONE);
                            XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = XposGlobal.xposlogic.xposSetting.defDiscChr;
                            XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = XposGlobal.xposlogic.xposSetting.defDiscNum;
                            XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = newQty.abs().multiply(XposConstants.MINUS_ONE);
                            XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = BigDecimal.ONE;
                        } else if ("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                            // Any other X line is priced through the VIP redeem ratio for the
                            // entered quantity, and its quantity is stored negative.
                            XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = XposCommonUtility.getVipRedeemRatio(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposmas.vipClassId, XposGlobal.xposlogic.xposSetting.appSettingRedeemRatio, newQty);
                            XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice;
                            XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = newQty.abs().multiply(XposConstants.MINUS_ONE);
                        } else if ("A".equals(XposGlobal.xposlogic.xposmas.transType) && XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(BigDecimal.ZERO) < 0) {
                            // In a sale this check reads the quantity just stored, so entering a
                            // negative quantity turns the line into a return line E.
                            XposGlobal.xposlogic.xposline.structEpbPosLine.transType = "E";
                        } else if ("A".equals(XposGlobal.xposlogic.xposmas.transType) && XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(BigDecimal.ZERO) >= 0 && "E".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType)) {
                            // In a sale, a zero or positive quantity on a line marked E turns it
                            // back into a sale line A.
                            XposGlobal.xposlogic.xposline.structEpbPosLine.transType = "A";
                        }
                        // The line totals before and after discount are recomputed here; the
                        // header totals are left to the finally block.
                        XposGlobal.xposlogic.xposline.calDocumentLineTotal();
                        XposGlobal.xposlogic.xposline.calDocumentLineTotalAfterDisc();
                        calculate = true;
                    }
                }
                // In a return the payments already entered no longer match the new totals, so they
                // are dropped.
                if ("E".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    XposGlobal.xposlogic.xpospayList.clear();
                }

            } else {
                return false;
            }
        } finally {
            // The header and campaign run follows any path that changed a line, including an
            // exception thrown while a later line was being processed.
            if (calculate) {
                calDocumentMasTotal();
                XposCampaignUtility.callCampaign(false);
            }
        }
        return true;
    }
    
    /**
     * Asks for a new net price and applies it to one line or, with index -1, to all lines, for A,
     * G and E documents.
     */
    public static synchronized boolean changePrice(BigDecimal oriNetPrice,int index){
        if (XposGlobal.xposlogic.xposmas.transType == null || XposGlobal.xposlogic.xposmas.transType.isEmpty()) {
            return false;
        }
        if ("A".equals(XposGlobal.xposlogic.xposmas.transType) || "G".equals(XposGlobal.xposlogic.xposmas.transType) || "E".equals(XposGlobal.xposlogic.xposmas.transType)) {
            String approveChargeDiscEmpId = EMPTY;

            // With price-change control on and the line currently held in xposlogic.xposline not
            // an X line, an approving employee id is fetched first; a null or empty id returns
            // false before the price dialog.
            if (XposGlobal.xposlogic.xposSetting.appSettingChgPriceCont != null && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingChgPriceCont) && !"X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                approveChargeDiscEmpId = XposCommonUtility.getXposBussinessControlApproveEmpId();
                if (approveChargeDiscEmpId == null || EMPTY.equals(approveChargeDiscEmpId)) {
                    return false;
                }
            }
            // The empty-list check comes after the approval step, so an approver can be asked for
            // even when no line exists.
            int listSize = XposGlobal.xposlogic.xposlineList.size();
            if(listSize<=0){
                return false;
            }
            String title = new XposBussinessUtility().bundle.getString("STRING_CHANGE_NET_PRICE");
            // The dialog opens in price mode with the passed net price, or 0 when it is null.
            XposChangeQtyView qtyView = new XposChangeQtyView(XposChangeQtyView.CHANGE_PRICE, oriNetPrice == null ? 0d : oriNetPrice.doubleValue());
            View.showDialog(qtyView, title);

            if (qtyView.isCancelled()) {
                return false;
            }
            final BigDecimal newQty = new BigDecimal(qtyView.getQty().doubleValue());
            // The instance helper applies the price with type P, which sets the net price
            // directly. The approver id, which may be empty, is passed on for the discount-limit
            // check and the audit record.
            boolean done = new XposBussinessUtility().changePrice("P", newQty, index, approveChargeDiscEmpId);
            return done;
        }
        return false;
    }
    
    /**
     * Changes the discount percentage of one line or, with index -1, of all lines, for A, G and E
     * documents, after checkModifyPosline has allowed a C change at that index.
     */
    public static synchronized boolean changeDisc(BigDecimal discNum, int index) {
        if (XposGlobal.xposlogic.xposmas.transType == null || XposGlobal.xposlogic.xposmas.transType.isEmpty()) {
            return false;
        }
        if ("A".equals(XposGlobal.xposlogic.xposmas.transType) || "G".equals(XposGlobal.xposlogic.xposmas.transType) || "E".equals(XposGlobal.xposlogic.xposmas.transType)) {
            if(!XposCommonUtility.checkModifyPosline("C", index)){
                return false;
            }
            String approveChargeDiscEmpId = EMPTY;
            
            // The same approval rule as in changePrice applies, read from the line currently in
            // xposlogic.xposline; the helper's result is returned.
            if (XposGlobal.xposlogic.xposSetting.appSettingChgPriceCont != null && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingChgPriceCont) && !"X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                approveChargeDiscEmpId = XposCommonUtility.getXposBussinessControlApproveEmpId();
                if (approveChargeDiscEmpId == null || EMPTY.equals(approveChargeDiscEmpId)) {
                    return false;
                }
            }
            boolean done = new XposBussinessUtility().changeDisc(index, discNum, approveChargeDiscEmpId);
            if (done) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
    
    /**
     * Deletes one line, or the whole document with index -1, after a yes/no confirmation; any
     * answer other than yes, including closing the prompt, returns false.
     */
    public static synchronized boolean delete(int index){
        boolean calculate = false;
        try {
            int decision = JOptionPane.showConfirmDialog(null, new XposBussinessUtility().bundle.getString("MESSAGE_DELETE_POSLINE"), EMPTY, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (JOptionPane.YES_OPTION != decision) {
                return false;
            }
            // Index -1, or any collection or refund, discards the whole document: the held copy is
            // deleted, the logic is reset and the header defaults are applied. calculate stays
            // false, so the finally block does not recompute.
            if (index == -1 || "H".equals(XposGlobal.xposlogic.xposmas.transType)||"J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                XposDocumentUtility.deleteHoldDoc();
                XposGlobal.xposlogic.InitXposLogic(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.appCode);
                XposCommonUtility.defValueToPosmas();
                return true;
            }else{
                XposGlobal.xposlogic.getXposline(index);
                // A line with a subMcId is linked to others. With appSettingModifyCamItem Y only
                // this line is removed; otherwise every line sharing that subMcId is removed.
                String subMcId = XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId;
                if (subMcId != null && !EMPTY.equals(subMcId)) {
                    calculate = true;
                    if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingModifyCamItem)) {
                        XposGlobal.xposlogic.xposlineList.remove(index);
                    } else {
                        // The scan runs from the end so that each removal only shifts lines
                        // already visited. For example, lines [a(s1), b, c(s1)] with index 0 lose
                        // c at position 2 first and then a at 0, leaving [b].
                        for (int i = XposGlobal.xposlogic.xposlineList.size() - 1; i >= 0; i--) {
                            XposGlobal.xposlogic.getXposline(i);
                            if (subMcId.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId)) {
                                XposGlobal.xposlogic.xposlineList.remove(i);
                            }
                        }
                    }
                } else {
                    // A line without a subMcId is removed on its own.
                    XposGlobal.xposlogic.xposlineList.remove(index);
                    calculate = true;
                }

                // When the last line is gone, the source-document reference is cleared and the
                // held copy deleted, and a collection or refund is reset completely. calculate is
                // turned off, so no total run follows on the empty list.
                if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
                    XposGlobal.xposlogic.xposmas.refDocDate = null;
                    XposGlobal.xposlogic.xposmas.refDocId = EMPTY;
                    XposGlobal.xposlogic.xposmas.traceRecKey = EMPTY;
                    XposDocumentUtility.deleteHoldDoc();

                    if ("H".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                        XposGlobal.xposlogic.InitXposLogic(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.appCode);
                        XposCommonUtility.defValueToPosmas();
                    }
                    calculate = false;
                }

                // A return's payments are dropped because they no longer match the totals after
                // the removal.
                if ("E".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    XposGlobal.xposlogic.xpospayList.clear();
                }
                return true;
            }
            
        } catch (Throwable ex) {
            // Any throwable, errors included, is shown to the user and reported as false; the
            // finally block still recomputes if a line had already been removed.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("delete line failed");
            return false;
        } finally {
            if (calculate) {
                calDocumentMasTotal();
                XposCampaignUtility.callCampaign(false);
            }
        }
    }
    
    /**
     * Applies a discount percentage to the line at index, or to all lines with -1. The document is
     * backed up first. The finally block restores that backup when the discount limit was exceeded
     * and an approver was given; otherwise it recomputes totals and campaigns when a line changed.
     */
    private boolean changeDisc(int index, BigDecimal oriDiscNum, String approveChangeEmpId) {
        boolean overDiscLimit = false;
        boolean calculate = false;
        try {
            int listSize = XposGlobal.xposlogic.xposlineList.size();
            if (listSize <= 0) {
                // An empty list stops here before any prompt.
                return false;
            }
            String posDiscId = EMPTY;
            String posDiscName = EMPTY;
            String posDiscMasHeadDiscFlg = YES;
            String posDiscMasVipDiscFlg = YES;
            // For index -1 no line is selected here, so the reason checks below read whichever
            // line was last made current.
            if(index>=0){
                XposGlobal.xposlogic.getXposline(index);
            }
            // Since && binds tighter than ||, a reason is required when appSettingChgDiscId is Y.
            // It is also required when appSettingModifyCamItem is Y and the current line has an
            // mcId and is not a C line.
            if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingChgDiscId) || YES.equals(XposGlobal.xposlogic.xposSetting.appSettingModifyCamItem) && XposGlobal.xposlogic.xposline.structEpbPosLine.mcId != null && !EMPTY.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.mcId) && !"C".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                // The reason picker gets the line's current discId and the kind D; an empty choice
                // aborts with a message before any line changes.
                posDiscId = XposCommonUtility.getSelectDiscReason(XposGlobal.xposlogic.xposline.structEpbPosLine.discId, "D");
                if (posDiscId == null || posDiscId.isEmpty()) {
                    JOptionPane.showMessageDialog(null, new XposBussinessUtility().bundle.getString("MESSAGE_TYPE_DISCOUNT_REASON"), EMPTY, JOptionPane.INFORMATION_MESSAGE);
                    return false;
                }
                // The reason's master record supplies its name and its head and VIP discount
                // flags; missing values default to an empty name and Y flags.
                PosDiscMas posDiscMas = (posDiscId != null && posDiscId.trim().length() != 0) ? XposCommonUtility.getPosDiscMas(posDiscId) : null;
                posDiscName = posDiscMas == null ? EMPTY : posDiscMas.getDiscName();
                posDiscMasHeadDiscFlg = (posDiscMas != null && posDiscMas.getHeadDiscFlg() != null) ? posDiscMas.getHeadDiscFlg().toString() : YES;
                posDiscMasVipDiscFlg = (posDiscMas != null && posDiscMas.getVipDiscFlg() != null) ? posDiscMas.getVipDiscFlg().toString() : YES;
            }
            String title = new XposBussinessUtility().bundle.getString("STRING_CHANGE_DISCOUNT");
            // The dialog starts at the default discount when all lines are changed, or at the
            // passed discount for a single line.
            XposChangeQtyView qtyView = new XposChangeQtyView(XposChangeQtyView.CHANGE_DISCOUNT, index == -1 ? XposGlobal.xposlogic.xposSetting.defDiscNum.doubleValue() : oriDiscNum.doubleValue());
            View.showDialog(qtyView, title);
            if (qtyView.isCancelled()) {
                return false;
            }
            final BigDecimal chgDiscNum = new BigDecimal(qtyView.getQty().doubleValue());

            boolean all = index == -1;

            // The snapshot is taken before any line is changed, so the recovery in the finally
            // block has a state from before this call.
            XposCommonUtility.backup();
            for (int i = 0; i < listSize; i++) {
                if ((all || index == i)) {
                    XposGlobal.xposlogic.getXposline(i);
                    // X lines are skipped. Every other chosen line has its mcId, subMcId, remark
                    // and deposit reference cleared, its deposit set to zero and headFlg set to Y.
                    if (!"X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.mcId = EMPTY;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId = EMPTY;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark = EMPTY;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg = YES;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.depositRef = EMPTY;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.deposit = BigDecimal.ZERO;
                        BigDecimal minPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.isForceCalculateVipOrHead = true;
                        // The net price is saved so that a rejected minimum-price check can put it
                        // back.
                        BigDecimal netPriceBackup = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = chgDiscNum;
                        // discNum is stored first because setNetPriceByDiscPercentage computes the
                        // new net price from the current line.
                        XposCommonUtility.setNetPriceByDiscPercentage();

                        // compareTo == 1 means the minimum is strictly larger in absolute value:
                        // with a minimum of 80, a discount leaving a net price of 70 trips the
                        // check and 80 itself passes. The check applies only with minimum-price
                        // control on and only to A and G documents.
                        if (minPrice.abs().compareTo(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice.abs()) == 1 && YES.equals(XposGlobal.xposlogic.xposSetting.minpriceCtlFlg + EMPTY) && ("A".equals(XposGlobal.xposlogic.xposmas.transType) || "G".equals(XposGlobal.xposlogic.xposmas.transType))) {
                            // Without minimum-price approval, the saved net price is restored and
                            // setDisc is run on it, as changePrice does after storing a price, and
                            // a message ends the call with false.
                            if ((!YES.equals(XposGlobal.xposlogic.xposSetting.appSettingMinPriceAppr))) {

                                XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = netPriceBackup;
                                XposCommonUtility.setDisc();
                                JOptionPane.showMessageDialog(null, new XposBussinessUtility().bundle.getString("MESSAGE_NETPRICE_LESSTHAN_MIN"), EMPTY, JOptionPane.INFORMATION_MESSAGE);
                                // A return on a later line leaves the lines already processed in
                                // this call changed; calculate is then true, so the finally block
                                // recomputes the totals.
                                return false;
                            } else {
                                // With approval allowed, an approver must accept the price below
                                // the minimum. Without one, the price is restored and false
                                // returned; otherwise the approval is recorded for line i and
                                // stored on the line.
                                String lineMinPriceApproveEmpId = XposCommonUtility.getXposBussinessControlApproveEmpId();
                                if (lineMinPriceApproveEmpId == null || lineMinPriceApproveEmpId.isEmpty()) {
                                    XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = netPriceBackup;
                                    XposCommonUtility.setDisc();
                                    return false;
                                }
                                XposAuditTrack.recordAuditTrackForMinPrice(false, i, lineMinPriceApproveEmpId);
                                if(lineMinPriceApproveEmpId != null && lineMinPriceApproveEmpId.length() != 0){
                                    XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId = lineMinPriceApproveEmpId;
                                }
                            }
                        }

                        // The percentage is also kept as text: a discount of 15 gives "15%" and
                        // 12.5 gives "12.5%".
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = chgDiscNum + "%";
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discType = "D";
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discId = posDiscId;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discName = posDiscName;
                        // The reason's head and VIP flags are copied only when a reason was
                        // chosen, while discId and discName are written even when empty.
                        if (posDiscId != null && !posDiscId.isEmpty()) {
                            XposGlobal.xposlogic.xposline.structEpbPosLine.posDiscReasonHeadDiscFlg = posDiscMasHeadDiscFlg;
                            XposGlobal.xposlogic.xposline.structEpbPosLine.posDiscReasonVipDiscFlg = posDiscMasVipDiscFlg;
                        }
                        // When checkOverDiscLimit reports the discount over the limit, the call
                        // stops with false; the finally block restores the backup only if an
                        // approver id was passed.
                        if (XposCommonUtility.checkOverDiscLimit(approveChangeEmpId, XposGlobal.xposlogic.xposline.structEpbPosLine.discNum)) {
                            overDiscLimit = true;
                            return false;
                        }
                        // Each applied change is recorded for line i with the approver, and a
                        // non-empty approver id is stored on the line.
                        XposAuditTrack.recordAuditTrackForChangePrice(false, i, approveChangeEmpId);
                        if(approveChangeEmpId != null && approveChangeEmpId.length() != 0){
                            XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId = approveChangeEmpId;
                        }
                        // Only the after-discount total of the line is recomputed here; the header
                        // waits for the finally block.
                        XposGlobal.xposlogic.xposline.calDocumentLineTotalAfterDisc();
                        calculate = true;
                    }
                }
            }
            // A return's payments no longer match the changed totals, so they are dropped.
            if ("E".equals(XposGlobal.xposlogic.xposmas.transType)) {
                XposGlobal.xposlogic.xpospayList.clear();
            }
        } catch (Exception ex) {
            // Exceptions are shown and reported as false; the finally block still restores or
            // recomputes.
            EpbExceptionMessenger.showExceptionMessage(ex);
            return false;
        } finally {
            if (overDiscLimit && approveChangeEmpId != null && approveChangeEmpId.trim().length() != 0) {
                XposCommonUtility.recovery();
            } else if (calculate) {
                calDocumentMasTotal();
                XposCampaignUtility.callCampaign(false);
            }
        }
        return true;
    }

    /**
     * Applies a price to the line at index, or to all lines with -1. Type P sets the net price;
     * type T sets the line total after discount and derives the net price from it. The finally
     * block restores or recomputes as in changeDisc.
     */
    private boolean changePrice(String type, BigDecimal price, int index, String approveChangeEmpId) {
        boolean calculate = false;
        boolean overDiscLimit = false;

        try {
            // An empty list stops before any backup or prompt.
            int listSize = XposGlobal.xposlogic.xposlineList.size();
            if (listSize <= 0) {
                return false;
            }

            // The backup is taken only when an approver was given, the only case in which the
            // finally block restores it.
            if (approveChangeEmpId != null && approveChangeEmpId.trim().length() != 0) {
                XposCommonUtility.backup();
            }

            String posDiscId = EMPTY;
            String posDiscName = EMPTY;
            String posDiscMasHeadDiscFlg = YES;
            String posDiscMasVipDiscFlg = YES;
            // Same reason rule as changeDisc, but evaluated on the line currently in
            // xposlogic.xposline, since no line is selected by index first; the picker gets the
            // kind A.
            if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingChgDiscId) || YES.equals(XposGlobal.xposlogic.xposSetting.appSettingModifyCamItem) && XposGlobal.xposlogic.xposline.structEpbPosLine.mcId != null && !EMPTY.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.mcId) && !"C".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                posDiscId = XposCommonUtility.getSelectDiscReason(XposGlobal.xposlogic.xposline.structEpbPosLine.discId, "A");
                if (posDiscId == null || posDiscId.isEmpty()) {
                    JOptionPane.showMessageDialog(null, new XposBussinessUtility().bundle.getString("MESSAGE_TYPE_DISCOUNT_REASON"), EMPTY, JOptionPane.INFORMATION_MESSAGE);
                    return false;
                }
                PosDiscMas posDiscMas = (posDiscId != null && posDiscId.trim().length() != 0) ? XposCommonUtility.getPosDiscMas(posDiscId) : null;
                posDiscName = posDiscMas == null ? EMPTY : posDiscMas.getDiscName();
                posDiscMasHeadDiscFlg = (posDiscMas != null && posDiscMas.getHeadDiscFlg() != null) ? posDiscMas.getHeadDiscFlg().toString() : YES;
                posDiscMasVipDiscFlg = (posDiscMas != null && posDiscMas.getVipDiscFlg() != null) ? posDiscMas.getVipDiscFlg().toString() : YES;
            }
            boolean all = index == -1;

            for (int i = 0; i < listSize; i++) {
                if ((all || index == i)) {
                    XposGlobal.xposlogic.getXposline(i);

                    // X lines are left untouched unless refFlg3 is Y, the kind of line addPlu
                    // creates from a C item.
                    if ("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && !YES.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.refFlg3)) {
                        continue;
                    }
                    XposGlobal.xposlogic.xposline.structEpbPosLine.mcId = EMPTY;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId = EMPTY;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark = EMPTY;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg = YES;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.depositRef = EMPTY;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.deposit = BigDecimal.ZERO;
                    // The minimum price is read before any price on the line changes.
                    BigDecimal minPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice;

                    // For type P the minimum check uses the entered price before it is stored:
                    // with a minimum of 80, entering 75 or -75 trips it, while 80 does not.
                    if (type.equals("P")) {
                        if (minPrice.abs().compareTo(price.abs()) == 1 && YES.equals(XposGlobal.xposlogic.xposSetting.minpriceCtlFlg + EMPTY) && ("A".equals(XposGlobal.xposlogic.xposmas.transType) || "G".equals(XposGlobal.xposlogic.xposmas.transType))) {
                            if ((!YES.equals(XposGlobal.xposlogic.xposSetting.appSettingMinPriceAppr))) {
                                JOptionPane.showMessageDialog(null, new XposBussinessUtility().bundle.getString("MESSAGE_NETPRICE_LESSTHAN_MIN"), EMPTY, JOptionPane.INFORMATION_MESSAGE);
                                return false;
                            } else {
                                String approveEmpId = XposCommonUtility.getXposBussinessControlApproveEmpId();
                                if (approveEmpId == null || approveEmpId.isEmpty()) {
                                    return false;
                                }
                                XposAuditTrack.recordAuditTrackForMinPrice(false, i, approveEmpId);
                                if(approveEmpId != null && approveEmpId.length() != 0){
                                    XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId = approveEmpId;
                                }
                            }
                        }

                        // The entered price becomes the net price, and setDisc runs before
                        // checkOverDiscLimit reads discNum.
                        XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = price;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discType = type;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.isForceCalculateVipOrHead = true;
                        XposCommonUtility.setDisc();
                        if (XposCommonUtility.checkOverDiscLimit(approveChangeEmpId, XposGlobal.xposlogic.xposline.structEpbPosLine.discNum)) {
                            overDiscLimit = true;
                            return false;
                        }
                        XposGlobal.xposlogic.xposline.calDocumentLineTotalAfterDisc();
                        calculate = true;
                    } else if (type.equals("T")) {
                        // For type T the entered amount is the line total after discount.
                        // setNetPriceByLineTotalAftDisc sets the net price from it. When that
                        // price falls below the minimum, the saved total and price are put back
                        // before the message or the approval prompt.
                        BigDecimal lineTotalAftDiscBackUp = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc;
                        BigDecimal netPriceBackUp = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc = price;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.isForceCalculateVipOrHead = true;
                        XposCommonUtility.setNetPriceByLineTotalAftDisc();
                        if (minPrice.abs().compareTo(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice.abs()) == 1 && YES.equals(XposGlobal.xposlogic.xposSetting.minpriceCtlFlg + EMPTY) && ("A".equals(XposGlobal.xposlogic.xposmas.transType) || "G".equals(XposGlobal.xposlogic.xposmas.transType))) {
                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc = lineTotalAftDiscBackUp;
                            XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = netPriceBackUp;
                            if ((!YES.equals(XposGlobal.xposlogic.xposSetting.appSettingMinPriceAppr))) {
                                JOptionPane.showMessageDialog(null, new XposBussinessUtility().bundle.getString("MESSAGE_NETPRICE_LESSTHAN_MIN"), EMPTY, JOptionPane.INFORMATION_MESSAGE);
                                return false;
                            } else {
                                String approveEmpId = XposCommonUtility.getXposBussinessControlApproveEmpId();

                                if (approveEmpId == null || approveEmpId.isEmpty()) {
                                    return false;
                                }
                                XposAuditTrack.recordAuditTrackForMinPrice(false, i, approveEmpId);
                                if(approveEmpId != null && approveEmpId.length() != 0){
                                    XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId = approveEmpId;
                                }
                            }
                        }
                        // setDisc runs on the price that is finally kept, the limit is checked as
                        // in type P, and discType T is stored only after that check passes.
                        XposCommonUtility.setDisc();
                        if (XposCommonUtility.checkOverDiscLimit(approveChangeEmpId, XposGlobal.xposlogic.xposline.structEpbPosLine.discNum)) {
                            overDiscLimit = true;
                            return false;
                        }
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discType = type;
                    }
                    // Unlike changeDisc, the reason id, name and both reason flags are written on
                    // every processed line; without a reason prompt they are an empty id and name
                    // and Y flags.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discId = posDiscId;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discName = posDiscName;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.posDiscReasonHeadDiscFlg = posDiscMasHeadDiscFlg;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.posDiscReasonVipDiscFlg = posDiscMasVipDiscFlg;
                    XposAuditTrack.recordAuditTrackForChangePrice(false, i, approveChangeEmpId);
                    if(approveChangeEmpId != null && approveChangeEmpId.length() != 0){
                        XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId = approveChangeEmpId;
                    }
                    // A line at the default discount with a zero list price and a non-zero net
                    // price takes its net price as list price.
                    if (XposGlobal.xposlogic.xposline.structEpbPosLine.discNum.compareTo(XposGlobal.xposlogic.xposSetting.defDiscNum) == 0 && XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.compareTo(BigDecimal.ZERO) == 0 && XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice.compareTo(BigDecimal.ZERO) != 0) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice;
                        calculate = true;
                    } else if ((XposGlobal.xposlogic.xposline.structEpbPosLine.discNum.compareTo(BigDecimal.ZERO) <= 0 || XposGlobal.xposlogic.xposline.structEpbPosLine.discNum.compareTo(XposConstants.HUNDRED) == 1) && XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice.compareTo(BigDecimal.ZERO) != 0) {
                        // A discount of zero or less, or above HUNDRED, with a non-zero net price
                        // also makes the net price the new list price, and the line total is
                        // recomputed from it.
                        XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice;
                        XposGlobal.xposlogic.xposline.calDocumentLineTotal();
                        calculate = true;
                    }
                }

            }
            // A return's payments are dropped because the totals they were entered against have
            // changed.
            if ("E".equals(XposGlobal.xposlogic.xposmas.transType)) {
                XposGlobal.xposlogic.xpospayList.clear();
            }
        } catch (Exception ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            return false;
        } finally {
            if (overDiscLimit && approveChangeEmpId != null && approveChangeEmpId.trim().length() != 0) {
                XposCommonUtility.recovery();
            } else if (calculate) {
                calDocumentMasTotal();
                XposCampaignUtility.callCampaign(false);
            }
        }

        return true;
    }
    
    /**
     * Sets or clears the VIP on the header. An empty id, or one the lookup does not resolve,
     * resets every VIP field to its default (default discount, point coefficient 1); otherwise the
     * VIP record is copied. The finally block recomputes totals and campaigns on every path, so
     * the change takes effect at once.
     */
    public static synchronized boolean resetVip(String vipId){
        try {
            if (vipId == null || EMPTY.equals(vipId)) {
                XposGlobal.xposlogic.xposmas.vipID = EMPTY;
                XposGlobal.xposlogic.xposmas.vipName = EMPTY;
                XposGlobal.xposlogic.xposmas.vipDisc = XposGlobal.xposlogic.xposSetting.defDiscNum;
                XposGlobal.xposlogic.xposmas.vipCardNo = EMPTY;
                XposGlobal.xposlogic.xposmas.vipChristianName = EMPTY;
                XposGlobal.xposlogic.xposmas.vipClassId = EMPTY;
                XposGlobal.xposlogic.xposmas.vipClassName = EMPTY;
                XposGlobal.xposlogic.xposmas.vipDiscAmt = BigDecimal.ZERO;
                XposGlobal.xposlogic.xposmas.vipPointCoef = BigDecimal.ONE;
                return true;
            }

            // The lookup result is read from xposlogic.xposVip; an empty vipId there after the
            // call counts as not found.
            XposGlobal.xposlogic.xposVip.getVip(vipId);
            if (XposGlobal.xposlogic.xposVip.vipId == null || EMPTY.equals(XposGlobal.xposlogic.xposVip.vipId)) {
                XposGlobal.xposlogic.xposmas.vipID = EMPTY;
                XposGlobal.xposlogic.xposmas.vipName = EMPTY;
                XposGlobal.xposlogic.xposmas.vipDisc = XposGlobal.xposlogic.xposSetting.defDiscNum;
                XposGlobal.xposlogic.xposmas.vipCardNo = EMPTY;
                XposGlobal.xposlogic.xposmas.vipChristianName = EMPTY;
                XposGlobal.xposlogic.xposmas.vipClassId = EMPTY;
                XposGlobal.xposlogic.xposmas.vipClassName = EMPTY;
                XposGlobal.xposlogic.xposmas.vipDiscAmt = BigDecimal.ZERO;
                XposGlobal.xposlogic.xposmas.vipPointCoef = BigDecimal.ONE;
                return true;
            }
            XposGlobal.xposlogic.xposmas.vipID = XposGlobal.xposlogic.xposVip.vipId;
            XposGlobal.xposlogic.xposmas.vipName = XposGlobal.xposlogic.xposVip.name;
            XposGlobal.xposlogic.xposmas.vipDisc = XposGlobal.xposlogic.xposVip.vipDisc;
            XposGlobal.xposlogic.xposmas.vipCardNo = XposGlobal.xposlogic.xposVip.cardNo;
            XposGlobal.xposlogic.xposmas.vipChristianName = XposGlobal.xposlogic.xposVip.christianName;
            XposGlobal.xposlogic.xposmas.vipClassId = XposGlobal.xposlogic.xposVip.classId;
            // The class name and the VIP discount amount are reset rather than copied from the
            // record.
            XposGlobal.xposlogic.xposmas.vipClassName = EMPTY;
            XposGlobal.xposlogic.xposmas.vipDiscAmt = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.vipPointCoef = XposGlobal.xposlogic.xposVip.vipPointCoef;
            return true;
        } finally {
            calDocumentMasTotal();
            XposCampaignUtility.callCampaign(false);
        }
    }
    
    /**
     * Adds a POSLINE from the global object xposPlu, then recalculates the totals.
     */
    public static synchronized boolean addPlu(boolean isGinput) {

        // A line is added only when xposPlu has a non-empty stkId and a pluId that is not the
        // empty string; a null pluId passes this check. An empty pluId returns false with nothing
        // recomputed. An empty stkId adds nothing but still reaches the total run below.
        if (XposGlobal.xposlogic.xposPlu.stkId != null && !EMPTY.equals(XposGlobal.xposlogic.xposPlu.stkId)) {
            if (EMPTY.equals(XposGlobal.xposlogic.xposPlu.pluId)) {
                return false;
            }

            // The fields below are written to xposlogic.xposline after addPosline; the line
            // reaches the list only through addXposlineToList, once its totals are computed.
            XposGlobal.xposlogic.addPosline();
            XposGlobal.xposlogic.xposline.structEpbPosLine.pluId = XposGlobal.xposlogic.xposPlu.pluId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkId = XposGlobal.xposlogic.xposPlu.stkId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.name = XposGlobal.xposlogic.xposPlu.name;
            XposGlobal.xposlogic.xposline.structEpbPosLine.model = XposGlobal.xposlogic.xposPlu.model;
            XposGlobal.xposlogic.xposline.structEpbPosLine.lineType = XposGlobal.xposlogic.xposPlu.lineType;
            XposGlobal.xposlogic.xposline.structEpbPosLine.brandId = XposGlobal.xposlogic.xposPlu.brandId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat1Id = XposGlobal.xposlogic.xposPlu.cat1Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat2Id = XposGlobal.xposlogic.xposPlu.cat2Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat3Id = XposGlobal.xposlogic.xposPlu.cat3Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat4Id = XposGlobal.xposlogic.xposPlu.cat4Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat5Id = XposGlobal.xposlogic.xposPlu.cat5Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat6Id = XposGlobal.xposlogic.xposPlu.cat6Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat7Id = XposGlobal.xposlogic.xposPlu.cat7Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.cat8Id = XposGlobal.xposlogic.xposPlu.cat8Id;

            XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = XposGlobal.xposlogic.xposPlu.listPrice;
            XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = XposGlobal.xposlogic.xposPlu.discChr;
            XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = XposGlobal.xposlogic.xposPlu.discNum;
            XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = XposGlobal.xposlogic.xposPlu.netPrice;
            XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice = XposGlobal.xposlogic.xposPlu.minPrice;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1 = XposGlobal.xposlogic.xposPlu.stkattr1;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id = XposGlobal.xposlogic.xposPlu.stkattr1Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2 = XposGlobal.xposlogic.xposPlu.stkattr2;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id = XposGlobal.xposlogic.xposPlu.stkattr2Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3 = XposGlobal.xposlogic.xposPlu.stkattr3;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id = XposGlobal.xposlogic.xposPlu.stkattr3Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4 = XposGlobal.xposlogic.xposPlu.stkattr4;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id = XposGlobal.xposlogic.xposPlu.stkattr4Id;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5 = XposGlobal.xposlogic.xposPlu.stkattr5;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id = XposGlobal.xposlogic.xposPlu.stkattr5Id;
            // A C item with refFlg3 Y becomes an X line with zero list, net and minimum prices and
            // the default discount; changeQty and changePrice handle this combination separately.
            if ("C".equals(XposGlobal.xposlogic.xposPlu.lineType) && YES.equals(XposGlobal.xposlogic.xposPlu.refFlg3)) {
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineType = "X";
                XposGlobal.xposlogic.xposline.structEpbPosLine.refFlg3 = YES;
                XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = BigDecimal.ZERO;
                XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = XposGlobal.xposlogic.xposSetting.defDiscChr;
                XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = XposGlobal.xposlogic.xposSetting.defDiscNum;
                XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = BigDecimal.ZERO;
                XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice = BigDecimal.ZERO;
            } else {
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineType = XposGlobal.xposlogic.xposPlu.lineType;
            }
            XposGlobal.xposlogic.xposline.structEpbPosLine.name = XposGlobal.xposlogic.xposPlu.name;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pluId = XposGlobal.xposlogic.xposPlu.pluId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = XposGlobal.xposlogic.xposPlu.stkQty;
            XposGlobal.xposlogic.xposline.structEpbPosLine.stkId = XposGlobal.xposlogic.xposPlu.stkId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.uomId = XposGlobal.xposlogic.xposPlu.uomId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref1 = XposGlobal.xposlogic.xposPlu.ref1;
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref2 = XposGlobal.xposlogic.xposPlu.ref2;
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref3 = XposGlobal.xposlogic.xposPlu.ref3;
            XposGlobal.xposlogic.xposline.structEpbPosLine.ref4 = XposGlobal.xposlogic.xposPlu.ref4;
            XposGlobal.xposlogic.xposline.structEpbPosLine.taxId = XposGlobal.xposlogic.xposPlu.taxId;
            XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate = XposGlobal.xposlogic.xposPlu.taxRate;
            //pts
            XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = XposGlobal.xposlogic.xposPlu.vipPointCoef;
            //vip
            XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg = XposGlobal.xposlogic.xposPlu.vipDiscFlg;
            //head
            XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg = XposGlobal.xposlogic.xposPlu.headDiscFlg;

            // promotion
            XposGlobal.xposlogic.xposline.structEpbPosLine.ptsFlg = XposGlobal.xposlogic.xposPlu.pbPtsFlg;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbCode = XposGlobal.xposlogic.xposPlu.pbCode;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbHeadFlg = XposGlobal.xposlogic.xposPlu.pbHeadFlg;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbVipDiscFlg = XposGlobal.xposlogic.xposPlu.pbVipDiscFlg;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbPtsFlg = XposGlobal.xposlogic.xposPlu.pbPtsFlg;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbListPrice = XposGlobal.xposlogic.xposPlu.pbListPrice;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbDiscChr = XposGlobal.xposlogic.xposPlu.pbDiscChr;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbDiscNum = XposGlobal.xposlogic.xposPlu.pbDiscNum;
            XposGlobal.xposlogic.xposline.structEpbPosLine.pbNetPrice = XposGlobal.xposlogic.xposPlu.pbNetPrice;
            XposGlobal.xposlogic.xposline.structEpbPosLine.raeFlg = XposGlobal.xposlogic.xposPlu.raeFlg;
            XposGlobal.xposlogic.xposline.structEpbPosLine.discType = XposGlobal.xposlogic.xposPlu.discType;
            XposGlobal.xposlogic.xposline.structEpbPosLine.passCode = XposGlobal.xposlogic.xposPlu.passCode;

            // Lines added to a G or J document get cashCarryFlg N, lines of every other type get
            // Y.
            if ("G".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg = CHARACTER_NO;
            } else {
                XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg = CHARACTER_YES;
            }
            // The line takes the header's type at this moment; the totals later split lines by
            // this field into A and E lines and all the rest.
            XposGlobal.xposlogic.xposline.structEpbPosLine.transType = XposGlobal.xposlogic.xposmas.transType;
            // An X item with a pass code becomes one unit at negated prices: a list price of 50
            // becomes -50.
            if ("X".equals(XposGlobal.xposlogic.xposPlu.lineType) && XposGlobal.xposlogic.xposPlu.passCode != null && XposGlobal.xposlogic.xposPlu.passCode.length() != 0) {
                XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = XposConstants.ONE;
                XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.multiply(XposConstants.MINUS_ONE);
                XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice.multiply(XposConstants.MINUS_ONE);
            }

            // Both line totals are computed before the line enters the list, so the header run
            // below already includes them.
            XposGlobal.xposlogic.xposline.calDocumentLineTotal();
            XposGlobal.xposlogic.xposline.calDocumentLineTotalAfterDisc();
            // Only now is the current line appended to the list.
            XposGlobal.xposlogic.addXposlineToList();
        }

        calDocumentMasTotal();
        XposCampaignUtility.callCampaign(false);
        return true;
    }
    
    /**
     * Recomputes the header with points included.
     */
    public static synchronized boolean calDocumentMasTotal() {
        return calDocumentMasTotal(true);
    }
    /**
     * Rebuilds the header totals from the lines. The sums are zeroed first, so an empty list
     * returns false with them at zero. Lines are recalculated and summed; points are computed when
     * calPoint is true; tax and deposit are split in one of two modes; rounding remainders go onto
     * one line; the amounts are rounded to headPoint.
     */
    public static synchronized boolean calDocumentMasTotal(boolean calPoint) {
        XposGlobal.xposlogic.xposmas.totalStkQty = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.beforeDisc = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalDisc = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalNet = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalNetDeposit = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalTax = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalHeadDisc = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalHeadAmt = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.receivable = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.grandTotal = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.depositGrandTotal = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.receive = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.mustPay = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.payMoney = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.payVoucher = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.change = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalConsumePts = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalPts = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalPtsAmt = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalDepositPts = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalDepositPtsAmt = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalNetDeposit = BigDecimal.ZERO;
        XposGlobal.xposlogic.xposmas.totalTaxCollection = BigDecimal.ZERO;
        BigDecimal totalFixedCamPts = BigDecimal.ZERO;
        int listSize = XposGlobal.xposlogic.xposlineList.size();
        if (listSize <= 0) {
            return false;
        }
        for (int i = 0; i < listSize; i++) {
            XposGlobal.xposlogic.getXposline(i);
            // Each line is recalculated before it is summed, so the header uses the line's newly
            // computed values.
            XposGlobal.xposlogic.xposline.calDocumentLine();
            // The quantity counts only lines that are not X, have a stock id, and are not the
            // configured charge item while charge control is on.
            if (!"X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && XposGlobal.xposlogic.xposline.structEpbPosLine.stkId != null && !EMPTY.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId) && (!YES.equals(XposGlobal.xposlogic.xposSetting.appSettingChargeCont) || XposGlobal.xposlogic.xposSetting.appSettingChargeId == null || XposGlobal.xposlogic.xposSetting.appSettingChargeId.trim().length() == 0 || !XposGlobal.xposlogic.xposSetting.appSettingChargeId.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null ? EMPTY : XposGlobal.xposlogic.xposline.structEpbPosLine.stkId))) {
                XposGlobal.xposlogic.xposmas.totalStkQty = XposGlobal.xposlogic.xposmas.totalStkQty.add(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
            }
            XposGlobal.xposlogic.xposmas.beforeDisc = XposGlobal.xposlogic.xposmas.beforeDisc.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal);
            XposGlobal.xposlogic.xposmas.totalHeadAmt = XposGlobal.xposlogic.xposmas.totalHeadAmt.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineHeadAmt);
            // Without e-voucher redemption, an X line's quantity counts toward totalConsumePts.
            if ("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && !YES.equals(XposGlobal.xposlogic.xposSetting.appSettingRedeemEnableEVoucher)) {
                XposGlobal.xposlogic.xposmas.totalConsumePts = XposGlobal.xposlogic.xposmas.totalConsumePts.add(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
            }
            // Only positive lineFixedCamPts are summed; they are added to the earned points
            // further down.
            if (BigDecimal.ZERO.compareTo(XposGlobal.xposlogic.xposline.structEpbPosLine.lineFixedCamPts) < 0) {
                totalFixedCamPts = totalFixedCamPts.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineFixedCamPts);
            }
        }
        Character calVipBirthdayPtsType = XposCommonUtility.getCalVipBirthdayPtsType(XposGlobal.xposlogic.xposmas.vipID); 
        BigDecimal birthdayMultiplyRatio =BigDecimal.ONE;
        BigDecimal birthdayPlusRatio =BigDecimal.ONE;
        BigDecimal birthdayRatio =BigDecimal.ONE;
        boolean isBirthdayPlusRatio = false;
        // A date multiplier other than 1 wins and multiplies the VIP coefficient; a null or unit
        // multiplier makes the birthday plus ratio be added instead. With a coefficient of 1, a
        // date ratio of 2 gives 2, while a date ratio of 1 and a plus ratio of 0.5 give 1.5.
        if(calPoint){
            //Point Date Multiply
            birthdayMultiplyRatio = XposCommonUtility.getDateMultiplyRatio();
            birthdayPlusRatio = XposCommonUtility.getBirthdayPlusRatio(XposGlobal.xposlogic.xposmas.vipID);
            if(birthdayMultiplyRatio != null && birthdayMultiplyRatio.compareTo(BigDecimal.ONE) != 0){
                birthdayRatio = birthdayMultiplyRatio;
                isBirthdayPlusRatio = false;
            }else{
                birthdayRatio = birthdayPlusRatio;
                isBirthdayPlusRatio = true;
            }
            XposCommonUtility.getBundleSalesPoint();
            // Both calls come before totalPtsAmt is read below; that field is zero from the reset
            // above unless they set it.
            XposCommonUtility.refreshTotalPtsAmtByDoublepoints(calVipBirthdayPtsType,isBirthdayPlusRatio?XposGlobal.xposlogic.xposVip.vipPointCoef.add(birthdayPlusRatio): XposGlobal.xposlogic.xposVip.vipPointCoef.multiply(birthdayRatio));
        }
        // divisor is 1 plus the tax rate as a fraction kept to 10 decimals: a rate of 7 gives
        // 1.07, so a tax-inclusive 107 splits into 100 net and 7 tax.
        BigDecimal divisor = XposConstants.ONE.add(XposGlobal.xposlogic.xposSetting.taxRate.divide(XposConstants.HUNDRED, 10, BigDecimal.ROUND_HALF_UP));
        // With tax by line (B), the line net and tax amounts are summed directly. Lines not of
        // type A or E feed the deposit totals, the others feed totalNet and totalTax, and
        // grandTotal takes every line.
        if (XposGlobal.xposlogic.xposSetting.appSettingTaxByLine != null && "B".equals(XposGlobal.xposlogic.xposSetting.appSettingTaxByLine)) {
            for (int i = 0; i < listSize; i++) {
                XposGlobal.xposlogic.getXposline(i);
                if (!"A".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType) && !"E".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType)) {
                    XposGlobal.xposlogic.xposmas.depositGrandTotal = XposGlobal.xposlogic.xposmas.depositGrandTotal.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax));
                    XposGlobal.xposlogic.xposmas.totalNetDeposit = XposGlobal.xposlogic.xposmas.totalNetDeposit.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet);
                    // totalTaxCollection grows only on G or T documents with deposit tax on;
                    // otherwise it is set back to zero on each line.
                    XposGlobal.xposlogic.xposmas.totalTaxCollection = (!"G".equals(XposGlobal.xposlogic.xposmas.transType) && !"T".equals(XposGlobal.xposlogic.xposmas.transType)) || !YES.equals(XposGlobal.xposlogic.xposSetting.appSettingDepositTax) ? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.totalTaxCollection.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                } else {
                    XposGlobal.xposlogic.xposmas.totalNet = XposGlobal.xposlogic.xposmas.totalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet);
                    XposGlobal.xposlogic.xposmas.totalTax = XposGlobal.xposlogic.xposmas.totalTax.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                }
                XposGlobal.xposlogic.xposmas.grandTotal = XposGlobal.xposlogic.xposmas.grandTotal.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax));
            }
            // In this mode the deposit totals are rounded with getRoundMasAmount and the tax
            // collection with getSHWRMasAmount before the deposit is settled.
            XposGlobal.xposlogic.xposmas.totalNetDeposit = XposArith.getRoundMasAmount(XposGlobal.xposlogic.xposmas.totalNetDeposit);
            XposGlobal.xposlogic.xposmas.totalTaxCollection = XposArith.getSHWRMasAmount(XposGlobal.xposlogic.xposmas.totalTaxCollection);
            XposGlobal.xposlogic.xposmas.depositGrandTotal = XposArith.getRoundMasAmount(XposGlobal.xposlogic.xposmas.depositGrandTotal);
            // Unless the cashier typed a deposit in pay, the deposit equals the deposit lines'
            // grand total.
            if (NO.equals(XposGlobal.xposlogic.xposmas.inputDeposit)) {
                XposGlobal.xposlogic.xposmas.totalDeposit = XposGlobal.xposlogic.xposmas.depositGrandTotal;
            }
            BigDecimal depositTotalNet = BigDecimal.ZERO;
            BigDecimal depositTotalTax = BigDecimal.ZERO;
            // For a positive deposit, its tax is taken out of it unless a G or T document charges
            // deposit tax separately. A deposit of 53.50 at 7% gives 53.50 / 1.07 = 50, so 3.50
            // tax before getSHWRMasAmount rounds it.
            if (XposGlobal.xposlogic.xposmas.totalDeposit.compareTo(BigDecimal.ZERO) == 1) {
                if (("G".equals(XposGlobal.xposlogic.xposmas.transType) || "T".equals(XposGlobal.xposlogic.xposmas.transType)) && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingDepositTax)) {
                    depositTotalTax = BigDecimal.ZERO;
                } else {
                    depositTotalTax = XposArith.getSHWRMasAmount(XposGlobal.xposlogic.xposmas.totalDeposit.subtract(XposGlobal.xposlogic.xposmas.totalDeposit.divide(divisor, 10, BigDecimal.ROUND_HALF_UP)));
                }
                depositTotalNet = XposGlobal.xposlogic.xposmas.totalDeposit.subtract(depositTotalTax);
                boolean recordFlg = false;
                // The whole deposit goes on one G or T line: the first that is not X, Y, Z or M
                // and not an N line with zero or negative quantity. Every other G or T line gets
                // zero deposit, net and tax; for lines [X, p, q], p carries it and X and q are
                // zeroed.
                for (int i = 0; i < listSize; i++) {
                    XposGlobal.xposlogic.getXposline(i);
                    if ("G".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType) || "T".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType)) {
                        if (recordFlg || "X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || "Y".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)
                                || "Z".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || "M".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || ("N".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && BigDecimal.ZERO.compareTo(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty) >= 0)) {
                            XposGlobal.xposlogic.xposline.structEpbPosLine.deposit = BigDecimal.ZERO;
                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet = BigDecimal.ZERO;
                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = BigDecimal.ZERO;
                        } else {
                            XposGlobal.xposlogic.xposline.structEpbPosLine.deposit = XposGlobal.xposlogic.xposmas.totalDeposit;
                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet = depositTotalNet;
                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = depositTotalTax;
                            recordFlg = true;
                        }
                    }
                }
            } else if (XposGlobal.xposlogic.xposmas.totalDeposit.compareTo(BigDecimal.ZERO) == 0 && ("G".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType) || "T".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType))) {
                // With a zero deposit, the type of the line the summing loop left current, the
                // last line, decides whether the deposit field of G and T lines is cleared.
                for (int i = 0; i < listSize; i++) {
                    XposGlobal.xposlogic.getXposline(i);
                    if ("G".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType) || "T".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType)) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.deposit = BigDecimal.ZERO;
                    }
                }
            }
            // The deposit's tax is added to the tax total before rounding.
            XposGlobal.xposlogic.xposmas.totalTax = XposArith.getSHWRMasAmount(XposGlobal.xposlogic.xposmas.totalTax.add(depositTotalTax));
            XposGlobal.xposlogic.xposmas.grandTotal = XposArith.getRoundMasAmount(XposGlobal.xposlogic.xposmas.grandTotal);
            // totalNet replaces the deposit lines' full value with the deposit actually taken:
            // grandTotal minus depositGrandTotal plus totalDeposit, less the tax.
            XposGlobal.xposlogic.xposmas.totalNet = XposGlobal.xposlogic.xposmas.grandTotal.subtract(XposGlobal.xposlogic.xposmas.depositGrandTotal).add(XposGlobal.xposlogic.xposmas.totalDeposit).subtract(XposGlobal.xposlogic.xposmas.totalTax);
            BigDecimal totalNet = BigDecimal.ZERO;
            BigDecimal totalTax = BigDecimal.ZERO;
            int maxNetIndex = 0;
            BigDecimal maxNet = BigDecimal.ZERO;
            for (int i = 0; i < listSize; i++) {
                XposGlobal.xposlogic.getXposline(i);
                totalNet = totalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet);
                totalTax = totalTax.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                if (XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.abs().compareTo(maxNet.abs()) > 0) {
                    maxNetIndex = i;
                    maxNet = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet;
                }
            }
            XposGlobal.xposlogic.getXposline(maxNetIndex);
            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposmas.totalNet.subtract(totalNet));
            // When that line carries no tax, the tax difference goes to the first line that has
            // some.
            if (XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.equals(BigDecimal.ZERO)) {
                for (int i = 0; i < listSize; i++) {
                    XposGlobal.xposlogic.getXposline(i);
                    if (!XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.equals(BigDecimal.ZERO)) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.add(XposGlobal.xposlogic.xposmas.totalTax.subtract(totalTax));
                        break;
                    }
                }
            } else {
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.add(XposGlobal.xposlogic.xposmas.totalTax.subtract(totalTax));
            }
        } else {
            // Without tax by line, lines are summed after discount. A line whose type is neither A
            // nor E counts as deposit; appending EMPTY turns a null type into "null", which also
            // counts as deposit.
            for (int i = 0; i < listSize; i++) {
                XposGlobal.xposlogic.getXposline(i);
                if (!"A".equals((XposGlobal.xposlogic.xposline.structEpbPosLine.transType + EMPTY)) && !"E".equals((XposGlobal.xposlogic.xposline.structEpbPosLine.transType + EMPTY))) {
                    XposGlobal.xposlogic.xposmas.depositGrandTotal = XposGlobal.xposlogic.xposmas.depositGrandTotal.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                }
                XposGlobal.xposlogic.xposmas.grandTotal = XposGlobal.xposlogic.xposmas.grandTotal.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
            }
            // In this mode both grand totals are rounded before the tax split.
            XposGlobal.xposlogic.xposmas.depositGrandTotal = XposArith.getRoundMasAmount(XposGlobal.xposlogic.xposmas.depositGrandTotal);
            XposGlobal.xposlogic.xposmas.grandTotal = XposArith.getRoundMasAmount(XposGlobal.xposlogic.xposmas.grandTotal);
            if (NO.equals(XposGlobal.xposlogic.xposmas.inputDeposit)) {
                XposGlobal.xposlogic.xposmas.totalDeposit = XposGlobal.xposlogic.xposmas.depositGrandTotal;
            }
            // tempGrandTotal is the A and E part, the amount tax is charged on here.
            BigDecimal tempGrandTotal = XposGlobal.xposlogic.xposmas.grandTotal.subtract(XposGlobal.xposlogic.xposmas.depositGrandTotal);

            // With taxFlg Y prices include tax, so the tax is extracted: 107 at 7% gives 7. For G
            // or T, totalNetDeposit is grandTotal / divisor, and with deposit tax on the
            // collection tax is the rest of grandTotal.
            if (YES.equals(XposGlobal.xposlogic.xposSetting.taxFlg)) {
                XposGlobal.xposlogic.xposmas.totalTax = tempGrandTotal.subtract(tempGrandTotal.divide(divisor, 10, BigDecimal.ROUND_HALF_UP));
                XposGlobal.xposlogic.xposmas.totalNetDeposit = ("G".equals(XposGlobal.xposlogic.xposmas.transType) || "T".equals(XposGlobal.xposlogic.xposmas.transType)) ? XposArith.getRoundMasAmount(XposGlobal.xposlogic.xposmas.grandTotal.subtract(XposGlobal.xposlogic.xposmas.grandTotal.subtract(XposGlobal.xposlogic.xposmas.grandTotal.divide(divisor, 10, BigDecimal.ROUND_HALF_UP)))) : BigDecimal.ZERO;
                XposGlobal.xposlogic.xposmas.totalTaxCollection = ("G".equals(XposGlobal.xposlogic.xposmas.transType) || "T".equals(XposGlobal.xposlogic.xposmas.transType)) && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingDepositTax) ? XposGlobal.xposlogic.xposmas.grandTotal.subtract(XposGlobal.xposlogic.xposmas.grandTotal.divide(divisor, 10, BigDecimal.ROUND_HALF_UP)) : BigDecimal.ZERO;
            } else {
                // Otherwise prices exclude tax and it is added on top: 100 at 7% gives 7. For G or
                // T, totalNetDeposit is the whole grandTotal.
                XposGlobal.xposlogic.xposmas.totalTax = tempGrandTotal.multiply(XposGlobal.xposlogic.xposSetting.taxRate).divide(XposConstants.HUNDRED, 10, BigDecimal.ROUND_HALF_UP);
                XposGlobal.xposlogic.xposmas.totalNetDeposit = ("G".equals(XposGlobal.xposlogic.xposmas.transType) || "T".equals(XposGlobal.xposlogic.xposmas.transType)) ? XposGlobal.xposlogic.xposmas.grandTotal : BigDecimal.ZERO;
                XposGlobal.xposlogic.xposmas.totalTaxCollection = ("G".equals(XposGlobal.xposlogic.xposmas.transType) || "T".equals(XposGlobal.xposlogic.xposmas.transType)) && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingDepositTax) ? XposGlobal.xposlogic.xposmas.grandTotal.multiply(XposGlobal.xposlogic.xposSetting.taxRate).divide(XposConstants.HUNDRED, 10, BigDecimal.ROUND_HALF_UP) : BigDecimal.ZERO;
            }
            BigDecimal depositTotalTax;
            depositTotalTax = BigDecimal.ZERO;
            // The deposit's own tax follows the same rule as in the tax-by-line mode but is
            // rounded only later, after it has fed the net and grand totals.
            if (XposGlobal.xposlogic.xposmas.totalDeposit.compareTo(BigDecimal.ZERO) == 1) {
                if (("G".equals(XposGlobal.xposlogic.xposmas.transType) || "T".equals(XposGlobal.xposlogic.xposmas.transType)) && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingDepositTax)) {
                    depositTotalTax = BigDecimal.ZERO;
                } else {
                    depositTotalTax = XposGlobal.xposlogic.xposmas.totalDeposit.subtract(XposGlobal.xposlogic.xposmas.totalDeposit.divide(divisor, 10, BigDecimal.ROUND_HALF_UP));
                }
            }
            // The deposit tax goes into both the tax and the tax-collection totals before each is
            // rounded.
            XposGlobal.xposlogic.xposmas.totalTax = XposArith.getSHWRMasAmount(XposGlobal.xposlogic.xposmas.totalTax.add(depositTotalTax));
            XposGlobal.xposlogic.xposmas.totalTaxCollection = XposArith.getSHWRMasAmount(XposGlobal.xposlogic.xposmas.totalTaxCollection.add(depositTotalTax));

            if (YES.equals(XposGlobal.xposlogic.xposSetting.taxFlg)) {
                // With inclusive tax, totalNet is the A and E part plus the deposit taken, minus
                // all tax: 107 of sales, no deposit and 7 tax give 100.
                XposGlobal.xposlogic.xposmas.totalNet = tempGrandTotal.add(XposGlobal.xposlogic.xposmas.totalDeposit).subtract(XposGlobal.xposlogic.xposmas.totalTax);
            } else {
                // With exclusive tax, grandTotal is grossed up by the rate, 100 at 7% becoming
                // 107, and the deposit grand total gains either the collected tax or the deposit's
                // tax.
                XposGlobal.xposlogic.xposmas.grandTotal = XposArith.getRoundMasAmount(XposGlobal.xposlogic.xposmas.grandTotal.multiply((XposGlobal.xposlogic.xposSetting.taxRate.divide(XposConstants.HUNDRED, 10, BigDecimal.ROUND_HALF_UP).add(BigDecimal.ONE))));
                if (("G".equals(XposGlobal.xposlogic.xposmas.transType) || "T".equals(XposGlobal.xposlogic.xposmas.transType)) && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingDepositTax)) {
                    XposGlobal.xposlogic.xposmas.depositGrandTotal = XposArith.getRoundMasAmount(XposGlobal.xposlogic.xposmas.depositGrandTotal.add(XposGlobal.xposlogic.xposmas.totalTaxCollection));
                } else {
                    XposGlobal.xposlogic.xposmas.depositGrandTotal = XposArith.getRoundMasAmount(XposGlobal.xposlogic.xposmas.depositGrandTotal.add(depositTotalTax));
                }
                // A G or T document's net is its A and E part plus the deposit, less the deposit
                // tax; any other type's net is the grossed-up grandTotal less the tax.
                if ("G".equals(XposGlobal.xposlogic.xposmas.transType) || "T".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    XposGlobal.xposlogic.xposmas.totalNet = XposArith.getSHWRMasAmount(tempGrandTotal.add(XposGlobal.xposlogic.xposmas.totalDeposit).subtract(depositTotalTax));
                } else {
                    XposGlobal.xposlogic.xposmas.totalNet = XposGlobal.xposlogic.xposmas.grandTotal.subtract(XposGlobal.xposlogic.xposmas.totalTax);
                }
            }

            // The deposit tax is rounded only now, before it is written onto a line.
            depositTotalTax = XposArith.getSHWRMasAmount(depositTotalTax);

            boolean recordFlg = false;
            // Same single-line deposit placement as in the tax-by-line mode, except that the
            // chosen line's net is the deposit grand total less the deposit tax.
            if (XposGlobal.xposlogic.xposmas.totalDeposit.compareTo(BigDecimal.ZERO) == 1) {
                for (int i = 0; i < listSize; i++) {
                    XposGlobal.xposlogic.getXposline(i);
                    if ("G".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType) || "T".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType)) {
                        if (recordFlg || "X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || "Y".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)
                                || "Z".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || "M".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || ("N".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && BigDecimal.ZERO.compareTo(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty) >= 0)) {
                            XposGlobal.xposlogic.xposline.structEpbPosLine.deposit = BigDecimal.ZERO;
                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet = BigDecimal.ZERO;
                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = BigDecimal.ZERO;
                        } else {
                            XposGlobal.xposlogic.xposline.structEpbPosLine.deposit = XposGlobal.xposlogic.xposmas.totalDeposit;
                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet = XposGlobal.xposlogic.xposmas.depositGrandTotal.subtract(depositTotalTax);
                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = depositTotalTax;
                            recordFlg = true;
                        }
                    }
                }
            } else if (XposGlobal.xposlogic.xposmas.totalDeposit.compareTo(BigDecimal.ZERO) == 0 && ("G".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType) || "T".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType))) {
                // As above, the type of the last line, left current by the summing loop, decides
                // whether the deposit field of G and T lines is cleared.
                for (int i = 0; i < listSize; i++) {
                    XposGlobal.xposlogic.getXposline(i);
                    if ("G".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType) || "T".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType)) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.deposit = BigDecimal.ZERO;
                    }
                }
            }

            // The remainder placement works as in the tax-by-line mode, against the totals just
            // computed.
            BigDecimal totalNet = BigDecimal.ZERO;
            BigDecimal totalTax = BigDecimal.ZERO;
            int maxNetIndex = 0;
            BigDecimal maxNet = BigDecimal.ZERO;
            for (int i = 0; i < listSize; i++) {
                XposGlobal.xposlogic.getXposline(i);
                totalNet = totalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet);
                totalTax = totalTax.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                if (XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.abs().compareTo(maxNet.abs()) > 0) {
                    maxNetIndex = i;
                    maxNet = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet;
                }
            }
            XposGlobal.xposlogic.getXposline(maxNetIndex);
            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposmas.totalNet.subtract(totalNet));
            if (XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.equals(BigDecimal.ZERO)) {
                for (int i = 0; i < listSize; i++) {
                    XposGlobal.xposlogic.getXposline(i);
                    if (!XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.equals(BigDecimal.ZERO)) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.add(XposGlobal.xposlogic.xposmas.totalTax.subtract(totalTax));
                        break;
                    }
                }
            } else {
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.add(XposGlobal.xposlogic.xposmas.totalTax.subtract(totalTax));
            }
        }
        //Round
        switch (XposGlobal.xposlogic.xposSetting.headRoundType) {
            // Header amounts are rounded to headPoint decimals: type 1 uses roundUp, 2 roundFive,
            // 3 roundDown and any other value round. totalNet and totalTax are not part of this
            // step.
            case 1:
                XposGlobal.xposlogic.xposmas.beforeDisc = XposArith.roundUp(XposGlobal.xposlogic.xposmas.beforeDisc, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalHeadAmt = XposArith.roundUp(XposGlobal.xposlogic.xposmas.totalHeadAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalPtsAmt = XposArith.roundUp(XposGlobal.xposlogic.xposmas.totalPtsAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.grandTotal = XposArith.roundUp(XposGlobal.xposlogic.xposmas.grandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalDeposit = XposArith.roundUp(XposGlobal.xposlogic.xposmas.totalDeposit, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.depositGrandTotal = XposArith.roundUp(XposGlobal.xposlogic.xposmas.depositGrandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                break;
            case 2:
                XposGlobal.xposlogic.xposmas.beforeDisc = XposArith.roundFive(XposGlobal.xposlogic.xposmas.beforeDisc, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalHeadAmt = XposArith.roundFive(XposGlobal.xposlogic.xposmas.totalHeadAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalPtsAmt = XposArith.roundFive(XposGlobal.xposlogic.xposmas.totalPtsAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.grandTotal = XposArith.roundFive(XposGlobal.xposlogic.xposmas.grandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalDeposit = XposArith.roundFive(XposGlobal.xposlogic.xposmas.totalDeposit, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.depositGrandTotal = XposArith.roundFive(XposGlobal.xposlogic.xposmas.depositGrandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                break;
            case 3:
                XposGlobal.xposlogic.xposmas.beforeDisc = XposArith.roundDown(XposGlobal.xposlogic.xposmas.beforeDisc, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalHeadAmt = XposArith.roundDown(XposGlobal.xposlogic.xposmas.totalHeadAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalPtsAmt = XposArith.roundDown(XposGlobal.xposlogic.xposmas.totalPtsAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.grandTotal = XposArith.roundDown(XposGlobal.xposlogic.xposmas.grandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalDeposit = XposArith.roundDown(XposGlobal.xposlogic.xposmas.totalDeposit, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.depositGrandTotal = XposArith.roundDown(XposGlobal.xposlogic.xposmas.depositGrandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                break;
            default:
                XposGlobal.xposlogic.xposmas.beforeDisc = XposArith.round(XposGlobal.xposlogic.xposmas.beforeDisc, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalHeadAmt = XposArith.round(XposGlobal.xposlogic.xposmas.totalHeadAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalPtsAmt = XposArith.round(XposGlobal.xposlogic.xposmas.totalPtsAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.grandTotal = XposArith.round(XposGlobal.xposlogic.xposmas.grandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.totalDeposit = XposArith.round(XposGlobal.xposlogic.xposmas.totalDeposit, XposGlobal.xposlogic.xposSetting.headPoint);
                XposGlobal.xposlogic.xposmas.depositGrandTotal = XposArith.round(XposGlobal.xposlogic.xposmas.depositGrandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                break;
        }

        // The total quantity is rounded the same way, to qtyPoint decimals.
        switch (XposGlobal.xposlogic.xposSetting.qtyRoundType) {
            case 1:
                XposGlobal.xposlogic.xposmas.totalStkQty = XposArith.roundUp(XposGlobal.xposlogic.xposmas.totalStkQty, XposGlobal.xposlogic.xposSetting.qtyPoint);
                break;
            case 2:
                XposGlobal.xposlogic.xposmas.totalStkQty = XposArith.roundFive(XposGlobal.xposlogic.xposmas.totalStkQty, XposGlobal.xposlogic.xposSetting.qtyPoint);
                break;
            case 3:
                XposGlobal.xposlogic.xposmas.totalStkQty = XposArith.roundDown(XposGlobal.xposlogic.xposmas.totalStkQty, XposGlobal.xposlogic.xposSetting.qtyPoint);
                break;
            default:
                XposGlobal.xposlogic.xposmas.totalStkQty = XposArith.round(XposGlobal.xposlogic.xposmas.totalStkQty, XposGlobal.xposlogic.xposSetting.qtyPoint);
                break;
        }

        // With inclusive tax the discount is measured against the grand total, otherwise against
        // the net: 120 before discount and a grand total of 107 give 13.
        if (YES.equals(XposGlobal.xposlogic.xposSetting.taxFlg)) {
            XposGlobal.xposlogic.xposmas.totalDisc = XposGlobal.xposlogic.xposmas.beforeDisc.subtract(XposGlobal.xposlogic.xposmas.grandTotal);
        } else {
            XposGlobal.xposlogic.xposmas.totalDisc = XposGlobal.xposlogic.xposmas.beforeDisc.subtract(XposGlobal.xposlogic.xposmas.totalNet);
        }
        // The receivable is normally the A and E part plus the deposit actually taken: a grand
        // total of 300 with 200 of deposit lines and a deposit of 50 gives 150. A G or T document
        // with deposit tax on uses its totalNet instead. The result is rounded down to headPoint.
        XposGlobal.xposlogic.xposmas.receivable = ("G".equals(XposGlobal.xposlogic.xposmas.transType) || "T".equals(XposGlobal.xposlogic.xposmas.transType)) && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingDepositTax) ? XposGlobal.xposlogic.xposmas.totalNet : XposGlobal.xposlogic.xposmas.grandTotal.subtract(XposGlobal.xposlogic.xposmas.depositGrandTotal).add(XposGlobal.xposlogic.xposmas.totalDeposit);
        XposGlobal.xposlogic.xposmas.receivable = XposArith.roundDown(XposGlobal.xposlogic.xposmas.receivable, XposGlobal.xposlogic.xposSetting.headPoint);
        // Points are handled unless the VIP customer setting is B. A document without a VIP, or a
        // referenced return whose original points are zero, gets zero points.
        if (!"B".equals(XposGlobal.xposlogic.xposSetting.appSettingVipcust)) {
            if (XposGlobal.xposlogic.xposmas.vipID == null || EMPTY.equals(XposGlobal.xposlogic.xposmas.vipID) || ("E".equals(XposGlobal.xposlogic.xposmas.transType) && BigDecimal.ZERO.compareTo(XposGlobal.xposlogic.xposmas.oriTotalPts == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.oriTotalPts) == 0 && XposGlobal.xposlogic.xposmas.refDocId != null && XposGlobal.xposlogic.xposmas.refDocId.length() != 0)) {
                XposGlobal.xposlogic.xposmas.totalPts = BigDecimal.ZERO;
                XposGlobal.xposlogic.xposmas.totalDepositPts = BigDecimal.ZERO;
            } else if ("E".equals(XposGlobal.xposlogic.xposmas.transType) && NO.equals(XposGlobal.xposlogic.xposSetting.appSettingRetPayChangeMoney) && NO.equals(XposGlobal.xposlogic.xposSetting.appSettingRetdelete) && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingRetCont) && XposGlobal.xposlogic.xposmas.refDocId != null && XposGlobal.xposlogic.xposmas.refDocId.length() != 0) {
                // A referenced return with return control on and both appSettingRetPayChangeMoney
                // and appSettingRetdelete set to N keeps the original points and earns no deposit
                // points.
                XposGlobal.xposlogic.xposmas.totalPts = XposGlobal.xposlogic.xposmas.oriTotalPts == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.oriTotalPts;
                XposGlobal.xposlogic.xposmas.totalDepositPts = BigDecimal.ZERO;
            } else if ("E".equals(XposGlobal.xposlogic.xposmas.transType) && XposGlobal.xposlogic.xposmas.totalNet.compareTo(XposGlobal.xposlogic.xposmas.oriTotalNet == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.oriTotalNet) == 0) {
                // A return whose net equals the original net also keeps the original points.
                XposGlobal.xposlogic.xposmas.totalPts = XposGlobal.xposlogic.xposmas.oriTotalPts == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.oriTotalPts;
                XposGlobal.xposlogic.xposmas.totalDepositPts = BigDecimal.ZERO;
            } else if (calPoint) {
                // New points are computed only when calPoint is true; otherwise totalPts keeps the
                // zero set at the start.
                Date currDate = XposCommonUtility.getDocDate();
                BigDecimal pointCoef;
                BigDecimal specialPtsCoef = BigDecimal.ONE;
                if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingEnablePtsFlg)) {
                    pointCoef = XposCommonUtility.getPointCoef(currDate, XposGlobal.xposlogic.xposmas.totalPtsAmt, calVipBirthdayPtsType,isBirthdayPlusRatio? XposGlobal.xposlogic.xposVip.vipPointCoef.add(birthdayPlusRatio):XposGlobal.xposlogic.xposVip.vipPointCoef.multiply(birthdayRatio));
                    // Only birthday type C applies the combined VIP and birthday coefficient again
                    // as a multiplier; other types multiply by 1.
                    birthdayMultiplyRatio = Character.valueOf('C').equals(calVipBirthdayPtsType)?isBirthdayPlusRatio?XposGlobal.xposlogic.xposVip.vipPointCoef.add(birthdayPlusRatio):XposGlobal.xposlogic.xposVip.vipPointCoef.multiply(birthdayRatio):BigDecimal.ONE;
                    // Points are the amount divided by the points coefficient, rounded down, then
                    // multiplied by the ratios and rounded down again. An amount of 250 at a
                    // coefficient of 10 gives 25; with a header VIP coefficient of 2 and the other
                    // factors at 1 it gives 50. vipPtsFlg N gives zero.
                    XposGlobal.xposlogic.xposmas.totalPts = NO.equals(XposGlobal.xposlogic.xposSetting.vipPtsFlg) ? BigDecimal.ZERO : XposArith.roundDown(XposArith.roundDown(XposGlobal.xposlogic.xposmas.totalPtsAmt.divide(XposGlobal.xposlogic.xposSetting.appSettingPointsCoefficient, 10, BigDecimal.ROUND_HALF_UP), 0).multiply(birthdayMultiplyRatio).multiply(XposGlobal.xposlogic.xposmas.vipPointCoef).multiply(specialPtsCoef).multiply(pointCoef), 0);
                    // The fixed points are added after both roundings, so the ratios never
                    // multiply them.
                    XposGlobal.xposlogic.xposmas.totalPts = XposGlobal.xposlogic.xposmas.totalPts.add(totalFixedCamPts);
                    XposGlobal.xposlogic.xposmas.totalDepositPts = NO.equals(XposGlobal.xposlogic.xposSetting.vipPtsFlg) ? BigDecimal.ZERO : XposArith.roundDown(XposArith.roundDown(XposGlobal.xposlogic.xposmas.totalDepositPtsAmt.divide(XposGlobal.xposlogic.xposSetting.appSettingPointsCoefficient, 10, BigDecimal.ROUND_HALF_UP), 0).multiply(birthdayMultiplyRatio).multiply(XposGlobal.xposlogic.xposmas.vipPointCoef).multiply(specialPtsCoef).multiply(pointCoef), 0);
                    // Points earned on deposits are taken off the total, and a negative result is
                    // clamped to zero.
                    XposGlobal.xposlogic.xposmas.totalPts = NO.equals(XposGlobal.xposlogic.xposSetting.vipPtsFlg) ? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.totalPts.subtract(XposGlobal.xposlogic.xposmas.totalDepositPts);
                    if (XposGlobal.xposlogic.xposmas.totalPts.compareTo(BigDecimal.ZERO) == -1) {
                        XposGlobal.xposlogic.xposmas.totalPts = BigDecimal.ZERO;
                    }
                }
            }
        }
        // The amount to pay starts as the full receivable; calDocumentPay lowers it by the
        // payments.
        XposGlobal.xposlogic.xposmas.mustPay = XposGlobal.xposlogic.xposmas.receivable;
        if (XposGlobal.xposlogic.xposmas.grandTotal.compareTo(XposGlobal.xposlogic.xposSetting.appSettingQualifyPrompt) >= 0 && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingEnablePtsFlg) && !"E".equals(XposGlobal.xposlogic.xposmas.transType) && NO.equals(XposGlobal.xposlogic.xposmas.membershipWizard) && (XposGlobal.xposlogic.xposmas.vipID == null ? EMPTY : XposGlobal.xposlogic.xposmas.vipID).equals(EMPTY)) {
        }
        return true;
    }

    /**
     * Recomputes the header of a collection or refund. grandTotal, depositGrandTotal,
     * totalDeposit, receivable and totalTaxCollection are not zeroed, so the values already on the
     * header carry through. H pays the receivable and J the deposit; for any other type mustPay
     * and receivable end at zero.
     */
    public static synchronized boolean calDepositRelatedMasTotal() {
        try {
            XposGlobal.xposlogic.xposmas.totalStkQty = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.beforeDisc = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.totalDisc = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.totalNet = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.totalTax = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.totalNetDeposit = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.receive = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.mustPay = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.payMoney = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.payVoucher = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.change = BigDecimal.ZERO;

            int listSize = XposGlobal.xposlogic.xposlineList.size();
            // An empty list returns false after only the fields above were zeroed.
            if (listSize == 0) {
                return false;
            }
            for (int i = 0; i < listSize; i++) {
                XposGlobal.xposlogic.getXposline(i);
                XposGlobal.xposlogic.xposline.calDocumentLine();
                if (!"X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && XposGlobal.xposlogic.xposline.structEpbPosLine.stkId != null && !EMPTY.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId) && (!YES.equals(XposGlobal.xposlogic.xposSetting.appSettingChargeCont) || XposGlobal.xposlogic.xposSetting.appSettingChargeId == null || XposGlobal.xposlogic.xposSetting.appSettingChargeId.trim().length() == 0 || !XposGlobal.xposlogic.xposSetting.appSettingChargeId.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null ? EMPTY : XposGlobal.xposlogic.xposline.structEpbPosLine.stkId))) {
                    XposGlobal.xposlogic.xposmas.totalStkQty = XposGlobal.xposlogic.xposmas.totalStkQty.add(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
                }
                XposGlobal.xposlogic.xposmas.beforeDisc = XposGlobal.xposlogic.xposmas.beforeDisc.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal);
                XposGlobal.xposlogic.xposmas.totalDisc = XposGlobal.xposlogic.xposmas.totalDisc.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalDisc);
                // totalNetDeposit collects each line's after-discount amount less its tax.
                XposGlobal.xposlogic.xposmas.totalNetDeposit = XposGlobal.xposlogic.xposmas.totalNetDeposit.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax));
            }

            // The receivable already on the header is rounded down and the deposit rounded before
            // one of them becomes the amount to pay.
            XposGlobal.xposlogic.xposmas.receivable = XposArith.roundDown(XposGlobal.xposlogic.xposmas.receivable, XposGlobal.xposlogic.xposSetting.headPoint);
            XposGlobal.xposlogic.xposmas.totalDeposit = XposArith.getRoundMasAmount(XposGlobal.xposlogic.xposmas.totalDeposit);
            if ("H".equals(XposGlobal.xposlogic.xposmas.transType)) {
                XposGlobal.xposlogic.xposmas.mustPay = XposGlobal.xposlogic.xposmas.receivable;
            }
            if ("J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                XposGlobal.xposlogic.xposmas.mustPay = XposGlobal.xposlogic.xposmas.totalDeposit;
            }
            XposGlobal.xposlogic.xposmas.receivable = XposGlobal.xposlogic.xposmas.mustPay;
            BigDecimal depositTotalNet = BigDecimal.ZERO;
            BigDecimal depositTotalTax = BigDecimal.ZERO;
            // The divisor is built as in calDocumentMasTotal: a rate of 7 gives 1.07.
            BigDecimal divisor = BigDecimal.ONE.add(XposGlobal.xposlogic.xposSetting.taxRate.divide(XposConstants.HUNDRED, 10, BigDecimal.ROUND_HALF_UP));
            // For a non-zero receivable, H with deposit tax on uses the header's collected tax;
            // otherwise the tax is extracted, 107 at 7% giving 7 tax and 100 net. A zero
            // receivable under H with deposit tax gives a net of minus the collected tax.
            if (XposGlobal.xposlogic.xposmas.receivable.signum() != 0) {
                depositTotalTax = "H".equals(XposGlobal.xposlogic.xposmas.transType) && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingDepositTax) ? XposGlobal.xposlogic.xposmas.totalTaxCollection : XposArith.getSHWRMasAmount(XposGlobal.xposlogic.xposmas.receivable.subtract(XposGlobal.xposlogic.xposmas.receivable.divide(divisor, 10, BigDecimal.ROUND_HALF_UP)));
                depositTotalNet = XposGlobal.xposlogic.xposmas.receivable.subtract(depositTotalTax);
            } else if ("H".equals(XposGlobal.xposlogic.xposmas.transType) && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingDepositTax)) {
                depositTotalTax = XposGlobal.xposlogic.xposmas.totalTaxCollection;
                depositTotalNet = XposGlobal.xposlogic.xposmas.receivable.subtract(depositTotalTax);
            }
            boolean recordFlg = false;
            // The scan runs from the end, so the amounts land on the last eligible line, unlike
            // calDocumentMasTotal which picks the first, and it covers lines of every type.
            for (int i = listSize - 1; i >= 0; i--) {
                XposGlobal.xposlogic.getXposline(i);
                if (recordFlg || "X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || "Y".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || "Z".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)
                        || "M".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || ("N".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && BigDecimal.ZERO.compareTo(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty) >= 0)) {
                    XposGlobal.xposlogic.xposline.structEpbPosLine.deposit = BigDecimal.ZERO;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet = BigDecimal.ZERO;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = BigDecimal.ZERO;
                } else {
                    recordFlg = true;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.deposit = XposGlobal.xposlogic.xposmas.totalDeposit;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet = depositTotalNet;
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = depositTotalTax;
                }
            }

            // The header net and tax are exactly the amounts placed on that line.
            XposGlobal.xposlogic.xposmas.totalNet = depositTotalNet;
            XposGlobal.xposlogic.xposmas.totalTax = depositTotalTax;

            //Round
            switch (XposGlobal.xposlogic.xposSetting.headRoundType) {
                // Rounding follows the head type as in calDocumentMasTotal, except that
                // totalStkQty is rounded here too, at qtyPoint, and type 4 uses roundNearestFive;
                // totalDeposit is not rounded again.
                case 1:
                    XposGlobal.xposlogic.xposmas.totalStkQty = XposArith.roundUp(XposGlobal.xposlogic.xposmas.totalStkQty, XposGlobal.xposlogic.xposSetting.qtyPoint);
                    XposGlobal.xposlogic.xposmas.beforeDisc = XposArith.roundUp(XposGlobal.xposlogic.xposmas.beforeDisc, XposGlobal.xposlogic.xposSetting.headPoint);
                    XposGlobal.xposlogic.xposmas.totalHeadAmt = XposArith.roundUp(XposGlobal.xposlogic.xposmas.totalHeadAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                    XposGlobal.xposlogic.xposmas.grandTotal = XposArith.roundUp(XposGlobal.xposlogic.xposmas.grandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                    XposGlobal.xposlogic.xposmas.depositGrandTotal = XposArith.roundUp(XposGlobal.xposlogic.xposmas.depositGrandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                    break;
                case 2:
                    XposGlobal.xposlogic.xposmas.totalStkQty = XposArith.roundFive(XposGlobal.xposlogic.xposmas.totalStkQty, XposGlobal.xposlogic.xposSetting.qtyPoint);
                    XposGlobal.xposlogic.xposmas.beforeDisc = XposArith.roundFive(XposGlobal.xposlogic.xposmas.beforeDisc, XposGlobal.xposlogic.xposSetting.headPoint);
                    XposGlobal.xposlogic.xposmas.totalHeadAmt = XposArith.roundFive(XposGlobal.xposlogic.xposmas.totalHeadAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                    XposGlobal.xposlogic.xposmas.grandTotal = XposArith.roundFive(XposGlobal.xposlogic.xposmas.grandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                    XposGlobal.xposlogic.xposmas.depositGrandTotal = XposArith.roundFive(XposGlobal.xposlogic.xposmas.depositGrandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                    break;
                case 3:
                    XposGlobal.xposlogic.xposmas.totalStkQty = XposArith.roundDown(XposGlobal.xposlogic.xposmas.totalStkQty, XposGlobal.xposlogic.xposSetting.qtyPoint);
                    XposGlobal.xposlogic.xposmas.beforeDisc = XposArith.roundDown(XposGlobal.xposlogic.xposmas.beforeDisc, XposGlobal.xposlogic.xposSetting.headPoint);
                    XposGlobal.xposlogic.xposmas.totalHeadAmt = XposArith.roundDown(XposGlobal.xposlogic.xposmas.totalHeadAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                    XposGlobal.xposlogic.xposmas.grandTotal = XposArith.roundDown(XposGlobal.xposlogic.xposmas.grandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                    XposGlobal.xposlogic.xposmas.depositGrandTotal = XposArith.roundDown(XposGlobal.xposlogic.xposmas.depositGrandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                    break;
                case 4:
                    XposGlobal.xposlogic.xposmas.totalStkQty = XposArith.roundNearestFive(XposGlobal.xposlogic.xposmas.totalStkQty, XposGlobal.xposlogic.xposSetting.qtyPoint);
                    XposGlobal.xposlogic.xposmas.beforeDisc = XposArith.roundNearestFive(XposGlobal.xposlogic.xposmas.beforeDisc, XposGlobal.xposlogic.xposSetting.headPoint);
                    XposGlobal.xposlogic.xposmas.totalHeadAmt = XposArith.roundNearestFive(XposGlobal.xposlogic.xposmas.totalHeadAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                    XposGlobal.xposlogic.xposmas.grandTotal = XposArith.roundNearestFive(XposGlobal.xposlogic.xposmas.grandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                    XposGlobal.xposlogic.xposmas.depositGrandTotal = XposArith.roundNearestFive(XposGlobal.xposlogic.xposmas.depositGrandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                    break;
                default:
                    XposGlobal.xposlogic.xposmas.totalStkQty = XposArith.round(XposGlobal.xposlogic.xposmas.totalStkQty, XposGlobal.xposlogic.xposSetting.qtyPoint);
                    XposGlobal.xposlogic.xposmas.beforeDisc = XposArith.round(XposGlobal.xposlogic.xposmas.beforeDisc, XposGlobal.xposlogic.xposSetting.headPoint);
                    XposGlobal.xposlogic.xposmas.totalHeadAmt = XposArith.round(XposGlobal.xposlogic.xposmas.totalHeadAmt, XposGlobal.xposlogic.xposSetting.headPoint);
                    XposGlobal.xposlogic.xposmas.grandTotal = XposArith.round(XposGlobal.xposlogic.xposmas.grandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                    XposGlobal.xposlogic.xposmas.depositGrandTotal = XposArith.round(XposGlobal.xposlogic.xposmas.depositGrandTotal, XposGlobal.xposlogic.xposSetting.headPoint);
                    break;
            }
            //end round
            if (YES.equals(XposGlobal.xposlogic.xposSetting.taxFlg)) {
                // totalDisc is taken against the rounded totals, as in calDocumentMasTotal.
                XposGlobal.xposlogic.xposmas.totalDisc = XposGlobal.xposlogic.xposmas.beforeDisc.subtract(XposGlobal.xposlogic.xposmas.grandTotal);
            } else {
                XposGlobal.xposlogic.xposmas.totalDisc = XposGlobal.xposlogic.xposmas.beforeDisc.subtract(XposGlobal.xposlogic.xposmas.totalNet);
            }

            return true;
        } catch (Throwable ex) {
            // Any failure is shown with a message and reported as false, leaving the fields set so
            // far.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Caculate deposit related failed!");
            return false;
        }
    }
    
    /**
     * Turns the payment list into the header's receive, change, payMoney, payVoucher, RoundAmt and
     * mustPay. It works against the receivable set by the total routines, which must have run
     * first.
     */
    public static synchronized boolean calDocumentPay() {
        try {
            BigDecimal haveChangeTotal = BigDecimal.ZERO;
            BigDecimal noChangeTotal = BigDecimal.ZERO;
            BigDecimal rtnChangeTotal = BigDecimal.ZERO;
            BigDecimal change = BigDecimal.ZERO;
            // The header payment fields are reset first, so repeated calls do not accumulate.
            XposGlobal.xposlogic.xposmas.receive = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.change = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.payMoney = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.payVoucher = BigDecimal.ZERO;
            XposGlobal.xposlogic.xposmas.RoundAmt = BigDecimal.ZERO;
            for (int i = 0; i < XposGlobal.xposlogic.xpospayList.size(); i++) {
                XposGlobal.xposlogic.getXpospay(i);
                // Each payment's flags are refreshed from its payment method; a method that cannot
                // be found leaves the flags already on the payment.
                PosPayMethod posPayMethod = XposCommonUtility.getPayMethod(XposGlobal.xposlogic.xpospay.structPosPay.pmId);
                if (posPayMethod != null) {
                    XposGlobal.xposlogic.xpospay.structPosPay.changeFlg = posPayMethod.getChangeFlg() == null ? null : posPayMethod.getChangeFlg().toString();
                    XposGlobal.xposlogic.xpospay.structPosPay.refFlg = posPayMethod.getRefFlg() == null ? NO : posPayMethod.getRefFlg().toString();
                    XposGlobal.xposlogic.xpospay.structPosPay.refType = posPayMethod.getRefType() == null ? null : posPayMethod.getRefType().toString();
                    XposGlobal.xposlogic.xpospay.structPosPay.voucherFlg = posPayMethod.getSvFlg() == null ? NO : posPayMethod.getSvFlg().toString();
                    XposGlobal.xposlogic.xpospay.structPosPay.roundingFlg = posPayMethod.getRoundingFlg() == null ? null : posPayMethod.getRoundingFlg().toString();
                    XposGlobal.xposlogic.xpospay.structPosPay.roundingType = posPayMethod.getRoundType() == null ? 0 : (int) posPayMethod.getRoundType().shortValue();
                    XposGlobal.xposlogic.xpospay.structPosPay.excessFlg = posPayMethod.getExcessFlg() == null ? NO : posPayMethod.getExcessFlg().toString();
                }
                // payReceive is the tender converted at its rate and rounded to headPoint: 100 at
                // a rate of 7.8 gives 780. In a return or refund with return control on, a
                // no-change tender keeps its stored change, which is summed into rtnChangeTotal;
                // every other tender has its change reset to zero.
                if (NO.equals(XposGlobal.xposlogic.xpospay.structPosPay.changeFlg) && ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingRetCont)) {
                    XposGlobal.xposlogic.xpospay.structPosPay.payReceive = XposArith.round(XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney.multiply(XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate), XposGlobal.xposlogic.xposSetting.headPoint);
                    rtnChangeTotal = rtnChangeTotal.add(XposGlobal.xposlogic.xpospay.structPosPay.payChange);
                } else {
                    XposGlobal.xposlogic.xpospay.structPosPay.payReceive = XposArith.round(XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney.multiply(XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate), XposGlobal.xposlogic.xposSetting.headPoint);
                    XposGlobal.xposlogic.xpospay.structPosPay.payChange = BigDecimal.ZERO;
                }
                if (YES.equals(XposGlobal.xposlogic.xpospay.structPosPay.voucherFlg)) {
                    XposGlobal.xposlogic.xposmas.payVoucher = XposGlobal.xposlogic.xposmas.payVoucher.add(XposGlobal.xposlogic.xpospay.structPosPay.payReceive);
                }
                // Only a change flag of N counts a tender as giving no change; Y, null and any
                // other value go into haveChangeTotal.
                if (NO.equals(XposGlobal.xposlogic.xpospay.structPosPay.changeFlg)) {
                    noChangeTotal = noChangeTotal.add(XposGlobal.xposlogic.xpospay.structPosPay.payReceive);
                } else {
                    haveChangeTotal = haveChangeTotal.add(XposGlobal.xposlogic.xpospay.structPosPay.payReceive);
                }

                // The stored rounding amount of each payment is summed before change is worked
                // out; the cash-row step below can add more.
                XposGlobal.xposlogic.xposmas.RoundAmt = XposGlobal.xposlogic.xposmas.RoundAmt.add(XposGlobal.xposlogic.xpospay.structPosPay.roundAmt);
            }

            // The first branch covers full payment; the conditions inside read the payment the
            // loop left current, the last one in the list.
            if ((noChangeTotal.add(haveChangeTotal)).compareTo(XposGlobal.xposlogic.xposmas.receivable) >= 0) {
                // When that last payment is a no-change tender of a return or refund with return
                // control on, the change is the kept return change.
                if (NO.equals(XposGlobal.xposlogic.xpospay.structPosPay.changeFlg) && ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingRetCont)) {//return
                    change = rtnChangeTotal;
                } else if (NO.equals(XposGlobal.xposlogic.xpospay.structPosPay.changeFlg) && ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingRetCont) && XposGlobal.xposlogic.xposmas.oriTotalNet != null && XposGlobal.xposlogic.xposmas.oriTotalNet.compareTo(XposGlobal.xposlogic.xposmas.totalNet) != 0 && noChangeTotal.compareTo(XposGlobal.xposlogic.xposmas.receivable) >= 0) {
                    change = haveChangeTotal.add(noChangeTotal.subtract(XposGlobal.xposlogic.xposmas.receivable));
                } else if (noChangeTotal.compareTo(XposGlobal.xposlogic.xposmas.receivable) >= 0) {
                    // When no-change tenders alone cover the receivable, only the change-giving
                    // tenders come back: 100 due, a 120 voucher and 20 cash give 20 change.
                    change = haveChangeTotal;
                } else {
                    // Otherwise the change is the overpayment: 95 due and 100 cash give 5.
                    change = (noChangeTotal.add(haveChangeTotal)).subtract(XposGlobal.xposlogic.xposmas.receivable);
                }

                // The rounding amounts are added to the change before it is stored.
                change = change.add(XposGlobal.xposlogic.xposmas.RoundAmt);
                XposGlobal.xposlogic.xposmas.receive = noChangeTotal.add(haveChangeTotal);
                XposGlobal.xposlogic.xposmas.change = change;

                // The change goes to one payment row. Scanning from the end, that is the last row
                // with change flag Y, or failing that the earliest row with default flag Y, or
                // failing both row 0.
                int cashRow = 0;
                for (int i = XposGlobal.xposlogic.xpospayList.size() - 1; i >= 0; i--) {
                    XposGlobal.xposlogic.getXpospay(i);
                    if (YES.equals(XposGlobal.xposlogic.xpospay.structPosPay.changeFlg)) {
                        cashRow = i;
                        break;
                    }
                    if (YES.equals(XposGlobal.xposlogic.xpospay.structPosPay.defaultFlg)) {
                        cashRow = i;
                    }
                }

                // compareTo >= 1 holds only for a positive change; a zero or negative change is
                // not written to a row.
                if (change.compareTo(BigDecimal.ZERO) >= 1) {
                    XposGlobal.xposlogic.getXpospay(cashRow);
                    XposGlobal.xposlogic.xpospay.structPosPay.payChange = change;
                    // On a rounding tender whose received amount is already rounded, when neither
                    // the kept amount nor the change is, the change is adjusted so that the kept
                    // amount is the rounded one. If rounding turns a kept 94.97 into 95.00,
                    // roundAmt becomes -0.03 and the change shrinks by 0.03.
                    if (YES.equals(XposGlobal.xposlogic.xpospay.structPosPay.roundingFlg)) {
                        BigDecimal currPay = XposGlobal.xposlogic.xpospay.structPosPay.payReceive.subtract(XposGlobal.xposlogic.xpospay.structPosPay.payChange);
                        BigDecimal currPayRoundPay = XposCommonUtility.getPayRoundingTypeAmt(XposGlobal.xposlogic.xpospay.structPosPay.roundingFlg, XposGlobal.xposlogic.xpospay.structPosPay.roundingType, currPay);
                        BigDecimal currPayRoundPayMoney = XposCommonUtility.getPayRoundingTypeAmt(XposGlobal.xposlogic.xpospay.structPosPay.roundingFlg, XposGlobal.xposlogic.xpospay.structPosPay.roundingType, XposGlobal.xposlogic.xpospay.structPosPay.payReceive);
                        BigDecimal currPayRoundChange = XposCommonUtility.getPayRoundingTypeAmt(XposGlobal.xposlogic.xpospay.structPosPay.roundingFlg, XposGlobal.xposlogic.xpospay.structPosPay.roundingType, XposGlobal.xposlogic.xpospay.structPosPay.payChange);
                        if (XposGlobal.xposlogic.xpospay.structPosPay.payReceive.compareTo(currPayRoundPayMoney) == 0 && currPay.compareTo(currPayRoundPay) != 0 && XposGlobal.xposlogic.xpospay.structPosPay.payChange.compareTo(currPayRoundChange) != 0) {
                            BigDecimal currRoundAmt = currPay.subtract(currPayRoundPay);
                            if (currRoundAmt.compareTo(BigDecimal.ZERO) != 0) {
                                XposGlobal.xposlogic.xpospay.structPosPay.payChange = XposGlobal.xposlogic.xpospay.structPosPay.payReceive.subtract(currPayRoundPay);
                                XposGlobal.xposlogic.xpospay.structPosPay.roundAmt = currRoundAmt;
                                XposGlobal.xposlogic.xposmas.RoundAmt = XposGlobal.xposlogic.xposmas.RoundAmt.add(currRoundAmt);
                                XposGlobal.xposlogic.xposmas.change = XposGlobal.xposlogic.xpospay.structPosPay.payChange;
                            }
                        }
                    }
                }
                // Paid in full, so nothing is left to pay.
                XposGlobal.xposlogic.xposmas.mustPay = BigDecimal.ZERO;
            } else {
                // Partly paid: the rest stays to pay and no change is given.
                XposGlobal.xposlogic.xposmas.mustPay = XposGlobal.xposlogic.xposmas.receivable.subtract(noChangeTotal).subtract(haveChangeTotal);
                XposGlobal.xposlogic.xposmas.receive = noChangeTotal.add(haveChangeTotal);
                XposGlobal.xposlogic.xposmas.change = BigDecimal.ZERO;
            }
            // payMoney is what remains after change, receive less change.
            XposGlobal.xposlogic.xposmas.payMoney = XposGlobal.xposlogic.xposmas.receive.subtract(XposGlobal.xposlogic.xposmas.change);
            // A non-zero amount to pay is reduced by the rounding total; zero stays zero.
            XposGlobal.xposlogic.xposmas.mustPay = XposGlobal.xposlogic.xposmas.mustPay.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.mustPay.subtract(XposGlobal.xposlogic.xposmas.RoundAmt);
            return true;
        } catch (Throwable ex) {
            // Any failure is shown with a message and reported as false.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Calculate payment failed");
            return false;
        }
    }
    
    /**
     * Messages come from the xpos bundle loaded through the library's bundle control; because the
     * field belongs to an instance, the static methods create an instance each time they need a
     * message.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getLibBundleControl());

    /* define */
    private static final String EMPTY = "";//empty string
    private static final String SPACE = " ";//space
    private static final String COMMA = ",";//comma
    /**
     * Y and N are the values the String settings and flags are compared against throughout.
     */
    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String OK = "OK";

    /* xpos control fieldName */
    private static final Character CHARACTER_YES = Character.valueOf('Y');
    /**
     * The Character forms are stored in Character fields such as cashCarryFlg in addPlu.
     */
    private static final Character CHARACTER_NO = Character.valueOf('N');

    /* Entity */
    private static final String POSN = "POSN";
    private static final String POSMAS = "POSMAS";
    private static final String POSLINE = "POSLINE";
    private static final String POSPAY = "POSPAY";

 
}

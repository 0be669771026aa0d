/*
 * Checks the till's sale, approval, payment, return, deposit, day-close, registration and receipt
 * rules. Some tests load fixture data with XposJobTest.data() and drive XposBussinessUtility and
 * XposSysUtility directly. Others start the application through XposJobTest and press keys and
 * dialog answers via AppDriver. They then read the shared logic in XposGlobal.xposlogic or count
 * rows in the local database. All tests share that static logic object, the session values in
 * EpbSharedObjects and the database, so each setup call rebuilds the state it relies on, and each
 * application a test starts is closed before the test ends.
 */
package com.bririren.xpos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bririren.persistence.LocalPersistence;
import com.bririren.xpos.utl.XposArith;
import com.bririren.xpos.utl.XposBussinessControlView;
import com.bririren.xpos.utl.XposBussinessUtility;
import com.bririren.xpos.utl.XposCommonUtility;
import com.bririren.xpos.utl.XposGlobal;
import com.bririren.xpos.utl.Xposline;
import com.bririren.xpos.utl.Xposmas;
import com.bririren.xpos.utl.XposSysUtility;
import com.solrolin.epbfrw.EpbSharedObjects;

import com.solrolin.test.AppDriver;

import java.awt.Window;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class XposRulesTest {

    /**
     * Sells PLUs 1001 (10.00) and 1002 (18.00) on till P01 of shop S1 with the shop's tax flag and
     * header rounding, as the till adds scanned items; answers the header.
     */
    static Xposmas sale(String taxFlg, int headPoint, int headRoundType) {
        // The UPDATE has no WHERE clause, so every shop row takes the tax flag, header decimals
        // and header round type. It runs before initialize and the PLU lookups so the sale is
        // built under these settings.
        LocalPersistence.executeUpdate("UPDATE POS_SHOP_MAS SET TAX_FLG = ?, HEAD_POINT = ?, HEAD_ROUND_TYPE = ?", new Object[] {taxFlg, headPoint, headRoundType});
        // Site 82 is the till that checkIfRegister accepts further down, and initialize runs under
        // this site and user.
        EpbSharedObjects.setSiteNum("82");
        EpbSharedObjects.setUserId("ADMIN");
        XposBussinessUtility.initialize("01", "L1", "XPOS");
        // Each PLU must be found first, because addPlu(false) takes no PLU of its own and adds the
        // one getPlu has just loaded into xposPlu.
        for (String plu : new String[] {"1001", "1002"}) {
            assertTrue(XposGlobal.xposlogic.xposPlu.getPlu(plu));
            XposBussinessUtility.addPlu(false);
        }
        return XposGlobal.xposlogic.xposmas;
    }

    /**
     * Joins grand total, tax, net and receivable with toPlainString, so the scale shows and 28.00
     * does not match 28.
     */
    static String totals(Xposmas xposmas) {
        return xposmas.grandTotal.toPlainString() + " " + xposmas.totalTax.toPlainString() + " " + xposmas.totalNet.toPlainString() + " " + xposmas.receivable.toPlainString();
    }

    @Test
    void taxIsTakenOutOfInclusivePricesAndAddedToExclusiveOnesAndTheLinesAddUpToTheHeader() {
        XposJobTest.data();
        // The figures fit a 5% rate. With inclusive prices, 28.00 / 1.05 = 26.67 net and 1.33 tax.
        // With exclusive prices, 28.00 * 1.05 = 29.40.
        assertEquals("28.00 1.33 26.67 28.00", totals(sale("Y", 2, 0)));
        assertEquals("29.40 1.40 28.00 29.40", totals(sale("N", 2, 0)));
        // The lines read here belong to the second, exclusive sale, so their net 28.00 and tax
        // 1.40 must match that header.
        BigDecimal lineNet = BigDecimal.ZERO;
        BigDecimal lineTax = BigDecimal.ZERO;
        for (Xposline xposline : XposGlobal.xposlogic.xposlineList) {
            lineNet = lineNet.add(xposline.structEpbPosLine.lineTotalNet);
            lineTax = lineTax.add(xposline.structEpbPosLine.lineTotalTax);
        }
        assertEquals("28.00 1.40", lineNet.toPlainString() + " " + lineTax.toPlainString());
    }

    @Test
    void theHeaderIsRoundedByTheShopsRoundTypeToItsDecimals() {
        XposJobTest.data();
        // At no decimals the header 29.40 goes up to 30 with type 1 and down to 29 with type 3.
        // Tax becomes 1, and net is what is left: 30 - 1 = 29, and 29 - 1 = 28.
        assertEquals("30 1 29 30", totals(sale("N", 0, 1)));
        assertEquals("29 1 28 29", totals(sale("N", 0, 3)));
        // With type 2 and one decimal, 29.40 comes out 29.5 and tax 1.4, so net is 29.5 - 1.4 =
        // 28.1.
        assertEquals("29.5 1.4 28.1 29.5", totals(sale("N", 1, 2)));
    }

    @Test
    void aPriceUnderTheMinimumIsRefusedOrTakesAnotherApproval() {
        AppDriver app = XposJobTest.sell(XposJobTest.EDITING, "1001");
        // Without the minimum-price approval setting, the lowered price is refused with one
        // message. The line keeps its 10 price and no audit entry is written.
        assertEquals(List.of("The net price is below the minimum price."), XposJobTest.press(app, 0, "F2", "*1234", "OK", ">5", "OK", "#0", "OK", "OK"));
        assertEquals("10 0", XposJobTest.line(0).netPrice.stripTrailingZeros().toPlainString() + " " + XposGlobal.xposlogic.xposauditList.size());
        app.close();
        // Setting MINPRICEAPPR to 'Y' lets the same kind of change go through after a second
        // approval code. The price 7 stays, E1 is kept as approver, and two audit entries are
        // written.
        app = XposJobTest.sell(XposJobTest.plus(XposJobTest.EDITING, "UPDATE EP_APP_SETTING_ORG SET SET_STRING = 'Y' WHERE SET_ID = 'MINPRICEAPPR'"), "1001");
        XposJobTest.press(app, 0, "F2", "*1234", "OK", ">7", "OK", "#0", "OK", "*1234", "OK");
        assertEquals("7 E1 2", XposJobTest.line(0).netPrice.stripTrailingZeros().toPlainString() + " " + XposJobTest.line(0).approveEmpId + " "
            + XposGlobal.xposlogic.xposauditList.size());
        app.close();
    }

    @Test
    void theApproversLookupListsTheShopsEmployees() {
        // A second supervisor E2 at shop S1 gives the approver lookup more than one row, so
        // picking row 1 must fill in E2.
        AppDriver app = XposJobTest.sell(XposJobTest.plus(XposJobTest.EDITING,
            "INSERT INTO POS_SHOP_EMP (REC_KEY, SHOP_ID, ORG_ID, EMP_ID, SUPPERVISOR_FLG, APPROVE_CODE, DISC_LIMIT) VALUES (40, 'S1', '01', 'E2', 'Y', '5678', 10)"), "1001");
        XposJobTest.press(app, 0, "F2");
        // The dialog opens after the key press is handled, so the test polls until it shows, then
        // reads the window list on the event thread.
        AppDriver.waitUntil(() -> approvalView() != null);
        XposBussinessControlView approval = AppDriver.onEventThread(XposRulesTest::approvalView);
        AppDriver.pick(approval.empIdLovButton, 1);
        assertEquals("E2", approval.getEmpId());
        // Cancel closes the approval dialog so the application can be closed without an approval
        // left open.
        AppDriver.doAndAnswer(() -> { }, "Cancel");
        app.close();
    }

    /**
     * Answers the approval view from the first showing JDialog whose first content component is
     * one. It answers null while none is shown, which is what waitUntil polls on.
     */
    private static XposBussinessControlView approvalView() {
        return Arrays.stream(Window.getWindows()).filter(window -> window instanceof JDialog && window.isShowing())
            .map(window -> ((JDialog) window).getContentPane().getComponent(0)).filter(XposBussinessControlView.class::isInstance)
            .map(XposBussinessControlView.class::cast).findFirst().orElse(null);
    }

    @Test
    void aDiscountOverTheApproversLimitIsTakenBackAndACancelledApprovalChangesNothing() {
        // Dropping every shop employee's discount limit to 5 makes a 15% discount on the 18.00
        // line go over E1's limit. The refused discount leaves the net price at 18.
        AppDriver app = XposJobTest.sell(XposJobTest.plus(XposJobTest.EDITING, "UPDATE POS_SHOP_EMP SET DISC_LIMIT = 5"), "1002");
        assertEquals(List.of("A discount of 15% is over the limit of 5% for E1."), XposJobTest.press(app, 0, "F3", "*1234", "OK", "#1", "OK", ">85", "OK", "OK"));
        assertEquals("18 90", XposJobTest.line(0).netPrice.stripTrailingZeros().toPlainString() + " " + XposJobTest.line(0).discNum.stripTrailingZeros().toPlainString());
        // A cancelled price approval leaves the line at 18 and the header grand total at 18.00.
        XposJobTest.press(app, 0, "F2", "Cancel");
        assertEquals("18 18.00", XposJobTest.line(0).netPrice.stripTrailingZeros().toPlainString() + " " + XposGlobal.xposlogic.xposmas.grandTotal);
        app.close();
    }

    @Test
    void anExpiredCardIsRefused() {
        AppDriver app = XposJobTest.sell(XposJobTest.EDITING, "1001");
        // Picking the expired card V2 gives one message, and no VIP id is put on the header.
        assertEquals(List.of("The VIP card has expired-->V2"), XposJobTest.press(app, 0, "altF9", "#1", "OK", "OK"));
        assertEquals("", XposGlobal.xposlogic.xposmas.vipID);
        app.close();
    }

    @Test
    void aCampaignGivesNoPriceOutsideItsDatesOrWithoutItsPurchase() {
        // In both campaign setups the 1002 line keeps its 18 price and gets an empty campaign id.
        AppDriver app = XposJobTest.sell(XposJobTest.campaign("MC0", 30, -1, 5), "1001", "1002");
        assertEquals("18 ", XposJobTest.line(1).netPrice.stripTrailingZeros().toPlainString() + " " + XposJobTest.line(1).mcId);
        app.close();
        app = XposJobTest.sell(XposJobTest.campaign("MC1", 1, 1, 12), "1002");
        assertEquals("18 ", XposJobTest.line(0).netPrice.stripTrailingZeros().toPlainString() + " " + XposJobTest.line(0).mcId);
        app.close();
    }

    @Test
    void cashIsRoundedByItsPayMethodsRoundTypeToADecimalFewerThanTheHeader() {
        XposJobTest.data();
        // The sale sets the header to two decimals, so cash rounding works at one decimal. With
        // rounding on, 10.03 goes up to 10.1 with type 1 and down to 10.0 with type 3. With the
        // flag "N" it stays 10.03.
        sale("N", 2, 0);
        assertEquals("10.1 10.0 10.03", XposCommonUtility.getPayRoundingTypeAmt("Y", 1, new BigDecimal("10.03")) + " "
            + XposCommonUtility.getPayRoundingTypeAmt("Y", 3, new BigDecimal("10.03")) + " " + XposCommonUtility.getPayRoundingTypeAmt("N", 1, new BigDecimal("10.03")));
    }

    @Test
    void payingOverTheAmountIsRefusedWithoutAnOverpayAllowance() throws Exception {
        String[] paying = XposJobTest.paying(Files.createTempDirectory("xpos"));
        // Slot 6 of the payment setup statements is overwritten, so the OVERPAY setting row is
        // deleted instead of whatever that slot held.
        paying[6] = "DELETE FROM EP_APP_SETTING_ORG WHERE SET_ID = 'OVERPAY'";
        AppDriver app = XposJobTest.sell(paying, "1001");
        XposJobTest.press(app, 0, "F4", "CASH", "$20", "Pay(Enter)", "Exit(Esc)");
        // Paying 20 on this sale and leaving must not write another sale header, so the count
        // stays at the one row from before.
        assertEquals("1", XposJobTest.rows("SELECT COUNT(*) FROM POSMAS"));
        app.close();
    }

    @Test
    void aRecallOnAFullTillAndAHoldOfAReturnAreRefused() throws Exception {
        AppDriver app = XposJobTest.sold(Files.createTempDirectory("xpos"));
        XposJobTest.scan(app.find("scannerTextField", JTextField.class), "1001");
        XposJobTest.press(app, 0, "F7");
        XposJobTest.scan(app.find("scannerTextField", JTextField.class), "1002");
        // After one sale is held and another is started, a recall is refused until the open sale
        // is finished.
        assertEquals(List.of("Finish the current sale first."), XposJobTest.press(app, 0, "altU", "OK"));
        // Deleting the open sale and starting a return of row 0 gives a return transaction.
        // Holding it must add no second hold row, and the type stays E.
        XposJobTest.press(app, 0, "DEL", "Yes");
        XposJobTest.press(app, -1, "altR", "#0", "OK");
        XposJobTest.press(app, 0, "F7");
        assertEquals("1 E", XposJobTest.rows("SELECT COUNT(*) FROM POSMAS_HOLD") + " " + XposGlobal.xposlogic.xposmas.transType);
        app.close();
    }

    @Test
    void aReturnSkipsTheLinesReturnedBeforeAndTakesWhatIsLeftOfAPartlyReturnedOne() throws Exception {
        AppDriver app = XposJobTest.sold(Files.createTempDirectory("xpos"));
        // A1 is marked as fully returned. B2 is raised to quantity 3 with 1 returned, so a return
        // of this sale lists only B2, with 3 - 1 = 2 left.
        LocalPersistence.executeUpdate("UPDATE POSLINE SET RTN_QTY = 1 WHERE STK_ID = 'A1'", new Object[0]);
        LocalPersistence.executeUpdate("UPDATE POSLINE SET STK_QTY = 3, RTN_QTY = 1 WHERE STK_ID = 'B2'", new Object[0]);
        XposJobTest.press(app, -1, "altR", "#0", "OK");
        assertEquals("1 B2 2", XposGlobal.xposlogic.xposlineList.size() + " " + XposJobTest.line(0).stkId + " " + XposJobTest.line(0).stkQty.stripTrailingZeros().toPlainString());
        app.close();
    }

    @Test
    void aDepositOfAnotherShopIsCollectedOnlyWhenTheCashierAgrees() throws Exception {
        AppDriver app = XposJobTest.deposit(Files.createTempDirectory("xpos"));
        // Moving the deposit to shop S9 makes collecting it ask first. Answering No loads no lines
        // and keeps type A. Answering Yes loads its two lines with type H.
        LocalPersistence.executeUpdate("UPDATE POSDEPOSITMAS SET SHOP_ID = 'S9'", new Object[0]);
        assertEquals(List.of("The deposit is from another shop. Collect it here?"), XposJobTest.press(app, -1, "altC", "#0", "OK", "No"));
        assertEquals("0 A", XposGlobal.xposlogic.xposlineList.size() + " " + XposGlobal.xposlogic.xposmas.transType);
        XposJobTest.press(app, -1, "altC", "#0", "OK", "Yes");
        assertEquals("2 H", XposGlobal.xposlogic.xposlineList.size() + " " + XposGlobal.xposlogic.xposmas.transType);
        app.close();
    }

    @Test
    void aClosedDayIsNotCountedAgainAndAnExitClosesNothing() throws Exception {
        // A zero float keeps the cash system amount at the sale's 28. Two confirmed day closes and
        // one exited close are then checked against the cash amounts, newest first, the close
        // count and the day-close sequence.
        AppDriver app = XposJobTest.sold(Files.createTempDirectory("xpos"), "UPDATE POS_SHOP_MAS SET FLOAT_AMOUNT = 0");
        XposJobTest.press(app, -1, "END", "OK(Enter)");
        XposJobTest.press(app, -1, "END", "OK(Enter)");
        XposJobTest.press(app, -1, "END", "Exit(Esc)");
        assertEquals("28 0 2 2", XposJobTest.rows("SELECT SYSTEM_AMT FROM POS_DAY_CLOSE_AMT WHERE PM_ID = 'CASH' ORDER BY REC_KEY DESC") + " "
            + XposJobTest.rows("SELECT COUNT(*) FROM POS_DAY_CLOSE_MAS") + " " + XposJobTest.rows("SELECT DAYCLOSE_SEQ_NO FROM POS_SEQ_NO"));
        app.close();
    }

    @Test
    void arithRoundsByItsFiveModesToTheDecimalsGiven() {
        // Traces: 2.345 rounds half up to 2.35. roundUp moves 2.341 away from zero to 2.35 and
        // -2.341 to -2.35. roundDown cuts 2.349 to 2.34. roundFive lifts 2.31 to 2.35 and 2.36 to
        // 2.40. roundNearestFive takes 2.32 to 2.30 and 2.33 to 2.35.
        assertEquals("2.35 2.35 -2.35 2.34 2.35 2.40 2.30 2.35", String.join(" ",
            XposArith.round(new BigDecimal("2.345"), 2).toPlainString(),
            XposArith.roundUp(new BigDecimal("2.341"), 2).toPlainString(),
            XposArith.roundUp(new BigDecimal("-2.341"), 2).toPlainString(),
            XposArith.roundDown(new BigDecimal("2.349"), 2).toPlainString(),
            XposArith.roundFive(new BigDecimal("2.31"), 2).toPlainString(),
            XposArith.roundFive(new BigDecimal("2.36"), 2).toPlainString(),
            XposArith.roundNearestFive(new BigDecimal("2.32"), 2).toPlainString(),
            XposArith.roundNearestFive(new BigDecimal("2.33"), 2).toPlainString()));
    }

    @Test
    void aTillIsRegisteredOnlyByOneActiveRowOfItsSiteNumberAtTheSessionsLocation() {
        // Site 84 is active but at location L2, site 85 is at S1 but not active, and site 83 has
        // no row. All three must fail at location L1.
        XposJobTest.data("INSERT INTO POS_SHOP_MAS (REC_KEY, SHOP_ID, ORG_ID, LOC_ID) VALUES (20, 'S2', '01', 'L2')",
            "INSERT INTO POS_REG_MAS (REC_KEY, POS_ID, POS_NO, SHOP_ID, STATUS_FLG) VALUES (21, '84', 'P04', 'S2', 'A')",
            "INSERT INTO POS_REG_MAS (REC_KEY, POS_ID, POS_NO, SHOP_ID, STATUS_FLG) VALUES (22, '85', 'P05', 'S1', 'B')");
        EpbSharedObjects.setLocId("L1");
        for (String otherSite : new String[] {"83", "84", "85"}) {
            EpbSharedObjects.setSiteNum(otherSite);
            assertFalse(XposSysUtility.checkIfRegister(), otherSite);
        }
        EpbSharedObjects.setSiteNum("82");
        assertTrue(XposSysUtility.checkIfRegister());
        // A second active row for site 82 makes the check fail, so exactly one matching row is
        // required.
        LocalPersistence.executeUpdate("INSERT INTO POS_REG_MAS (REC_KEY, POS_ID, POS_NO, SHOP_ID, STATUS_FLG) VALUES (23, '82', 'P09', 'S1', 'A')", new Object[0]);
        assertFalse(XposSysUtility.checkIfRegister());
    }

    @Test
    void aCardNumberIsPrintedOnlyInTheGroupsItsPayMethodShows() throws Exception {
        Path folder = Files.createTempDirectory("xpos");
        // VISA is set to show only the fourth card-number group, and the print model gets a
        // 20-wide, left-aligned @PAY_REF@ field. The receipt must then print the card as
        // ****-****-****-4444.
        AppDriver app = XposJobTest.sell(XposJobTest.paying(folder, "UPDATE POS_PAY_METHOD SET CARDNO_SHOW_FLG4 = 'Y' WHERE PM_ID = 'VISA'",
            "INSERT INTO POS_PRINT_MODEL_DTL (REC_KEY, PRINTMODEL_ID, TYPE, LINE_NO, ORDER_NO, CONST1, VARIABLE, LENTH, ALIGN) VALUES (80, 'R1', 'L', '1', '3', null, '@PAY_REF@', '20', 'L')"),
            "1001", "1002");
        XposJobTest.press(app, 0, "F4", "VISA", "~4111-2222-3333-4444", "$28", "Pay(Enter)");
        assertTrue(Files.readString(folder.resolve("receipt")).contains("Visa card      28.00****-****-****-4444"), Files.readString(folder.resolve("receipt")));
        app.close();
    }
}

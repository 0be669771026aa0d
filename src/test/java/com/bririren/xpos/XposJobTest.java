package com.bririren.xpos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.bririren.persistence.LocalPersistence;
import com.bririren.xpos.utl.XposGlobal;
import com.bririren.xpos.utl.Xposline;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbsh.Shell;
import com.solrolin.test.AppDriver;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class XposJobTest {

    /**
     * Shop S1 at location L1 (prices include 5% tax, two decimals, half up); till P01 registered
     * for site number 82; items A1 (PLU 1001, 10.00) and B2 (PLU 1002, list 20.00, net 18.00);
     * VIP V1 with card C9001 in class GOLD (pays 90%).
     */
    static void data(String... more) {
        String[] rows = {
            "INSERT INTO EP_ORG (REC_KEY, ORG_ID, NAME, CURR_ID) VALUES (1, '01', 'Home org', 'HKD')",
            "INSERT INTO EP_LOC (REC_KEY, LOC_ID, ORG_ID, NAME) VALUES (2, 'L1', '01', 'Main street')",
            "INSERT INTO EP_USER (REC_KEY, USER_ID, NAME, EMP_ID) VALUES (3, 'ADMIN', 'Administrator', 'E1')",
            "INSERT INTO POS_SHOP_MAS (REC_KEY, SHOP_ID, SHOP_NAME, ORG_ID, LOC_ID, TAX_FLG, TAX_RATE, VIP_PTS_FLG, DETAIL_POINT, DETAIL_ROUND_TYPE,"
                + " HEAD_POINT, HEAD_ROUND_TYPE, QTY_POINT, QTY_ROUND_TYPE) VALUES (4, 'S1', 'Main Shop', '01', 'L1', 'Y', 5, 'Y', 2, 0, 2, 0, 2, 0)",
            "INSERT INTO POS_REG_MAS (REC_KEY, POS_ID, POS_NO, SHOP_ID, STATUS_FLG) VALUES (5, '82', 'P01', 'S1', 'A')",
            "INSERT INTO STKMAS (REC_KEY, STK_ID, NAME, LINE_TYPE) VALUES (6, 'A1', 'Apple juice', 'S')",
            "INSERT INTO STKMAS (REC_KEY, STK_ID, NAME, LINE_TYPE) VALUES (7, 'B2', 'Biscuits', 'S')",
            "INSERT INTO PLUMAS (REC_KEY, PLU_ID, STK_ID) VALUES (8, '1001', 'A1')",
            "INSERT INTO PLUMAS (REC_KEY, PLU_ID, STK_ID) VALUES (9, '1002', 'B2')",
            "INSERT INTO INV_SALESPB (REC_KEY, ORG_ID, STK_ID, LIST_PRICE, DISC_CHR, DISC_NUM, NET_PRICE) VALUES (10, '01', 'A1', 10, '100%', 100, 10)",
            "INSERT INTO INV_SALESPB (REC_KEY, ORG_ID, STK_ID, LIST_PRICE, DISC_CHR, DISC_NUM, NET_PRICE) VALUES (11, '01', 'B2', 20, '90%', 90, 18)",
            "INSERT INTO POS_VIP_CLASS (REC_KEY, CLASS_ID, VIP_DISC) VALUES (12, 'GOLD', 90)",
            "INSERT INTO POS_VIP_MAS (REC_KEY, VIP_ID, NAME, CARD_NO, CLASS_ID, ORG_ID, STATUS_FLG) VALUES (13, 'V1', 'Victor', 'C9001', 'GOLD', '01', 'A')"};
        AppDriver.useDatabase("xpos" + System.nanoTime(), plus(rows, more));
        System.setProperty("epb.site", "82");
    }

    /**
     * The rows, then the more.
     */
    static String[] plus(String[] rows, String... more) {
        String[] statements = Arrays.copyOf(rows, rows.length + more.length);
        System.arraycopy(more, 0, statements, rows.length, more.length);
        return statements;
    }

    @Test
    void aRegisteredTillSellsScannedItemsToAScannedCustomer() {
        data();
        AppDriver app = AppDriver.start("XPOS");
        JTextField scanner = app.find("scannerTextField", JTextField.class);
        assertEquals("P01", app.find("posNoTextField", JTextField.class).getText());
        scan(scanner, "1001");
        scan(scanner, "1002");
        assertEquals(List.of("No item or VIP card has the code 9999."), scan(scanner, "9999", "OK"));
        JTable lines = app.find("receiptLineTable", JTable.class);
        assertEquals(2, AppDriver.onEventThread(lines::getRowCount));
        assertEquals("A1 Apple juice 1 10 10", AppDriver.onEventThread(() -> row(lines, 0, 1, 2, 3, 4, 6)));
        assertEquals("B2 Biscuits 1 20 18", AppDriver.onEventThread(() -> row(lines, 1, 1, 2, 3, 4, 6)));
        assertEquals("2 28.00", app.find("totalQuantityTextField", JTextField.class).getText() + " " + app.find("totalPriceTextField", JTextField.class).getText());
        scan(scanner, "C9001");
        assertEquals("V1 Victor", app.find("customerIdTextField", JTextField.class).getText() + " " + app.find("customerNameTextField", JTextField.class).getText());
        app.close();
    }

    /**
     * Scans the code into the till's scan field (Enter there); answers the dialogs it opens.
     */
    static List<Object> scan(JTextField scanner, String code, String... answers) {
        return AppDriver.doAndAnswer(() -> {
            scanner.setText(code);
            scanner.postActionEvent();
        }, answers);
    }

    /**
     * The cells of the row, numbers without trailing zeros, joined by spaces.
     */
    static String row(JTable table, int row, int... columns) {
        StringBuilder cells = new StringBuilder();
        for (int column : columns) {
            Object value = table.getValueAt(row, column);
            cells.append(cells.length() == 0 ? "" : " ").append(value instanceof BigDecimal ? ((BigDecimal) value).stripTrailingZeros().toPlainString() : value);
        }
        return cells.toString();
    }

    /**
     * Price and discount changes need a supervisor's approval (CHGPRICECONT) and a reason
     * (CHGDISCID); a price under the minimum is refused (MINPRICEAPPR N; A1's minimum is 8); an
     * expired card is refused (VIPEXP). Supervisor E1 of S1 has approve code 1234 and may give 30%
     * off. Reasons D1 (no VIP discount) and D2; VIP V2's card expired.
     */
    static final String[] EDITING = {
        "UPDATE POS_SHOP_MAS SET MINPRICE_CTL_FLG = 'Y'",
        "UPDATE INV_SALESPB SET MIN_PRICE = 8 WHERE STK_ID = 'A1'",
        "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, ORG_ID, SET_ID, SET_STRING) VALUES (30, 'XPOS', '01', 'CHGPRICECONT', 'Y')",
        "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, ORG_ID, SET_ID, SET_STRING) VALUES (31, 'XPOS', '01', 'CHGDISCID', 'Y')",
        "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, ORG_ID, SET_ID, SET_STRING) VALUES (32, 'XPOS', '01', 'MINPRICEAPPR', 'N')",
        "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, ORG_ID, SET_ID, SET_STRING) VALUES (33, 'XPOS', '01', 'VIPEXP', 'Y')",
        "INSERT INTO POS_SHOP_EMP (REC_KEY, SHOP_ID, ORG_ID, EMP_ID, SUPPERVISOR_FLG, APPROVE_CODE, DISC_LIMIT) VALUES (34, 'S1', '01', 'E1', 'Y', '1234', 30)",
        "INSERT INTO POS_DISC_MAS (REC_KEY, DISC_ID, ORG_ID, DISC_NAME, VIP_DISC_FLG) VALUES (35, 'D1', '01', 'Damaged box', 'N')",
        "INSERT INTO POS_DISC_MAS (REC_KEY, DISC_ID, ORG_ID, DISC_NAME, VIP_DISC_FLG) VALUES (36, 'D2', '01', 'Staff', 'Y')",
        "INSERT INTO POS_VIP_MAS (REC_KEY, VIP_ID, NAME, CARD_NO, CLASS_ID, ORG_ID, STATUS_FLG, EXPIRE_DATE) VALUES (37, 'V2', 'Vera', 'C9002', 'GOLD', '01', 'A', DATE '2025-01-31')"};

    /**
     * Starts the till with the editing data and scans the codes.
     */
    static AppDriver sell(String[] more, String... codes) {
        data(more);
        AppDriver app = AppDriver.start("XPOS");
        for (String code : codes) {
            scan(app.find("scannerTextField", JTextField.class), code);
        }
        return app;
    }

    /**
     * Selects the line and runs the till's action of the key; answers the dialogs it opens.
     */
    static List<Object> press(AppDriver app, int line, String key, String... answers) {
        AppDriver.onEventThread(() -> {
            if (line >= 0) {
                app.find("receiptLineTable", JTable.class).setRowSelectionInterval(line, line);
            }
            return null;
        });
        return AppDriver.doAndAnswer(() -> ((JComponent) app.view()).getActionMap().get(key).actionPerformed(null), answers);
    }

    static Xposline.structXposline line(int index) {
        return XposGlobal.xposlogic.xposlineList.get(index).structEpbPosLine;
    }

    @Test
    void theQuantityOfALineChangesAndANegativeOneMakesItAReturnLine() {
        AppDriver app = sell(EDITING, "1001", "1002");
        press(app, 1, "altQ", ">3", "OK");
        assertEquals("3 54.00 64.00", line(1).stkQty.toPlainString() + " " + line(1).lineTotalAftDisc + " " + XposGlobal.xposlogic.xposmas.grandTotal);
        press(app, 1, "altQ", ">-1", "OK");
        assertEquals("E -18.00 -8.00", line(1).transType + " " + line(1).lineTotalAftDisc + " " + XposGlobal.xposlogic.xposmas.grandTotal);
        app.close();
    }

    @Test
    void aSupervisorApprovesANewNetPriceWithAReasonAndTheOverrideIsAudited() {
        AppDriver app = sell(EDITING, "1001");
        assertEquals(List.of("Sale Authorization Failed!\nPlease check your empId and authorization code!"),
            press(app, 0, "F2", "*999", "OK", "OK", "*1234", "OK", ">9", "OK", "#0", "OK"));
        assertEquals("9 90 D1 E1", line(0).netPrice.stripTrailingZeros().toPlainString() + " " + line(0).discNum.stripTrailingZeros().toPlainString()
            + " " + line(0).discId + " " + line(0).approveEmpId);
        assertEquals(1, XposGlobal.xposlogic.xposauditList.size());
        app.close();
    }

    @Test
    void aNewDiscountPercentageSetsTheNetPrice() {
        AppDriver app = sell(EDITING, "1002");
        press(app, 0, "F3", "*1234", "OK", "#1", "OK", ">85", "OK");
        assertEquals("17 85% D2", line(0).netPrice.stripTrailingZeros().toPlainString() + " " + line(0).discChr + " " + line(0).discId);
        app.close();
    }

    @Test
    void aDeletedLineLeavesTheSale() {
        AppDriver app = sell(EDITING, "1001", "1002");
        press(app, 0, "DEL", "Yes");
        assertEquals("B2 18.00", line(0).stkId + " " + XposGlobal.xposlogic.xposmas.grandTotal);
        assertEquals(1, XposGlobal.xposlogic.xposlineList.size());
        app.close();
    }

    @Test
    void aCustomerPickedFromTheListGetsTheClassDiscountUntilCleared() {
        AppDriver app = sell(EDITING, "1001", "1002");
        press(app, 0, "altF9", "#0", "OK");
        assertEquals("V1 9.00 16.20 25.20", XposGlobal.xposlogic.xposmas.vipID + " " + line(0).lineTotalAftDisc + " " + line(1).lineTotalAftDisc + " "
            + XposGlobal.xposlogic.xposmas.grandTotal);
        press(app, 0, "altDel");
        assertEquals(" 28.00", XposGlobal.xposlogic.xposmas.vipID + " " + XposGlobal.xposlogic.xposmas.grandTotal);
        app.close();
    }

    /**
     * Pay methods CASH (drawer, change, rounding), PPC (prepaid card; card P100 holds 20) and VISA
     * (a card number); up to 100 may be paid over; receipt model R1 with a header, line, total,
     * payment and footer section; receipt, drawer and customer display are files in the folder; a
     * points redemption item (PLU 9000); VIP V1 holds 40 points from an earlier receipt; a
     * recalled hold goes once saved (CHOOSETABLE); then the more.
     */
    static String[] paying(Path folder, String... more) {
        String[] rows = {
            "UPDATE POS_REG_MAS SET PRINT_FLG = 'Y', PRINTMODEL_ID_SALE = 'R1', IOMODEL_ID = 'IO1', CASHBOX_FLG = 'Y', CUST_DISP_FLG = 'Y'",
            "INSERT INTO POS_IO_MODEL (REC_KEY, IOMODEL_ID, PRINT_PORT, CASH_PORT, CASH_COMMAND, CUST_DISP_PORT, CUST_DISP_TYPE, CUST_DISP_LINE_SIZE) VALUES (50, 'IO1', '"
                + folder.resolve("receipt") + "', '" + folder.resolve("drawer") + "', '27,112,0', '" + folder.resolve("display") + "', '2', 20)",
            "INSERT INTO POS_PAY_METHOD (REC_KEY, PM_ID, ORG_ID, NAME, CASHBOX_FLG, CHANGE_FLG, ROUND_TYPE, ROUNDING_FLG) VALUES (51, 'CASH', '01', 'Cash', 'Y', 'Y', 0, 'Y')",
            "INSERT INTO POS_PAY_METHOD (REC_KEY, PM_ID, ORG_ID, NAME, REF_FLG, REF_TYPE, PPCARD_FLG) VALUES (52, 'PPC', '01', 'Prepaid card', 'Y', 'A', 'Y')",
            "INSERT INTO POS_PAY_METHOD (REC_KEY, PM_ID, ORG_ID, NAME, REF_FLG, REF_TYPE) VALUES (53, 'VISA', '01', 'Visa card', 'Y', 'B')",
            "INSERT INTO POS_PPCARD (REC_KEY, CARD_NO, ORG_ID, BALANCE) VALUES (54, 'P100', '01', 20)",
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, ORG_ID, SET_ID, SET_STRING) VALUES (55, 'XPOS', '01', 'OVERPAY', '100')",
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, ORG_ID, SET_ID, SET_STRING) VALUES (56, 'XPOS', '01', 'ONLINE', 'Y')",
            "INSERT INTO POS_PRINT_MODEL (REC_KEY, PRINTMODEL_ID, PRINT_ROWS, PRINT_TIMES) VALUES (57, 'R1', 0, 1)",
            "INSERT INTO STKMAS (REC_KEY, STK_ID, NAME, LINE_TYPE, REF_FLG3) VALUES (58, 'PTS', 'Points', 'C', 'Y')",
            "INSERT INTO PLUMAS (REC_KEY, PLU_ID, STK_ID) VALUES (59, '9000', 'PTS')",
            "INSERT INTO POSMAS (REC_KEY, DOC_ID, VIP_ID, TOTAL_PTS) VALUES (60, 'OLD1', 'V1', 40)",
            "UPDATE POS_SHOP_MAS SET TAX_ID = 'T5'",
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, ORG_ID, SET_ID, SET_STRING) VALUES (70, 'XPOS', '01', 'CHOOSETABLE', 'Y')",
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, ORG_ID, SET_ID, SET_STRING) VALUES (71, 'POSVIP', '01', 'REDEEMCAL', 'A')"};
        String[][] model = {{"A", "1", "1", null, "@SHOP_NAME@", "20", "C"}, {"E", "1", "1", null, "@STK_NAME@", "12", "L"},
            {"E", "1", "2", null, "@LINE_TOTAL_AFTDISC@", "8", "R"}, {"H", "1", "1", "TOTAL", "@GRAND_TOTAL@", "20", "R"},
            {"L", "1", "1", null, "@PM_NAME@", "12", "L"}, {"L", "1", "2", null, "@PAY_MONEY@", "8", "R"}, {"U", "1", "1", "CHANGE", "@CHANGE@", "20", "R"}};
        String[] modelRows = new String[model.length];
        for (int i = 0; i < model.length; i++) {
            modelRows[i] = "INSERT INTO POS_PRINT_MODEL_DTL (REC_KEY, PRINTMODEL_ID, TYPE, LINE_NO, ORDER_NO, CONST1, VARIABLE, LENTH, ALIGN) VALUES ("
                + (61 + i) + ", 'R1', '" + String.join("', '", model[i]).replace("'null'", "null") + "')";
        }
        return plus(plus(rows, modelRows), more);
    }

    static String rows(String sql) {
        StringBuilder rows = new StringBuilder();
        for (Map<String, Object> row : LocalPersistence.getRows(sql, new Object[0])) {
            for (Object value : row.values()) {
                rows.append(rows.length() == 0 ? "" : " ").append(value instanceof BigDecimal ? ((BigDecimal) value).stripTrailingZeros().toPlainString() : value);
            }
        }
        return rows.toString();
    }

    @Test
    void aSaleIsPaidByCardAndCashWithChangeThenSavedPrintedAndTheTillResets() throws Exception {
        Path folder = Files.createTempDirectory("xpos");
        AppDriver app = sell(paying(folder), "1001", "1002");
        press(app, 0, "F4", "VISA", "~4111-2222-3333-4444", "$10", "CASH", "$20", "Pay(Enter)");
        assertEquals("A 28 A1 B2 VISA 10 4111-2222-3333-4444 0 CASH 18 null 2", rows("SELECT TRANS_TYPE, GRANT_TOTAL FROM POSMAS WHERE DOC_ID LIKE 'P01%'")
            + " " + rows("SELECT STK_ID FROM POSLINE ORDER BY LINE_NO") + " " + rows("SELECT PM_ID, PAY_MONEY, PAY_REF, PAY_CHANGE FROM POSPAY ORDER BY LINE_NO"));
        assertEquals(List.of("     Main Shop", "Apple juice    10.00", "Biscuits       18.00", "          TOTAL28.00", "Visa card      10.00",
            "Cash           18.00", "          CHANGE2.00"), Files.readAllLines(folder.resolve("receipt")).stream().map(String::stripTrailing).toList().subList(0, 7));
        assertEquals("\u001bp\u0000 30.00 2.00", Files.readString(folder.resolve("drawer")) + " " + Files.readString(folder.resolve("display")).trim().replaceAll(" +", " "));
        assertEquals(0, XposGlobal.xposlogic.xposlineList.size());
        app.close();
    }

    @Test
    void withTheServerOutOfReachTheSaleIsQueued() throws Exception {
        AppDriver app = sell(paying(Files.createTempDirectory("xpos")), "1001");
        System.setProperty("epb.server", "http://appserver.example/ap");
        try {
            press(app, 0, "F4", "CASH", "Pay(Enter)", "Pay(Enter)");
        } finally {
            System.clearProperty("epb.server");
        }
        assertEquals("POSN POSMAS POSLINE POSPAY", rows("SELECT APP_CODE FROM SYS_TRANS_QUEUE_MAS") + " " + rows("SELECT REC_TABLE FROM SYS_TRANS_QUEUE_DATA ORDER BY REC_KEY"));
        assertEquals("10", rows("SELECT GRANT_TOTAL FROM POSMAS WHERE REC_KEY < 0"));
        app.close();
    }

    @Test
    void payingNothingIsRefusedAndACancelledPayViewSavesNothing() throws Exception {
        AppDriver app = sell(paying(Files.createTempDirectory("xpos")), "1001");
        press(app, 0, "F4", "CASH", "$", "Exit(Esc)");
        assertEquals("0 1", rows("SELECT COUNT(*) FROM POSMAS WHERE DOC_ID LIKE 'P01%'") + " " + XposGlobal.xposlogic.xposlineList.size());
        app.close();
    }

    @Test
    void pointsAreRedeemedUpToTheBalance() throws Exception {
        AppDriver app = sell(paying(Files.createTempDirectory("xpos")), "C9001", "1001", "9000");
        press(app, 1, "altQ", ">30", "OK");
        press(app, 0, "F4", "CASH", "Pay(Enter)", "Pay(Enter)");
        assertEquals("V1 -30", rows("SELECT VIP_ID, TOTAL_PTS FROM TMP_VIP_REDEEM"));
        for (String plu : new String[] {"C9001", "1001", "9000"}) {
            scan(app.find("scannerTextField", JTextField.class), plu);
        }
        press(app, 1, "altQ", ">30", "OK");
        press(app, 0, "F4", "CASH", "Pay(Enter)", "Pay(Enter)", "Exit(Esc)");
        assertEquals("1 2", rows("SELECT COUNT(*) FROM TMP_VIP_REDEEM") + " " + rows("SELECT COUNT(*) FROM POSMAS"));
        app.close();
    }

    @Test
    void aPrepaidCardShortOfTheAmountIsRefused() throws Exception {
        AppDriver app = sell(paying(Files.createTempDirectory("xpos")), "1001", "1002");
        assertEquals(List.of("Prepaid card P100 is not there or its balance is short of 28.000000000."),
            press(app, 0, "F4", "PPC", "~P100", "$28", "Pay(Enter)", "OK", "Exit(Esc)"));
        assertEquals("20 1", rows("SELECT BALANCE FROM POS_PPCARD") + " " + rows("SELECT COUNT(*) FROM POSMAS"));
        app.close();
    }

    @Test
    void theDrawerOpensFromTheFunctionPanel() throws Exception {
        Path folder = Files.createTempDirectory("xpos");
        AppDriver app = sell(paying(folder));
        press(app, -1, "F9");
        AppDriver.onEventThread(() -> null);
        assertEquals("\u001bp\u0000", Files.readString(folder.resolve("drawer")));
        app.close();
    }

    @Test
    void aHeldSaleIsRecalledAndItsHoldCopyGoesOnceSaved() throws Exception {
        AppDriver app = sell(paying(Files.createTempDirectory("xpos")), "1001", "1002");
        press(app, 0, "F7");
        assertEquals("2 0", rows("SELECT COUNT(*) FROM POSLINE_HOLD") + " " + XposGlobal.xposlogic.xposlineList.size());
        press(app, -1, "altU", "#0", "OK");
        assertEquals(2, XposGlobal.xposlogic.xposlineList.size());
        press(app, 0, "F4", "CASH", "Pay(Enter)", "Pay(Enter)");
        assertEquals("0 28", rows("SELECT COUNT(*) FROM POSMAS_HOLD") + " " + rows("SELECT GRANT_TOTAL FROM POSMAS WHERE DOC_ID LIKE 'P01%'"));
        app.close();
    }

    /**
     * Sells A1 and B2 and pays them in cash.
     */
    static AppDriver sold(Path folder, String... more) {
        AppDriver app = sell(paying(folder, more), "1001", "1002");
        press(app, 0, "F4", "CASH", "Pay(Enter)", "Pay(Enter)");
        return app;
    }

    @Test
    void aReturnTakesTheReceiptsLinesBackAndPaysOut() throws Exception {
        AppDriver app = sold(Files.createTempDirectory("xpos"));
        press(app, -1, "altR", "#0", "OK");
        assertEquals("E 2", XposGlobal.xposlogic.xposmas.transType + " " + XposGlobal.xposlogic.xposlineList.size());
        press(app, 0, "F4", "Pay(Enter)");
        assertEquals("A 28 E -28 CASH -28 1 1", rows("SELECT TRANS_TYPE, GRANT_TOTAL FROM POSMAS WHERE DOC_ID LIKE 'P01%' ORDER BY REC_KEY") + " "
            + rows("SELECT PM_ID, PAY_MONEY FROM POSPAY WHERE PAY_MONEY < 0") + " " + rows("SELECT RTN_QTY FROM POSLINE WHERE TRANS_TYPE = 'A'"));
        app.close();
    }

    /**
     * Takes a deposit of 10 from V1 on A1 and B2, paid in cash.
     */
    static AppDriver deposit(Path folder, String... more) {
        AppDriver app = sell(paying(folder, more), "C9001");
        press(app, -1, "altD");
        for (String plu : new String[] {"1001", "1002"}) {
            scan(app.find("scannerTextField", JTextField.class), plu);
        }
        press(app, 0, "F4", ">10", "OK", "CASH", "Pay(Enter)", "Pay(Enter)");
        return app;
    }

    @Test
    void aDepositIsTakenOnTheLines() throws Exception {
        AppDriver app = deposit(Files.createTempDirectory("xpos"));
        assertEquals("G 25.2 10 A1 B2 CASH 10", rows("SELECT TRANS_TYPE, GRANT_TOTAL, TOTAL_DEPOSIT FROM POSDEPOSITMAS") + " "
            + rows("SELECT STK_ID FROM POSDEPOSITLINE ORDER BY LINE_NO") + " " + rows("SELECT PM_ID, PAY_MONEY FROM POSPAY"));
        app.close();
    }

    @Test
    void theCollectionOfADepositPaysTheRestAndClosesIt() throws Exception {
        AppDriver app = deposit(Files.createTempDirectory("xpos"));
        press(app, -1, "altC", "#0", "OK");
        press(app, 0, "F4", "CASH", "Pay(Enter)", "Pay(Enter)");
        assertEquals("H 15.2 true I I", rows("SELECT TRANS_TYPE, GRANT_TOTAL - 10 FROM POSMAS WHERE TRANS_TYPE = 'H'") + " "
            + rows("SELECT CLOSE_DOC_ID = (SELECT DOC_ID FROM POSMAS WHERE TRANS_TYPE = 'H') FROM POSDEPOSITMAS") + " " + rows("SELECT TRANS_FLG FROM POSDEPOSITLINE"));
        app.close();
    }

    @Test
    void theRefundOfADepositPaysItsPaymentsBack() throws Exception {
        AppDriver app = deposit(Files.createTempDirectory("xpos"));
        press(app, -1, "altF", "#0", "OK");
        press(app, 0, "F4", "Pay(Enter)");
        assertEquals("J CASH -10 K K", rows("SELECT M.TRANS_TYPE, P.PM_ID, P.PAY_MONEY FROM POSMAS M, POSPAY P WHERE P.MAS_REC_KEY = M.REC_KEY AND M.TRANS_TYPE = 'J'") + " "
            + rows("SELECT TRANS_FLG FROM POSDEPOSITLINE"));
        app.close();
    }

    @Test
    void aSavedReceiptIsPrintedAgainWithTheReprintMark() throws Exception {
        Path folder = Files.createTempDirectory("xpos");
        AppDriver app = sold(folder, "INSERT INTO POS_PRINT_MODEL_DTL (REC_KEY, PRINTMODEL_ID, TYPE, LINE_NO, ORDER_NO, VARIABLE, LENTH) VALUES (72, 'R1', 'A', 2, 1, '@IS_REPRINT@', 20)");
        Files.delete(folder.resolve("receipt"));
        press(app, -1, "F12", "#0", "OK");
        assertEquals(List.of("Main Shop", "REPRINTED", "Apple juice  10.0000"), Files.readAllLines(folder.resolve("receipt")).stream().map(String::strip).toList().subList(0, 3));
        app.close();
    }

    @Test
    void theDayEndClosesTheDaysReceiptsByPayMethodAndPrintsTheSlip() throws Exception {
        Path folder = Files.createTempDirectory("xpos");
        AppDriver app = sold(folder, "UPDATE POS_SHOP_MAS SET FLOAT_AMOUNT = 100");
        press(app, -1, "END", "@1,5=25", "OK(Enter)");
        assertEquals("*FLOAT* 100 100 0 CASH 28 25 -3 PPC 0 0 0 VISA 0 0 0 D 1 1 I", rows("SELECT PM_ID, SYSTEM_AMT, VERIFY_AMT, DIFF_AMT FROM POS_DAY_CLOSE_AMT ORDER BY LINE_NO")
            + " " + rows("SELECT STATUS_FLG FROM POSMAS WHERE DOC_ID LIKE 'P01%'") + " " + rows("SELECT DAYCLOSE_SEQ_NO FROM POS_SEQ_NO") + " "
            + rows("SELECT COUNT(*) FROM SYS_TRANS_QUEUE_MAS WHERE REC_TABLE = 'POS_DAY_CLOSE_MAS'") + " " + rows("SELECT STATUS_FLG FROM POS_DAY_CLOSE_MAS"));
        assertEquals("Cash 28.00 25.00 -3.00", Files.readAllLines(folder.resolve("receipt")).stream().filter(line -> line.startsWith("Cash ")).reduce((first, last) -> last).orElseThrow()
            .replaceAll(" +", " "));
        app.close();
    }

    /**
     * A campaign, as the POSCAM apps keep it, from the given days before today to the given days
     * after: who buys A1 gets B2 at the price.
     */
    static String[] campaign(String mcId, int from, int to, int price) {
        return new String[] {
            "INSERT INTO POS_MC_MAS (REC_KEY, MC_ID, ORG_ID, STATUS_FLG, DATE_FROM, DATE_TO) VALUES (90, '" + mcId + "', '01', 'E', CURRENT_DATE - " + from
                + ", CURRENT_DATE + " + to + ")",
            "INSERT INTO POS_MC_ITEM (REC_KEY, MAS_REC_KEY, LINE_NO, SUB_MC_ID) VALUES (91, 90, 1, 'A1 GIVES B2')",
            "INSERT INTO POS_MC_ITEM_BUY (REC_KEY, MAS_REC_KEY, MAIN_REC_KEY, STK_ID, QTY) VALUES (92, 91, 90, 'A1', 1)",
            "INSERT INTO POS_MC_ITEM_CAM (REC_KEY, MAS_REC_KEY, MAIN_REC_KEY, STK_ID, QTY, NET_PRICE) VALUES (93, 91, 90, 'B2', 1, " + price + ")"};
    }

    @Test
    void aSaleThatMeetsTheCampaignGetsTheRewardPrice() {
        AppDriver app = sell(campaign("MC1", 1, 1, 12), "1002", "1001");
        assertEquals("12 MC1 12 90 22.00", line(0).netPrice.stripTrailingZeros().toPlainString() + " " + line(0).mcId + " "
            + line(0).camPrice.stripTrailingZeros().toPlainString() + " " + line(0).pbcamRecKey + " " + XposGlobal.xposlogic.xposmas.grandTotal);
        app.close();
    }

    @Test
    void aPromotionIsClosedOnceItsSalesReachItsLimit() throws Exception {
        AppDriver app = sold(Files.createTempDirectory("xpos"), plus(campaign("MC1", 1, 1, 12), "UPDATE POS_MC_MAS SET MAX_PROMO_FLG = 'Y', MAX_PROMOTION = 2"));
        assertEquals("MC1 F", rows("SELECT MC_ID FROM POSLINE WHERE STK_ID = 'B2'") + " " + rows("SELECT STATUS_FLG FROM POS_MC_MAS"));
        app.close();
    }

    @Test
    void aCampaignLineDeletedOnItsOwnLeavesTheTotalsOfTheRest() {
        AppDriver app = sell(plus(campaign("MC1", 1, 1, 12), "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, ORG_ID, SET_ID, SET_STRING) VALUES (30, 'XPOS', '01', 'MODIFYCAMITEM', 'Y')"),
            "1002", "1001");
        press(app, 0, "DEL", "Yes");
        assertEquals("A1 10.00", line(0).stkId + " " + XposGlobal.xposlogic.xposmas.grandTotal);
        app.close();
    }

    @Test
    void aTillNotRegisteredForItsSiteNumberSaysSoAndBuildsNoView() {
        data();
        System.setProperty("epb.site", "83");
        XposGlobal.xposlogic = null;
        assertEquals(List.of("Please register pos machine first!"), AppDriver.doAndAnswer(() -> Shell.start("XPOS"), "OK"));
        assertEquals(0, AppDriver.onEventThread(() -> EpbSharedObjects.getApplicationDesktop().getAllFrames().length));
        assertNull(XposGlobal.xposlogic);
        AppDriver.onEventThread(() -> {
            EpbSharedObjects.getShellFrame().dispose();
            return null;
        });
    }
}

package com.bririren.xpos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.bririren.xpos.utl.XposGlobal;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbsh.Shell;
import com.solrolin.test.AppDriver;

import java.math.BigDecimal;
import java.util.List;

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
        String[] statements = new String[rows.length + more.length];
        System.arraycopy(rows, 0, statements, 0, rows.length);
        System.arraycopy(more, 0, statements, rows.length, more.length);
        AppDriver.useDatabase("xpos" + System.nanoTime(), statements);
        System.setProperty("epb.site", "82");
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

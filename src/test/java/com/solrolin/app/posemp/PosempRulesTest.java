/*
 * Checks two rules for employee receipts. First, how CustomCalculator turns a list of receipts
 * into summary figures. Second, how splitting a return's amount with another employee is checked.
 * The first test builds receipt beans in memory. The second seeds a database through
 * PosempJobTest.start and drives the running app.
 */
package com.solrolin.app.posemp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bririren.beans.Posmasemp;
import com.solrolin.test.AppDriver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PosempRulesTest {

    /**
     * Builds a receipt with only its type, grand total and total tax set; every other field keeps
     * the bean's default.
     */
    private static Posmasemp receipt(char transType, int grantTotal, int totalTax) {
        Posmasemp posmasemp = new Posmasemp();
        posmasemp.setTransType(transType);
        posmasemp.setGrantTotal(new BigDecimal(grantTotal));
        posmasemp.setTotalTax(new BigDecimal(totalTax));
        return posmasemp;
    }

    @Test
    void eachFigureCountsItsKindsOfReceipts() {
        List<Object> receipts = List.of(receipt('A', 110, 10), receipt('B', 20, 2), receipt('H', 55, 5), receipt('E', -22, -2),
            receipt('G', 50, 0), receipt('J', -30, 0), receipt('T', 100, 0));
        Map<String, Object> figures = new LinkedHashMap<String, Object>();
        for (String id : new String[]{"receipt", "totalSales", "totalSalesExTax", "totalSalesTax", "totalRefund", "totalReturn", "totalReturnExTax",
            "totalReturnTax", "totalDeposit", "netSales", "netSalesExTax", "totalNetTax"}) {
            // Each figure id goes in as both the second and the third argument. Each calculation
            // gets its own mutable ArrayList copy, because the List.of list cannot be changed.
            figures.put(id, ((BigDecimal) new CustomCalculator("grantTotal", id, id).calculate(new ArrayList<Object>(receipts))).intValue());
        }
        // Worked sums: totalSales 185 = 110 + 20 + 55 from A, B and H, with tax 17 and ex-tax 168.
        // Return E adds -22 (tax -2), so netSales 163, netSalesExTax 148 and totalNetTax 15. G
        // gives the deposit 50 and J the refund -30. T appears only in the receipt count of 7.
        assertEquals("{receipt=7, totalSales=185, totalSalesExTax=168, totalSalesTax=17, totalRefund=-30, totalReturn=-22, totalReturnExTax=-20,"
            + " totalReturnTax=-2, totalDeposit=50, netSales=163, netSalesExTax=148, totalNetTax=15}", figures.toString());
    }

    @Test
    void aReturnIsSplitByAnAmountOfItsOwnSignNoLargerThanItsTotal() {
        AppDriver app = PosempJobTest.start("ANN",
            "INSERT INTO POSMAS (REC_KEY, LOC_ID, DOC_ID, DOC_DATE, EMP_ID1, TRANS_TYPE, TOTAL_TAX, GRANT_TOTAL) VALUES (14, 'L1', 'R5', TRUNC(SYSDATE), 'E1', 'E', -5, -55)");
        app.select("Posmasemp.table", app.column("Posmasemp.table", "docId").indexOf("R5"));
        // Both amounts are refused for the -55 return: 20 has the wrong sign and -60 is larger
        // than the total. The first answer is the error message.
        for (String refused : new String[] {"20", "-60"}) {
            assertEquals("The amount must be of the receipt's sign and no larger than its total -55, for an employee.",
                app.clickAndAnswer("Posmasemp.Split amount", "SPLIT_EMP_ID=E9", "SPLIT_AMT=" + refused, "OK", "OK").get(0));
        }
        app.clickAndAnswer("Posmasemp.Split amount", "SPLIT_EMP_ID=E9", "SPLIT_AMT=-20", "OK", "OK");
        // Only the accepted -20 is stored, keyed by receipt 14 and carrying the receipt's own
        // employee E1 beside E9.
        assertEquals(List.of("14|E1|E9|-20"), AppDriver.query("SELECT MAS_REC_KEY || '|' || EMP_ID || '|' || SPLIT_EMP_ID || '|' || SPLIT_AMT FROM POS_EMP_SPLIT"));
        app.close();
    }
}

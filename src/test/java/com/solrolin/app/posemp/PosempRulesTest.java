package com.solrolin.app.posemp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bririren.beans.Posmasemp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PosempRulesTest {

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
            figures.put(id, ((BigDecimal) new CustomCalculator("grantTotal", id, id).calculate(new ArrayList<Object>(receipts))).intValue());
        }
        assertEquals("{receipt=7, totalSales=185, totalSalesExTax=168, totalSalesTax=17, totalRefund=-30, totalReturn=-22, totalReturnExTax=-20,"
            + " totalReturnTax=-2, totalDeposit=50, netSales=163, netSalesExTax=148, totalNetTax=15}", figures.toString());
    }
}

package com.solrolin.app.posemp;

import com.bririren.beans.Posmasemp;
import com.bririren.framework.Calculator;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * One of POSEMP's summary figures over the receipts shown, chosen by its id. Sales are the sales,
 * mixed sales and collection receipts (A, B, H), returns the return receipts (E, whose amounts are
 * negative), deposits the deposit receipts (G) and refunds the refund receipts (J); the net figures
 * are the sales with the returns. An amount ex tax is the grant total less the tax. The receipt
 * figure counts every receipt shown.
 */
public class CustomCalculator implements Calculator {

    private final String anchorFieldName;
    private final String label;
    private final String calculatorId;
    private Object value;

    public CustomCalculator(String anchorFieldName, String label, String calculatorId) {
        this.anchorFieldName = anchorFieldName;
        this.label = label;
        this.calculatorId = calculatorId;
    }

    public Object calculate(List<Object> rows) {
        if ("receipt".equals(calculatorId)) {
            value = new BigDecimal(rows.size());
            return value;
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Object row : rows) {
            Posmasemp posmasemp = (Posmasemp) row;
            if (counts(posmasemp.getTransType())) {
                total = total.add(amount(posmasemp));
            }
        }
        value = total;
        return value;
    }

    public Object getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Whether a receipt of the transaction type counts in this figure.
     */
    private boolean counts(Character transType) {
        String type = String.valueOf(transType);
        if (calculatorId.startsWith("totalSales")) {
            return SALES.contains(type);
        } else if (calculatorId.startsWith("totalReturn")) {
            return RETURN.equals(type);
        } else if (calculatorId.startsWith("net") || "totalNetTax".equals(calculatorId)) {
            return SALES.contains(type) || RETURN.equals(type);
        } else if ("totalDeposit".equals(calculatorId)) {
            return DEPOSIT.equals(type);
        }
        return "totalRefund".equals(calculatorId) && REFUND.equals(type);
    }

    /**
     * The receipt's part in this figure: its tax, its grant total less the tax, or its grant total.
     */
    private BigDecimal amount(Posmasemp posmasemp) {
        BigDecimal grantTotal = posmasemp.getGrantTotal() == null ? BigDecimal.ZERO : posmasemp.getGrantTotal();
        BigDecimal totalTax = posmasemp.getTotalTax() == null ? BigDecimal.ZERO : posmasemp.getTotalTax();
        if (calculatorId.endsWith("Tax") && !calculatorId.endsWith("ExTax")) {
            return totalTax;
        }
        return calculatorId.endsWith("ExTax") ? grantTotal.subtract(totalTax) : grantTotal;
    }

    private static final List<String> SALES = Arrays.asList("A", "B", "H");
    private static final String RETURN = "E";
    private static final String DEPOSIT = "G";
    private static final String REFUND = "J";
}

/*
 * Tests how the SHOPREP report turns the codes in TMP_POS_REP_POOL into names, through the running
 * app and through TmpPosRepPoolConvertor directly. Pool row 10 has codes that all match master
 * rows. Row 11's store, shop and move match nothing, and its attribute and value area are found
 * through its own stock and org.
 */
package com.solrolin.app.shoprep;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.app.shoprep.internal.TmpPosRepPoolConvertor;
import com.solrolin.test.AppDriver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ShoprepJobTest {

    private static void data() {
        // Attribute RED has a name for both PC and TV, and value area V1 has a name in both orgs
        // 01 and 02, so a lookup by code alone would be ambiguous.
        AppDriver.useDatabase("shoprep" + System.nanoTime(),
            "INSERT INTO STKMAS_ATTR1 (REC_KEY, STK_ID, STKATTR1, NAME) VALUES (1, 'PC', 'RED', 'Red PC')",
            "INSERT INTO STKMAS_ATTR1 (REC_KEY, STK_ID, STKATTR1, NAME) VALUES (2, 'TV', 'RED', 'Red TV')",
            "INSERT INTO STOREMAS (REC_KEY, STORE_ID, NAME) VALUES (3, 'S1', 'Store one')",
            "INSERT INTO VALAREA (REC_KEY, VALAREA_ID, ORG_ID, NAME) VALUES (4, 'V1', '01', 'Area in 01')",
            "INSERT INTO VALAREA (REC_KEY, VALAREA_ID, ORG_ID, NAME) VALUES (5, 'V1', '02', 'Area in 02')",
            "INSERT INTO POS_SHOP_MAS (REC_KEY, SHOP_ID, SHOP_NAME) VALUES (6, 'SH1', 'Shop one')",
            "INSERT INTO INVMOVE (REC_KEY, INVMOVE_ID, NAME) VALUES (7, 'MV1', 'Sale')",
            "INSERT INTO TMP_POS_REP_POOL (REC_KEY, ORG_ID, SHOP_ID, STORE_ID, STK_ID, STKATTR1, VALAREA_ID, INVMOVE_ID) VALUES (10, '01', 'SH1', 'S1', 'PC', 'RED', 'V1', 'MV1')",
            "INSERT INTO TMP_POS_REP_POOL (REC_KEY, ORG_ID, SHOP_ID, STORE_ID, STK_ID, STKATTR1, VALAREA_ID, INVMOVE_ID) VALUES (11, '02', 'SHX', 'S9', 'TV', 'RED', 'V1', 'MVX')");
    }

    @Test
    void showsThePoolRowsWithTheirNamesAndReleasesTheConnectionWhenClosed() throws Exception {
        data();
        AppDriver app = AppDriver.start("SHOPREP");
        assertEquals(List.of("Red PC", "Red TV"), app.column("report.table", "STKATTR1_NAME"));
        // Row 11's store S9, shop SHX and move MVX have no master row, so the column shows the
        // code itself.
        assertEquals(List.of("Store one", "S9"), app.column("report.table", "STORE_NAME"));
        assertEquals(List.of("Shop one", "SHX"), app.column("report.table", "SHOP_NAME"));
        assertEquals(List.of("Sale", "MVX"), app.column("report.table", "INVMOVE_NAME"));
        // Row 11 carries ORG_ID 02, so its V1 takes the name from org 02.
        assertEquals(List.of("Area in 01", "Area in 02"), app.column("report.table", "VALAREA_NAME"));
        // The session count is read while the report is open, and after closeApp exactly one
        // session fewer must remain.
        long sessions = (Long) AppDriver.query("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS").get(0);
        app.closeApp();
        assertEquals(List.of(sessions - 1), AppDriver.query("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS"));
        app.close();
    }

    /**
     * Reads the arguments as alternating column and value; an odd count throws
     * ArrayIndexOutOfBoundsException on the last column.
     */
    private static Map<String, Object> row(String... columnsAndValues) {
        Map<String, Object> row = new HashMap<String, Object>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        return row;
    }

    @Test
    void eachStockHasItsOwnAttributeNameAndEachOrgItsOwnValueArea() {
        data();
        TmpPosRepPoolConvertor convertor = new TmpPosRepPoolConvertor();
        Map<String, Object> argu = row("ORG_ID", "01");
        // PC is looked up again after TV and still gives Red PC, so a name found for RED is not
        // reused for another stock.
        assertEquals(List.of("Red PC", "Red TV", "Red PC"), List.of(
            convertor.getConvertedValueString("STKATTR1_NAME", "RED", row("STKATTR1", "RED", "STK_ID", "PC"), argu),
            convertor.getConvertedValueString("STKATTR1_NAME", "RED", row("STKATTR1", "RED", "STK_ID", "TV"), argu),
            convertor.getConvertedValueString("STKATTR1_NAME", "RED", row("STKATTR1", "RED", "STK_ID", "PC"), argu)));
        // The row's ORG_ID 02 wins over argu's 01; when the row has no org, argu's 01 is used.
        assertEquals(List.of("Area in 02", "Area in 01"), List.of(
            convertor.getConvertedValueString("VALAREA_NAME", "V1", row("VALAREA_ID", "V1", "ORG_ID", "02"), argu),
            convertor.getConvertedValueString("VALAREA_NAME", "V1", row("VALAREA_ID", "V1"), argu)));
        // An empty code gives an empty name rather than null.
        assertEquals("", convertor.getConvertedValueString("STORE_NAME", "", row(), argu));
        convertor.close();
    }
}

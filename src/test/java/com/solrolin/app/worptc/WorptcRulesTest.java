/*
 * Checks the refusals and readings of the operation-tracking screen on WorptcJobTest's seed rows.
 * The cases are a serial whose operation 10 is still open, a serial already stopped with an error,
 * an error read from a detector file named on the route, the two material barcode forms, and the
 * plan quantity counting serials already started. Tests that need more rows add them through
 * LocalPersistence after data() and before starting the app.
 */
package com.solrolin.app.worptc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bririren.persistence.LocalPersistence;
import com.solrolin.test.AppDriver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class WorptcRulesTest {

    @Test
    void aSerialWhosePreviousOperationIsOpenIsNotStarted() {
        WorptcJobTest.data();
        AppDriver app = AppDriver.start("WORPTC");
        WORPTC worptc = WorptcJobTest.startAtTheOperation(app);
        app.scan(worptc.scanningTextField, "S2");
        // Operation 10 of S2 has no stop date, so the material scan is answered with this message.
        assertEquals(List.of("Pre-opt is not completed"), app.scan(worptc.scanningTextField, "M1/B2", "OK"));
        // Counting every row, not just stop dates, shows that no OPTTRACK row was written for the
        // refused serial.
        assertEquals(List.of(0L), AppDriver.query("SELECT COUNT(*) FROM OPTTRACK WHERE OPT_ID = 'TEST'"));
        app.close();
    }

    @Test
    void aReportedErrorStopsTheSerialOnBothTracksAndAThirdScanIsRefused() {
        WorptcJobTest.data();
        AppDriver app = AppDriver.start("WORPTC");
        WORPTC worptc = WorptcJobTest.startAtTheOperation(app);
        app.scan(worptc.scanningTextField, "S3");
        // BAT777 is read through STKMAS_CUST: customer C1 of the work order maps code BAT to stock
        // M1.
        app.scan(worptc.scanningTextField, "BAT777");
        app.scan(worptc.scanningTextField, "S3", ">E01");
        // The first half gives the OPTTRACK row with the error code, its OPTERRMAS text and a stop
        // date. The second half shows that the ITEMTRACK row of S3 carries the same error; its '
        // 0' is a literal.
        assertEquals(List.of("E01 Screen dead 1", "E01 Screen dead 0"), AppDriver.query("SELECT OPT_ERR_ID || ' ' || OPT_ERR_MSG || ' ' || COUNT(STOP_DATE) FROM OPTTRACK"
            + " WHERE OPT_ID = 'TEST' GROUP BY OPT_ERR_ID, OPT_ERR_MSG UNION ALL SELECT OPT_ERR_ID || ' ' || OPT_ERR_MSG || ' 0' FROM ITEMTRACK WHERE SRN_ID = 'S3'"));
        // Once S3 is stopped, a further scan of it is refused.
        assertEquals(List.of("Invalid Srn ID"), app.scan(worptc.scanningTextField, "S3", "OK"));
        app.close();
    }

    @Test
    void theDetectorsErrorIsReadWithoutTheMarksAroundIt() throws Exception {
        WorptcJobTest.data();
        Path detector = Files.createTempFile("detector", ".txt");
        Files.writeString(detector, "#KEYERR Screen dead#\n");
        // REF8 of the route operation holds the detector file's path; WO1's route is R1, so this
        // row belongs to the TEST operation being scanned.
        LocalPersistence.executeUpdate("INSERT INTO ROUTEOPT (REC_KEY, ROUTE_ID, OPT_ID, REF8) VALUES (30, 'R1', 'TEST', ?)", new Object[] {detector.toString()});
        AppDriver app = AppDriver.start("WORPTC");
        WORPTC worptc = WorptcJobTest.startAtTheOperation(app);
        app.scan(worptc.scanningTextField, "S3");
        app.scan(worptc.scanningTextField, "BAT777");
        // The prompt's Read(Alt+R) button takes the error from the file instead of a typed code.
        app.scan(worptc.scanningTextField, "S3", "Read(Alt+R)");
        // From "#KEYERR Screen dead#" the marks are dropped, the code becomes KEYERR, and the
        // message keeps its leading space.
        assertEquals(List.of("KEYERR| Screen dead|1"), AppDriver.query("SELECT OPT_ERR_ID || '|' || OPT_ERR_MSG || '|' || COUNT(STOP_DATE) FROM OPTTRACK WHERE OPT_ID = 'TEST' GROUP BY OPT_ERR_ID, OPT_ERR_MSG"));
        app.close();
    }

    @Test
    void aMaterialBarcodeIsReadAsStockSlashSerialOrByTheCustomersStockCode() {
        WorptcJobTest.data();
        AppDriver app = AppDriver.start("WORPTC");
        WORPTC worptc = WorptcJobTest.startAtTheOperation(app);
        app.scan(worptc.scanningTextField, "S1");
        // XX is no stock, so the slash form is refused; below, CAP777 matches no customer code of
        // C1.
        assertEquals(List.of("Invalid Mat Srn ID-->XX/B1"), app.scan(worptc.scanningTextField, "XX/B1", "OK"));
        assertEquals(List.of("Invalid Mat Srn ID-->CAP777"), app.scan(worptc.scanningTextField, "CAP777", "OK"));
        app.scan(worptc.scanningTextField, "BAT777");
        // The customer code BAT is swapped for stock M1 with 777 as its serial, the whole barcode
        // is kept, and the FG stock and serial go into the REF columns.
        assertEquals(List.of("M1 777 BAT777 FG1 S1"), AppDriver.query("SELECT STK_ID || ' ' || SRN_ID || ' ' || BARCODE || ' ' || REF_STK_ID || ' ' || REF_SRN_ID FROM ITEMTRACK WHERE SRN_TYPE = 'A'"));
        app.close();
    }

    @Test
    void serialsStartedBeforeCountAgainstThePlannedQuantity() {
        WorptcJobTest.data();
        // With no WOMAT rows, a serial starts on its own scan. S4 and S5 get operation 10 stopped,
        // and TEST rows are started for S1 and S3, since 2 * X - 1 gives 1 and 3.
        for (String statement : new String[] {"DELETE FROM WOMAT",
            "INSERT INTO ITEMTRACK (REC_KEY, SRC_CODE, SRC_LOC_ID, SRC_DOC_ID, SRN_TYPE, STK_ID, SRN_ID) SELECT 103 + X, 'WON', 'L1', 'WO1', 'B', 'FG1', 'S' || (3 + X) FROM SYSTEM_RANGE(1, 2)",
            "INSERT INTO OPTTRACK (REC_KEY, WO_REC_KEY, STK_ID, SRN_ID, OPT_NO, STATUS_FLG, START_DATE, STOP_DATE) SELECT 203 + X, 20, 'FG1', 'S' || (3 + X), '10', 'A', SYSDATE, SYSDATE FROM SYSTEM_RANGE(1, 2)",
            "INSERT INTO OPTTRACK (REC_KEY, WO_REC_KEY, WO_DOC_ID, WO_LOC_ID, OPT_ID, OPT_NO, STK_ID, SRN_ID, STATUS_FLG, START_DATE)"
                + " SELECT 210 + X, 20, 'WO1', 'L1', 'TEST', '20', 'FG1', 'S' || (2 * X - 1), 'A', SYSDATE FROM SYSTEM_RANGE(1, 2)"}) {
            LocalPersistence.executeUpdate(statement, new Object[0]);
        }
        AppDriver app = AppDriver.start("WORPTC");
        WORPTC worptc = WorptcJobTest.startAtTheOperation(app);
        // With S1 and S3 already started, S4 makes three, the plan quantity of WO1, so S5 is
        // refused next.
        app.scan(worptc.scanningTextField, "S4");
        assertEquals(List.of("Invalid Srn ID"), app.scan(worptc.scanningTextField, "S5", "OK"));
        assertEquals(List.of("S1", "S3", "S4"), AppDriver.query("SELECT SRN_ID FROM OPTTRACK WHERE OPT_ID = 'TEST' ORDER BY SRN_ID"));
        app.close();
    }
}

package com.solrolin.app.worptc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class WorptcRulesTest {

    @Test
    void aSerialWhosePreviousOperationIsOpenIsNotStarted() {
        WorptcJobTest.data();
        AppDriver app = AppDriver.start("WORPTC");
        WORPTC worptc = WorptcJobTest.startAtTheOperation(app);
        app.scan(worptc.scanningTextField, "S2");
        assertEquals(List.of("Pre-opt is not completed"), app.scan(worptc.scanningTextField, "M1/B2", "OK"));
        assertEquals(List.of(0L), AppDriver.query("SELECT COUNT(*) FROM OPTTRACK WHERE OPT_ID = 'TEST'"));
        app.close();
    }

    @Test
    void aReportedErrorStopsTheSerialOnBothTracksAndAThirdScanIsRefused() {
        WorptcJobTest.data();
        AppDriver app = AppDriver.start("WORPTC");
        WORPTC worptc = WorptcJobTest.startAtTheOperation(app);
        app.scan(worptc.scanningTextField, "S3");
        app.scan(worptc.scanningTextField, "BAT777");
        app.scan(worptc.scanningTextField, "S3", ">E01");
        assertEquals(List.of("E01 Screen dead 1", "E01 Screen dead 0"), AppDriver.query("SELECT OPT_ERR_ID || ' ' || OPT_ERR_MSG || ' ' || COUNT(STOP_DATE) FROM OPTTRACK"
            + " WHERE OPT_ID = 'TEST' GROUP BY OPT_ERR_ID, OPT_ERR_MSG UNION ALL SELECT OPT_ERR_ID || ' ' || OPT_ERR_MSG || ' 0' FROM ITEMTRACK WHERE SRN_ID = 'S3'"));
        assertEquals(List.of("Invalid Srn ID"), app.scan(worptc.scanningTextField, "S3", "OK"));
        app.close();
    }

    @Test
    void aMaterialBarcodeIsReadAsStockSlashSerialOrByTheCustomersStockCode() {
        WorptcJobTest.data();
        AppDriver app = AppDriver.start("WORPTC");
        WORPTC worptc = WorptcJobTest.startAtTheOperation(app);
        app.scan(worptc.scanningTextField, "S1");
        assertEquals(List.of("Invalid Mat Srn ID-->XX/B1"), app.scan(worptc.scanningTextField, "XX/B1", "OK"));
        assertEquals(List.of("Invalid Mat Srn ID-->CAP777"), app.scan(worptc.scanningTextField, "CAP777", "OK"));
        app.scan(worptc.scanningTextField, "BAT777");
        assertEquals(List.of("M1 777 BAT777 FG1 S1"), AppDriver.query("SELECT STK_ID || ' ' || SRN_ID || ' ' || BARCODE || ' ' || REF_STK_ID || ' ' || REF_SRN_ID FROM ITEMTRACK WHERE SRN_TYPE = 'A'"));
        app.close();
    }
}

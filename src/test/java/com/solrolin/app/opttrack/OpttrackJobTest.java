/*
 * Runs OPTTRACK's search over three serial records and checks the row order, org filtering, a
 * serial criterion and the View WON action.
 */
package com.solrolin.app.opttrack;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class OpttrackJobTest {

    @Test
    void tracksTheHomeOrgsSerialsInWorkOrderOrderAndOpensTheWorkOrder() {
        AppDriver.useDatabase("opttrack",
            "INSERT INTO OPTTRACK (REC_KEY, ORG_ID, WO_DOC_DATE, WO_DOC_ID, SRN_ID) VALUES (1, '01', DATE '2026-12-02', 'WO1', 'SN1')",
            "INSERT INTO OPTTRACK (REC_KEY, ORG_ID, WO_DOC_DATE, WO_DOC_ID, SRN_ID) VALUES (2, '01', DATE '2026-12-01', 'WO2', 'SN2')",
            "INSERT INTO OPTTRACK (REC_KEY, ORG_ID, WO_DOC_DATE, WO_DOC_ID, SRN_ID) VALUES (3, '02', DATE '2026-12-01', 'WO3', 'SN3')");
        AppDriver app = AppDriver.start("OPTTRACK");
        app.click("search");
        // A second search still yields two rows, so a repeat search replaces the list rather than
        // adding to it.
        app.click("search");
        // SN2's work order has the earlier date, so it comes first; SN3 belongs to org 02 and is
        // left out.
        assertEquals(List.of("SN2", "SN1"), app.column("Opttrack.table", "srnId"));
        app.type("criteria.Opttrack.srnId", "SN1");
        app.click("search");
        assertEquals(List.of("SN1"), app.column("Opttrack.table", "srnId"));
        app.select("Opttrack.table", 0);
        assertEquals(List.of("WON is not installed."), app.clickAndAnswer("Opttrack.View WON", "OK"));
        app.close();
    }
}

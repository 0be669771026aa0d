/*
 * Checks the repair screen's refusals on WorepairJobTest's seed rows: a serial with no REPAIRTRACK
 * row, one whose row has both dates, and a repair code of org 02 while the app runs as org 01.
 */
package com.solrolin.app.worepair;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.app.worepair.ui.WOREPAIR;
import com.solrolin.test.AppDriver;

import java.awt.Color;
import java.util.List;

import org.junit.jupiter.api.Test;

class WorepairRulesTest {

    @Test
    void aSerialWithNoOpenRepairIsRefusedWithItsReason() {
        WorepairJobTest.data();
        AppDriver app = AppDriver.start("WOREPAIR");
        WOREPAIR worepair = (WOREPAIR) app.view();
        app.scan(worepair.scanningTextField, "E1");
        // SR7 has no REPAIRTRACK row at all, while SR3 below has both start and stop dates.
        assertEquals(List.of("It is not repaired srn ID"), app.scan(worepair.scanningTextField, "SR7", "OK"));
        assertEquals(List.of("Already repaired"), app.scan(worepair.scanningTextField, "SR3", "OK"));
        assertEquals(Color.RED, worepair.scanningTextField.getBackground());
        app.close();
    }

    @Test
    void theStopTakesOnlyARepairIdOfTheHomeOrgAndCancellingStopsNothing() {
        WorepairJobTest.data();
        AppDriver app = AppDriver.start("WOREPAIR");
        WOREPAIR worepair = (WOREPAIR) app.view();
        app.scan(worepair.scanningTextField, "E1");
        app.scan(worepair.scanningTextField, "SR1", "OK");
        // The empty list shows that no message pane came up for RP9; the prompt is closed with its
        // Cancel(ESC) button.
        assertEquals(List.of(), app.scan(worepair.scanningTextField, "SR1", ">RP9", "Cancel(ESC)"));
        // The stop date of SR1 stays unset, and the field is left red.
        assertEquals(List.of(0L), AppDriver.query("SELECT COUNT(STOP_DATE) FROM REPAIRTRACK WHERE SRN_ID = 'SR1'"));
        assertEquals(Color.RED, worepair.scanningTextField.getBackground());
        app.close();
    }
}

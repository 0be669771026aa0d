/*
 * Checks the repair screen on a fresh in-memory database. After the employee scan, a first scan of
 * a serial with an open REPAIRTRACK row starts the repair, and a second scan opens a prompt whose
 * repair code stops it. The seed rows in data() are shared with WorepairRulesTest. Results are
 * read both from the option-pane messages that scan returns and from SQL on REPAIRTRACK.
 */
package com.solrolin.app.worepair;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.app.worepair.ui.WOREPAIR;
import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class WorepairJobTest {

    /**
     * Employee E1 of org 01; repair codes RP1 of org 01 and RP9 of org 02; an open repair of serial
     * SR1 and a finished one of SR3.
     */
    static void data() {
        // The nanoTime suffix gives each call its own database name, so rows written by one test
        // are not seen by the next.
        AppDriver.useDatabase("worepair" + System.nanoTime(),
            "INSERT INTO EP_EMP (REC_KEY, EMP_ID, ORG_ID, USER_ID) VALUES (1, 'E1', '01', 'ADMIN')",
            "INSERT INTO REPAIRMAS (REC_KEY, REPAIR_ID, ORG_ID, DESCRIPTION) VALUES (2, 'RP1', '01', 'Replace screen')",
            "INSERT INTO REPAIRMAS (REC_KEY, REPAIR_ID, ORG_ID, DESCRIPTION) VALUES (3, 'RP9', '02', 'Elsewhere')",
            "INSERT INTO REPAIRTRACK (REC_KEY, ORG_ID, SRN_ID, STK_ID, WO_DOC_ID, OPT_ID) VALUES (4, '01', 'SR1', 'FG1', 'WO1', 'TEST')",
            "INSERT INTO REPAIRTRACK (REC_KEY, ORG_ID, SRN_ID, STK_ID, WO_DOC_ID, OPT_ID, START_DATE, STOP_DATE) VALUES (5, '01', 'SR3', 'FG1', 'WO1', 'TEST', SYSDATE, SYSDATE)");
    }

    @Test
    void startsARepairAndStopsItWithARepairId() {
        data();
        AppDriver app = AppDriver.start("WOREPAIR");
        WOREPAIR worepair = (WOREPAIR) app.view();
        app.scan(worepair.scanningTextField, "E1");
        // The "OK" answer closes the success pane, and its message is what scan returns.
        assertEquals(List.of("Start successful"), app.scan(worepair.scanningTextField, "SR1", "OK"));
        // Grouping by EMP_ID gives "E1 1 0": the scanning employee is stored with a start date and
        // no stop date yet.
        assertEquals(List.of("E1 1 0"), AppDriver.query("SELECT EMP_ID || ' ' || COUNT(START_DATE) || ' ' || COUNT(STOP_DATE) FROM REPAIRTRACK WHERE SRN_ID = 'SR1' GROUP BY EMP_ID"));
        // ">RP1" types the repair code into the prompt's editable field and presses Enter; "OK"
        // then closes the success pane.
        assertEquals(List.of("Stop successful"), app.scan(worepair.scanningTextField, "SR1", ">RP1", "OK"));
        assertEquals(List.of("RP1 1"), AppDriver.query("SELECT REPAIR_ID || ' ' || COUNT(STOP_DATE) FROM REPAIRTRACK WHERE SRN_ID = 'SR1' GROUP BY REPAIR_ID"));
        app.close();
    }
}

/*
 * Runs the GLDTL edit dialog on one GL line, once as a user with the UPDATE privilege and once as
 * a user without it, and checks what reaches the GLDTL table.
 */
package com.solrolin.app.gldtl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class GldtlJobTest {

    /**
     * Only ADMIN holds UPDATE on GLDTL, at L1. The helper sets epb.user, starts the screen and
     * selects the single line.
     */
    private static AppDriver start(String userId) {
        AppDriver.useDatabase("gldtl" + System.nanoTime(),
            "INSERT INTO EP_USER_PRIV (REC_KEY, USER_ID, LOC_ID, APP_CODE, PRIV_ID) VALUES (1, 'ADMIN', 'L1', 'GLDTL', 'UPDATE')",
            "INSERT INTO GLDTL (REC_KEY, DOC_ID, BLOCK_FLG, TIME_STAMP, SRC_AMT, REF1) VALUES (2, 'JV1', 'N', 'T1', 100, 'old')");
        System.setProperty("epb.user", userId);
        AppDriver app = AppDriver.start("GLDTL");
        app.click("search");
        app.select("Gldtl.table", 0);
        return app;
    }

    @Test
    void blocksAGlLineAndWritesOnlyTheEditedColumns() {
        AppDriver app = start("ADMIN");
        // Answering Cancel discards the REF1 edit. The following OK run blocks the line, records
        // ADMIN as the blocking user and changes REF1, while TIME_STAMP and SRC_AMT keep their
        // seeded T1 and 100.
        app.clickAndAnswer("Gldtl.Edit", "REF1=x", "Cancel");
        app.clickAndAnswer("Gldtl.Edit", "BLOCK_FLG=Y", "BLOCK_REASON=audit", "REF1=new", "OK", "OK");
        assertEquals(List.of("new"), app.column("Gldtl.table", "ref1"));
        assertEquals(List.of("JV1|Y|audit|ADMIN|T1|100|new"), AppDriver.query(
            "SELECT DOC_ID || '|' || BLOCK_FLG || '|' || BLOCK_REASON || '|' || BLOCK_USER_ID || '|' || TIME_STAMP || '|' || SRC_AMT || '|' || REF1 FROM GLDTL"));
        app.close();
    }

    @Test
    void aUserWithoutTheUpdatePrivilegeIsRefused() {
        AppDriver app = start("BOB");
        assertEquals(List.of("You have no privilege to edit GL lines."), app.clickAndAnswer("Gldtl.Edit", "OK"));
        // The refusal leaves BLOCK_FLG 'N' and REF1 'old' as seeded.
        assertEquals(List.of("N|old"), AppDriver.query("SELECT BLOCK_FLG || '|' || REF1 FROM GLDTL"));
        app.close();
    }
}

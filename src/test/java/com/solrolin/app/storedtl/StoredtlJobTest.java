/*
 * Checks that the valuation clearing lines under a STOREDTL row are exactly those with the row's
 * INV_POST_KEY. The first test goes through the running app. The second goes through a Block with
 * a sub-block, driven by an Enquiry.
 */
package com.solrolin.app.storedtl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bririren.beans.Storedtl;
import com.bririren.framework.Block;
import com.bririren.framework.Enquiry;
import com.bririren.pst.entity.InvpostlineValclr;
import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class StoredtlJobTest {

    @Test
    void showsTheValuationClearingLinesOfTheSelectedPostingOnly() {
        data();
        AppDriver app = AppDriver.start("STOREDTL");
        app.click("search");
        app.select("Storedtl.table", 0);
        // Row 0 is posting 100, with lines A and B.
        assertEquals(List.of("A", "B"), app.column("InvpostlineValclr.table", "stkId"));
        app.select("Storedtl.table", 1);
        // Selecting row 1, posting 101, replaces the lines with C only, with nothing left from the
        // previous selection.
        assertEquals(List.of("C"), app.column("InvpostlineValclr.table", "stkId"));
        app.close();
    }

    @Test
    void aRowWithoutAPostingHasNoLines() {
        data();
        // The clearing block is made a sub-block, so selecting a Storedtl row fills it.
        Block storedtlBlock = new Block(Storedtl.class, StoredtlDBT.class);
        Block valclrBlock = new Block(InvpostlineValclr.class, InvpostlineValclrDBT.class);
        storedtlBlock.addSubBlock(valclrBlock);
        Storedtl storedtl = new Storedtl();
        storedtl.setStoreId("S1");
        // This Storedtl has store S1 but no INV_POST_KEY, so none of the lines match even though
        // S1 has postings.
        new Enquiry(storedtlBlock).select(storedtlBlock, storedtl);
        assertEquals(List.of(), valclrBlock.getRows());
    }

    private static void data() {
        // Two store details of S1, with postings 100 and 101, and three clearing lines split
        // between them.
        AppDriver.useDatabase("storedtl" + System.nanoTime(),
            "INSERT INTO STOREDTL (REC_KEY, INV_POST_KEY, STORE_ID) VALUES (1, 100, 'S1')",
            "INSERT INTO STOREDTL (REC_KEY, INV_POST_KEY, STORE_ID) VALUES (2, 101, 'S1')",
            "INSERT INTO INVPOSTLINE_VALCLR (REC_KEY, INV_POST_KEY, STK_ID) VALUES (3, 100, 'A')",
            "INSERT INTO INVPOSTLINE_VALCLR (REC_KEY, INV_POST_KEY, STK_ID) VALUES (4, 100, 'B')",
            "INSERT INTO INVPOSTLINE_VALCLR (REC_KEY, INV_POST_KEY, STK_ID) VALUES (5, 101, 'C')");
    }
}

/*
 * Checks that selecting a MATIR header lists its reference lines, once through the screen and once
 * by wiring the two blocks directly to an Enquiry. Both tests seed the same data: header MI1 has
 * two lines inserted out of line-number order, MI2 has none, and one line points at MAS_REC_KEY 3,
 * which no header has.
 */
package com.solrolin.app.matir;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bririren.framework.Block;
import com.bririren.framework.Enquiry;
import com.bririren.pst.entity.Matirmas;
import com.bririren.pst.entity.Matirref;
import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class MatirJobTest {

    @Test
    void showsTheReferenceLinesOfTheSelectedHeaderByLineNumber() {
        data();
        AppDriver app = AppDriver.start("MATIR");
        app.click("search");
        assertEquals(List.of("MI1", "MI2"), app.column("Matirmas.table", "docId"));
        app.select("Matirmas.table", 0);
        assertEquals(List.of("first", "second"), app.column("Matirref.table", "remark"));
        app.select("Matirmas.table", 1);
        assertEquals(List.of(), app.column("Matirref.table", "remark"));
        app.close();
    }

    @Test
    void aHeaderWithoutARecordKeyHasNoLines() {
        data();
        Block matirmasBlock = new Block(Matirmas.class, MatirmasDBT.class);
        Block matirrefBlock = new Block(Matirref.class, MatirrefDBT.class);
        matirmasBlock.addSubBlock(matirrefBlock);
        // A blank Matirmas has no REC_KEY. The expected empty list shows that no line is fetched
        // for it, not even the one without a header.
        new Enquiry(matirmasBlock).select(matirmasBlock, new Matirmas());
        assertEquals(List.of(), matirrefBlock.getRows());
    }

    private static void data() {
        // The nanoTime suffix gives each call its own database name.
        AppDriver.useDatabase("matir" + System.nanoTime(),
            "INSERT INTO MATIRMAS (REC_KEY, DOC_ID) VALUES (1, 'MI1')",
            "INSERT INTO MATIRMAS (REC_KEY, DOC_ID) VALUES (2, 'MI2')",
            "INSERT INTO MATIRREF (REC_KEY, MAS_REC_KEY, LINE_NO, REMARK) VALUES (3, 1, 2, 'second')",
            "INSERT INTO MATIRREF (REC_KEY, MAS_REC_KEY, LINE_NO, REMARK) VALUES (4, 1, 1, 'first')",
            "INSERT INTO MATIRREF (REC_KEY, MAS_REC_KEY, LINE_NO, REMARK) VALUES (5, 3, 1, 'of no header')");
    }
}

/*
 * Checks the refusals and carton limits of the ITEMPACK scan flow, using the data from
 * ItempackJobTest. A refused scan turns the scanning field red and leaves that stage's field
 * empty; an accepted scan turns it green. The last test covers outer packing with the Force Pack
 * confirmation.
 */
package com.solrolin.app.itempack;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.test.AppDriver;

import java.awt.Color;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.junit.jupiter.api.Test;

class ItempackRulesTest {

    @Test
    void eachScanStageRefusesWhatDoesNotBelong() {
        ItempackJobTest.data();
        AppDriver app = AppDriver.start("ITEMPACK");
        ITEMPACK itempack = (ITEMPACK) app.view();
        // E9 exists but belongs to org 02, and WO3 has status A, so both are refused.
        assertEquals(List.of("No matching empId"), app.scan(itempack.scanningTextField, "E9", "OK"));
        assertEquals(Color.RED, itempack.scanningTextField.getBackground());
        assertEquals("", itempack.empIdTextField.getText());
        app.scan(itempack.scanningTextField, "E1");
        assertEquals(List.of("No matching docId"), app.scan(itempack.scanningTextField, "WO3", "OK"));
        assertEquals("", itempack.docIdTextField.getText());
        app.scan(itempack.scanningTextField, "WO1");
        app.scan(itempack.scanningTextField, "C1");
        // S9 never stopped at operation 20 and T1 belongs to WO2, so neither can go into C1.
        for (String notPackable : new String[] {"S9", "T1"}) {
            app.scan(itempack.scanningTextField, notPackable);
            assertEquals(Color.RED, itempack.scanningTextField.getBackground(), notPackable);
        }
        app.close();
    }

    @Test
    void aFullCartonTakesNoMoreUntilTheNextCartonIsScanned() {
        ItempackJobTest.data();
        AppDriver app = AppDriver.start("ITEMPACK");
        ITEMPACK itempack = (ITEMPACK) app.view();
        for (String scan : new String[] {"E1", "WO1", "C1", "S1"}) {
            app.scan(itempack.scanningTextField, scan);
        }
        // S2 fills C1, so S3 is refused until C2 is scanned. S3 then turns the field green, but C2
        // is not full, so no ITEMTRACK link for it is written yet.
        app.scan(itempack.scanningTextField, "S2", "OK");
        app.scan(itempack.scanningTextField, "S3");
        assertEquals(Color.RED, itempack.scanningTextField.getBackground());
        app.scan(itempack.scanningTextField, "C2");
        app.scan(itempack.scanningTextField, "S3");
        assertEquals(Color.GREEN, itempack.scanningTextField.getBackground());
        assertEquals(List.of("S1 C1", "S2 C1"), AppDriver.query("SELECT SRN_ID || ' ' || REF_SRN_ID FROM ITEMTRACK WHERE REF_SRN_ID IS NOT NULL ORDER BY SRN_ID"));
        app.close();
    }

    @Test
    void outerPackingRecordsEachScanAndForcePackClosesAShortCartonOnConfirmation() {
        ItempackJobTest.data();
        AppDriver app = AppDriver.start("ITEMPACK");
        ITEMPACK itempack = (ITEMPACK) app.view();
        // FG2 has pack quantity 0 and outer quantity 4, and each scan is written at once. T2 still
        // lands in O1 though O2 was scanned before it.
        for (String scan : new String[] {"E1", "WO2", "O1", "T1", "O2", "T2"}) {
            app.scan(itempack.scanningTextField, scan);
        }
        assertEquals(List.of("T1 O1", "T2 O1"), AppDriver.query("SELECT SRN_ID || ' ' || REF_SRN_ID FROM ITEMTRACK WHERE REF_SRN_ID IS NOT NULL ORDER BY SRN_ID"));
        // The pool lists the newest carton first, so row 1 is O1, and its items show T2 before T1.
        assertEquals(List.of("O2", "O1"), srnIds(itempack.scanningInnerPackPoolTable, "INNER_PACK_SRN_ID"));
        AppDriver.onEventThread(() -> {
            itempack.scanningInnerPackPoolTable.setRowSelectionInterval(1, 1);
            return null;
        });
        assertEquals(List.of("T2", "T1"), srnIds(itempack.scanningInnerPackItemPoolTable, "SRN_ID"));
        // Force Pack asks two questions, answered Yes then No. Afterwards O1 has status E and O2
        // keeps A.
        List<Object> questions = app.doAndAnswer(() -> app.button("Force Pack").doClick(), "Yes", "No");
        assertEquals(2, questions.size());
        assertEquals(List.of("O1 E", "O2 A"), AppDriver.query("SELECT SRN_ID || ' ' || STATUS_FLG FROM ITEMTRACK WHERE SRN_TYPE = 'D' ORDER BY SRN_ID"));
        app.close();
    }

    /**
     * Reads values from the model rather than the view and finds the column by its model name, so
     * the list follows model row order.
     */
    private static List<Object> srnIds(JTable table, String column) {
        return IntStream.range(0, table.getModel().getRowCount()).mapToObj(row -> table.getModel().getValueAt(row, ((AbstractTableModel) table.getModel()).findColumn(column)))
            .collect(Collectors.toList());
    }
}

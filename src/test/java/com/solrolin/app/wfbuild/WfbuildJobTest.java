/*
 * Drives the WFBUILD chart editor on workflow 50. open seeds a chart with a start, an end and node
 * N1 with task T1 on lines between them. It passes the workflow's key to the app through a system
 * property. doubleClickNode adds a node from the node tree on the Swing event thread. The tests
 * then save and check the stored nodes, task, lines and TIME_STAMP, or that a save is refused
 * after another change.
 */
package com.solrolin.app.wfbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bririren.persistence.LocalPersistence;
import com.solrolin.test.AppDriver;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JTree;

import org.junit.jupiter.api.Test;

class WfbuildJobTest {

    /**
     * Workflow 50 with a start, an end and leaf N1 with task T1 on a line between them; node groups
     * of org 01 (N1), of no org (N0) and of org 02 (N9).
     */
    private static AppDriver open() {
        // G2 and its node N9 belong to org 02, so the tree must leave them out. G0, with no org,
        // is shown.
        AppDriver.useDatabase("wfbuild" + System.nanoTime(),
            "INSERT INTO WFMAS (REC_KEY, WF_ID, NAME, TIME_STAMP) VALUES (50, 'WF1', 'Purchase', 'T0')",
            "INSERT INTO WFNODEGROUP (REC_KEY, WFNODEGROUP_ID, ORG_ID, NAME) VALUES (1, 'G1', '01', 'Approvals')",
            "INSERT INTO WFNODEGROUP (REC_KEY, WFNODEGROUP_ID, ORG_ID, NAME) VALUES (2, 'G0', NULL, 'Common')",
            "INSERT INTO WFNODEGROUP (REC_KEY, WFNODEGROUP_ID, ORG_ID, NAME) VALUES (3, 'G2', '02', 'Elsewhere')",
            "INSERT INTO WFNODE (REC_KEY, NODE_ID, WFNODEGROUP_ID, NAME, NODE_TYPE, SYS_FLG) VALUES (4, 'N1', 'G1', 'Approve', 'L', 'N')",
            "INSERT INTO WFNODE (REC_KEY, NODE_ID, WFNODEGROUP_ID, NAME, NODE_TYPE, SYS_FLG) VALUES (5, 'N0', 'G0', 'Notify', 'L', 'N')",
            "INSERT INTO WFNODE (REC_KEY, NODE_ID, WFNODEGROUP_ID, NAME, NODE_TYPE, SYS_FLG) VALUES (6, 'N9', 'G2', 'Other', 'L', 'N')",
            "INSERT INTO WFTASK (REC_KEY, TASK_ID, NAME) VALUES (7, 'T1', 'Sign')",
            "INSERT INTO WFMAS_NODE (REC_KEY, MAS_REC_KEY, MAIN_REC_KEY, NODE_ID, POS_X, POS_Y) VALUES (51, 50, 50, 'Start', 60, 60)",
            "INSERT INTO WFMAS_NODE (REC_KEY, MAS_REC_KEY, MAIN_REC_KEY, NODE_ID, POS_X, POS_Y) VALUES (52, 50, 50, 'End', 600, 60)",
            "INSERT INTO WFMAS_NODE (REC_KEY, MAS_REC_KEY, MAIN_REC_KEY, NODE_ID, NAME, POS_X, POS_Y, AUTO_FLG) VALUES (53, 50, 50, 'N1', 'Approve', 200, 60, 'N')",
            "INSERT INTO WFMAS_NODE_TASK (REC_KEY, MAS_REC_KEY, MAIN_REC_KEY, NODE_ID, TASK_ID, NAME) VALUES (54, 53, 50, 'N1', 'T1', 'Sign')",
            "INSERT INTO WFMAS_LINE (REC_KEY, MAS_REC_KEY, MAIN_REC_KEY, BEGIN_REC_KEY, END_REC_KEY, LINE_TYPE) VALUES (55, 50, 50, 51, 53, 'Y')",
            "INSERT INTO WFMAS_LINE (REC_KEY, MAS_REC_KEY, MAIN_REC_KEY, BEGIN_REC_KEY, END_REC_KEY, LINE_TYPE) VALUES (56, 50, 50, 53, 52, 'Y')");
        // The key is cleared in finally, even when start throws, so no later test starts with it.
        System.setProperty("epb.rec.key", "50");
        try {
            return AppDriver.start("WFBUILD");
        } finally {
            System.clearProperty("epb.rec.key");
        }
    }

    /**
     * Double clicks the tree's node whose text starts so; answers the tree's texts. The frame builds
     * its components again once it has read the workflow, so the tree is the last one.
     */
    private static List<String> doubleClickNode(AppDriver app, String text) {
        // Swing components are read and sent events only on the event thread.
        return AppDriver.onEventThread(() -> {
            List<JTree> trees = app.findAll("nodeListTree", JTree.class);
            JTree tree = trees.get(trees.size() - 1);
            List<String> texts = new java.util.ArrayList<String>();
            // getRowCount counts only visible rows, so nodes under a collapsed group are neither
            // listed nor clicked.
            for (int row = 0; row < tree.getRowCount(); row++) {
                texts.add(tree.getPathForRow(row).getLastPathComponent().toString());
                // Every row whose text starts with the prefix gets a click, not just the first.
                if (texts.get(row).startsWith(text)) {
                    Rectangle bounds = tree.getRowBounds(row);
                    // Only a MOUSE_CLICKED event is sent, with a click count of 2 and the left
                    // button, 2 pixels inside the row's bounds.
                    tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, bounds.x + 2, bounds.y + 2, 2, false, MouseEvent.BUTTON1));
                }
            }
            return texts;
        });
    }

    @Test
    void addsANodeFromTheTreeAndSavesTheChart() {
        AppDriver app = open();
        // Only Approvals of org 01 and Common of no org appear, each with its node; Elsewhere is
        // absent.
        assertEquals(List.of("Nodes", "Approvals", "N1 Approve", "Common", "N0 Notify"), doubleClickNode(app, "N0"));
        assertEquals(List.of("OK"), app.doAndAnswer(() -> app.button("Save").doClick(), "OK"));
        // N0 is added, and Start, End and N1 keep their places.
        assertEquals(List.of("End End", "N0 Notify", "N1 Approve", "Start Start"), AppDriver.query("SELECT NODE_ID || ' ' || NAME FROM WFMAS_NODE WHERE MAIN_REC_KEY = 50 ORDER BY NODE_ID"));
        // T1 still hangs under node row 53, so the save kept N1's key.
        assertEquals(List.of("53 T1"), AppDriver.query("SELECT MAS_REC_KEY || ' ' || TASK_ID FROM WFMAS_NODE_TASK"));
        assertEquals(List.of(2L), AppDriver.query("SELECT COUNT(*) FROM WFMAS_LINE WHERE MAIN_REC_KEY = 50"));
        // The save replaced the timestamp T0 it read when opening.
        assertEquals(List.of(false), AppDriver.query("SELECT TIME_STAMP = 'T0' FROM WFMAS"));
        app.close();
    }

    @Test
    void aSaveOfAChartChangedMeanwhileIsRefused() {
        AppDriver app = open();
        doubleClickNode(app, "N0");
        // Another change to the workflow after it was opened, which the save must detect.
        LocalPersistence.executeUpdate("UPDATE WFMAS SET TIME_STAMP = 'T1'", new Object[0]);
        assertEquals(List.of("WFMAS 50 has been changed by someone else; open it again."), app.doAndAnswer(() -> app.button("Save").doClick(), "OK"));
        // The refused save added nothing, leaving the three seeded nodes.
        assertEquals(List.of(3L), AppDriver.query("SELECT COUNT(*) FROM WFMAS_NODE"));
        app.close();
    }
}

/*
 * Shows the shop report as an internal frame. The constructor builds a TableView on a fixed query
 * over TMP_POS_REP_POOL, passes the home org as the ORG_ID argument, and registers the one
 * convertor on the six name columns. It then runs the query at once. The frame listener frees the
 * convertor and the engine's shared connection when the frame closes. setParameters and
 * overWriteApplicationHomeVariable do nothing, and getOutputs returns null.
 */
package com.solrolin.app.shoprep;

import com.solrolin.app.shoprep.internal.TmpPosRepPoolConvertor;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbdtm.view.TableView;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.awt.Container;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * The shop report: the rows of TMP_POS_REP_POOL in the report engine's table view, with the
 * names of their stock attributes, store, value area, shop and movement looked up by
 * TmpPosRepPoolConvertor. Closing the report releases the convertor's statements and the engine's
 * connection.
 */
public class SHOPREP extends JInternalFrame implements EpbApplication {

    public SHOPREP() {
        // The four true flags make the frame resizable, closable, maximizable and iconifiable, in
        // JInternalFrame's constructor order.
        super(SHOPREP.class.getSimpleName(), true, true, true, true);
        Map<String, Object> argu = new HashMap<String, Object>();
        argu.put("ORG_ID", EpbSharedObjects.getOrgId());
        // Each name column starts as its code; the convertor shows the name for it.
        tableView = new TableView("SELECT STK_ID, STKATTR1, STKATTR1 STKATTR1_NAME, STKATTR2, STKATTR2 STKATTR2_NAME, STORE_ID, STORE_ID STORE_NAME,"
                + " ORG_ID, VALAREA_ID, VALAREA_ID VALAREA_NAME, SHOP_ID, SHOP_ID SHOP_NAME, INVMOVE_ID, INVMOVE_ID INVMOVE_NAME, STK_QTY, LINE_TOTAL"
                + " FROM TMP_POS_REP_POOL ORDER BY REC_KEY", new Object[0], argu);
        // These are the aliased name columns of the query; the same convertor instance serves all
        // six.
        for (String columnName : new String[]{"STKATTR1_NAME", "STKATTR2_NAME", "STORE_NAME", "VALAREA_NAME", "SHOP_NAME", "INVMOVE_NAME"}) {
            tableView.registerConvertor(columnName, convertor);
        }
        getContentPane().add(tableView);
        // DISPOSE_ON_CLOSE makes closing dispose the frame, which fires internalFrameClosed below.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosed(InternalFrameEvent event) {
                // The convertor's statements are released first, then the shared connection. A
                // failure to release the connection is shown to the user, not thrown.
                convertor.close();
                try {
                    Engine.releaseSharedConnection();
                } catch (SQLException ex) {
                    EpbExceptionMessenger.showExceptionMessage(ex);
                }
            }
        });
        setSize(1000, 600);
        try {
            // Querying in the constructor means a SQLException is only shown in a message, and the
            // frame is still built and returned.
            tableView.query();
        } catch (SQLException ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }

    public String getAppCode() {
        return SHOPREP.class.getSimpleName();
    }

    public void setParameters(Map<String, Object> parameters) {
    }

    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
    }

    public Container getApplicationView() {
        return tableView;
    }

    public Map<String, Object> getOutputs() {
        return null;
    }

    /**
     * Field initializers run before the constructor body, so the convertor exists by the time it
     * is registered and closed.
     */
    private final TmpPosRepPoolConvertor convertor = new TmpPosRepPoolConvertor();
    private final TableView tableView;
}

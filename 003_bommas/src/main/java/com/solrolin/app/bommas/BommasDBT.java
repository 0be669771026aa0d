/*
 * Builds the prepared SQL, its parameters and the local flag with which the buffering thread loads
 * Bommas rows for the master block. The generic-mode flag is read from the master's context.
 */
package com.solrolin.app.bommas;

import com.bririren.framework.Block;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Bommas;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the bills of materials that meet the user's criteria, joined with OR in generic mode,
 * ordered by stkId.
 */
public class BommasDBT extends DatabaseBufferingThread {

    public BommasDBT(final Block block) {
        super(block);
    }

    @Override
    public void setup() {
        // A null flag is treated as false, so the criteria are then joined with AND.
        final Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        final List<Object> parameters = new ArrayList<Object>();
        // Whichever builder runs fills parameters with the criteria's values, and those become the
        // statement's parameter array below.
        final String clause = (genericMode != null && genericMode) ? SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters)
                : SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        // Any order items the user gives replace the stkId default entirely rather than adding to
        // it.
        super.preparedStatementSQL = SQLUtility.toSQL(Bommas.class, null, clause)
                + ((super.getOrderItems().length == 0) ? SQLUtility.toOrderBy(new String[]{BommasDBT.PROPERTY_STK_ID}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        // Whether the query runs locally follows the master's global setting.
        super.local = Master.isLocalQuery();
    }

    private static final String PROPERTY_STK_ID = "stkId";
}

/*
 * Builds the prepared SQL and parameters that load Gldtl rows for the enquiry. The generic-mode
 * flag is read from the enquiry's context rather than the master's.
 */
package com.solrolin.app.gldtl;

import com.bririren.framework.Block;
import com.bririren.framework.Enquiry;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Gldtl;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the GL lines that meet the user's criteria, joined with OR in generic mode, ordered by
 * recKey.
 */
public class GldtlDBT extends DatabaseBufferingThread {

    public GldtlDBT(final Block block) {
        super(block);
    }

    @Override
    public void setup() {
        // A null flag counts as false, so the criteria are joined with AND.
        final Boolean genericMode = (Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
        final List<Object> parameters = new ArrayList<Object>();
        final String clause = (genericMode != null && genericMode) ? SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters)
                : SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        // Any order items the user gives replace the recKey default.
        super.preparedStatementSQL = SQLUtility.toSQL(Gldtl.class, null, clause)
                + ((super.getOrderItems().length == 0) ? SQLUtility.toOrderBy(new String[]{"recKey"}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        // Set to false unconditionally, so this query never takes the local option that the
        // master-block loaders read from Master.isLocalQuery().
        super.local = false;
    }
}

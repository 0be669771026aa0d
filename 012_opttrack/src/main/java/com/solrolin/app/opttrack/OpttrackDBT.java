/*
 * Loads Opttrack rows for the enquiry by building a parameterized SELECT in setup. The ORG_ID
 * restriction comes from the OPTTRACK value context and is ANDed with the user's criteria. When no
 * order is requested, the rows are sorted on a fixed list of columns.
 */
package com.solrolin.app.opttrack;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Opttrack;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OpttrackDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(OpttrackDBT.class);
    private static final String SRN_ID = "srnId";
    private static final String REC_KEY = "recKey";

    public OpttrackDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        // genericMode is read from the enquiry context, with false as the default; null or false
        // means the user's criteria are ANDed.
        final Boolean genericMode = (Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
        // Both clauses append to this one list, so the values line up with the placeholders:
        // mandatory values first, then criteria values. For example, org A1 plus srnId LIKE X%
        // gives [A1, X%].
        final List<Object> feedBackParameters = new ArrayList<Object>();

        final String mandatory;
        final List<CriteriaItem> mandatoryCriteriaItems = getMandatoryCriteriaItems();
        // With no OPTTRACK context, or an empty list, mandatory stays null and only the user's
        // criteria form the clause.
        if (mandatoryCriteriaItems == null || mandatoryCriteriaItems.isEmpty()) {
            mandatory = null;
        } else {
            mandatory = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
            mandatoryCriteriaItems.clear();
        }

        final String criteria;
        if (genericMode != null && genericMode) {
            criteria = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
        } else {
            criteria = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        }

        final String clause = SQLUtility.connectClausesWithAnds(new String[]{mandatory, criteria});

        super.local = false;
        // When no order items are set, the default ordering is woDocDate, woLocId, woDocId, stkId,
        // srnId.
        super.preparedStatementSQL = SQLUtility.toSQL(Opttrack.class, null, clause)
            + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"woDocDate", "woLocId", "woDocId", "stkId", "srnId"}, new boolean[]{true}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        // Clearing is done only after toArray has copied the values into the statement parameters.
        feedBackParameters.clear();
    }

    /**
     * Returns the mandatory criteria of the first OPTTRACK found among the value contexts, or null
     * when there is none.
     */
    private List<CriteriaItem> getMandatoryCriteriaItems() {
        final ValueContext[] valueContexts = super.getValueContexts();
        for (ValueContext valueContext : valueContexts) {
            if (valueContext instanceof OPTTRACK) {
                return ((OPTTRACK) valueContext).getMandatoryCriteriaItems();
            }
        }
        return null;
    }
}

/*
 * Builds the master query for Dismantle rows each time the enquiry runs. setup merges the org
 * restriction taken from the DISMANTLE value context with the user's criteria and falls back to
 * ordering by stkId.
 */
package com.solrolin.app.dismantle;

import com.bririren.beans.Dismantle;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

public class DismantleDBT extends DatabaseBufferingThread {

    @Override
    public void setup() {
        // The third argument is passed through to findValueIn; a null or false result selects
        // AND-joined user criteria below.
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
        List<Object> feedBackParameters = new ArrayList<>();
        List<CriteriaItem> mandatoryCriteriaItems = getMandatoryCriteriaItems();
        String mandatoryClause;
        // When DISMANTLE is not among the contexts, the mandatory clause stays null.
        if (mandatoryCriteriaItems != null && !mandatoryCriteriaItems.isEmpty()) {
            mandatoryClause = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
            // Safe to clear because getMandatoryCriteriaItems returns a new list on every call.
            mandatoryCriteriaItems.clear();
        } else {
            mandatoryClause = null;
        }
        String preloadedClause;
        // In generic mode any one user criterion can match; otherwise all must match.
        if (genericMode != null && genericMode){
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
        }
        // The mandatory parameters were appended first, matching their clause's position ahead of
        // the user clause.
        String combinedClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});
        super.local = false;
        // With no user order items, rows are sorted by stkId.
        super.preparedStatementSQL =
                SQLUtility.toSQL(Dismantle.class, null, combinedClause) +
                (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{STK_ID}, new boolean[]{false}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

    /**
     * Returns the first DISMANTLE context found, or null when there is none.
     */
    private List<CriteriaItem> getMandatoryCriteriaItems() {
        ValueContext[] valueContexts = super.getValueContexts();
        for (ValueContext valueContext : valueContexts){
            if (valueContext instanceof DISMANTLE){
                return ((DISMANTLE) valueContext).getMandatoryCriteriaItems();
            }
        }
        return null;
    }

    
    public DismantleDBT(Block block) {
        super(block);
    }
    
    private static final String STK_ID = "stkId";
    
}

/*
 * Builds the prepared SQL that loads Enqeccart headers from the enquiry's criteria. setup combines
 * an optional mandatory clause with the user criteria, joined by OR in generic mode and by AND
 * otherwise. It then appends an ORDER BY and stores the bind values collected along the way.
 */
package com.solrolin.app.enqeccart;

import com.bririren.beans.Enqeccart;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

public class EnqeccartDBT extends DatabaseBufferingThread {

    public void setup() {
        // The flag may be absent, so it is read as a Boolean, and null counts as non-generic.
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
        List parameters = new ArrayList();
        String preparedStatementSQL;

        // getMandatoryCriteriaItems returns null, so sqlMandatory stays null and only the user
        // criteria shape the condition.
        List<CriteriaItem> mandatoryCriteriaItems = getMandatoryCriteriaItems();
        String sqlMandatory;
        if (mandatoryCriteriaItems == null || mandatoryCriteriaItems.isEmpty()) {
            sqlMandatory = null;
        } else {
            sqlMandatory = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[0]), parameters);
            mandatoryCriteriaItems.clear();
        }

        String sqlPreloaded;
        // Example: with criteria ecshopId = A and custId = B, generic mode matches rows having
        // either value, while the AND form needs both.
        if (genericMode != null && genericMode) {
            sqlPreloaded = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            sqlPreloaded = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }
        // Mandatory values are appended to parameters before the criteria values, which matches
        // the order the two clauses are joined here.
        String sqlCriteria = SQLUtility.connectClausesWithAnds(new String[]{sqlMandatory, sqlPreloaded});

        super.local = false;
        preparedStatementSQL = SQLUtility.toSQL(Enqeccart.class, null, sqlCriteria);
        // Without order items, the result sorts by recKey alone.
        preparedStatementSQL += (super.getOrderItems().length == 0)
                ? SQLUtility.toOrderBy(new String[]{REC_KEY}, new boolean[]{true}) : SQLUtility.toOrderBy(super.getOrderItems());
        super.preparedStatementSQL = preparedStatementSQL;
        super.preparedStatementParameters = parameters.toArray();
        parameters.clear();
    }

    // No mandatory criteria are supplied by this enquiry
    private List<CriteriaItem> getMandatoryCriteriaItems() {
        super.getValueContexts();
        return null;
    }

    public EnqeccartDBT(Block b) {
        super(b);
    }

    private static final String REC_KEY = "recKey";
}

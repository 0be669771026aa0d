/*
 * Builds the prepared SQL and parameters for loading Invtrntype rows. A mandatory clause is ANDed
 * with the block's own search criteria. The mandatory clause limits rows to the home organisation
 * or rows with no organisation; with no application home, it matches nothing. Results are ordered
 * by invtrntypeId unless the block supplies its own order items. A single parameter list collects
 * the values for both clauses in placeholder order.
 */
package com.solrolin.app.invtrntype;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Invtrntype;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InvtrntypeDBT extends DatabaseBufferingThread {

    @Override
    public void setup() {
        ApplicationHome applicationHome = super.findApplicationHome();
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        List<Object> parameters = new ArrayList<Object>();
        String mandatoryClause;
        if (applicationHome != null) {
            List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();

            // restrict to the home organisation, including rows without one
            CriteriaItem criteriaItem = new CriteriaItem(PROPERTY_ORG_ID, String.class);
            criteriaItem.setKeyWord("=");
            criteriaItem.setValue(applicationHome.getOrgId());
            criteriaItem.setIncludingNull(true);
            criteriaItems.add(criteriaItem);

            CriteriaItem[] criteriaItemsArray = criteriaItems.toArray(new CriteriaItem[0]);
            mandatoryClause = SQLUtility.toClauseWithAnds(criteriaItemsArray, parameters);
            criteriaItems.clear();
            Arrays.fill(criteriaItemsArray, null);
        } else {
            // With no application home, NEVER_TRUE makes the query return no rows rather than
            // every organisation's rows.
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, parameters);
        }

        String preloadedClause;
        // In generic mode the user's criteria are joined with OR, for example id = X OR name = X.
        // The mandatory organisation clause is still ANDed on top.
        if (genericMode != null && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }
        // The mandatory clause is appended to parameters first, then the preloaded clause. Its
        // placeholders are joined first too, which keeps values and placeholders aligned; swapping
        // the order would bind values to the wrong columns.
        String combinedClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});

        // When no order items are set, rows sort by invtrntypeId; the empty boolean array passes
        // no per-column direction.
        super.preparedStatementSQL = SQLUtility.toSQL(Invtrntype.class, null, combinedClause) +
                (super.getOrderItems().length == 0 ?
                    SQLUtility.toOrderBy(new String[]{"invtrntypeId"}, new boolean[]{}) :
                    SQLUtility.toOrderBy(super.getOrderItems()));

        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        parameters.clear();
    }
    private static final Log LOG = LogFactory.getLog(InvtrntypeDBT.class);
    private static final String PROPERTY_ORG_ID = "orgId";

    public InvtrntypeDBT(Block block) {
        super(block);
    }

}

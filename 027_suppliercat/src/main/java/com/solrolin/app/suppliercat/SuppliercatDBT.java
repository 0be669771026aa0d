/*
 * Builds the prepared SQL and its parameters for loading Suppliercat rows. setup joins a mandatory
 * clause, which limits rows to the home org, with a clause built from the block's criteria items,
 * and connects the two with AND. The criteria are ORed together in generic mode and ANDed
 * otherwise. The default order is by suppliercatId.
 */
package com.solrolin.app.suppliercat;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Suppliercat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SuppliercatDBT extends DatabaseBufferingThread {
    
    public void setup() {
        final ApplicationHome applicationHome = super.findApplicationHome();
        final Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        final List<Object> parameters = new ArrayList<Object>();
        final String mandatoryClause;
        // With no application home the mandatory clause is NEVER_TRUE, so nothing is loaded rather
        // than rows of every org.
        if (applicationHome != null) {
            final List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();
            
            {
                final CriteriaItem criteriaItem = new CriteriaItem(PROPERTY_ORG_ID, String.class);
                criteriaItem.setKeyWord("=");
                criteriaItem.setValue(applicationHome.getOrgId());
                criteriaItem.setIncludingNull(false);
                criteriaItems.add(criteriaItem);
            }            
            
            final CriteriaItem[] criteriaItemsArray = criteriaItems.toArray(new CriteriaItem[0]);
            // One parameters list collects values in the order the clauses are built, the home org
            // first and then the criteria values, matching the placeholder order of
            // combinedClause.
            mandatoryClause = SQLUtility.toClauseWithAnds(criteriaItemsArray, parameters);
            criteriaItems.clear();
            Arrays.fill(criteriaItemsArray, null);
        } else {
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[] { CriteriaItem.NEVER_TRUE }, parameters);
        }
        final String preloadedClause;
        // A null genericMode counts as false, so criteria are ANDed.
        if (genericMode != null && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }
        final String combinedClause = SQLUtility.connectClausesWithAnds(new String[] { mandatoryClause, preloadedClause });
        // Orders by suppliercatId unless the block supplies its own order items.
        super.preparedStatementSQL = SQLUtility.toSQL(Suppliercat.class, null, combinedClause) + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[] { "suppliercatId" }, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        parameters.clear();
    }

    /**
     * Takes the block whose criteria and order items setup reads.
     */
    public SuppliercatDBT(final Block block) {
        super(block);
    }
    
    private static final Log LOG = LogFactory.getLog(SuppliercatDBT.class);
    private static final String PROPERTY_ORG_ID = "orgId";
}

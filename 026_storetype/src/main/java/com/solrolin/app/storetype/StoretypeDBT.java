/*
 * Builds the query that loads Storetype rows for the block. setup reads the application home and
 * the genericMode flag from the master context. It turns them and the block's criteria and order
 * items into one prepared SQL string and its parameter array. It stores both on the superclass
 * fields, along with the local-query flag.
 */
package com.solrolin.app.storetype;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Storetype;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StoretypeDBT extends DatabaseBufferingThread {

    public void setup() {
        ApplicationHome applicationHome = super.findApplicationHome();
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        // One list collects parameters in the order the clauses are built, mandatory first, so
        // their positions match the placeholders in the joined clause.
        List<Object> parameters = new ArrayList<Object>();
        String mandatoryClause;
        // With a home, rows are limited to its org id, and the criterion is flagged to include
        // null as well.
        if (applicationHome != null) {
            List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();
            CriteriaItem criteriaItem;
            criteriaItem = new CriteriaItem(PROPERTY_ORG_ID, String.class);
            criteriaItem.setKeyWord("=");
            criteriaItem.setValue(applicationHome.getOrgId());
            criteriaItem.setIncludingNull(true);
            criteriaItems.add(criteriaItem);
            CriteriaItem[] criteriaItemsArray = criteriaItems.toArray(new CriteriaItem[0]);
            mandatoryClause = SQLUtility.toClauseWithAnds(criteriaItemsArray, parameters);
            criteriaItems.clear();
            Arrays.fill(criteriaItemsArray, null);
        } else {
            // Without a home, the mandatory clause can never match, so the query returns no rows.
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[] {CriteriaItem.NEVER_TRUE}, parameters);
        }
        String preloadedClause;
        // A null genericMode counts as false. In generic mode the user's criteria are joined with
        // OR, otherwise with AND. Either way the result is ANDed with the mandatory clause.
        if (genericMode != null && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }
        String clause = SQLUtility.connectClausesWithAnds(new String[] {mandatoryClause, preloadedClause});
        // With no order items, rows are sorted by storetypeId.
        super.preparedStatementSQL = SQLUtility.toSQL(Storetype.class, null, clause)
            + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[] {"storetypeId"}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        // toArray copies the list, so clearing the list afterwards leaves the stored parameters
        // intact.
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        parameters.clear();
    }

    private static final Log LOG = LogFactory.getLog(StoretypeDBT.class);
    private static final String PROPERTY_ORG_ID = "orgId";

    public StoretypeDBT(Block block) {
        super(block);
    }
}

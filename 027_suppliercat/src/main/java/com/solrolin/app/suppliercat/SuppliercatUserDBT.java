/*
 * Builds the query for SuppliercatUser rows in one of two modes, chosen by the template class of
 * the block being searched. When the user block itself is searched, setupForMaster limits rows to
 * the home org and adds the block's criteria, like SuppliercatDBT. Otherwise setupForDetail loads
 * the users of one category. It uses only the suppliercatId and orgId criteria handed to it. Each
 * mode fills the inherited SQL, parameters and local flag.
 */
package com.solrolin.app.suppliercat;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.SuppliercatUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SuppliercatUserDBT extends DatabaseBufferingThread {

    public void setup() {
        // setup expects a searchingBlock value in the master context; a null value would fail on
        // the next line.
        final Block searchingBlock = (Block) super.findValueIn("searchingBlock", Master.CONTEXT_NAME_MASTER, false);
        if (searchingBlock.getTemplateClass() == SuppliercatUser.class) {
            setupForMaster();
        } else {
            setupForDetail();
        }
    }

    /**
     * Uses getEffectiveTemplateClass instead of a fixed entity, and orders by suppliercatId then
     * recKey by default.
     */
    private void setupForMaster() {
        final ApplicationHome applicationHome = super.findApplicationHome();
        final Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        final List<Object> parameters = new ArrayList<Object>();
        final String mandatoryClause;
        // Without an application home a NEVER_TRUE clause is used, so no rows load.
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
            mandatoryClause = SQLUtility.toClauseWithAnds(criteriaItemsArray, parameters);
            criteriaItems.clear();
            Arrays.fill(criteriaItemsArray, null);
        } else {
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[] { CriteriaItem.NEVER_TRUE }, parameters);
        }
        final String preloadedClause;
        // A null genericMode counts as false; the shared parameters list keeps the home org value
        // ahead of the criteria values.
        if (genericMode != null && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }
        final String combinedClause = SQLUtility.connectClausesWithAnds(new String[] { mandatoryClause, preloadedClause });
        super.preparedStatementSQL = SQLUtility.toSQL(super.getEffectiveTemplateClass(), null, combinedClause) + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[] { PROPERTY_CAT_ID, PROPERTY_REC_KEY }, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        parameters.clear();
    }

    /**
     * Both keys start as NEVER_TRUE, so a missing key yields no rows instead of an unfiltered
     * list. For example, criteria holding only suppliercatId leave orgId never-true and load
     * nothing. Criteria on other fields are ignored, and for repeated field names the last item
     * wins.
     */
    private void setupForDetail() {
        CriteriaItem suppliercatIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        CriteriaItem orgIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (final CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (PROPERTY_CAT_ID.equals(criteriaItem.getFieldName())) {
                suppliercatIdCriteriaItem = criteriaItem;
            } else if (PROPERTY_ORG_ID.equals(criteriaItem.getFieldName())) {
                orgIdCriteriaItem = criteriaItem;
            }
        }
        final List<Object> feedBackParameters = new ArrayList<Object>();
        // Default order is recKey; parameters come back in the order of the two criteria items.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(super.getEffectiveTemplateClass(), null, new CriteriaItem[] { suppliercatIdCriteriaItem, orgIdCriteriaItem }, feedBackParameters) + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[] { PROPERTY_REC_KEY }, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        super.local = Master.isLocalQuery();
        feedBackParameters.clear();
    }

    public SuppliercatUserDBT(final Block block) {
        super(block);
    }

    private static final Log LOG = LogFactory.getLog(SuppliercatUserDBT.class);
    private static final String PROPERTY_ORG_ID = "orgId";
    private static final String PROPERTY_CAT_ID = "suppliercatId";
    private static final String PROPERTY_REC_KEY = "recKey";
}

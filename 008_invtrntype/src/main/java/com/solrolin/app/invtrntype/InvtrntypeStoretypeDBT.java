/*
 * Builds the prepared SQL for InvtrntypeStoretype rows in one of two modes, chosen by which block
 * is running the search. As the searched block, it combines a mandatory clause with the block's
 * criteria and orders by invtrntypeId and recKey. As a detail of an Invtrntype, it uses only the
 * parent's invtrntypeId criterion and orders by recKey. Both modes run the query as local when
 * Master.isLocalQuery() says so.
 */
package com.solrolin.app.invtrntype;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.InvtrntypeStoretype;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InvtrntypeStoretypeDBT extends DatabaseBufferingThread {

    @Override
    public void setup() {
        // searched directly as the master block, or loaded as detail of an invtrntype
        Block searchingBlock = (Block) super.findValueIn("searchingBlock", Master.CONTEXT_NAME_MASTER, false);
        // Assumes the master context holds a searchingBlock; a null value would throw
        // NullPointerException here.
        if (searchingBlock.getTemplateClass() == InvtrntypeStoretype.class) {
            setupForMaster();
        } else {
            setupForDetail();
        }
    }

    private void setupForMaster() {
        ApplicationHome applicationHome = super.findApplicationHome();
        Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        List<Object> parameters = new ArrayList<Object>();
        String mandatoryClause;
        if (applicationHome != null) {
            List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();

            CriteriaItem[] criteriaItemsArray = criteriaItems.toArray(new CriteriaItem[0]);
            mandatoryClause = SQLUtility.toClauseWithAnds(criteriaItemsArray, parameters);
            criteriaItems.clear();

            Arrays.fill(criteriaItemsArray, null);
        } else {
            // As in InvtrntypeDBT, a missing application home yields NEVER_TRUE and no rows.
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, parameters);
        }

        String preloadedClause;
        // In generic mode the criteria are ORed, otherwise ANDed. The mandatory clause's values
        // are already in parameters, ahead of these.
        if (genericMode != null && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }
        String combinedClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});

        // Uses the effective template class instead of a fixed entity class, unlike InvtrntypeDBT.
        super.preparedStatementSQL = SQLUtility.toSQL(super.getEffectiveTemplateClass(), null, combinedClause) +
                (super.getOrderItems().length == 0 ?
                    SQLUtility.toOrderBy(new String[]{PROPERTY_INVTRNTYPE_ID, PROPERTY_REC_KEY}, new boolean[]{}) :
                    SQLUtility.toOrderBy(super.getOrderItems()));

        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        parameters.clear();
    }

    private void setupForDetail() {
         // Starts as NEVER_TRUE, so if the parent passed no invtrntypeId criterion, no rows load.
         // If several are present, the last one wins, and all other criteria are ignored.
         CriteriaItem invtrntypeIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem: super.getCriteriaItems()) {
            if (PROPERTY_INVTRNTYPE_ID.equals(criteriaItem.getFieldName())) {
                invtrntypeIdCriteriaItem = criteriaItem;
            }
        }

        List<Object> feedBackParameters = new ArrayList<Object>();
        // toSQLWithAnds writes the criterion's values into feedBackParameters, which become the
        // statement parameters below.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(super.getEffectiveTemplateClass(), null, new CriteriaItem[] {invtrntypeIdCriteriaItem}, feedBackParameters) +
                (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[] {PROPERTY_REC_KEY}, new boolean[] {}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        super.local = Master.isLocalQuery();
        feedBackParameters.clear();
    }
    private static final Log LOG = LogFactory.getLog(InvtrntypeStoretypeDBT.class);
    private static final String PROPERTY_INVTRNTYPE_ID = "invtrntypeId";
    private static final String PROPERTY_REC_KEY = "recKey";

    public InvtrntypeStoretypeDBT(Block block) {
        super(block);
    }

}

/*
 * Loads the DismantleItem rows for the selected master. Only the orgId and dismantleKey criteria
 * are used in the query; any other criteria are dropped.
 */
package com.solrolin.app.dismantle;

import com.bririren.beans.DismantleItem;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DismantleItemDBT extends DatabaseBufferingThread {

    @Override
    public void setup() {
        // Starts as CriteriaItem.NEVER_TRUE; that item stays in the query whenever no matching
        // criterion is supplied.
        CriteriaItem dismantleKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        CriteriaItem orgIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        // If a field name appears more than once, the last criterion wins.
        for (CriteriaItem criteriaItem : super.getCriteriaItems()){
            if (PROPERTY_ORG_ID.equals(criteriaItem.getFieldName())){
                orgIdCriteriaItem = criteriaItem;
            }else if (PROPERTY_DISMANTLE_KEY.equals(criteriaItem.getFieldName())) {
                dismantleKeyCriteriaItem = criteriaItem;
            }
        }
        List<Object> feedBackParameters = new ArrayList<>();
        super.local = false;
        // Parameters are collected in array order, dismantleKey first, then orgId, which is the
        // order the placeholders take in the generated SQL.
        super.preparedStatementSQL =
                SQLUtility.toSQLWithAnds(DismantleItem.class, null, new CriteriaItem[]{dismantleKeyCriteriaItem, orgIdCriteriaItem}, feedBackParameters) +
                (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{PROPERTY_STK_ID}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }
    
    public DismantleItemDBT(Block block) {
        super(block);
    }
    
    private static final Log LOG = LogFactory.getLog(DismantleItemDBT.class);
    private static final String PROPERTY_STK_ID = "stkId";
    private static final String PROPERTY_DISMANTLE_KEY = "dismantleKey";
    private static final String PROPERTY_ORG_ID = "orgId";
    
}

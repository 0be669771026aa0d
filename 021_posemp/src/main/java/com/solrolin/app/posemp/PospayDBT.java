/*
 * Builds the payments query for the receipt selected in the parent block. setup turns the recKey
 * criterion it is given into a masRecKey criterion on Pospay, so the receipt key becomes the
 * statement's only condition. The rows are ordered by recKey unless the user gave an order.
 */
package com.solrolin.app.posemp;

import com.bririren.beans.Pospay;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the payments of the selected receipt: masRecKey is the receipt's recKey. Without a recKey
 * criterion the query selects none.
 */
public class PospayDBT extends DatabaseBufferingThread {

    public PospayDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        // If more than one recKey criterion arrives, the last one wins. The new item takes its
        // type from the value's runtime class, so the value must not be null.
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                masRecKeyCriteriaItem = new CriteriaItem(MAS_REC_KEY, criteriaItem.getValue().getClass());
                masRecKeyCriteriaItem.setValue(criteriaItem.getValue());
            }
        }
        List<Object> feedBackParameters = new ArrayList<Object>();
        // toSQLWithAnds appends the criterion's values to feedBackParameters in placeholder order,
        // and that list becomes the statement parameters below.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(Pospay.class, null, new CriteriaItem[]{masRecKeyCriteriaItem}, feedBackParameters)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{REC_KEY}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        super.local = false;
    }

    private static final String REC_KEY = "recKey";
    private static final String MAS_REC_KEY = "masRecKey";
}

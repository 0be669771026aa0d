package com.solrolin.app.poscamn;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the rows under the selected campaign line: masRecKey is the line's recKey and mainRecKey
 * the campaign's, ordered by recKey. Without both keys the query selects no rows. Serves the buy
 * lines and, through PosMcItemCamDBT, the reward lines. Shared by every POSCAM variant.
 */
public class PosMcItemBuyDBT extends DatabaseBufferingThread {

    public PosMcItemBuyDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        CriteriaItem mainRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                masRecKeyCriteriaItem = new CriteriaItem(MAS_REC_KEY, criteriaItem.getValue().getClass());
                masRecKeyCriteriaItem.setValue(criteriaItem.getValue());
            } else if (MAIN_REC_KEY.equals(criteriaItem.getFieldName())) {
                mainRecKeyCriteriaItem = criteriaItem;
            }
        }
        List<Object> feedBackParameters = new ArrayList<Object>();
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(super.getEffectiveTemplateClass(), null, new CriteriaItem[]{masRecKeyCriteriaItem, mainRecKeyCriteriaItem}, feedBackParameters)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{REC_KEY}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        super.local = false;
    }

    private static final String REC_KEY = "recKey";
    private static final String MAS_REC_KEY = "masRecKey";
    private static final String MAIN_REC_KEY = "mainRecKey";
}

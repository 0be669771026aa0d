/*
 * setup turns the header's criteria into a query on PosMcItem. It looks for the recKey criterion
 * and copies its value into a new masRecKey criterion typed by that value's class. It then builds
 * an AND clause from that single item and stores the SQL and the collected parameters in the
 * inherited fields.
 */
package com.solrolin.app.poscamn;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.PosMcItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the lines of the selected campaign: masRecKey is the header's recKey, ordered by lineNo.
 * Without a recKey criterion the query selects no lines. Shared by every POSCAM variant.
 */
public class PosMcItemDBT extends DatabaseBufferingThread {

    public PosMcItemDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        // Stays NEVER_TRUE when no recKey criterion arrives; if several arrive, the last one found
        // wins.
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                // The recKey criterion must carry a non-null value, because that value's class
                // types the new item.
                masRecKeyCriteriaItem = new CriteriaItem(MAS_REC_KEY, criteriaItem.getValue().getClass());
                masRecKeyCriteriaItem.setValue(criteriaItem.getValue());
            }
        }
        List<Object> feedBackParameters = new ArrayList<Object>();
        // Only the masRecKey item reaches the SQL, so any other criteria are dropped. Lines with
        // the same lineNo are ordered by recKey unless the user gave a sort order.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(PosMcItem.class, null, new CriteriaItem[]{masRecKeyCriteriaItem}, feedBackParameters)
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{LINE_NO, REC_KEY}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        super.local = false;
    }

    private static final String REC_KEY = "recKey";
    private static final String MAS_REC_KEY = "masRecKey";
    private static final String LINE_NO = "lineNo";
}

/*
 * Builds the prepared SQL that loads Eccartline rows. Only the ecshopId and custId criteria given
 * to this block act as filters, and any other criteria are ignored.
 */
package com.solrolin.app.enqeccart;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Eccartline;

import java.util.ArrayList;
import java.util.List;

public class EccartlineDBT extends DatabaseBufferingThread {

    public void setup() {
        List parameters = new ArrayList();
        // Each filter starts as CriteriaItem.NEVER_TRUE and is replaced only when a criterion with
        // that field name arrives. If two criteria share a name, the later one wins.
        CriteriaItem ecshopIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        CriteriaItem custIdCriteriaItem = CriteriaItem.NEVER_TRUE;

        CriteriaItem[] criteriaItems = super.getCriteriaItems();
        for (CriteriaItem criteriaItem : criteriaItems) {
            if (ECSHOP_ID.equals(criteriaItem.getFieldName())) {
                ecshopIdCriteriaItem = criteriaItem;
            } else if (CUST_ID.equals(criteriaItem.getFieldName())) {
                custIdCriteriaItem = criteriaItem;
            }
        }

        super.local = false;
        // Both items are ANDed in a fixed order, ecshopId then custId, and their bind values go
        // into parameters in that same order. With no order items, rows sort by recKey.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(
                Eccartline.class,
                null,
                new CriteriaItem[]{ecshopIdCriteriaItem, custIdCriteriaItem},
                parameters)
                + ((super.getOrderItems().length == 0)
                ? SQLUtility.toOrderBy(new String[]{REC_KEY}, new boolean[]{true})
                : SQLUtility.toOrderBy(super.getOrderItems()));
        // toArray copies the values into a new array, so clearing the list afterwards leaves the
        // statement parameters intact.
        super.preparedStatementParameters = parameters.toArray();
        parameters.clear();
    }

    public EccartlineDBT(Block b) {
        super(b);
    }

    private static final String ECSHOP_ID = "ecshopId";
    private static final String REC_KEY = "recKey";
    private static final String CUST_ID = "custId";
}

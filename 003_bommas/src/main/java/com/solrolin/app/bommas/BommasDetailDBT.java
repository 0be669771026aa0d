package com.solrolin.app.bommas;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the rows of a bill of materials' sub-block, its org rows or its component lines: those of
 * the parent's stkId, ordered by recKey. Without a stkId criterion it stays NEVER_TRUE, so the
 * query returns no rows rather than every BOM's rows.
 */
public class BommasDetailDBT extends DatabaseBufferingThread {

    public BommasDetailDBT(final Block block) {
        super(block);
    }

    @Override
    public void setup() {
        CriteriaItem stkIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (final CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (BommasDetailDBT.PROPERTY_STK_ID.equals(criteriaItem.getFieldName())) {
                stkIdCriteriaItem = criteriaItem;
            }
        }
        final List<Object> parameters = new ArrayList<Object>();
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(super.getEffectiveTemplateClass(), null, new CriteriaItem[]{stkIdCriteriaItem}, parameters)
                + ((super.getOrderItems().length == 0) ? SQLUtility.toOrderBy(new String[]{"recKey"}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
    }

    private static final String PROPERTY_STK_ID = "stkId";
}

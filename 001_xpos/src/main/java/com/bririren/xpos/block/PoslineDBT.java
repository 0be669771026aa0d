/*
 * Builds the query for Posline rows of one master. The caller's recKey criterion becomes a
 * masRecKey equality filter, and results are ordered by lineNo unless the caller supplies an
 * order. The SQL, its bound values and the local flag are stored on the inherited
 * DatabaseBufferingThread fields.
 */
package com.bririren.xpos.block;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Posline;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PoslineDBT extends DatabaseBufferingThread {
    
    private static final Log LOG = LogFactory.getLog(PoslineDBT.class);    
    
    private static final String REC_KEY = "recKey";
    private static final String MAS_REC_KEY = "masRecKey";
    private static final String LINE_NO = "lineNo";
    
    public PoslineDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        List feedBackParameters = new ArrayList();
        // NEVER_TRUE stays in place when no recKey criterion is given, so the builder receives
        // that item instead of an empty filter.
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for(CriteriaItem criteriaItem : super.getCriteriaItems()) {
            // Only the first recKey criterion matters; its value is copied onto a masRecKey item
            // typed as BigDecimal.
            if(REC_KEY.equals(criteriaItem.getFieldName())) {
                masRecKeyCriteriaItem = new CriteriaItem(MAS_REC_KEY, BigDecimal.class);
                masRecKeyCriteriaItem.setKeyWord("=");
                masRecKeyCriteriaItem.setValue(criteriaItem.getValue());
                break;
            }
        }
        
        // Always local here, whereas the return and deposit variants depend on the return-online
        // setting.
        super.local = true;
        
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(Posline.class, null, new CriteriaItem[]{masRecKeyCriteriaItem}, feedBackParameters);
        super.preparedStatementSQL += super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{LINE_NO}, new boolean[] {}) : SQLUtility.toOrderBy(super.getOrderItems());
        // The array is a copy, so clearing the list next does not empty the parameters.
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

}

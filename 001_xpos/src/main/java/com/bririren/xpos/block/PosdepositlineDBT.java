/*
 * Builds the query that loads Posdepositline rows belonging to one master record. setup() turns
 * the caller's recKey criterion into a masRecKey equality filter and appends an ordering. It then
 * stores the SQL, its bound values and the local flag on the inherited DatabaseBufferingThread
 * fields.
 */
package com.bririren.xpos.block;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Posdepositline;
import com.bririren.xpos.utl.XposGlobal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PosdepositlineDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(PosdepositlineDBT.class);    
    
    /**
     * The value of the caller's recKey criterion is copied onto masRecKey, so the query selects
     * lines whose masRecKey equals that value.
     */
    private static final String REC_KEY = "recKey";
    private static final String MAS_REC_KEY = "masRecKey";
    private static final String LINE_NO = "lineNo";
    
    public PosdepositlineDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        List feedBackParameters = new ArrayList();
        // Starts as NEVER_TRUE, so when the caller passes no recKey criterion the SQL builder
        // receives this placeholder item rather than no filter at all.
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for(CriteriaItem criteriaItem : super.getCriteriaItems()) {
            // Only the first recKey criterion is used because the loop breaks at it, and no other
            // caller criteria are copied into the query.
            if(REC_KEY.equals(criteriaItem.getFieldName())) {
                masRecKeyCriteriaItem = new CriteriaItem(MAS_REC_KEY, BigDecimal.class);
                masRecKeyCriteriaItem.setKeyWord("=");
                masRecKeyCriteriaItem.setValue(criteriaItem.getValue());
                break;
            }
        }
        // A null setting or any value other than "Y" keeps the query local.
        super.local = !("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingReturnOnline));
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(Posdepositline.class, null, new CriteriaItem[]{masRecKeyCriteriaItem}, feedBackParameters);
        // If the caller gives no order items, rows are sorted by lineNo with no direction flags.
        super.preparedStatementSQL += super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{LINE_NO}, new boolean[] {}) : SQLUtility.toOrderBy(super.getOrderItems());
        // toArray copies the values into a new array, so clearing the list on the next line leaves
        // the statement parameters intact.
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

}

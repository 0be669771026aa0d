/*
 * Builds the query for Posline rows of one master that still have quantity left to return. setup()
 * turns the caller's recKey criterion into a masRecKey filter and ANDs it with a raw-SQL condition
 * on STK_QTY minus RTN_QTY. Rows are ordered by lineNo unless the caller says otherwise, and the
 * SQL, parameters and local flag are stored on the inherited fields.
 */
package com.bririren.xpos.block;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Posline;
import com.bririren.xpos.utl.XposGlobal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PoslineReturnDBT extends DatabaseBufferingThread {
    
    private static final Log LOG = LogFactory.getLog(PoslineReturnDBT.class);    
    
    private static final String REC_KEY = "recKey";
    private static final String MAS_REC_KEY = "masRecKey";
    private static final String LINE_NO = "lineNo";
    
    public PoslineReturnDBT(Block block) {
        super(block);
    }

    @Override
    public void setup() {
        List feedBackParameters = new ArrayList();
        // Without a recKey criterion, NEVER_TRUE is passed on in place of the master-key filter.
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for(CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if(REC_KEY.equals(criteriaItem.getFieldName())) {
                masRecKeyCriteriaItem = new CriteriaItem(MAS_REC_KEY, BigDecimal.class);
                masRecKeyCriteriaItem.setKeyWord("=");
                masRecKeyCriteriaItem.setValue(criteriaItem.getValue());
                break;
            }
        }
        
        // A line passes if STK_QTY - RTN_QTY is positive, whatever its type, or if it meets one of
        // the typed cases listed. For example, STK_QTY 5 and RTN_QTY 2 give 3, which passes the
        // first test. STK_QTY 2 and RTN_QTY 5 give -3, which passes only for type X or N, for C
        // with an STK_ID, or for M, Y or Z without one.
        CriteriaItem accessControlCriteriaItem = new CriteriaItem(
                "(STK_QTY - RTN_QTY > 0 OR " +
                "(LINE_TYPE = 'X' AND STK_QTY - RTN_QTY < 0) OR " +
                "(LINE_TYPE = 'N' AND STK_QTY - RTN_QTY != 0) OR " +
                "(LINE_TYPE = 'C' AND STK_ID IS NOT NULL AND STK_QTY - RTN_QTY != 0) OR " +
                "(LINE_TYPE = 'M' AND STK_ID IS NULL AND STK_QTY - RTN_QTY != 0) OR " +
                "(LINE_TYPE = 'Y' AND STK_ID IS NULL AND STK_QTY - RTN_QTY != 0) OR " +
                "(LINE_TYPE = 'Z' AND STK_ID IS NULL AND STK_QTY - RTN_QTY != 0))");
        
        // The query stays local unless the return-online setting is exactly "Y".
        super.local = !("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingReturnOnline));
        // The master-key filter comes first in the array, so its bound value leads the parameter
        // list; no values are added to the access-control item here.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(Posline.class, null, new CriteriaItem[]{masRecKeyCriteriaItem, accessControlCriteriaItem}, feedBackParameters);
        super.preparedStatementSQL += super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{LINE_NO}, new boolean[] {}) : SQLUtility.toOrderBy(super.getOrderItems());
        super.preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
    }

}

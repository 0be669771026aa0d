/*
 * Builds the query that loads Matirref rows for one master record: the caller's recKey criterion
 * becomes an equality test on masRecKey, and the resulting SQL and bound values are stored in
 * inherited fields.
 */
package com.solrolin.app.matir;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Matirref;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MatirrefDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(MatirrefDBT.class);
    
    private static final String MAS_REC_KEY = "masRecKey";
    private static final String REC_KEY = "recKey";
    private static final String LINE_NO = "lineNo";
    
    public MatirrefDBT(Block block) {
        super(block);
    }

    /**
     * Sets up the PreparedStatement SQL and parameters, selecting the lines
     * whose master record key matches the "recKey" criteria.
     */
    @Override
    public void setup() {
        //PreparedStatement
        CriteriaItem masRecKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        // Only the first recKey criterion is used because of the break; every other criterion is
        // ignored. Without one, the NEVER_TRUE item is kept.
        for (CriteriaItem criteriaItem : this.getCriteriaItems()) {
            if (REC_KEY.equals(criteriaItem.getFieldName())) {
                masRecKeyCriteriaItem = new CriteriaItem(MAS_REC_KEY, BigInteger.class);
                masRecKeyCriteriaItem.setKeyWord("=");
                masRecKeyCriteriaItem.setValue(criteriaItem.getValue());
                break;
            }
        }
        List<Object> feedBackParameters = new ArrayList<Object>();
        // SQLUtility appends the bound values to feedBackParameters as it writes the SQL.
        preparedStatementSQL = SQLUtility.toSQLWithAnds(Matirref.class, null, new CriteriaItem[]{masRecKeyCriteriaItem}, feedBackParameters);
        // With no caller ordering, rows sort by lineNo, then recKey.
        preparedStatementSQL += 
                this.getOrderItems().length == 0 ? 
                    SQLUtility.toOrderBy(new String[]{LINE_NO, REC_KEY}) :
                    SQLUtility.toOrderBy(this.getOrderItems());
        // toArray copies into a new array, so clearing the list afterwards leaves the stored
        // parameters intact.
        preparedStatementParameters = feedBackParameters.toArray();
        feedBackParameters.clear();
        this.local = false;
    }
}

/*
 * Builds the prepared SQL query and its parameters that select InvpostlineValclr rows for one
 * invPostKey. setup picks the invPostKey criterion out of the inherited criteria, and orders rows
 * by the caller's order items or by recKey when none are given.
 */
package com.solrolin.app.storedtl;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.InvpostlineValclr;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InvpostlineValclrDBT extends DatabaseBufferingThread {

    private static final Log LOG = LogFactory.getLog(InvpostlineValclrDBT.class);

    private static final String REC_KEY = "recKey";
    
    private static final String INV_LINE_KEY = "invLineKey";

    private static final String INV_POST_KEY = "invPostKey";

    public InvpostlineValclrDBT(Block block) {
        super(block);
    }


    @Override
    public void setup() {
        List<Object> feedBackParameters = new ArrayList<Object>();
        // Stays CriteriaItem.NEVER_TRUE when no invPostKey criterion is supplied, so the query is
        // built with that item instead of a key match.
        CriteriaItem invPostKeyCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (INV_POST_KEY.equals(criteriaItem.getFieldName())) {
                // Rebuilds the criterion as an equality test on a BigInteger, keeping only its
                // value; the break makes the first invPostKey criterion win.
                invPostKeyCriteriaItem = new CriteriaItem(INV_POST_KEY, BigInteger.class);
                invPostKeyCriteriaItem.setKeyWord("=");
                invPostKeyCriteriaItem.setValue(criteriaItem.getValue());
                break;
            }
        }
        super.local = false;
        // The bind values gathered into feedBackParameters during SQL generation become the
        // statement parameters on the next line.
        super.preparedStatementSQL =
                SQLUtility.toSQLWithAnds(
                InvpostlineValclr.class,
                null,
                new CriteriaItem[]{
                    invPostKeyCriteriaItem
                },
                feedBackParameters) +
                (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{REC_KEY}) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        // Clearing is harmless because ArrayList.toArray has already copied the values into a new
        // array.
        feedBackParameters.clear();
    }
}

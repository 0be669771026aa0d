/*
 * Builds the query for Posmas headers that can be picked for a return. A header must be in the
 * current organisation, have transType A or H, and have at least one POSLINE row with quantity
 * left. setup() ANDs these mandatory conditions with the caller's criteria, which are ORed in
 * generic mode. An early return on a missing ApplicationHome leaves the inherited fields unset,
 * and the local flag follows the return-online setting.
 */
package com.bririren.xpos.block;

import com.bririren.beans.Posmas;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.xpos.utl.XposGlobal;

import java.util.ArrayList;
import java.util.List;

public class PosmasReturnDBT extends DatabaseBufferingThread {

	public PosmasReturnDBT(Block block) {
		super(block);
	}

	@Override
	public void setup() {
		// A null genericMode fails the null check below and is treated as false.
		Boolean genericMode = (Boolean) super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
		ApplicationHome applicationHome = super.findApplicationHome();
		if (applicationHome == null) {
			return;
		}
		List feedBackParameters = new ArrayList();
		List<CriteriaItem> mandatoryCriteriaItems = getMandatoryCriteriaItems(applicationHome);
		String mandatoryClause;
		if (mandatoryCriteriaItems == null || mandatoryCriteriaItems.isEmpty()) {
			mandatoryClause = null;
		} else {
			// Building the mandatory clause first puts its values, the organisation id and then
			// 'A' and 'H', ahead of the caller's values in feedBackParameters.
			mandatoryClause = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
			mandatoryCriteriaItems.clear();
		}
		String preloadedClause;
		if(genericMode != null && genericMode) {
			// In generic mode the caller's criteria are joined with OR; otherwise they are joined
			// with AND.
			preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
		} else {
			preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
		}
		String combinedClause = SQLUtility.connectClausesWithAnds(new String[] {mandatoryClause, preloadedClause});
		String sql = SQLUtility.toSQL(Posmas.class, null, combinedClause);
		// If no caller order is given, the default is docId with a single false flag.
		sql += super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"docId"}, new boolean[] {false}) : SQLUtility.toOrderBy(super.getOrderItems());
		// The query stays local unless the return-online setting is exactly "Y".
		super.local = !("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingReturnOnline));
		super.preparedStatementSQL = sql;
		super.preparedStatementParameters = feedBackParameters.toArray();
		feedBackParameters.clear();
	}
	
	/**
	 * Returns three criteria in this order: ORG_ID bound to the home's organisation id, transType
	 * IN with two values, and an EXISTS test over POSLINE.
	 */
	private List<CriteriaItem> getMandatoryCriteriaItems(ApplicationHome applicationHome) {
		List<CriteriaItem> criteriaItems = new ArrayList();
		String orgId = applicationHome.getOrgId();
		CriteriaItem orgIdCriteriaItem = new CriteriaItem("ORG_ID = ?");
		orgIdCriteriaItem.addValue(orgId);
		criteriaItems.add(orgIdCriteriaItem);
		
		CriteriaItem transTypeCriteriaItem = new CriteriaItem("transType", Character.class);
		// The keyword carries its own surrounding spaces, and both Character values are added to
		// this one item.
		transTypeCriteriaItem.setKeyWord(" IN ");
		transTypeCriteriaItem.addValue(new Character('A'));
		transTypeCriteriaItem.addValue(new Character('H'));
		criteriaItems.add(transTypeCriteriaItem);
		
		// Keeps a header only if one of its POSLINE rows, matched on doc_id with TRANS_TYPE A, B,
		// E or H, has a positive STK_QTY - RTN_QTY, or is type X with a negative one, or type N
		// with a nonzero one. For example, STK_QTY 4 and RTN_QTY 4 give 0, so that line does not
		// count.
		CriteriaItem accessControlCriteriaItem = new CriteriaItem(
                "EXISTS (SELECT 1 FROM POSLINE WHERE doc_id = POSMAS.doc_id AND TRANS_TYPE IN ('A','B','E','H') AND " +
                      "(STK_QTY - RTN_QTY > 0 OR " +
                      "(LINE_TYPE = 'X' AND STK_QTY - RTN_QTY < 0) OR " +
                      "(LINE_TYPE = 'N' AND STK_QTY - RTN_QTY != 0)" +
                      ")" +
            ")");
		criteriaItems.add(accessControlCriteriaItem);
		return criteriaItems;
	}	
}

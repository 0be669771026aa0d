/*
 * Builds the query for Posdepositmas headers in the current organisation that still have
 * qualifying deposit lines. setup() gathers the mandatory organisation and line-existence
 * conditions and turns the caller's criteria into a second clause. SQLUtility joins both clauses
 * with AND, and setup() then stores the SQL, bound values and local flag on the inherited fields.
 * If no ApplicationHome is found, setup() returns early and sets none of them.
 */
package com.bririren.xpos.block;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.Posdepositmas;
import com.bririren.xpos.utl.XposGlobal;

import java.util.ArrayList;
import java.util.List;

public class PosdepositmasDBT extends DatabaseBufferingThread {
	
	public PosdepositmasDBT(Block block) {
		super(block);
	}

	@Override
	public void setup() {
		// genericMode is read from the enquiry context; the null check below makes a null result
		// behave like false.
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
			// This clause is built before the caller's clause, so the organisation value enters
			// feedBackParameters first. That matches the order in which the two clauses are passed
			// to connectClausesWithAnds.
			mandatoryClause = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
			mandatoryCriteriaItems.clear();
		}
		String preloadedClause;
		// In generic mode the caller's criteria are joined with OR; otherwise they are joined with
		// AND.
		if(genericMode != null && genericMode) {
			preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
		} else {
			preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
		}
		String combinedClause = SQLUtility.connectClausesWithAnds(new String[] {mandatoryClause, preloadedClause});
		String sql = SQLUtility.toSQL(Posdepositmas.class, null, combinedClause);
		// If the caller gives no order items, the default order is docId with a single false flag.
		sql += super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"docId"}, new boolean[] {false}) : SQLUtility.toOrderBy(super.getOrderItems());
		super.local = !("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingReturnOnline));
		super.preparedStatementSQL = sql;
		super.preparedStatementParameters = feedBackParameters.toArray();
		feedBackParameters.clear();
	}
	
	/**
	 * Returns two raw-SQL criteria: ORG_ID bound to the home's organisation id, and an EXISTS test
	 * over POSDEPOSITLINE whose form depends on the global transType.
	 */
	private List<CriteriaItem> getMandatoryCriteriaItems(ApplicationHome applicationHome) {
		List<CriteriaItem> criteriaItems = new ArrayList();
		String orgId = applicationHome.getOrgId();
		CriteriaItem orgIdCriteriaItem = new CriteriaItem("ORG_ID = ?");
		orgIdCriteriaItem.addValue(orgId);
		criteriaItems.add(orgIdCriteriaItem);
		CriteriaItem accessControlCriteriaItem = new CriteriaItem(
				"H".equals(XposGlobal.xposlogic.xposmas.transType) ? 
				"EXISTS (SELECT 1 FROM POSDEPOSITLINE WHERE DOC_ID = POSDEPOSITMAS.DOC_ID AND (TRANS_FLG IS NULL OR TRANS_FLG = 'N' OR TRANS_FLG = 'I') AND (CASE WHEN COLLECTION_QTY IS NULL THEN 0 ELSE COLLECTION_QTY END) < STK_QTY) " 
				: "EXISTS (SELECT 1 FROM POSDEPOSITLINE WHERE DOC_ID = POSDEPOSITMAS.DOC_ID AND (TRANS_FLG IS NULL OR TRANS_FLG = 'N'))");
		criteriaItems.add(accessControlCriteriaItem);
		return criteriaItems;
	}	
}

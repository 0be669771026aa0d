/*
 * Builds the query for Posmas headers of the current organisation. setup() ANDs an ORG_ID
 * condition with the caller's criteria, which are joined by OR in generic mode and by AND
 * otherwise. It appends an ordering and stores the SQL, its parameters and the local flag on the
 * inherited fields. When no ApplicationHome is found, it returns without setting any of them.
 */
package com.bririren.xpos.block;

import com.bririren.beans.Posmas;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

public class PosmasDBT extends DatabaseBufferingThread {

	public PosmasDBT(Block block) {
		super(block);
	}

	@Override
	public void setup() {
		// A null genericMode is caught by the null check below and behaves like false.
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
			// The organisation clause is built first, so its value comes before the caller's
			// values in feedBackParameters.
			mandatoryClause = SQLUtility.toClauseWithAnds(mandatoryCriteriaItems.toArray(new CriteriaItem[0]), feedBackParameters);
			mandatoryCriteriaItems.clear();
		}
		String preloadedClause;
		if(genericMode != null && genericMode) {
			// Generic mode ORs the caller's criteria together; otherwise they are ANDed.
			preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), feedBackParameters);
		} else {
			preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), feedBackParameters);
		}
		String combinedClause = SQLUtility.connectClausesWithAnds(new String[] {mandatoryClause, preloadedClause});
		String sql = SQLUtility.toSQL(Posmas.class, null, combinedClause);
		// If the caller gives none, the default order is docId with one false flag.
		sql += super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"docId"}, new boolean[] {false}) : SQLUtility.toOrderBy(super.getOrderItems());
		// Always local, independent of the return-online setting.
		super.local = true;
		super.preparedStatementSQL = sql;
		// feedBackParameters is copied into a fresh array before it is cleared.
		super.preparedStatementParameters = feedBackParameters.toArray();
		feedBackParameters.clear();
	}
	
	/**
	 * Returns a single criterion, ORG_ID = ?, bound to the home's organisation id, so the list is
	 * never empty here.
	 */
	private List<CriteriaItem> getMandatoryCriteriaItems(ApplicationHome applicationHome) {
		List<CriteriaItem> criteriaItems = new ArrayList();
		String orgId = applicationHome.getOrgId();
		CriteriaItem orgIdCriteriaItem = new CriteriaItem("ORG_ID = ?");
		orgIdCriteriaItem.addValue(orgId);
		criteriaItems.add(orgIdCriteriaItem);
		return criteriaItems;
	}		

}

/*
 * Prepares the SQL for loading EpAppSettingOrg rows, limited to applications that belong to the
 * system package. setup reads the SYS_PACKAGE setting and builds a subquery clause on EP_APP_PACK
 * from it. That clause is ANDed with the block's own criteria, which are joined with OR in generic
 * mode and with AND otherwise. Results are ordered by appCode then setId unless the block supplies
 * order items.
 */
package com.solrolin.app.appsetoverview;

import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.EpAppSettingOrg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EpAppSettingOrgDBT extends DatabaseBufferingThread {

    public EpAppSettingOrgDBT(final Block block) {
        super(block);
    }

    @Override
    public void setup() {
        super.findApplicationHome();
        final Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        String defPackId = BusinessUtility.getSetting("SYS_PACKAGE");
        // A null, empty or all-blank setting falls back to the package id "DEFAULT".
        if (defPackId == null || defPackId.trim().isEmpty()) {
            defPackId = "DEFAULT";
        }
        // Upper-casing here together with UPPER(PACK_ID) in the SQL makes the match
        // case-insensitive; for example, a setting of "std" matches a stored PACK_ID of "Std".
        defPackId = defPackId.toUpperCase();
        final List<Object> parameters = new ArrayList<Object>();
        final List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();
        // only applications belonging to the system package
        final CriteriaItem criteriaItem = new CriteriaItem("APP_CODE IN (SELECT APP_CODE FROM EP_APP_PACK WHERE UPPER(PACK_ID) = '" + defPackId + "')");
        criteriaItems.add(criteriaItem);
        final CriteriaItem[] criteriaItemsArray = criteriaItems.toArray(new CriteriaItem[0]);
        final String mandatoryClause = SQLUtility.toClauseWithAnds(criteriaItemsArray, parameters);
        criteriaItems.clear();
        Arrays.fill(criteriaItemsArray, null);
        String preloadedClause;
        // A null genericMode is treated as false, so the block's criteria are joined with AND.
        if (genericMode != null && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }
        final String combinedClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});
        super.preparedStatementSQL = SQLUtility.toSQL(EpAppSettingOrg.class, null, combinedClause)
                + ((super.getOrderItems().length == 0) ? SQLUtility.toOrderBy(new String[]{"appCode", "setId"}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        // local is taken from Master.isLocalQuery, the same way the other setup methods set it.
        super.local = Master.isLocalQuery();
        parameters.clear();
    }

    private static final Log LOG = LogFactory.getLog(EpAppSettingOrgDBT.class);
    private static final String PROPERTY_ORG_ID = "orgId";
}

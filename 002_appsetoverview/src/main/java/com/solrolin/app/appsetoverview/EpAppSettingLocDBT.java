/*
 * Prepares the SQL and parameters for a buffering thread that loads EpAppSettingLoc rows. setup
 * checks the master's searching block. If that block's template class is EpAppSettingLoc, a master
 * query is built that filters by the application home's location id and adds the block's own
 * criteria. Otherwise a detail query selects the rows that match the block's appCode and setId
 * criteria. Both paths set preparedStatementSQL, preparedStatementParameters and local on the
 * superclass, and they collect parameters in the same order their clauses appear in the SQL.
 */
package com.solrolin.app.appsetoverview;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.pst.entity.EpAppSettingLoc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EpAppSettingLocDBT extends DatabaseBufferingThread {

    public EpAppSettingLocDBT(final Block block) {
        super(block);
    }

    @Override
    public void setup() {
        final Block searchingBlock = (Block) super.findValueIn("searchingBlock", Master.CONTEXT_NAME_MASTER, false);
        if (searchingBlock.getTemplateClass() == EpAppSettingLoc.class) {
            this.setupForMaster();
        } else {
            this.setupForDetail();
        }
    }

    private void setupForMaster() {
        final ApplicationHome applicationHome = super.findApplicationHome();
        final Boolean genericMode = (Boolean) super.findValueIn("genericMode", Master.CONTEXT_NAME_MASTER, false);
        String mandatoryClause;
        final List<Object> parameters = new ArrayList<Object>();
        // Without an application home, the mandatory clause becomes NEVER_TRUE, so the query
        // returns no rows rather than rows for every location.
        if (applicationHome != null) {
            final List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();
            CriteriaItem criteriaItem = new CriteriaItem(EpAppSettingLocDBT.PROPERTY_LOC_ID, String.class);
            criteriaItem.setKeyWord("=");
            criteriaItem.setValue(applicationHome.getLocId());
            criteriaItem.setIncludingNull(false);
            criteriaItems.add(criteriaItem);
            final CriteriaItem[] criteriaItemsArray = criteriaItems.toArray(new CriteriaItem[0]);
            mandatoryClause = SQLUtility.toClauseWithAnds(criteriaItemsArray, parameters);
            criteriaItems.clear();
            Arrays.fill(criteriaItemsArray, null);
        } else {
            mandatoryClause = SQLUtility.toClauseWithAnds(new CriteriaItem[]{CriteriaItem.NEVER_TRUE}, parameters);
        }
        String preloadedClause;
        // When genericMode is true, the block's criteria are joined with OR; when it is false or
        // null, they are joined with AND. Either way the result is ANDed with the mandatory
        // clause, so the location filter still applies.
        if (genericMode != null && genericMode) {
            preloadedClause = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), parameters);
        } else {
            preloadedClause = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), parameters);
        }
        final String combinedClause = SQLUtility.connectClausesWithAnds(new String[]{mandatoryClause, preloadedClause});
        // With no order items, rows are sorted by appCode, and an empty direction array is passed.
        super.preparedStatementSQL = SQLUtility.toSQL(super.getEffectiveTemplateClass(), null, combinedClause)
                + ((super.getOrderItems().length == 0) ? SQLUtility.toOrderBy(new String[]{EpAppSettingLocDBT.PROPERTY_APP_CODE}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = parameters.toArray();
        super.local = Master.isLocalQuery();
        parameters.clear();
    }

    private void setupForDetail() {
        // Each criterion starts as NEVER_TRUE, so if the block has no appCode or setId criterion,
        // the detail query returns nothing. If a field name appears twice, the later item wins.
        CriteriaItem appCodeCriteriaItem = CriteriaItem.NEVER_TRUE;
        CriteriaItem setIdCriteriaItem = CriteriaItem.NEVER_TRUE;
        for (final CriteriaItem criteriaItem : super.getCriteriaItems()) {
            if (EpAppSettingLocDBT.PROPERTY_APP_CODE.equals(criteriaItem.getFieldName())) {
                appCodeCriteriaItem = criteriaItem;
            } else if (EpAppSettingLocDBT.PROPERTY_SET_ID.equals(criteriaItem.getFieldName())) {
                setIdCriteriaItem = criteriaItem;
            }
        }
        final List<Object> feedBackParameters = new ArrayList<Object>();
        // Only the appCode and setId criteria reach this SQL; any other block criteria are
        // ignored. With no order items, rows are sorted by recKey.
        super.preparedStatementSQL = SQLUtility.toSQLWithAnds(super.getEffectiveTemplateClass(), null, new CriteriaItem[]{appCodeCriteriaItem, setIdCriteriaItem}, feedBackParameters)
                + ((super.getOrderItems().length == 0) ? SQLUtility.toOrderBy(new String[]{"recKey"}, new boolean[0]) : SQLUtility.toOrderBy(super.getOrderItems()));
        super.preparedStatementParameters = feedBackParameters.toArray();
        super.local = Master.isLocalQuery();
        feedBackParameters.clear();
    }

    private static final Log LOG = LogFactory.getLog(EpAppSettingOrgDBT.class);
    private static final String PROPERTY_APP_CODE = "appCode";
    private static final String PROPERTY_LOC_ID = "locId";
    private static final String PROPERTY_SET_ID = "setId";
}

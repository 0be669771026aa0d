/*
 * Builds the query for a Posmasv enquiry block. setup joins mandatory criteria from a SHOPPOS
 * value context with the block's own criteria, which are combined with ORs in generic mode and
 * with ANDs otherwise. It then applies the VIPCONT restriction and stores the SQL, its parameters
 * and the ordering on the buffering thread.
 */
package com.solrolin.app.shoppos;

import com.bririren.beans.Posmasv;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.utl.BusinessUtility;

import java.util.ArrayList;
import java.util.List;

public class PosmasvDBT extends DatabaseBufferingThread {
    
    public void setup() {
        final ApplicationHome home = super.findApplicationHome();
        Boolean genericMode = (Boolean)super.findValueIn("genericMode", Enquiry.CONTEXT_NAME_ENQUIRY, false);
        
        final String _vipcont = BusinessUtility.getAppSetting(home, "VIPCONT");
        final boolean _vipcontPri = BusinessUtility.checkPrivilege(home.getUserId(), home.getLocId(), home.getAppCode(), "VIPCONT");
                
        //get sql statement
        final List<Object> _sqlParameters = new ArrayList<Object>();
        final String _mdcondition, _condition;
        
        List<CriteriaItem> _criteriaItems = getMandatoryCriteriaItems();
        if (_criteriaItems != null && !_criteriaItems.isEmpty()) {
            // The mandatory parameters go into _sqlParameters first, so their placeholders come
            // before those of the criteria clause, matching the order of the two clauses in
            // _fullCondition.
            _mdcondition = SQLUtility.toClauseWithAnds(_criteriaItems.toArray(new CriteriaItem[0]), _sqlParameters);
            _criteriaItems.clear();
        } else {
            _mdcondition = null;
        }
        
        // A null genericMode is treated the same as false, so the criteria are joined with ANDs.
        if (genericMode != null && genericMode.booleanValue()) {
            _condition = SQLUtility.toClauseWithOrs(super.getCriteriaItems(), _sqlParameters);
        } else {
            _condition = SQLUtility.toClauseWithAnds(super.getCriteriaItems(), _sqlParameters);
        }

        final String _myCondition;
        // When VIPCONT is "Y" and the user lacks that privilege, rows come back only if the
        // criteria contain a VIP_ID condition; otherwise the appended 1=2 makes the query match
        // nothing.
        if ( !"Y".equals(_vipcont) || _vipcontPri == true || _condition.contains(" VIP_ID=")) {
            _myCondition = _condition;
        } else {
            //_vipcont = Y and privilege = false
            //only show query result when _criteriaItem has vipID  
            _myCondition = _condition + " AND 1=2";
        }
        
        //combined the mandatory condition and the criteria condition
        final String _fullCondition = SQLUtility.connectClausesWithAnds(new String[]{_mdcondition, _myCondition});
        
        super.local = false;
        // With no order items, results are ordered by docDate and then docId, with the direction
        // flags false and true.
        super.preparedStatementSQL = SQLUtility.toSQL(Posmasv.class, null, _fullCondition) 
                + (super.getOrderItems().length == 0 ? SQLUtility.toOrderBy(new String[]{"docDate", "docId"}, new boolean[]{false, true}) : SQLUtility.toOrderBy(super.getOrderItems()));
        // ArrayList.toArray copies the list, so clearing the list afterwards leaves these
        // parameters intact.
        super.preparedStatementParameters = _sqlParameters.toArray();
        
        _sqlParameters.clear();
        
    }
    
    /**
     * Returns the mandatory criteria of the first SHOPPOS context found, or null if there is none,
     * in which case setup adds no mandatory clause.
     */
    private List<CriteriaItem> getMandatoryCriteriaItems() {
        final ValueContext[] _valueContexts = super.getValueContexts();
        for (ValueContext _valueContext : _valueContexts) {
            if (_valueContext instanceof SHOPPOS) {
                return ((SHOPPOS)_valueContext).getMandatoryCriteriaItems();
            }
        }
        return null;
    }
    
    public PosmasvDBT(Block block) {
        super(block);
    }

    
}

/*
 * Fills a newly created Bommasorg with starting values: a lead time and economic order quantity of
 * one, zero for each standard cost, total cost, hours and setup time shown, the current date and
 * the home user id as creator, and a stock id when a Bommas value context is present. initialize
 * finds that context among the supplied ones and cleanup clears it, so a stock id is copied only
 * when applyDefaults runs after initialize and before cleanup.
 */
package com.solrolin.app.bommas;

import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.DatabaseDefaultsApplier;
import com.bririren.pst.entity.Bommas;
import com.bririren.pst.entity.Bommasorg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public class BommasorgDefaultsApplier extends DatabaseDefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;
    private static final String PROPERTY_STK_ID = "stkId";
    /**
     * Stays null when no context keyed by the Bommas class name is supplied; applyDefaults then
     * leaves stkId untouched.
     */
    private ValueContext bommasValueContext;

    @Override
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        // The superclass runs first, so every value set below replaces whatever it set for the
        // same property.
        super.applyDefaults(applicant, valueContexts);
        // Throws ClassCastException when the applicant is not a Bommasorg.
        Bommasorg bommasorg = (Bommasorg) applicant;
        bommasorg.setLeadTime(BigInteger.ONE);
        bommasorg.setEoq(BigDecimal.ONE);
        bommasorg.setStdMatCost(BigDecimal.ZERO);
        bommasorg.setStdLbCost(BigDecimal.ZERO);
        bommasorg.setStdFohCost(BigDecimal.ZERO);
        bommasorg.setStdVohCost(BigDecimal.ZERO);
        bommasorg.setStdOptCost(BigDecimal.ZERO);
        bommasorg.setStdOsCost(BigDecimal.ZERO);
        bommasorg.setTotalStdMatCost(BigDecimal.ZERO);
        bommasorg.setTotalStdLbCost(BigDecimal.ZERO);
        bommasorg.setTotalStdFohCost(BigDecimal.ZERO);
        bommasorg.setTotalStdVohCost(BigDecimal.ZERO);
        bommasorg.setTotalStdOptCost(BigDecimal.ZERO);
        bommasorg.setTotalStdOsCost(BigDecimal.ZERO);
        bommasorg.setOptHrs(BigDecimal.ZERO);
        bommasorg.setTotalOptHrs(BigDecimal.ZERO);
        bommasorg.setCreateDate(new Date());
        bommasorg.setCreateUserId(applicationHomeVariable.getHomeUserId());
        bommasorg.setSetupTime(BigDecimal.ZERO);
        bommasorg.setTotalSetupTime(BigDecimal.ZERO);
        if(bommasValueContext != null){
            // The cast throws if the context holds a non-String under stkId.
            bommasorg.setStkId((String) bommasValueContext.getContextValue(PROPERTY_STK_ID));
        }
    }

    @Override  
    public void initialize(ValueContext[] valueContexts) {
        super.initialize(valueContexts);
        // The lookup key is the fully qualified name of Bommas.
        bommasValueContext = ValueContextUtility.findValueContext(valueContexts, Bommas.class.getName());
    }    
    
    @Override  
    public void cleanup() {
        super.cleanup();
        this.bommasValueContext = null;
    }    
    
    public BommasorgDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        super();
        this.applicationHomeVariable = applicationHomeVariable;
    }

}

/*
 * Fills a newly created PosMcMas record with starting values: ownership fields copied from the
 * application's home variables, an all-day time window, active status, "N" flags, zero recurrence
 * days, and today's date for the document, validity and recurrence-stop dates. The value contexts
 * passed in are not read, and initialize and cleanup do nothing.
 */
package com.solrolin.app.poscam5n;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.PosMcMas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

public class PosMcMasDefaultsApplier implements DefaultsApplier{
    /**
     * Source of the org, location, user, employee and app code written into each record, held for
     * the applier's lifetime.
     */
    private final ApplicationHomeVariable applicationHomeVariable;
    
    /**
     * Constants reused by every applyDefaults call.
     */
    private final Character flagActive = new Character('A');
    private final Character flagNo = new Character('N');
    private final Short shortZero = new Short("0");

    public PosMcMasDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable=applicationHomeVariable;
    }
    
    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        // An applicant of any other type fails here with ClassCastException.
        PosMcMas posMcMas = (PosMcMas)applicant;
        posMcMas.setOrgId(applicationHomeVariable.getHomeOrgId());
        posMcMas.setLocId(applicationHomeVariable.getHomeLocId());
        posMcMas.setUserId(applicationHomeVariable.getHomeUserId());
        posMcMas.setEmpId(applicationHomeVariable.getHomeEmpId());
        posMcMas.setAppCode(applicationHomeVariable.getHomeAppCode());
        
        // The default window spans the whole day, from 00:00 through 23:59.
        posMcMas.setTimeFrom("00:00");
        posMcMas.setTimeTo("23:59");
        posMcMas.setStatusFlg(flagActive);
        posMcMas.setRecureDaysAftExp(shortZero);
        posMcMas.setRecureFlg(flagNo);
        posMcMas.setMaxPromoFlg(flagNo);
        posMcMas.setVipBirthdayFlg(flagNo);
        posMcMas.setDocDate(BusinessUtility.today());
        // With the from and to dates both set to today, the record starts out valid for a single
        // day.
        posMcMas.setDateFrom(BusinessUtility.today());
        posMcMas.setDateTo(BusinessUtility.today());
        posMcMas.setRecureStopDate(BusinessUtility.today());
    }
    
    /**
     * Nothing is prepared here because all state comes from the constructor.
     */
    public void initialize(ValueContext[] valueContexts) {
       
    }
    
    public void cleanup() {

    }
    
}

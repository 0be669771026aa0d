/*
 * Fills a new PosMcMas entity with starting values: the organisation, location, user, employee and
 * app code come from the ApplicationHomeVariable given to the constructor, while times, flags, a
 * counter and dates get fixed defaults. The framework passes the entity as an Object to
 * applyDefaults; initialize and cleanup do nothing.
 */
package com.solrolin.app.poscam6n;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.PosMcMas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

public class PosMcMasDefaultsApplier implements DefaultsApplier {
    public void initialize(ValueContext[] valueContexts) {
    }

    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        // The cast throws ClassCastException if the applicant is any other type.
        PosMcMas entity = (PosMcMas) applicant;
        entity.setOrgId(applicationHomeVariable.getHomeOrgId());
        entity.setLocId(applicationHomeVariable.getHomeLocId());
        entity.setUserId(applicationHomeVariable.getHomeUserId());
        entity.setEmpId(applicationHomeVariable.getHomeEmpId());
        entity.setAppCode(applicationHomeVariable.getHomeAppCode());
        // Together with the "23:59" end, this default window spans the whole day.
        entity.setTimeFrom("00:00");
        entity.setTimeTo("23:59");
        entity.setStatusFlg(characterA);
        entity.setRecureDaysAftExp(shortZERO);
        entity.setRecureFlg(characterN);
        entity.setMaxPromoFlg(characterN);
        entity.setVipBirthdayFlg(characterN);
        // Each date comes from its own today() call, so all four start on the current day.
        entity.setDocDate(BusinessUtility.today());
        entity.setDateFrom(BusinessUtility.today());
        entity.setDateTo(BusinessUtility.today());
        entity.setRecureStopDate(BusinessUtility.today());
    }

    public void cleanup() {
    }
    // <editor-fold defaultstate="collapsed" desc="Constants">
    private final Character characterA = new Character('A');
    private final Character characterN = new Character('N');
    private final Short shortZERO = new Short("0");
    // </editor-fold>

    private final ApplicationHomeVariable applicationHomeVariable;

    public PosMcMasDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        super();
        this.applicationHomeVariable = applicationHomeVariable;
    }
}

/*
 * applyDefaults fills a new PosMcItem from two sources. The line number comes from the calculator
 * passed in, whose current value is read as a BigDecimal. The keys and org come from the value
 * contexts, where recKey and orgId are looked up under the PosMcMas context name. initialize and
 * cleanup do nothing, so the only state is the two constructor arguments.
 */
package com.solrolin.app.poscamn;

import com.bririren.framework.Calculator;
import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.PosMcItem;
import com.bririren.pst.entity.PosMcMas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

/**
 * A new campaign line takes the next line number, one past the largest the calculator found, and
 * the keys and org of its campaign. Shared by every POSCAM variant.
 */
public class PosMcItemDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;
    private final Calculator maxLineNoCalculator;

    public PosMcItemDefaultsApplier(ApplicationHomeVariable applicationHomeVariable, Calculator maxLineNoCalculator) {
        this.applicationHomeVariable = applicationHomeVariable;
        this.maxLineNoCalculator = maxLineNoCalculator;
    }

    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        PosMcItem posMcItem = (PosMcItem) applicant;
        // The value is read with getValue, not recalculated here.
        BigDecimal maxLineNo = (BigDecimal) maxLineNoCalculator.getValue();
        // With a null value the line starts at 1; with 7 it gets 8.
        posMcItem.setLineNo(maxLineNo == null ? BigDecimal.ONE : maxLineNo.add(BigDecimal.ONE));
        BigDecimal recKey = (BigDecimal) ValueContextUtility.findValueIn(valueContexts, "recKey", new String[]{PosMcMas.class.getName()}, false);
        // The campaign's recKey goes into both keys, so a top-level line names its campaign as
        // both its master and its main record.
        posMcItem.setMainRecKey(recKey);
        posMcItem.setMasRecKey(recKey);
        posMcItem.setOrgId((String) ValueContextUtility.findValueIn(valueContexts, "orgId", new String[]{PosMcMas.class.getName()}, false));
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void cleanup() {
    }
}

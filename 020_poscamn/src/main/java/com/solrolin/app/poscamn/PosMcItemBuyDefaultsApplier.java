package com.solrolin.app.poscamn;

import com.bririren.framework.DefaultsApplier;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.PosMcItem;
import com.bririren.pst.entity.PosMcItemBuy;
import com.bririren.pst.entity.PosMcMas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * A new row under a campaign line takes the line's recKey as masRecKey, the campaign's as
 * mainRecKey, and the campaign's org; a buy line takes qty 1, which the variants with a read-only
 * qty keep. Serves the buy lines and, through PosMcItemCamDefaultsApplier, the reward lines.
 * Shared by every POSCAM variant.
 */
public class PosMcItemBuyDefaultsApplier implements DefaultsApplier {

    private final ApplicationHomeVariable applicationHomeVariable;

    public PosMcItemBuyDefaultsApplier(ApplicationHomeVariable applicationHomeVariable) {
        this.applicationHomeVariable = applicationHomeVariable;
    }

    public void applyDefaults(Object applicant, ValueContext[] valueContexts) {
        String[] itemContext = new String[]{PosMcItem.class.getName()};
        String[] masContext = new String[]{PosMcMas.class.getName()};
        try {
            PropertyUtils.setProperty(applicant, "masRecKey", ValueContextUtility.findValueIn(valueContexts, "recKey", itemContext, false));
            PropertyUtils.setProperty(applicant, "mainRecKey", ValueContextUtility.findValueIn(valueContexts, "recKey", masContext, false));
            PropertyUtils.setProperty(applicant, "orgId", ValueContextUtility.findValueIn(valueContexts, "orgId", masContext, false));
            if (applicant instanceof PosMcItemBuy) {
                ((PosMcItemBuy) applicant).setQty(BigDecimal.ONE);
            }
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public void initialize(ValueContext[] valueContexts) {
    }

    public void cleanup() {
    }
}

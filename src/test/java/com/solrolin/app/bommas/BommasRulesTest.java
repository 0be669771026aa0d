/*
 * Calls two bommas rule objects directly. The first is the org-row defaults applier with no BOM
 * selected; the second is the material automator, which copies stock fields into a BOM line for
 * each material id it is given.
 */
package com.solrolin.app.bommas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Bommasorg;
import com.bririren.pst.entity.Bommat;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.test.AppDriver;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class BommasRulesTest {

    @Test
    void aNewOrgRowWithoutASelectedBomKeepsNoStockButTakesTheOtherDefaults() {
        AppDriver.useDatabase("bommasRules" + System.nanoTime());
        BommasorgDefaultsApplier applier = new BommasorgDefaultsApplier(new ApplicationHomeVariable(new ApplicationHome("BOMMAS", "eng", "L1", "01", "ANN")));
        Bommasorg row = new Bommasorg();
        ValueContext[] contexts = new ValueContext[0];
        // The applier is used in the order initialize, applyDefaults, cleanup. The context array
        // is empty, so no parent BOM supplies a stock id, while lead time and creator still come
        // out as 1 and ANN.
        applier.initialize(contexts);
        applier.applyDefaults(row, contexts);
        applier.cleanup();
        assertNull(row.getStkId());
        assertEquals(Arrays.asList(BigInteger.ONE, "ANN"), Arrays.asList(row.getLeadTime(), row.getCreateUserId()));
    }

    @Test
    void anUnknownOrEmptyMaterialLeavesTheLineAsItWas() {
        AppDriver.useDatabase("bommasRules" + System.nanoTime(),
            "INSERT INTO STKMAS (REC_KEY, STK_ID, BULK_FLG, REF1) VALUES (1, 'BOLT', 'Y', 'M6')");
        CustomizeStkIdMatAutomator automator = new CustomizeStkIdMatAutomator();
        Bommat line = new Bommat();
        line.setStkIdMat("BOLT");
        // Only the BOLT call finds a STKMAS row. The later calls with NOPE and an empty id must
        // keep BULK_FLG 'Y' and REF1 'M6' rather than clear them.
        automator.action(line, new ValueContext[0]);
        line.setStkIdMat("NOPE");
        automator.action(line, new ValueContext[0]);
        line.setStkIdMat("");
        automator.action(line, new ValueContext[0]);
        assertEquals(Arrays.asList('Y', "M6"), Arrays.asList(line.getBulkFlg(), line.getRef1()));
    }
}

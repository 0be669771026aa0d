/*
 * Tests the store type rules without the screen. StoretypeDBT's query takes the home org and
 * generic mode from the ValueContext array it is given. StoretypeDefaultsApplier sets a new row's
 * org from the ORG app setting. Each test gets a new database with SHOP of org 01, WH of no org
 * and OTHER of org 02.
 */
package com.solrolin.app.storetype;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Storetype;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.test.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StoretypeRulesTest {

    /**
     * The tests expect this home to give org 01.
     */
    private final ApplicationHome home = new ApplicationHome("STORETYPE", "eng", "L1", "01", "ADMIN");
    private final Block block = new Block(Storetype.class, StoretypeDBT.class);
    /**
     * The master is handed to queries as a ValueContext, which is how setGenericMode reaches
     * StoretypeDBT.
     */
    private final Master master = new Master(block);

    @BeforeEach
    void data() {
        AppDriver.useDatabase("storetypeRules" + System.nanoTime(),
            "INSERT INTO STORETYPE (REC_KEY, STORETYPE_ID, ORG_ID) VALUES (5, 'SHOP', '01')",
            "INSERT INTO STORETYPE (REC_KEY, STORETYPE_ID, ORG_ID) VALUES (6, 'WH', NULL)",
            "INSERT INTO STORETYPE (REC_KEY, STORETYPE_ID, ORG_ID) VALUES (7, 'OTHER', '02')");
    }

    /**
     * Runs the DBT query directly and collects the ids in the order the rows come back.
     */
    private List<String> search(ValueContext[] contexts, CriteriaItem... criteriaItems) {
        List<String> ids = new ArrayList<String>();
        for (Object row : new StoretypeDBT(block).query(criteriaItems, contexts)) {
            ids.add(((Storetype) row).getStoretypeId());
        }
        return ids;
    }

    private static CriteriaItem idIs(String storetypeId) {
        CriteriaItem criteriaItem = new CriteriaItem("storetypeId", String.class);
        criteriaItem.setValue(storetypeId);
        return criteriaItem;
    }

    @Test
    void listsTheHomeOrgAndNoOrgOnlyAndNothingWithoutAHome() {
        assertEquals(List.of("SHOP", "WH"), search(new ValueContext[] {home, master}));
        // Without the home in the contexts, the query finds no rows at all.
        assertEquals(List.of(), search(new ValueContext[] {master}));
    }

    @Test
    void joinsTheCriteriaWithOrInGenericModeOnly() {
        // Outside generic mode both criteria must hold, and no row can be both SHOP and WH, so
        // nothing is found.
        assertEquals(List.of(), search(new ValueContext[] {home, master}, idIs("SHOP"), idIs("WH")));
        master.setGenericMode(true);
        // In generic mode any criterion may match. OTHER still drops out because the org filter
        // applies either way.
        assertEquals(List.of("SHOP", "WH"), search(new ValueContext[] {home, master}, idIs("SHOP"), idIs("WH"), idIs("OTHER")));
    }

    private String newOrgId(String orgSetting) {
        // Each setting value gets its own database name. A null setting adds no setting row, and
        // its name ends in "null".
        AppDriver.useDatabase("storetypeOrg" + orgSetting, orgSetting == null ? new String[0]
            : new String[] {"INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, ORG_ID, SET_STRING) VALUES (1, 'STORETYPE', 'ORG', '01', '" + orgSetting + "')"});
        Storetype storetype = new Storetype();
        // The bean starts with org 02, so a setting that leaves the org alone can be told apart
        // from one that sets the home org.
        storetype.setOrgId("02");
        new StoretypeDefaultsApplier(new ApplicationHomeVariable(home)).applyDefaults(storetype, new ValueContext[] {home});
        return storetype.getOrgId();
    }

    @Test
    void theOrgSettingGivesTheHomeOrgOrNoneOrLeavesIt() {
        // A gives the home org 01, B clears the org, and C or no setting leaves 02 untouched.
        assertEquals("01", newOrgId("A"));
        assertNull(newOrgId("B"));
        assertEquals("02", newOrgId("C"));
        assertEquals("02", newOrgId(null));
    }
}

/*
 * Tests the link between the category block and its user sub-block without the screen. Users load
 * by both the category id and the org. A search on the user block alone keeps only the home org. A
 * new user row takes the selected category's keys through SuppliercatUserDefaultsApplier.
 */
package com.solrolin.app.suppliercat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.pst.entity.Suppliercat;
import com.bririren.pst.entity.SuppliercatUser;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.test.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SuppliercatRulesTest {

    /**
     * The search test expects this home to give org 01.
     */
    private final ApplicationHome home = new ApplicationHome("SUPPLIERCAT", "eng", "L1", "01", "ADMIN");
    private final Block categoryBlock = new Block(Suppliercat.class, SuppliercatDBT.class);
    private final Block userBlock = new Block(SuppliercatUser.class, SuppliercatUserDBT.class);
    /**
     * JUnit makes a new instance for each test, so data wires these blocks once. It builds the
     * master only after the sub-block and the defaults applier are in place.
     */
    private Master master;

    @BeforeEach
    void data() {
        // BOB has rows under RAW of org 02 and PACK of org 01, so both key columns matter.
        AppDriver.useDatabase("suppliercatRules" + System.nanoTime(),
            "INSERT INTO SUPPLIERCAT_USER (REC_KEY, SUPPLIERCAT_ID, ORG_ID, USER_ID) VALUES (1, 'RAW', '01', 'ANN')",
            "INSERT INTO SUPPLIERCAT_USER (REC_KEY, SUPPLIERCAT_ID, ORG_ID, USER_ID) VALUES (2, 'RAW', '02', 'BOB')",
            "INSERT INTO SUPPLIERCAT_USER (REC_KEY, SUPPLIERCAT_ID, ORG_ID, USER_ID) VALUES (3, 'PACK', '01', 'BOB')");
        categoryBlock.addSubBlock(userBlock);
        userBlock.setDefaultsApplier(new SuppliercatUserDefaultsApplier(new ApplicationHomeVariable(home)));
        master = new Master(categoryBlock);
        master.addValueContext(home);
    }

    private static Suppliercat category(String suppliercatId, String orgId) {
        Suppliercat suppliercat = new Suppliercat();
        suppliercat.setSuppliercatId(suppliercatId);
        suppliercat.setOrgId(orgId);
        return suppliercat;
    }

    private List<String> users() {
        List<String> users = new ArrayList<String>();
        for (Object row : userBlock.getRows()) {
            users.add(((SuppliercatUser) row).getUserId());
        }
        return users;
    }

    @Test
    void loadsTheUsersOfTheSelectedCategoryByBothKeysAndNoneWhenOneIsMissing() {
        // RAW of org 01 brings only ANN; BOB's RAW row is of org 02.
        master.select(categoryBlock, category("RAW", "01"));
        assertEquals(List.of("ANN"), users());
        // With no org, the query loads no users instead of every RAW user.
        master.select(categoryBlock, category("RAW", null));
        assertEquals(List.of(), users());
    }

    @Test
    void searchedDirectlyListsTheHomeOrgsUsers() {
        CriteriaItem bob = new CriteriaItem("userId", String.class);
        bob.setValue("BOB");
        master.search(userBlock, new CriteriaItem[] {bob});
        // BOB's RAW row of org 02 drops out, leaving only his PACK row of the home org.
        assertEquals(List.of("BOB"), users());
        assertEquals("PACK", ((SuppliercatUser) userBlock.getRows().get(0)).getSuppliercatId());
    }

    @Test
    void aNewUserTakesTheKeysOfTheSelectedCategory() {
        master.select(categoryBlock, category("PACK", "01"));
        // With PACK of org 01 selected, the new row takes both keys from it.
        SuppliercatUser user = (SuppliercatUser) master.newRow(userBlock);
        assertEquals(List.of("PACK", "01"), List.of(user.getSuppliercatId(), user.getOrgId()));
    }
}

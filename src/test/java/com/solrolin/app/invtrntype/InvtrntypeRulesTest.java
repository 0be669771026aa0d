/*
 * Tests the invtrntype block rules through a Master with the store-type block under the type
 * block. It checks which store-type rows load after a parent select and after a direct search with
 * and without a home context, and what the defaults applier puts on a new row.
 */
package com.solrolin.app.invtrntype;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Invtrntype;
import com.bririren.pst.entity.InvtrntypeStoretype;
import com.solrolin.test.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InvtrntypeRulesTest {

    /**
     * The home context is added only in the tests that need it; one test checks what a search
     * gives without it.
     */
    private final ApplicationHome home = new ApplicationHome("INVTRNTYPE", "eng", "L1", "01", "ADMIN");
    private final Block typeBlock = new Block(Invtrntype.class, InvtrntypeDBT.class);
    private final Block storetypeBlock = new Block(InvtrntypeStoretype.class, InvtrntypeStoretypeDBT.class);
    private Master master;

    @BeforeEach
    void data() {
        AppDriver.useDatabase("invtrntypeRules" + System.nanoTime(),
            "INSERT INTO INVTRNTYPE_STORETYPE (REC_KEY, INVTRNTYPE_ID, STORETYPE_ID) VALUES (1, 'TRN', 'SHOP')",
            "INSERT INTO INVTRNTYPE_STORETYPE (REC_KEY, INVTRNTYPE_ID, STORETYPE_ID) VALUES (2, 'ADJ', 'WH')");
        typeBlock.addSubBlock(storetypeBlock);
        master = new Master(typeBlock);
    }

    /**
     * Casts each row to InvtrntypeStoretype and collects its store type id in row order.
     */
    private List<String> storetypes(List<Object> rows) {
        List<String> storetypes = new ArrayList<String>();
        for (Object row : rows) {
            storetypes.add(((InvtrntypeStoretype) row).getStoretypeId());
        }
        return storetypes;
    }

    @Test
    void loadsTheStoreTypesOfTheSelectedTypeAndNoneWithoutItsId() {
        master.addValueContext(home);
        Invtrntype trn = new Invtrntype();
        trn.setInvtrntypeId("TRN");
        master.select(typeBlock, trn);
        assertEquals(List.of("SHOP"), storetypes(storetypeBlock.getRows()));
        // A parent without an id loads no rows, rather than every store type.
        master.select(typeBlock, new Invtrntype());
        assertEquals(List.of(), storetypes(storetypeBlock.getRows()));
    }

    @Test
    void searchedDirectlyListsEveryMatchingRowButNoneWithoutAHome() {
        // Without a home context the direct search returns nothing. With one, both rows come back,
        // WH of row 2 before SHOP of row 1.
        master.search(storetypeBlock, new CriteriaItem[0]);
        assertEquals(List.of(), storetypes(storetypeBlock.getRows()));
        master.addValueContext(home);
        master.search(storetypeBlock, new CriteriaItem[0]);
        assertEquals(List.of("WH", "SHOP"), storetypes(storetypeBlock.getRows()));
    }

    @Test
    void aNewStoreTypeRowMovesOutAndTakesTheSelectedTypesId() {
        Invtrntype trn = new Invtrntype();
        trn.setInvtrntypeId("TRN");
        master.select(typeBlock, trn);
        // The applier is given null and no home is added. The parent id still reaches the new row
        // through the contexts of storetypeBlock after TRN is selected, and the move flag becomes
        // 'O'.
        InvtrntypeStoretypeDefaultsApplier applier = new InvtrntypeStoretypeDefaultsApplier(null);
        ValueContext[] contexts = master.getValueContexts(storetypeBlock);
        InvtrntypeStoretype row = new InvtrntypeStoretype();
        applier.initialize(contexts);
        applier.applyDefaults(row, contexts);
        assertEquals(List.of("TRN", 'O'), List.of(row.getInvtrntypeId(), row.getMoveFlg()));
    }
}

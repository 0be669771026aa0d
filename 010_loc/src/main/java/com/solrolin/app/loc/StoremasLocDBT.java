package com.solrolin.app.loc;

import com.bririren.framework.Block;

/**
 * Builds the query for StoremasLoc rows (the stores of a location), either for a direct search or as
 * the detail rows of one location, as EpUserLocDBT does for its users.
 */
public class StoremasLocDBT extends EpUserLocDBT {

    public StoremasLocDBT(Block block) {
        super(block);
    }
}

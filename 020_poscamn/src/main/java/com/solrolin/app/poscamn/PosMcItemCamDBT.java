package com.solrolin.app.poscamn;

import com.bririren.framework.Block;

/**
 * Loads the reward lines under the selected campaign line, as PosMcItemBuyDBT loads the buy lines.
 */
public class PosMcItemCamDBT extends PosMcItemBuyDBT {

    public PosMcItemCamDBT(Block block) {
        super(block);
    }
}

package com.solrolin.app.poscamn;

/**
 * A new reward line takes its keys and org as a buy line does.
 */
public class PosMcItemCamDefaultsApplier extends PosMcItemBuyDefaultsApplier {

    public PosMcItemCamDefaultsApplier() {
        super(null);
    }
}

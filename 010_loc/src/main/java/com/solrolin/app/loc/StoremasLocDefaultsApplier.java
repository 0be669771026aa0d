package com.solrolin.app.loc;

/**
 * New store rows take the locId of the selected location, as EpUserLocDefaultsApplier gives it to
 * user rows.
 */
public class StoremasLocDefaultsApplier extends EpUserLocDefaultsApplier {
}

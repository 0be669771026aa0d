/*
 * Prepares a copied Storetype by clearing its storetypeId. The duplicate must then get a new id
 * before it can pass the block's not-null and uniqueness checks.
 */
package com.solrolin.app.storetype;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.Storetype;

public class StoretypeDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        Storetype storetype = (Storetype) applicant;
        storetype.setStoretypeId(null);
    }

    @Override
    public void cleanup() {
    }
}

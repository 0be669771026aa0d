/*
 * Clears key fields on a duplicated row, so the copy does not repeat the key checked by the unique
 * validators. For Invtrntype that key is invtrntypeId; for InvtrntypeStoretype it is the
 * invtrntypeId plus storetypeId pair.
 */
package com.solrolin.app.invtrntype;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Invtrntype;
import com.bririren.pst.entity.InvtrntypeStoretype;

public class InvtrntypeDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] valueContexts) {
    }

    @Override
    public void resetDuplicate(Object applicant, ValueContext[] valueContexts) {
        ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(valueContexts);
        // Without an application home in the contexts, nothing is cleared and the copy keeps its
        // keys.
        if (applicationHome == null) {
            return;
        }
        if (applicant instanceof Invtrntype) {
            Invtrntype invtrntype = (Invtrntype) applicant;
            invtrntype.setInvtrntypeId(null);
        } else if (applicant instanceof InvtrntypeStoretype) {
            InvtrntypeStoretype invtrntypeStoretype = (InvtrntypeStoretype) applicant;
            // Only storetypeId is cleared, so the copy stays under the same parent type and the
            // user picks a new store type.
            invtrntypeStoretype.setStoretypeId(null);
        }
    }

    @Override
    public void cleanup() {
    }
}

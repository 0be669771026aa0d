/*
 * Clears the identity of a copied location record when it is duplicated: locId and sortNum become
 * null and statusFlg is set to 'A'; initialize and cleanup do nothing.
 */
package com.solrolin.app.loc;

import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.EpLoc;

public class EpLocDuplicateResetter implements DuplicateResetter {

    @Override
    public void initialize(ValueContext[] vcs) {
    }

    @Override
    public void resetDuplicate(Object applicant, ValueContext[] vcs) {
        EpLoc epLoc = (EpLoc) applicant;
        epLoc.setLocId(null);
        epLoc.setSortNum(null);
        epLoc.setStatusFlg(new Character('A'));
    }

    @Override
    public void cleanup() {
    }

}

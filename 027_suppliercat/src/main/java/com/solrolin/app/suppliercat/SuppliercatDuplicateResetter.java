/*
 * Clears one key field of a copied record so the copy does not repeat the unique key of its
 * source. For a category it clears suppliercatId, from the unique pair suppliercatId and orgId.
 * For a category user it clears userId, from the unique pair suppliercatId and userId.
 */
package com.solrolin.app.suppliercat;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.DuplicateResetter;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.pst.entity.Suppliercat;
import com.bririren.pst.entity.SuppliercatUser;

public class SuppliercatDuplicateResetter implements DuplicateResetter {

    public void initialize(final ValueContext[] refs) {
    }

    public void resetDuplicate(final Object applicant, final ValueContext[] contexts) {
        final ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(contexts);
        // Without an application home among the contexts the copy is left unchanged.
        if (applicationHome == null) {
            return;
        }
        if (applicant instanceof Suppliercat) {
            final Suppliercat suppliercat = (Suppliercat) applicant;
            suppliercat.setSuppliercatId(null);
        } else if (applicant instanceof SuppliercatUser) {
            final SuppliercatUser suppliercatUser = (SuppliercatUser) applicant;
            suppliercatUser.setUserId(null);
        }
    }

    public void cleanup() {
    }
}

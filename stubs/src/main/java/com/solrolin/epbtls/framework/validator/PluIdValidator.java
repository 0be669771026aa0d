/*
 * Stand-in for the host framework: refuses a row whose pluId names no PLU of table PLUMAS. An empty
 * pluId is not checked.
 */
package com.solrolin.epbtls.framework.validator;

import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.pst.entity.Plumas;

public class PluIdValidator extends ForeignDatabaseValidator {

    public PluIdValidator(String lovName) {
        super(Plumas.class, "pluId", 2);
    }
}

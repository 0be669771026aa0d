package com.bririren.xpos.utl;

import com.solrolin.epbtls.EpbApplicationUtility;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * The picture kept for an id (a pay method's), fitted to the label, from the host's image
 * locator; null when there is none.
 */
public class ScaledIdImageGetter {

    public Icon getIdImage(String id, JLabel sizedLabel) {
        return EpbApplicationUtility.getScaledStockImage(id, sizedLabel);
    }
}

/*
 * Stand-in for the host framework: marks the rows with their stock's picture. Only the host's
 * look: the stand-in views show none.
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.IndicationSwitch;

public class StockImageIndicationSwitch implements IndicationSwitch {
}

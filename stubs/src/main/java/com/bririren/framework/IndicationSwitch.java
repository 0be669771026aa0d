/*
 * Stand-in for the host framework: what marks a block's rows with an indication (a picture, a
 * colour). Only the host's look: the stand-in views show none.
 */
package com.bririren.framework;

public interface IndicationSwitch {
}

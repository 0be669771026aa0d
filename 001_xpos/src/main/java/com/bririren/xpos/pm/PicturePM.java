/*
 * Declares a class with no fields and an empty private reset method.
 */
package com.bririren.xpos.pm;

public class PicturePM {
    private void reset() {}
}

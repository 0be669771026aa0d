/*
 * Stand-in for the host framework's view bean of table POSMAS, a POS receipt header; the code names
 * it only for its table.
 */
package com.bririren.beans;

public class Posmas {
}

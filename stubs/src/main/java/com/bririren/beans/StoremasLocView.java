/*
 * Stand-in for the host framework's entity: a row of table STOREMAS_LOC_VIEW; the code names it only for
 * its table.
 */
package com.bririren.beans;

public class StoremasLocView {
}

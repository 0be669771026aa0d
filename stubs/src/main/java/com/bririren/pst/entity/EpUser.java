/*
 * Stand-in for the host framework's entity: a row of table EP_USER; the code names it only for
 * its table.
 */
package com.bririren.pst.entity;

public class EpUser {
}

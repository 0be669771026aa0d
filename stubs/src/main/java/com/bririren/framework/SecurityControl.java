/*
 * Stand-in for the host framework: what a Master or Enquiry is given as its security control.
 */
package com.bririren.framework;

public interface SecurityControl {
}

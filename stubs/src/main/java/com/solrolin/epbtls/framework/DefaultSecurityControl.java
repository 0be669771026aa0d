/*
 * Stand-in for the host framework: the security control the apps give their views; the stand-in
 * grants every action.
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.SecurityControl;

public class DefaultSecurityControl implements SecurityControl {
}

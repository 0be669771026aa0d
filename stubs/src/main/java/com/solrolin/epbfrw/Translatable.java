/*
 * Stand-in for the host shell: a window whose texts the shell could translate by its app code.
 */
package com.solrolin.epbfrw;

public interface Translatable {

    String getAppCode();
}

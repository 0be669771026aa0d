/*
 * Stand-in for the host framework: how the apps' resource bundles are found (properties files on
 * the class path).
 */
package com.bririren.framework;

import java.util.ResourceBundle;

public class BundleControl {

    public static ResourceBundle.Control getAppBundleControl() {
        return ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES);
    }

    /**
     * The bundles of the host's libraries are found the same way.
     */
    public static ResourceBundle.Control getLibBundleControl() {
        return getAppBundleControl();
    }
}

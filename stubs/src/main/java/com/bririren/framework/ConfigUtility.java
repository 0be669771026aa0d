/*
 * Stand-in for the host framework: the per-app configuration that tunes the host's views. The
 * stand-in views need none, so it is empty.
 */
package com.bririren.framework;

import java.util.Properties;

public class ConfigUtility {

    public static Properties loadAppConfig(AbstractApplication application, boolean shared) {
        return new Properties();
    }
}

package com.meltatra.jato.model;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helpers shared by the design-time component infos.
 */
public class ModelComponentInfoSupport {

    /**
     * Returns the text for the key from the resource bundle
     * "&lt;package of c&gt;.Resources", or the default when there is no such
     * bundle or key.
     */
    public static String labelValue(Class c, String key, String defaultValue) {
        String name = c.getName();
        try {
            return ResourceBundle.getBundle(name.substring(0, name.lastIndexOf('.') + 1) +
                "Resources").getString(key);
        } catch (MissingResourceException ex) {
            return defaultValue;
        }
    }
}

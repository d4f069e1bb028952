package com.meltatra.jato.model.object;

import java.util.HashMap;

/**
 * Maps key paths to the type names of their values.
 */
public class KeyTypeMappings extends HashMap {

    /**
     * @return the type name mapped for the key path, or null
     */
    public String map(String name) {
        return (String)get(name);
    }
}

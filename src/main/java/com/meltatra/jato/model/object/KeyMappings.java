package com.meltatra.jato.model.object;

import java.util.HashMap;

/**
 * Maps model keys to the real key paths they stand for.
 */
public class KeyMappings extends HashMap {

    /**
     * @return the key path mapped for the key, or null
     */
    public String map(String name) {
        return (String)get(name);
    }
}

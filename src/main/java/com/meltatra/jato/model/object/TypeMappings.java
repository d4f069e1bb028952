package com.meltatra.jato.model.object;

import java.util.HashMap;

/**
 * Maps type names to the names of the Java classes that represent them.
 */
public class TypeMappings extends HashMap {

    /**
     * @return the class name mapped for the type name, or null
     */
    public String map(String name) {
        return (String)get(name);
    }
}

package com.meltatra.jato.component;

/**
 * Describes a configurable property whose value is an array of the given
 * element type.
 */
public class IndexedConfigPropertyDescriptor extends ConfigPropertyDescriptor {

    public IndexedConfigPropertyDescriptor(String propertyName, Class elementType) {
        super(propertyName, elementType);
    }
}

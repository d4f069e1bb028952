package com.meltatra.jato.component;

import java.beans.FeatureDescriptor;

/**
 * Describes a configurable property of a component to a design tool.
 */
public class ConfigPropertyDescriptor extends FeatureDescriptor {

    /** Value policy: each component instance has its own value. */
    public static final int DEDICATED_VALUE = 0;

    /** Value policy: each component instance has its own value, fixed at design time. */
    public static final int DEDICATED_STATIC_VALUE = 1;

    private Class propertyType;
    private boolean mandatory;
    private int valuePolicy = DEDICATED_VALUE;
    private Object defaultValue;

    public ConfigPropertyDescriptor(String propertyName, Class propertyType) {
        setName(propertyName);
        this.propertyType = propertyType;
    }

    public Class getPropertyType() {
        return propertyType;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean value) {
        mandatory = value;
    }

    public int getValuePolicy() {
        return valuePolicy;
    }

    public void setValuePolicy(int value) {
        valuePolicy = value;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object value) {
        defaultValue = value;
    }
}

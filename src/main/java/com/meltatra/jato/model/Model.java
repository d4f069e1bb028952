package com.meltatra.jato.model;

/**
 * A named set of values, read and written by key.
 */
public interface Model {

    public String getName();

    public Object getValue(String key);

    public void setValue(String key, Object value);

    public Object[] getValues(String key);

    public void setValues(String key, Object[] values);
}

package com.meltatra.jato.view;

/**
 * A display field whose value is either its true or its false value.
 */
public interface BooleanDisplayField {

    public boolean booleanValue();

    public boolean getState();

    public Object getTrueValue();

    public Object getFalseValue();
}

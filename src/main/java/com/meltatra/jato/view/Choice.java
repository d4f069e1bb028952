package com.meltatra.jato.view;

/**
 * One choice of a choice display field: a label and a value.
 */
public class Choice {

    private Object label;
    private Object value;

    public Choice(Object label, Object value) {
        this.label = label;
        this.value = value;
    }

    public Object getLabel() {
        return label;
    }

    public Object getValue() {
        return value;
    }
}

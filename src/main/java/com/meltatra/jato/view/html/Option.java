package com.meltatra.jato.view.html;

/**
 * One option of a selectable group: a label and a value.
 */
public class Option {

    private String label;
    private String value;

    public Option(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}

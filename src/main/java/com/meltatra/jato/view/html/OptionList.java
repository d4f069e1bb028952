package com.meltatra.jato.view.html;

/**
 * The options of a selectable group, built from parallel label and value
 * arrays.
 */
public class OptionList {

    private Option[] options;

    public OptionList(String[] labels, String[] values) {
        options = new Option[labels.length];
        for (int i = 0; i < labels.length; i++)
            options[i] = new Option(labels[i], values[i]);
    }

    public Option[] toOptionArray() {
        return options;
    }
}

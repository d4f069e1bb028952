package com.meltatra.jato.view;

/**
 * A display field whose value is chosen from a list of choices.
 */
public interface ChoiceDisplayField {

    public Choice[] getChoices();

    public Object getNullChoiceLabel();

    public boolean getAllowMultipleValues();

    public Object[] getValues();

    public String getQualifiedName();
}

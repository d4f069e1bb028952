package com.meltatra.jato.view.html;

/**
 * A display field whose values are selected from a list of options.
 */
public interface SelectableGroup extends HtmlDisplayField {

    public OptionList getOptions();

    public boolean isSelected(String value);

    public boolean isMultiSelect();

    public String getLabelForNoneSelected();

    public String getQualifiedName();
}

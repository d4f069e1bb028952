/*
 * Extends the HTML display field with an option list, a label for the no-selection case and a
 * multi-select flag, all plain fields set after construction. isSelected tests an option value
 * against the field's current values, whether those come from the bound model field or are held
 * locally.
 */
package com.meltatra.jato.view.html;

import com.meltatra.jato.model.Model;
import com.meltatra.jato.view.DisplayFieldDescriptor;
import com.meltatra.jato.view.View;

/**
 * A display field whose values are selected from a list of options.
 */
public class SelectableGroupBase extends HtmlDisplayFieldBase implements SelectableGroup {

    private OptionList options;
    private String labelForNoneSelected;
    private boolean multiSelect;

    public SelectableGroupBase(View parent, Model model, String name,
        String modelFieldName, Object initialValue, DisplayFieldDescriptor descriptor) {
        super(parent, model, name, modelFieldName, initialValue, descriptor);
    }

    public OptionList getOptions() {
        return options;
    }

    public void setOptions(OptionList value) {
        options = value;
    }

    public String getLabelForNoneSelected() {
        return labelForNoneSelected;
    }

    public void setLabelForNoneSelected(String value) {
        labelForNoneSelected = value;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean value) {
        multiSelect = value;
    }

    /**
     * @return true when one of the field's values has the given string form
     */
    public boolean isSelected(String value) {
        // getValues gives null for no value and a one-element array for a single value, so one
        // loop covers every case.
        Object[] values = getValues();
        for (int i = 0; (values != null) && (i < values.length); i++) {
            // Comparing string forms lets an Integer value 5 match the option value "5"; null
            // entries are skipped.
            if ((values[i] != null) && values[i].toString().equals(value))
                return true;
        }
        return false;
    }
}

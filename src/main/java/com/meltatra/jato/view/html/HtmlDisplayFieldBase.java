package com.meltatra.jato.view.html;

import com.meltatra.jato.model.Model;
import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.ModelReference;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.DisplayFieldDescriptor;
import com.meltatra.jato.view.View;

/**
 * Base of the HTML display fields, bound to a field of the given model
 * (unbound when the model is null).
 */
public class HtmlDisplayFieldBase extends BasicDisplayField implements HtmlDisplayField {

    private DisplayFieldDescriptor descriptor;
    private String extraHtml;

    /**
     * @param initialValue set when not null, without replacing a value the
     * field already has
     */
    public HtmlDisplayFieldBase(View parent, Model model, String name,
        String modelFieldName, Object initialValue, DisplayFieldDescriptor descriptor) {
        super(parent, name, (model == null) ? null : new ModelReference(model),
            new ModelFieldBinding(modelFieldName));
        this.descriptor = descriptor;
        if (initialValue != null)
            setValue(initialValue, false);
    }

    public DisplayFieldDescriptor getDescriptor() {
        return descriptor;
    }

    public String getExtraHtml() {
        return extraHtml;
    }

    public void setExtraHtml(String value) {
        extraHtml = value;
    }
}

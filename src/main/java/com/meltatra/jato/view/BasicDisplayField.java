package com.meltatra.jato.view;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.ModelReference;

/**
 * A display field. When created with a model reference and a field binding,
 * its value is read from and written to that model field; otherwise the
 * field keeps the value itself.
 */
public class BasicDisplayField implements View {

    private View parent;
    private String name;
    private ModelReference modelRef;
    private ModelFieldBinding binding;
    private Object value;

    public BasicDisplayField(View parent, String name) {
        this(parent, name, null, null);
    }

    public BasicDisplayField(View parent, String name,
        ModelReference modelRef, ModelFieldBinding binding) {
        this.parent = parent;
        this.name = name;
        this.modelRef = modelRef;
        this.binding = binding;
        ContainerViewBase.addChild(parent, this);
    }

    public String getName() {
        return name;
    }

    public String getQualifiedName() {
        return ContainerViewBase.qualifiedName(parent, name);
    }

    protected boolean isBound() {
        return (modelRef != null) && (binding != null);
    }

    public Object getValue() {
        if (isBound())
            return modelRef.getModel().getValue(binding.getModelFieldName());
        return value;
    }

    /**
     * @return the values; a single value wrapped in an array, null if none
     */
    public Object[] getValues() {
        if (isBound())
            return modelRef.getModel().getValues(binding.getModelFieldName());
        if (value == null)
            return null;
        if (value instanceof Object[])
            return (Object[])value;
        return new Object[] {value};
    }

    public void setValue(Object value) {
        storeValue(value, true);
    }

    /**
     * Sets the value; with overwrite false, only when the field has no value
     * yet.
     */
    public void setValue(Object value, boolean overwrite) {
        storeValue(value, overwrite);
    }

    // IMPL NOTE: subclasses override both setValue forms to check the value,
    // and pass the checked value on to these through super
    private void storeValue(Object value, boolean overwrite) {
        if (isBound()) {
            if (overwrite ||
                (modelRef.getModel().getValue(binding.getModelFieldName()) == null))
                modelRef.getModel().setValue(binding.getModelFieldName(), value);
        } else if (overwrite || (this.value == null)) {
            this.value = value;
        }
    }
}

package com.meltatra.jato.model;

/**
 * Names the model field a display field is bound to.
 */
public class ModelFieldBinding {

    private String modelFieldName;

    public ModelFieldBinding(String modelFieldName) {
        this.modelFieldName = modelFieldName;
    }

    public String getModelFieldName() {
        return modelFieldName;
    }
}

package com.meltatra.jato.model;

/**
 * Refers to the model a display field is bound to.
 */
public class ModelReference {

    private Model model;

    public ModelReference(Model model) {
        this.model = model;
    }

    public Model getModel() {
        return model;
    }
}

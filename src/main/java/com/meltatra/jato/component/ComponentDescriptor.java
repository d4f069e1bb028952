package com.meltatra.jato.component;

import java.beans.FeatureDescriptor;

/**
 * Describes a component to a design tool: its class, name, display name and
 * short description.
 */
public class ComponentDescriptor extends FeatureDescriptor {

    private String componentClassName;

    public ComponentDescriptor(String componentClassName) {
        this.componentClassName = componentClassName;
    }

    public String getComponentClassName() {
        return componentClassName;
    }
}

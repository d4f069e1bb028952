package com.meltatra.jato.model;

import com.meltatra.jato.component.ComponentDescriptor;
import com.meltatra.jato.component.ConfigPropertyDescriptor;

import java.beans.SimpleBeanInfo;

/**
 * Base of the model component infos; subclasses append their own config
 * property descriptors to the ones returned here.
 */
public abstract class ExtensibleModelComponentInfo extends SimpleBeanInfo {

    public abstract ComponentDescriptor getComponentDescriptor();

    public ConfigPropertyDescriptor[] getConfigPropertyDescriptors() {
        return new ConfigPropertyDescriptor[0];
    }
}

package com.meltatra.jato.view;

import com.meltatra.jato.component.ConfigPropertyDescriptor;
import com.meltatra.jato.model.ModelComponentInfoSupport;

import java.beans.SimpleBeanInfo;

/**
 * Base of the display field component infos; subclasses append their own
 * config property descriptors to the ones returned here.
 */
public abstract class BasicDisplayFieldComponentInfo extends SimpleBeanInfo
    implements ViewComponentInfo {

    public ConfigPropertyDescriptor[] getConfigPropertyDescriptors() {
        return new ConfigPropertyDescriptor[0];
    }

    /**
     * @return the text for the key from the package resources of the class,
     * or the default
     */
    protected String getResourceString(Class c, String key, String defaultValue) {
        return ModelComponentInfoSupport.labelValue(c, key, defaultValue);
    }
}

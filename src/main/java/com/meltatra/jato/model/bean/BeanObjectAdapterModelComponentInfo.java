package com.meltatra.jato.model.bean;

import com.meltatra.jato.component.ComponentDescriptor;
import com.meltatra.jato.component.ConfigPropertyDescriptor;
import com.meltatra.jato.model.ModelComponentInfoSupport;
import com.meltatra.jato.model.object.ObjectAdapterModelComponentInfo;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>Title: BeanObjectAdapterModelComponentInfo </p>
 * <p>Description: Represents a componeent info for the 
 * BeanObjectAdapterModel</p>
 *
 */
public class BeanObjectAdapterModelComponentInfo extends ObjectAdapterModelComponentInfo {
    /** configPropertyDescriptors */
    private ConfigPropertyDescriptor[] configPropertyDescriptors;

    /**
     * Retrieves the component descriptor definition.
     *
     * @return  The descriptor.
     */
    public ComponentDescriptor getComponentDescriptor() {
            
        // retrieve component class name
        String CLASS_NAME = BeanObjectAdapterModel.class.getName();
        
        // declare component descriptor
        ComponentDescriptor descriptor=null;
            
        // set class name
        descriptor=new ComponentDescriptor(CLASS_NAME);

        // assign component name
        descriptor.setName("BeanObjectAdapterModel");
            
        // set display name
        descriptor.setDisplayName(ModelComponentInfoSupport.labelValue(BeanObjectAdapterModelComponentInfo.class,"DISPLAY_NAME", "Bean Object Adapter Model"));
            
        // set short description
        descriptor.setShortDescription(ModelComponentInfoSupport.labelValue(BeanObjectAdapterModelComponentInfo.class,"DESCRIPTION", "A generic model for encapsulating an arbitrarily complex bean graph"));

        // return the descriptor data
        return descriptor;
    }

    /**
     * Retrieves the component's property description definitions.
     *
     * @return  Property descriptors for the component.
     */
    public ConfigPropertyDescriptor[] getConfigPropertyDescriptors() {

        // Is the descriptor list already created?
        if (configPropertyDescriptors != null) {
            
            // yes -> return cashed props descriptors
            return configPropertyDescriptors;
        }

        // retrieve inherited properties
        configPropertyDescriptors=super.getConfigPropertyDescriptors();


        // create props list
        List propertyDescriptors=new LinkedList(Arrays.asList(configPropertyDescriptors));

        // declare descriptor
        ConfigPropertyDescriptor descriptor=null;


        // transform list back to array
        configPropertyDescriptors=(ConfigPropertyDescriptor[])propertyDescriptors.toArray(new ConfigPropertyDescriptor[propertyDescriptors.size()]);

        // return descriptor array
        return configPropertyDescriptors;
    }
}

package com.meltatra.jato.model.bean;

import com.meltatra.jato.component.ComponentDescriptor;
import com.meltatra.jato.component.ConfigPropertyDescriptor;
import com.meltatra.jato.model.ModelComponentInfoSupport;
import com.meltatra.jato.model.object.SessionAttributeFactory;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>Title: HttpSessionBeanObjectAdapterModelComponentInfo</p>
 * <p>Description: Represents a httpsession bean object adapter model</p>
 *
 */

public class HttpSessionBeanObjectAdapterModelComponentInfo
    extends BeanObjectAdapterModelComponentInfo
{
    /** configPropertyDescriptors */
    private ConfigPropertyDescriptor[] configPropertyDescriptors;


    /**
     * Retrieves the component descriptor definition.
     *
     * @return  The descriptor.
     */
    public ComponentDescriptor getComponentDescriptor() {
            
        // retrieve component class name
        String CLASS_NAME = HttpSessionBeanObjectAdapterModel.class.getName();
        
        // declare component descriptor
        ComponentDescriptor descriptor=null;
            
        // set class name
        descriptor=new ComponentDescriptor(CLASS_NAME);

        // assign component name
        descriptor.setName("HttpSessionModel");
     
        // set display name
        descriptor.setDisplayName(ModelComponentInfoSupport.labelValue(HttpSessionBeanObjectAdapterModelComponentInfo.class,"DISPLAY_NAME", "Http Session Bean Object Adapter Model"));
            
        // set short description
        descriptor.setShortDescription(ModelComponentInfoSupport.labelValue(HttpSessionBeanObjectAdapterModelComponentInfo.class,"DESCRIPTION", "Bean Object Adapter Model for bean stored in Session"));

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
                if ( configPropertyDescriptors != null) {
                    // yes -> return cashed props descriptors
                    return configPropertyDescriptors;
                }

            // retrieve inherited properties
            configPropertyDescriptors=super.getConfigPropertyDescriptors();

            // create props list
            List propertyDescriptors=new LinkedList(Arrays.asList(configPropertyDescriptors));

            // declare descriptor
            ConfigPropertyDescriptor descriptor=null;

            // define properties
            descriptor= new ConfigPropertyDescriptor("objectFactory",SessionAttributeFactory.class);
            // The label is looked up against this class under the OBJECT_FACTORY key, with the
            // literal passed alongside it, in the same way as the component's display name.
            descriptor.setDisplayName(ModelComponentInfoSupport.labelValue(HttpSessionBeanObjectAdapterModelComponentInfo.class,"OBJECT_FACTORY", "Session Attribute Factory"));
            // Shown as an ordinary optional property: not hidden, not expert-only and not
            // mandatory.
            descriptor.setHidden(false);
            descriptor.setExpert(false);
            descriptor.setMandatory(false);
            descriptor.setValuePolicy(ConfigPropertyDescriptor.DEDICATED_STATIC_VALUE);
            // The inherited array was copied into a new list, so the superclass's cached array is
            // not changed. The new descriptor comes after all inherited ones, and the result is
            // cached in this class's own field, separate from the parent's.
            propertyDescriptors.add(descriptor);

            // transform list back to array
            configPropertyDescriptors=(ConfigPropertyDescriptor[])propertyDescriptors.toArray(new ConfigPropertyDescriptor[propertyDescriptors.size()]);

            // return descriptor array
            return configPropertyDescriptors;
        }
}

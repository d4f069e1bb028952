/*
 * Extends the configuration property descriptors inherited from ExtensibleModelComponentInfo with
 * four entries for object adapter models: a target object class name of type String and three
 * mapping tables (TypeMappings, KeyTypeMappings, KeyMappings). The combined array is built on the
 * first call to getConfigPropertyDescriptors and kept in a field, so later calls return that same
 * array. All four added descriptors are visible, non-expert and optional. The class name uses a
 * dedicated value policy, while the mapping tables use dedicated static values.
 */
package com.meltatra.jato.model.object;

import com.meltatra.jato.component.ConfigPropertyDescriptor;
import com.meltatra.jato.model.ExtensibleModelComponentInfo;
import com.meltatra.jato.model.ModelComponentInfoSupport;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public abstract
class ObjectAdapterModelComponentInfo
extends ExtensibleModelComponentInfo 
{
    /**
     * These values become the descriptor property names. The label lookups below use the constant
     * names as their keys instead.
     */
    public static final String TYPE_MAPPINGS = "typeMappings";
    public static final String KEY_TYPE_MAPPINGS = "keyTypeMappings";
    public static final String KEY_MAPPINGS = "keyMappings";
    public static final String OBJECT_TYPE_NAME = "objectTypeName";
    public static final String OBJECT_FACTORY = "objectFactory";

    /**
     * Null until the first call to getConfigPropertyDescriptors. After that it holds the inherited
     * descriptors followed by the four added here.
     */
    private ConfigPropertyDescriptor[] configPropertyDescriptors;


    public ConfigPropertyDescriptor[] getConfigPropertyDescriptors() {
        // See if this is the first time we have been called
        if (this.configPropertyDescriptors != null)
            return this.configPropertyDescriptors;
        // For a moment this field holds only the inherited descriptors. It is replaced at the end
        // of the method by the extended array.
        this.configPropertyDescriptors = super.getConfigPropertyDescriptors();
        // Arrays.asList gives a fixed-size list, so it is copied into a LinkedList because the add
        // calls below would otherwise fail.
        List configPropertyDescriptors = new LinkedList(Arrays.asList(this.configPropertyDescriptors));
        ConfigPropertyDescriptor configPropertyDescriptor = null;
        configPropertyDescriptor =
              new ConfigPropertyDescriptor(ObjectAdapterModelComponentInfo.OBJECT_TYPE_NAME,
                                            String.class);
        // Passes a label key and an English default label, which serves as the display name when
        // no other label is supplied.
        configPropertyDescriptor.setDisplayName(ModelComponentInfoSupport.labelValue(ObjectAdapterModelComponentInfo.class,
                                                                                      "OBJECT_TYPE_NAME", "Target Object Class Name"));
        configPropertyDescriptor.setHidden(false);
        configPropertyDescriptor.setExpert(false);
        configPropertyDescriptor.setMandatory(false);
        // Only the class name descriptor uses DEDICATED_VALUE. The three mapping descriptors below
        // use DEDICATED_STATIC_VALUE.
        configPropertyDescriptor.setValuePolicy(ConfigPropertyDescriptor.DEDICATED_VALUE);
        configPropertyDescriptors.add(configPropertyDescriptor);
        configPropertyDescriptor =
              new ConfigPropertyDescriptor(ObjectAdapterModelComponentInfo.TYPE_MAPPINGS,
                                            TypeMappings.class);
        configPropertyDescriptor.setDisplayName(ModelComponentInfoSupport.labelValue(ObjectAdapterModelComponentInfo.class,
                                                                                      "TYPE_MAPPINGS", "Type Mappings"));
        configPropertyDescriptor.setHidden(false);
        configPropertyDescriptor.setExpert(false);
        configPropertyDescriptor.setMandatory(false);
        configPropertyDescriptor.setValuePolicy(ConfigPropertyDescriptor.DEDICATED_STATIC_VALUE);
        configPropertyDescriptors.add(configPropertyDescriptor);
        configPropertyDescriptor =
              new ConfigPropertyDescriptor(ObjectAdapterModelComponentInfo.KEY_TYPE_MAPPINGS,
                                            KeyTypeMappings.class);
        configPropertyDescriptor.setDisplayName(ModelComponentInfoSupport.labelValue(ObjectAdapterModelComponentInfo.class,
                                                                                      "KEY_TYPE_MAPPINGS", "Key Type Mappings"));
        configPropertyDescriptor.setHidden(false);
        configPropertyDescriptor.setExpert(false);
        configPropertyDescriptor.setMandatory(false);
        configPropertyDescriptor.setValuePolicy(ConfigPropertyDescriptor.DEDICATED_STATIC_VALUE);
        configPropertyDescriptors.add(configPropertyDescriptor);
        configPropertyDescriptor =
              new ConfigPropertyDescriptor(ObjectAdapterModelComponentInfo.KEY_MAPPINGS,
                                            KeyMappings.class);
        configPropertyDescriptor.setDisplayName(ModelComponentInfoSupport.labelValue(ObjectAdapterModelComponentInfo.class,
                                                                                      "KEY_MAPPINGS", "Key Mappings"));
        configPropertyDescriptor.setHidden(false);
        configPropertyDescriptor.setExpert(false);
        configPropertyDescriptor.setMandatory(false);
        configPropertyDescriptor.setValuePolicy(ConfigPropertyDescriptor.DEDICATED_STATIC_VALUE);
        configPropertyDescriptors.add(configPropertyDescriptor);
        // Keeps the list order: inherited descriptors first, then the four added ones. For
        // example, five inherited entries give a nine-element array with the object type name at
        // index 5.
        this.configPropertyDescriptors = (ConfigPropertyDescriptor[])configPropertyDescriptors.toArray(new ConfigPropertyDescriptor[configPropertyDescriptors.size()]);
        return this.configPropertyDescriptors;
    }
}

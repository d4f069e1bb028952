/*
 * Describes the configurable properties of a boolean display field: the superclass's descriptors
 * plus three more, "state", "trueValue" and "falseValue". The combined array is built on the first
 * call and cached, and each later call returns that same array.
 */
package com.meltatra.jato.view;

import com.meltatra.jato.component.ConfigPropertyDescriptor;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public abstract class BasicBooleanDisplayFieldComponentInfo
  extends BasicDisplayFieldComponentInfo
  implements ViewComponentInfo{

  //================================================================
  //  implementing the ViewComponentInfo interface
  //================================================================
  public ConfigPropertyDescriptor[] getConfigPropertyDescriptors() {
    // we catch doubling calls
    if (configPropertyDescriptors!=null)
      return configPropertyDescriptors;

    // The superclass array is wrapped in a LinkedList because the list from Arrays.asList has a
    // fixed size and cannot take the added descriptors.
    configPropertyDescriptors=super.getConfigPropertyDescriptors();

    // we now add our descriptors to the list
    List list=new LinkedList(Arrays.asList(configPropertyDescriptors));
    // create a new descriptor, telling the config ui its propertytype and
    // property name.
    ConfigPropertyDescriptor configPropertyDescriptor=null;

    // property "state"
    configPropertyDescriptor=new ConfigPropertyDescriptor("state",boolean.class);
    // The display name is looked up by key against this class.
    configPropertyDescriptor.setDisplayName(
      getResourceString(BasicBooleanDisplayFieldComponentInfo.class,"PROP_BasicBooleanDisplayField_State","State")
    );
    configPropertyDescriptor.setHidden(false);
    configPropertyDescriptor.setExpert(false);
    // Only "state" is mandatory, and it defaults to false.
    configPropertyDescriptor.setMandatory(true);
    configPropertyDescriptor.setDefaultValue(new Boolean(false));
    list.add(configPropertyDescriptor);

    // property "true value"
    configPropertyDescriptor=new ConfigPropertyDescriptor("trueValue", Object.class);
    configPropertyDescriptor.setDisplayName(
      getResourceString(BasicBooleanDisplayFieldComponentInfo.class,"PROP_BasicBooleanDisplayField_TrueValue","True Value")
    );
    configPropertyDescriptor.setHidden(false);
    configPropertyDescriptor.setExpert(false);
    // The true and false values are optional and have Object type, so any value can be configured.
    configPropertyDescriptor.setMandatory(false);
    list.add(configPropertyDescriptor);

    // property "false value"
    configPropertyDescriptor=new ConfigPropertyDescriptor("falseValue", Object.class);
    configPropertyDescriptor.setDisplayName(
      getResourceString(BasicBooleanDisplayFieldComponentInfo.class,"PROP_BasicBooleanDisplayField_FalseValue","False Value")
    );
    configPropertyDescriptor.setHidden(false);
    configPropertyDescriptor.setExpert(false);
    configPropertyDescriptor.setMandatory(false);
    list.add(configPropertyDescriptor);

    // The merged array overwrites the cached field, so later calls skip the rebuild.
    configPropertyDescriptors=(ConfigPropertyDescriptor[])list.toArray(
        new ConfigPropertyDescriptor[list.size()]
      );

    return configPropertyDescriptors;
  }

  /**
   * Null until the first call to getConfigPropertyDescriptors.
   */
  private ConfigPropertyDescriptor[] configPropertyDescriptors;
}

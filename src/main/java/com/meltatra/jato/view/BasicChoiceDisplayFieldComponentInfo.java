/*
 * Describes the configurable properties of a choice display field: the superclass's descriptors
 * plus "choices" and "nullChoiceLabel". The merged array is built on the first call and cached, so
 * each later call returns the same array.
 */
package com.meltatra.jato.view;

import com.meltatra.jato.component.ConfigPropertyDescriptor;
import com.meltatra.jato.component.IndexedConfigPropertyDescriptor;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public abstract class BasicChoiceDisplayFieldComponentInfo
  extends BasicDisplayFieldComponentInfo
  implements ViewComponentInfo{

  //================================================================
  //  implementing the ViewComponentInfo interface
  //================================================================
  public ConfigPropertyDescriptor[] getConfigPropertyDescriptors() {
    // we catch doubling calls
    if (configPropertyDescriptors!=null)
      return configPropertyDescriptors;

    // The superclass descriptors come first, so the added ones follow them in the returned array.
    configPropertyDescriptors=super.getConfigPropertyDescriptors();

    // we now add our descriptors to the list
    List list=new LinkedList(Arrays.asList(configPropertyDescriptors));
    // create a new descriptor, telling the config ui its propertytype and
    // property name; indexed property.
    ConfigPropertyDescriptor configPropertyDescriptor=null;

    // An indexed descriptor, because "choices" holds an array of Choice entries rather than a
    // single value.
    configPropertyDescriptor=new IndexedConfigPropertyDescriptor("choices", Choice.class);
    // Display names here are looked up against BasicChoiceDisplayField.class, not against this
    // info class.
    configPropertyDescriptor.setDisplayName(
      getResourceString(BasicChoiceDisplayField.class,"PROP_BasicChoiceDisplayField_Choices","Choices")
    );
    configPropertyDescriptor.setHidden(false);
    configPropertyDescriptor.setExpert(false);
    // The choice list is mandatory, while the null-choice label below is optional.
    configPropertyDescriptor.setMandatory(true);
    list.add(configPropertyDescriptor);

    configPropertyDescriptor=new ConfigPropertyDescriptor("nullChoiceLabel", Object.class);
    configPropertyDescriptor.setDisplayName(
      getResourceString(BasicChoiceDisplayField.class,"PROP_BasicChoiceDisplayField_NullChoiceLabel","Null Choice Label")
    );
    configPropertyDescriptor.setHidden(false);
    configPropertyDescriptor.setExpert(false);
    configPropertyDescriptor.setMandatory(false);
    list.add(configPropertyDescriptor);

    // The merged array replaces the cached field, so later calls return it directly.
    configPropertyDescriptors=(ConfigPropertyDescriptor[])list.toArray(
        new ConfigPropertyDescriptor[list.size()]
      );

    return configPropertyDescriptors;
  }

  private ConfigPropertyDescriptor[] configPropertyDescriptors;
}

/*
 * Supplies design-time metadata for a BasicChoiceDisplayField shown as a list box. It builds a
 * localized component descriptor and picks palette icons by size. Its cached property list adds
 * value and then allowMultipleValues after the inherited entries. Its one JSP tag descriptor names
 * the listbox tag in /WEB-INF/jato.tld.
 */
package com.meltatra.jato.view.html2;

import com.meltatra.jato.component.ComponentDescriptor;
import com.meltatra.jato.component.ConfigPropertyDescriptor;
import com.meltatra.jato.component.JspTagAttributeDescriptor;
import com.meltatra.jato.component.JspTagDescriptor;

import java.awt.Image;

public class ListBoxComponentInfo
	extends com.meltatra.jato.view.BasicChoiceDisplayFieldComponentInfo
	implements com.meltatra.jato.view.ViewComponentInfo {

	// Instance variables
	private ConfigPropertyDescriptor [] configPropertyDescriptors;

	/**
	 * The labels are keyed on this class, as in ListBox_DisplayName, though the runtime class
	 * named is the shared BasicChoiceDisplayField.
	 */
	public com.meltatra.jato.component.ComponentDescriptor getComponentDescriptor() {
		ComponentDescriptor result = new ComponentDescriptor(
			"com.meltatra.jato.view.BasicChoiceDisplayField");
		result.setName(
			getResourceString(ListBoxComponentInfo.class,
				"ListBox_Name",
				"ListBox"));
		result.setDisplayName(
			getResourceString(ListBoxComponentInfo.class,
				"ListBox_DisplayName",
				"List Box"));
		result.setShortDescription(
			getResourceString(ListBoxComponentInfo.class,
				"ListBox_Description",
				""));
		return (result);
	}

	/**
	 * Only the two color sizes map to the ListBox images; every other icon type returns null.
	 */
	public Image getIcon(int type) {
		switch (type) {
			case java.beans.BeanInfo.ICON_COLOR_16x16 :
				return (loadImage("ListBox.gif"));
			case java.beans.BeanInfo.ICON_COLOR_32x32 :
				return (loadImage("ListBox32.gif"));
			default :
				return (null);
		}
	}

	/**
	 * Two entries are appended after the superclass list, so four inherited descriptors give six,
	 * ending with value and then allowMultipleValues; the array is built once and then returned as
	 * is.
	 */
	public com.meltatra.jato.component.ConfigPropertyDescriptor[] getConfigPropertyDescriptors() {
		/*
		 * Optimization:  just return our descriptors if we already
		 * got them, no use to walk the class hierarchy more than
		 * once anyway.
		 */
		if (configPropertyDescriptors != null)
			return configPropertyDescriptors;
			
		// Get descriptors from super class
		configPropertyDescriptors = super.getConfigPropertyDescriptors();

		// Add to list
		java.util.List l =
			new java.util.LinkedList(
				java.util.Arrays.asList(configPropertyDescriptors));

		// Describe JavaBeans property: value
		ConfigPropertyDescriptor d = null;
		// The LinkedList wrapper is what lets add succeed, because the list from Arrays.asList
		// cannot grow.
		d = new ConfigPropertyDescriptor("value", Object.class);
		d.setDisplayName(
			getResourceString(ListBoxComponentInfo.class,
				"PROP_InitialValue",
				"Initial Value"));
		d.setHidden(false);
		d.setExpert(false);
		d.setMandatory(false);

		l.add(d);

		// Describe JavaBeans property: allowMultipleValues
		d =
			new ConfigPropertyDescriptor(
				"allowMultipleValues",
				boolean.class);
		// This label is looked up under BasicChoiceDisplayField.class rather than this class, so
		// its key resolves against that class's resources.
		d.setDisplayName(
			getResourceString(com.meltatra.jato.view.BasicChoiceDisplayField.class,
				"PROP_BasicChoiceDisplayField_AllowMultipleValues",
				"Allow Multiple Choices"));
		d.setHidden(false);
		d.setExpert(false);
		d.setMandatory(false);

		l.add(d);
		// Setting the field before returning is what makes the null check above skip the rebuild
		// on later calls.
		configPropertyDescriptors =
			(ConfigPropertyDescriptor[])l.toArray(
				new ConfigPropertyDescriptor[l.size()]);

		return (configPropertyDescriptors);
	}

	public com.meltatra.jato.component.JspTagDescriptor[] getJspTagDescriptors() {
		com.meltatra.jato.component.JspTagAttributeDescriptor [] attrDescriptors =
			new JspTagAttributeDescriptor[1];
		attrDescriptors[0] =
			new JspTagAttributeDescriptor("name", "name", null);
		com.meltatra.jato.component.JspTagDescriptor htmlTagDescriptor =
			new JspTagDescriptor(
				"text/html",
				"listbox",
				"/WEB-INF/jato.tld",
				attrDescriptors);
		return (
			new com.meltatra.jato.component.JspTagDescriptor[] {
				htmlTagDescriptor });
	}
}

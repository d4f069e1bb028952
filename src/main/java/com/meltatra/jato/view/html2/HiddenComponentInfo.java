/*
 * Supplies design-time metadata for a hidden-field child view bound to the BasicDisplayField
 * class: a descriptor with resource-based names, icons, configurable properties and the JSP tag
 * that renders it. The property list is built once from the parent's list plus an initial "value"
 * entry, then cached in a field. Each method stands alone, so they can be called in any order.
 */
package com.meltatra.jato.view.html2;

import com.meltatra.jato.component.ComponentDescriptor;
import com.meltatra.jato.component.ConfigPropertyDescriptor;
import com.meltatra.jato.component.JspTagAttributeDescriptor;
import com.meltatra.jato.component.JspTagDescriptor;
import com.meltatra.jato.view.BasicDisplayFieldComponentInfo;
import com.meltatra.jato.view.ViewComponentInfo;

import java.awt.Image;
import java.beans.BeanInfo;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * The <code>HiddenComponentInfo</code> class contains rendering and meta-data
 * information for the HTML hidden field JATO child view.
 */
public class HiddenComponentInfo extends BasicDisplayFieldComponentInfo
        implements ViewComponentInfo
{
    /**
     * A new descriptor is built on every call; each resource lookup falls back to the literal
     * passed as its last argument.
     */
    public ComponentDescriptor getComponentDescriptor()
    {
        ComponentDescriptor result = new ComponentDescriptor(
            "com.meltatra.jato.view.BasicDisplayField");
        // "Hidden" is given as the default text.
        result.setName(getResourceString(HiddenComponentInfo.class, "Hidden_Name", "Hidden"));
        result.setDisplayName(getResourceString(HiddenComponentInfo.class, "Hidden_DisplayName", "Hidden Field"));
        result.setShortDescription(getResourceString(HiddenComponentInfo.class, "Hidden_Description", ""));
        return result;
    }


    public Image getIcon(int iconType)
    {
        switch ( iconType )
        {
            case BeanInfo.ICON_COLOR_16x16: return loadImage("Hidden.gif");
            case BeanInfo.ICON_COLOR_32x32: return loadImage("Hidden32.gif");
        }
        // Any icon type other than the two colour sizes, such as the monochrome ones, yields no
        // image.
        return null;
    }


    /** Configuration property descriptors cache */
    private ConfigPropertyDescriptor[] configPropertyDescriptors;


    public ConfigPropertyDescriptor[] getConfigPropertyDescriptors()
    {
        // Once built, the same array instance is returned on every later call, so a change a
        // caller makes to it is seen by all later callers.
        if ( configPropertyDescriptors != null )
        {
            return configPropertyDescriptors;
        }

        // Generate config property descriptors from
        // the parent class
        configPropertyDescriptors = super.getConfigPropertyDescriptors();

        // Convert the array to a list so that we can add new elements
        // programmatically
        List descriptors = new LinkedList(
            Arrays.asList(configPropertyDescriptors));
        ConfigPropertyDescriptor descriptor = null;

        // The entry is appended after the parent's descriptors; for example, if the parent
        // supplies three, the cached array holds four with "value" last.
        descriptor = new ConfigPropertyDescriptor("value", Object.class);
        descriptor.setDisplayName(getResourceString(HiddenComponentInfo.class, "PROP_InitialValue", "Initial Value"));
        // The property is shown in the normal, non-expert view and may be left empty.
        descriptor.setHidden(false);
        descriptor.setExpert(false);
        descriptor.setMandatory(false);
        descriptors.add(descriptor);

        // Now, create an array for return
        configPropertyDescriptors = (ConfigPropertyDescriptor[])
            descriptors.toArray(
                new ConfigPropertyDescriptor[descriptors.size()]);
        return configPropertyDescriptors;
    }


    /**
     * Creates the JspTagDescriptors
     *
     * @return The JSP tag descriptors
     */
    public JspTagDescriptor[] getJspTagDescriptors()
    {
        JspTagAttributeDescriptor[] jspTagAttrDescriptors = new JspTagAttributeDescriptor[1];

        jspTagAttrDescriptors[0] = new JspTagAttributeDescriptor("name", "name", null);

        JspTagDescriptor htmlTagDescriptor = new JspTagDescriptor(
            "text/html", "hidden", "/WEB-INF/jato.tld", jspTagAttrDescriptors);

        // Unlike the property descriptors, this array is rebuilt on every call and has one entry,
        // for the text/html content type only.
        return new JspTagDescriptor[] {htmlTagDescriptor};
    }
}

package com.meltatra.jato.view.html2;

import com.meltatra.jato.component.ComponentDescriptor;
import com.meltatra.jato.component.ConfigPropertyDescriptor;
import com.meltatra.jato.component.JspTagAttributeDescriptor;
import com.meltatra.jato.component.JspTagDescriptor;
import com.meltatra.jato.view.BasicBooleanDisplayFieldComponentInfo;
import com.meltatra.jato.view.ViewComponentInfo;

import java.awt.Image;
import java.beans.BeanInfo;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * The <code>CheckBoxComponentInfo</code> class contains rendering and meta-data
 * information for the HTML checkbox JATO child view.
 */
public class CheckBoxComponentInfo extends BasicBooleanDisplayFieldComponentInfo
        implements ViewComponentInfo
{
    /**
     * Gets <code>ComponentDescriptor</code>
     *
     * @return Component descriptor
     */
    public ComponentDescriptor getComponentDescriptor()
    {
        // The component class is given as a string and is not loaded here.
        ComponentDescriptor result = new ComponentDescriptor(
            "com.meltatra.jato.view.BasicBooleanDisplayField");
        // "CheckBox" is given as the default text for the key.
        result.setName(getResourceString(CheckBoxComponentInfo.class, "CheckBox_Name", "CheckBox"));
        result.setDisplayName(getResourceString(CheckBoxComponentInfo.class, "CheckBox_DisplayName", "Check Box"));
        result.setShortDescription(getResourceString(CheckBoxComponentInfo.class, "CheckBox_Description", ""));
        return result;
    }


    /**
     * Returns the correct image icon.
     *
     * @param iconType Icon type
     * @return The JavaBean icon image
     */
    public Image getIcon(int iconType)
    {
        // Only the 16x16 and 32x32 color icons exist; other types give null.
        switch ( iconType )
        {
            case BeanInfo.ICON_COLOR_16x16: return loadImage("CheckBox.gif");
            case BeanInfo.ICON_COLOR_32x32: return loadImage("CheckBox32.gif");
        }
        return null;
    }


    /** Configuration property descriptors cache */
    private ConfigPropertyDescriptor[] configPropertyDescriptors;


    /**
     * Gets list of <code>ConfigPropertyDescriptor</code>s
     *
     * @return Config property descriptors of the CheckBox
     */
    public ConfigPropertyDescriptor[] getConfigPropertyDescriptors()
    {
        // Built once per instance and shared afterwards; callers must not change the returned
        // array.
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

        // No descriptor is added here, so the result holds the parent's elements in a new array.
        ConfigPropertyDescriptor descriptor = null;
        // Now, create an array for return
        configPropertyDescriptors = (ConfigPropertyDescriptor[])
            descriptors.toArray(
                new ConfigPropertyDescriptor[descriptors.size()]);
        return configPropertyDescriptors;
    }


    /**
     * Creates the JspTagDescriptors
     *
     * @return The JSP tag descriptors for CheckBox child view
     */
    public JspTagDescriptor[] getJspTagDescriptors()
    {
        // Only the "name" attribute is mapped to the tag.
        JspTagAttributeDescriptor[] jspTagAttrDescriptors = new JspTagAttributeDescriptor[1];

        jspTagAttrDescriptors[0] = new JspTagAttributeDescriptor("name", "name", null);

        // The "checkbox" tag comes from /WEB-INF/jato.tld.
        JspTagDescriptor htmlTagDescriptor = new JspTagDescriptor(
            "text/html", "checkbox", "/WEB-INF/jato.tld", jspTagAttrDescriptors);

        return new JspTagDescriptor[] {htmlTagDescriptor};
    }
}

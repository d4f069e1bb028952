package com.meltatra.jato.view.html2;

import com.meltatra.jato.component.ComponentDescriptor;
import com.meltatra.jato.component.ConfigPropertyDescriptor;
import com.meltatra.jato.component.JspTagAttributeDescriptor;
import com.meltatra.jato.component.JspTagDescriptor;
import com.meltatra.jato.view.BasicCommandFieldComponentInfo;
import com.meltatra.jato.view.ViewComponentInfo;

import java.awt.Image;
import java.beans.BeanInfo;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * The <code>ButtonComponentInfo</code> class contains rendering and meta-data
 * information for the Button JATO command field.
 */
public class ButtonComponentInfo extends BasicCommandFieldComponentInfo
        implements ViewComponentInfo
{
    /**
     * Gets <code>ComponentDescriptor</code>.
     *
     * @return Component descriptor
     */
    public ComponentDescriptor getComponentDescriptor()
    {
        // The component class is named by string, so it is not loaded here.
        ComponentDescriptor result = new ComponentDescriptor(
            "com.meltatra.jato.view.BasicCommandField");
        // "Button" is given as the default text for the key.
        result.setName(getResourceString(ButtonComponentInfo.class, "Button_Name", "Button"));
        result.setDisplayName(getResourceString(ButtonComponentInfo.class, "Button_DisplayName", "Button"));
        result.setShortDescription(getResourceString(ButtonComponentInfo.class, "Button_Description", ""));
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
        // Only the two color sizes have images; monochrome icon types fall through to null.
        switch ( iconType )
        {
            case BeanInfo.ICON_COLOR_16x16: return loadImage("Button.gif");
            case BeanInfo.ICON_COLOR_32x32: return loadImage("Button32.gif");
        }
        return null;
    }


    /** Configuration property descriptors cache */
    private ConfigPropertyDescriptor[] configPropertyDescriptors;


    /**
     * Gets list of <code>ConfigPropertyDescriptor</code>s.
     *
     * @return The config property descriptors associated with
     *         this Button component
     */
    public ConfigPropertyDescriptor[] getConfigPropertyDescriptors()
    {
        // The array is built once per instance and then shared, so callers must not modify it.
        if ( configPropertyDescriptors != null )
        {
            return configPropertyDescriptors;
        }

        // Generate config property descriptors from
        // the parent class
        configPropertyDescriptors = super.getConfigPropertyDescriptors();

        // Convert the array to a list so that we can add new elements
        // programmatically
        List descriptors = new LinkedList(Arrays.asList(configPropertyDescriptors));
        ConfigPropertyDescriptor descriptor = null;

        // A "value" property of type Object is appended after the parent's descriptors.
        descriptor = new ConfigPropertyDescriptor("value", Object.class);
        descriptor.setDisplayName(getResourceString(ButtonComponentInfo.class, "PROP_InitialValue", "Initial Value"));
        // Visible, non-expert and optional in the property list.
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
     * @return The JSP tag descriptors for the Button component
     */
    public JspTagDescriptor[] getJspTagDescriptors()
    {
        // Only the "name" tag attribute is mapped.
        JspTagAttributeDescriptor[] jspTagAttrDescriptors = new JspTagAttributeDescriptor[1];

        jspTagAttrDescriptors[0] = new JspTagAttributeDescriptor("name", "name", null);

        // The "button" tag is declared in /WEB-INF/jato.tld.
        JspTagDescriptor htmlTagDescriptor = new JspTagDescriptor(
            "text/html", "button", "/WEB-INF/jato.tld", jspTagAttrDescriptors);

        return new JspTagDescriptor[] {htmlTagDescriptor};
    }
}

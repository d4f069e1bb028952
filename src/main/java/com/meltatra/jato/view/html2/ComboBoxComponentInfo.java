package com.meltatra.jato.view.html2;

import com.meltatra.jato.component.ComponentDescriptor;
import com.meltatra.jato.component.ConfigPropertyDescriptor;
import com.meltatra.jato.component.JspTagAttributeDescriptor;
import com.meltatra.jato.component.JspTagDescriptor;
import com.meltatra.jato.view.BasicChoiceDisplayFieldComponentInfo;
import com.meltatra.jato.view.ViewComponentInfo;

import java.awt.Image;
import java.beans.BeanInfo;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * The <code>ComboBoxComponentInfo</code> class contains rendering and meta-data
 * information for the ComboBox JATO child view.
 */
public class ComboBoxComponentInfo extends BasicChoiceDisplayFieldComponentInfo
        implements ViewComponentInfo
{
    /**
     * Builds the descriptor for the combo box, with its names taken from resource keys.
     */
    public ComponentDescriptor getComponentDescriptor()
    {
        ComponentDescriptor result = new ComponentDescriptor(
            "com.meltatra.jato.view.BasicChoiceDisplayField");
        // "ComboBox" is given as the default text.
        result.setName(getResourceString(ComboBoxComponentInfo.class, "ComboBox_Name", "ComboBox"));
        result.setDisplayName(getResourceString(ComboBoxComponentInfo.class, "ComboBox_DisplayName", "Combo Box"));
        result.setShortDescription(getResourceString(ComboBoxComponentInfo.class, "ComboBox_Description", ""));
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
        // Only color icons in two sizes are provided; any other type returns null.
        switch ( iconType )
        {
            case BeanInfo.ICON_COLOR_16x16: return loadImage("ComboBox.gif");
            case BeanInfo.ICON_COLOR_32x32: return loadImage("ComboBox32.gif");
        }
        return null;
    }


    /** Configuration property descriptors cache */
    private ConfigPropertyDescriptor[] configPropertyDescriptors;


    /**
     * Gets list of <code>ConfigPropertyDescriptor</code>s
     *
     * @return Config property descriptor with values
     *         specific to the ComboBox
     */
    public ConfigPropertyDescriptor[] getConfigPropertyDescriptors()
    {
        // The first call builds the array; later calls return the same instance, which must not be
        // modified.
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

        // A "value" property of type Object follows the parent's descriptors.
        descriptor = new ConfigPropertyDescriptor("value", Object.class);
        descriptor.setDisplayName(getResourceString(ComboBoxComponentInfo.class, "PROP_InitialValue", "Initial Value"));
        // Shown in the property list, not marked expert, and not required.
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
     * @return The JSP tag descriptors for ComboBox
     */
    public JspTagDescriptor[] getJspTagDescriptors()
    {
        // A single attribute, "name", is mapped.
        JspTagAttributeDescriptor[] jspTagAttrDescriptors = new JspTagAttributeDescriptor[1];

        jspTagAttrDescriptors[0] = new JspTagAttributeDescriptor("name", "name", null);

        // The "combobox" tag is declared in /WEB-INF/jato.tld.
        JspTagDescriptor htmlTagDescriptor = new JspTagDescriptor(
            "text/html", "combobox", "/WEB-INF/jato.tld", jspTagAttrDescriptors);

        return new JspTagDescriptor[] {htmlTagDescriptor};
    }
}

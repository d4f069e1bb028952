/*
 * Supplies design-time metadata for a single-line text field built on BasicDisplayField: a
 * localized descriptor, color icons, config properties and a JSP tag. The config property list is
 * the superclass list plus an "Initial Value" entry, built on first request and cached in an
 * instance field. The JSP tag list is rebuilt on every call and names the textField tag from
 * /WEB-INF/jato.tld with just a name attribute.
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
 * TextFieldComponentInfo provides design information for the
 * Input Text Field (Text Field) component.
 */

public class TextFieldComponentInfo
    extends BasicDisplayFieldComponentInfo implements ViewComponentInfo {

    //--------------------------------------------------------------------------
    // DesignInfo support
    //--------------------------------------------------------------------------

    // these methods add additional information to the BasicDisplayFieldComponentInfo

    /** Default constructor */
    public TextFieldComponentInfo(){
    }

    /**
     * Gets the design-time metadata information for this
     * instance of the basic display field.
     * @see ViewComponentInfo
     */
    public ComponentDescriptor getComponentDescriptor(){
        // Builds a fresh descriptor per call for the BasicDisplayField runtime class; name,
        // display name and description are each fetched with getResourceString using a key and a
        // default such as "Text Field".
        ComponentDescriptor result = new ComponentDescriptor(  "com.meltatra.jato.view.BasicDisplayField" );
        result.setName( getResourceString(TextFieldComponentInfo.class,"TextField_Name","TextField" ) );
        result.setDisplayName( getResourceString(TextFieldComponentInfo.class,"TextField_DisplayName","Text Field" ) );
        result.setShortDescription( getResourceString(TextFieldComponentInfo.class,"TextField_Description","" ) );
        return result;
    }

    /**
     * Gets an image icon which represents the class.
     * @see ViewComponentInfo
     */
    public Image getIcon( int iconKind ){
        // Color 16x16 and 32x32 map to image files; monochrome and unknown kinds return null.
        switch( iconKind ) {
            case BeanInfo.ICON_COLOR_16x16:
                return loadImage( "TextField.gif" );
            case BeanInfo.ICON_COLOR_32x32:
                return loadImage( "TextField32.gif" );
            case BeanInfo.ICON_MONO_16x16:
                return null;
            case BeanInfo.ICON_MONO_32x32:
                return null;
            default:
                return null;
        }
    }

    /**
     * Null until getConfigPropertyDescriptors first runs, then holds the array it returns.
     */
    private ConfigPropertyDescriptor[] configPropertyDescriptors;


    //--------------------------------------------------------------------------
    // ConfigInfo support
    //--------------------------------------------------------------------------

    /**
     * Gets property descriptors for properties associated with
     * the instances of this bean.
     */
     public ConfigPropertyDescriptor[] getConfigPropertyDescriptors(){

        // On this cached path repeated calls return the same array and never append "value" twice.
        if( configPropertyDescriptors != null )
            return configPropertyDescriptors;

        // The field briefly holds the superclass array and is replaced by the extended array
        // below.
        configPropertyDescriptors = super.getConfigPropertyDescriptors();

        // The list is copied into a LinkedList because the list from Arrays.asList has a fixed
        // size and rejects add.
        List descriptors = new LinkedList(
            Arrays.asList( configPropertyDescriptors ));

        ConfigPropertyDescriptor descriptor = null;

        // add new config property descriptor(s)
        descriptor = new ConfigPropertyDescriptor(
            "value",
            Object.class);
        descriptor.setDisplayName(getResourceString(TextFieldComponentInfo.class,"PROP_InitialValue","Initial Value"));
        descriptor.setHidden( false );
        descriptor.setExpert( false );
        descriptor.setMandatory( false );
        // The new entry goes after the inherited ones: 3 inherited descriptors give a 4-element
        // array ending with "value".
        descriptors.add( descriptor );

        // toArray with a correctly sized typed array fills and returns that array, which is what
        // makes the cast valid.
        configPropertyDescriptors = (ConfigPropertyDescriptor[])
            descriptors.toArray(
                new ConfigPropertyDescriptor[descriptors.size()]);

        return configPropertyDescriptors;
    }


    //--------------------------------------------------------------------------
    // JspInfo support
    //--------------------------------------------------------------------------

    public JspTagDescriptor[] getJspTagDescriptors(){

        // Unlike the text area, only the name attribute is described, so no rows or cols defaults
        // appear.
        JspTagAttributeDescriptor[] attrs
            = new JspTagAttributeDescriptor[1];
        attrs[0] = new JspTagAttributeDescriptor( "name",
            "name",
            null );

        JspTagDescriptor htmlTagDescriptor = new JspTagDescriptor(
            "text/html",
            "textField",
            "/WEB-INF/jato.tld",
            attrs );

        JspTagDescriptor[] tagDescriptors = {
            htmlTagDescriptor };

        return tagDescriptors;
    }
}

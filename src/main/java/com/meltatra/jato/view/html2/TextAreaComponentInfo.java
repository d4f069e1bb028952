/*
 * Supplies design-time metadata for a text area built on BasicDisplayField: a localized
 * descriptor, color icons, config properties and one JSP tag. getConfigPropertyDescriptors appends
 * an "Initial Value" property to the superclass list and caches the result per instance.
 * getJspTagDescriptors builds a new textArea tag description from /WEB-INF/jato.tld on each call,
 * with name, rows and cols attributes.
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

public class TextAreaComponentInfo
    extends BasicDisplayFieldComponentInfo implements ViewComponentInfo {

    // default property values
    public static final String DEFAULT_ROWS_VALUE = "5";
    /**
     * Both constants are strings and are passed as the third argument of the rows and cols
     * attribute descriptors in getJspTagDescriptors.
     */
    public static final String DEFAULT_COLS_VALUE = "25";

    //--------------------------------------------------------------------------
    // DesignInfo support
    //--------------------------------------------------------------------------

    // these methods add additional information to the BasicDisplayFieldComponentInfo

    /** Default constructor */
    public TextAreaComponentInfo(){
    }

    /**
     * Gets the design-time metadata information for this
     * instance of the basic display field.
     * @see ViewComponentInfo
     */
    public ComponentDescriptor getComponentDescriptor(){
        // A new descriptor is built on each call and names BasicDisplayField as the runtime class;
        // each label comes from getResourceString with this class, a key and a default text.
        ComponentDescriptor result = new ComponentDescriptor(  "com.meltatra.jato.view.BasicDisplayField" );
        result.setName( getResourceString(TextAreaComponentInfo.class,"TextArea_Name","TextArea" ) );
        result.setDisplayName( getResourceString(TextAreaComponentInfo.class,"TextArea_DisplayName","Text Area" ) );
        result.setShortDescription( getResourceString(TextAreaComponentInfo.class,"TextArea_Description","" ) );
        return result;
    }

    /**
     * Gets an image icon which represents the class.
     * @see ViewComponentInfo
     */
    public Image getIcon( int iconKind ){
        // Only the two color sizes have images; monochrome kinds and any other value give null.
        switch( iconKind ) {
            case BeanInfo.ICON_COLOR_16x16:
                return loadImage( "TextArea.gif" );
            case BeanInfo.ICON_COLOR_32x32:
                return loadImage( "TextArea32.gif" );
            case BeanInfo.ICON_MONO_16x16:
                return null;
            case BeanInfo.ICON_MONO_32x32:
                return null;
            default:
                return null;
        }
    }

    private ConfigPropertyDescriptor[] configPropertyDescriptors;


    //--------------------------------------------------------------------------
    // ConfigInfo support
    //--------------------------------------------------------------------------

    /**
     * Gets property descriptors for properties associated with
     * the instances of this bean.
     */
     public ConfigPropertyDescriptor[] getConfigPropertyDescriptors(){

        // After the first call the cached array is returned, so "value" is appended only once per
        // instance.
        if( configPropertyDescriptors != null )
            return configPropertyDescriptors;

        configPropertyDescriptors = super.getConfigPropertyDescriptors();

        // Arrays.asList is a fixed-size view, so it is copied into a LinkedList; calling add on
        // the view itself would throw UnsupportedOperationException.
        List descriptors = new LinkedList(
            Arrays.asList( configPropertyDescriptors ));

        ConfigPropertyDescriptor descriptor = null;

        // add new config property descriptor(s)
        descriptor = new ConfigPropertyDescriptor(
            "value",
            Object.class);
        descriptor.setDisplayName(getResourceString(TextAreaComponentInfo.class,"PROP_InitialValue","Initial Value"));
        descriptor.setHidden( false );
        descriptor.setExpert( false );
        descriptor.setMandatory( false );
        // The new descriptor is appended last: with 4 superclass descriptors the result holds 5,
        // with "value" at index 4.
        descriptors.add( descriptor );

        // The typed argument makes toArray return ConfigPropertyDescriptor[], so the cast holds;
        // plain toArray() returns Object[] and the cast would fail.
        configPropertyDescriptors = (ConfigPropertyDescriptor[])
            descriptors.toArray(
                new ConfigPropertyDescriptor[descriptors.size()]);

        return configPropertyDescriptors;
    }


    //--------------------------------------------------------------------------
    // JspInfo support
    //--------------------------------------------------------------------------

    public JspTagDescriptor[] getJspTagDescriptors(){

        // name gets "name" as its second argument and no third; rows and cols get no second
        // argument and the defaults 5 and 25.
        JspTagAttributeDescriptor[] attrs
            = new JspTagAttributeDescriptor[3];
        attrs[0] = new JspTagAttributeDescriptor( "name",
            "name",
            null );
        attrs[1] = new JspTagAttributeDescriptor( "rows",
            null,
            DEFAULT_ROWS_VALUE );
        attrs[2] = new JspTagAttributeDescriptor( "cols",
            null,
            DEFAULT_COLS_VALUE );

        JspTagDescriptor htmlTagDescriptor = new JspTagDescriptor(
            "text/html",
            "textArea",
            "/WEB-INF/jato.tld",
            attrs );

        JspTagDescriptor[] tagDescriptors = {
            htmlTagDescriptor };

        return tagDescriptors;
    }
}

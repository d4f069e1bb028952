package com.meltatra.jato.component;

/**
 * Describes a JSP tag attribute: it takes the value of the component
 * property, or the fixed default when the property is null.
 */
public class JspTagAttributeDescriptor {

    private String attributeName;
    private String propertyName;
    private String defaultValue;

    public JspTagAttributeDescriptor(String attributeName, String propertyName,
        String defaultValue) {
        this.attributeName = attributeName;
        this.propertyName = propertyName;
        this.defaultValue = defaultValue;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}

/*
 * Holds what a design tool needs to write a component's JSP tag: content type, tag name, taglib
 * URI and the attribute descriptors, each pairing a tag attribute with a component property and a
 * fallback default.
 */
package com.meltatra.jato.component;

/**
 * Describes the JSP tag a design tool writes for a component.
 */
public class JspTagDescriptor {

    private String contentType;
    private String tagName;
    private String taglibURI;
    private JspTagAttributeDescriptor[] attributes;

    public JspTagDescriptor(String contentType, String tagName, String taglibURI,
        JspTagAttributeDescriptor[] attributes) {
        this.contentType = contentType;
        this.tagName = tagName;
        this.taglibURI = taglibURI;
        // Stores the array itself, so later changes to it show through getAttributes.
        this.attributes = attributes;
    }

    public String getContentType() {
        return contentType;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTaglibURI() {
        return taglibURI;
    }

    public JspTagAttributeDescriptor[] getAttributes() {
        return attributes;
    }
}

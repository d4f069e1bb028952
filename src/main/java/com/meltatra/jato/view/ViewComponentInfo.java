/*
 * Declares the design-time information a view component supplies: its component descriptor, its
 * configurable properties and the JSP tags that render it.
 */
package com.meltatra.jato.view;

import com.meltatra.jato.component.ComponentDescriptor;
import com.meltatra.jato.component.ConfigPropertyDescriptor;
import com.meltatra.jato.component.JspTagDescriptor;

/**
 * Design-time information on a view component.
 */
public interface ViewComponentInfo {

    public ComponentDescriptor getComponentDescriptor();

    public ConfigPropertyDescriptor[] getConfigPropertyDescriptors();

    public JspTagDescriptor[] getJspTagDescriptors();
}

package com.meltatra.jato.taglib;

import com.meltatra.jato.view.ContainerView;

import javax.servlet.jsp.JspException;

/**
 * A tag that opens a container view for the tags nested in it.
 */
public interface ContainerViewTag {

    public ContainerView getContainerView();

    public boolean shouldFireChildDisplayEvents() throws JspException;
}

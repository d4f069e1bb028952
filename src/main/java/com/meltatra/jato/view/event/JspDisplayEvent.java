package com.meltatra.jato.view.event;

import java.util.EventObject;

import javax.servlet.jsp.PageContext;

/**
 * Tells a view that it is being displayed by a JSP page.
 */
public class JspDisplayEvent extends EventObject {

    private transient PageContext pageContext;

    public JspDisplayEvent(Object source, PageContext pageContext) {
        super(source);
        this.pageContext = pageContext;
    }

    public PageContext getPageContext() {
        return pageContext;
    }
}

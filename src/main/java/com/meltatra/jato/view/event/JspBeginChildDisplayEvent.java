package com.meltatra.jato.view.event;

import javax.servlet.jsp.PageContext;

/**
 * Tells a container view that one of its children is about to be displayed.
 */
public class JspBeginChildDisplayEvent extends JspDisplayEvent {

    private String childName;

    public JspBeginChildDisplayEvent(Object source, PageContext pageContext,
        String childName) {
        super(source, pageContext);
        this.childName = childName;
    }

    public String getChildName() {
        return childName;
    }
}

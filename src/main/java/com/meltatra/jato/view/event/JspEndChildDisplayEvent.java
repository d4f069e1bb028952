package com.meltatra.jato.view.event;

import javax.servlet.jsp.PageContext;

/**
 * Tells a container view that one of its children has been displayed, with
 * the child's markup.
 */
public class JspEndChildDisplayEvent extends JspBeginChildDisplayEvent {

    private String content;

    public JspEndChildDisplayEvent(Object source, PageContext pageContext,
        String childName, String content) {
        super(source, pageContext, childName);
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

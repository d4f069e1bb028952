package com.meltatra.jato.view;

/**
 * A named element of a page.
 */
public interface View {

    public String getName();

    /**
     * @return the name that identifies the view within its page, used as the
     * HTML field name
     */
    public String getQualifiedName();
}

package com.meltatra.jato.view.html;

/**
 * A display field rendered as HTML.
 */
public interface HtmlDisplayField {

    /**
     * @return markup the tags append verbatim to the field's element
     */
    public String getExtraHtml();
}

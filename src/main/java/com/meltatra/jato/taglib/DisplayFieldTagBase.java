package com.meltatra.jato.taglib;

import com.meltatra.jato.util.NonSyncStringBuffer;
import com.meltatra.jato.view.html.HtmlDisplayField;

/**
 * Base class of the display field tag handlers: the common HTML and
 * JavaScript attributes of a field's element.
 */
public class DisplayFieldTagBase extends TagBase {

    /**
     * Appends " disabled" when the disabled attribute is true, and the
     * tabindex and title attributes that are set.
     */
    protected void appendCommonHtmlAttributes(NonSyncStringBuffer output) {
        if (isTrue(getDisabled()))
            output.append(" disabled");
        appendAttribute(output, "tabindex", getTabIndex());
        appendAttribute(output, "title", getTitle());
    }

    /**
     * Appends the event handler attributes that are set.
     */
    protected void appendJavaScriptAttributes(NonSyncStringBuffer output) {
        appendAttribute(output, "onclick", getOnClick());
        appendAttribute(output, "onchange", getOnChange());
        appendAttribute(output, "onfocus", getOnFocus());
        appendAttribute(output, "onblur", getOnBlur());
    }

    /**
     * Appends the field's extra HTML, when it has some.
     */
    protected void appendExtraHtml(HtmlDisplayField field, NonSyncStringBuffer output) {
        String extraHtml = field.getExtraHtml();
        if ((extraHtml != null) && (extraHtml.length() > 0))
            output.append(" ").append(extraHtml);
    }

    private void appendAttribute(NonSyncStringBuffer output, String name, String value) {
        if (value != null)
            output.append(" ").append(name).append("=\"").append(value).append("\"");
    }

    public String getDisabled() {
        return (String)getValue("disabled");
    }
    public void setDisabled(String value) {
        setValue("disabled", value);
    }
    public String getTabIndex() {
        return (String)getValue("tabIndex");
    }
    public void setTabIndex(String value) {
        setValue("tabIndex", value);
    }
    public String getTitle() {
        return (String)getValue("title");
    }
    public void setTitle(String value) {
        setValue("title", value);
    }
    public String getOnClick() {
        return (String)getValue("onClick");
    }
    public void setOnClick(String value) {
        setValue("onClick", value);
    }
    public String getOnChange() {
        return (String)getValue("onChange");
    }
    public void setOnChange(String value) {
        setValue("onChange", value);
    }
    public String getOnFocus() {
        return (String)getValue("onFocus");
    }
    public void setOnFocus(String value) {
        setValue("onFocus", value);
    }
    public String getOnBlur() {
        return (String)getValue("onBlur");
    }
    public void setOnBlur(String value) {
        setValue("onBlur", value);
    }
}

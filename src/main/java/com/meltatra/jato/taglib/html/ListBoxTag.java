package com.meltatra.jato.taglib.html;

import com.meltatra.jato.view.ChoiceDisplayField;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.html.SelectableGroup;

import javax.servlet.jsp.JspException;

/**
 * Implementation of the <em>&lt;listbox&gt;</em> JSP tag: a select for a
 * ChoiceDisplayField or a SelectableGroup, with the size and multiple
 * attributes.
 */
public class ListBoxTag extends SelectTag {

    protected void checkChildType(View child) throws JspException {
        if (!(child instanceof ChoiceDisplayField) && !(child instanceof SelectableGroup)) {
            throw new JspException("Child view \"" + getName() + "\" (" + child +
                ") must be a ChoiceDisplayField or a SelectableGroup");
        }
    }

    public void setSize(String value) {
        super.setSize(value);
    }

    public void setMultiple(String value) {
        super.setMultiple(value);
    }
}

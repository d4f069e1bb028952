package com.meltatra.jato.taglib.html;

import com.meltatra.jato.CompleteRequestException;
import com.meltatra.jato.taglib.DisplayFieldTagBase;
import com.meltatra.jato.util.HtmlUtil;
import com.meltatra.jato.util.NonSyncStringBuffer;
import com.meltatra.jato.view.Choice;
import com.meltatra.jato.view.ChoiceDisplayField;
import com.meltatra.jato.view.ContainerView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.html.HtmlDisplayField;
import com.meltatra.jato.view.html.Option;
import com.meltatra.jato.view.html.SelectableGroup;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.jsp.JspException;

/**
 * RadioButtonsTag provides code for: <br>
 * <li>Radiobuttons</li><br>
 *
 * Usage:<br>
 * <pre>
 *  &lt;jato:radiobuttons name="strng"/&gt;
 * </pre>
 *
 * @see com.meltatra.jato.taglib.TagBase
 * @see com.meltatra.jato.taglib.DisplayFieldTagBase
 */

public class RadioButtonsTag extends DisplayFieldTagBase {
    /**
     * doStartTag implementation
     *
     * @return int tag processing indicator
     * @exception JspException thrown if something goes wrong
     */
    public int doStartTag() throws JspException {
        // The body is always skipped, so content between the tags is ignored. All markup is built
        // and written in doEndTag.
        reset();
        return SKIP_BODY;
    }

    /**
     * doEndTag implementation
     *
     * @return int tag processing indicator
     * @exception JspException thrown if something goes wrong
     */
    public int doEndTag() throws JspException {
        try {
            ContainerView parent = getParentContainerView();
            View child = parent.getChild(getName());

            // handle selectable group and choice display field
            if (child instanceof SelectableGroup) {
                // SelectableGroup is tested first, so a child that is both kinds renders as a
                // group. A missing child is null, fails both tests and ends in the JspException
                // below.
                return doEndTagSelectableGroup((SelectableGroup)child);
            } else if (child instanceof ChoiceDisplayField) {
                return doEndTagChoiceDisplayField(
                    (ChoiceDisplayField)child);
            } else {
                throw new JspException("Unknown child type: " + child);
            }
        } catch (CompleteRequestException e) {
            // The exception is stored on the request under
            // DISPLAY_EVENT_COMPLETED_REQUEST_ATTRIBUTE_NAME, and SKIP_PAGE stops evaluation of
            // the rest of the page.
            getRequestContext().getRequest().
                setAttribute(
                    ViewBeanBase.DISPLAY_EVENT_COMPLETED_REQUEST_ATTRIBUTE_NAME,
                    e);
            return SKIP_PAGE;
        }
    }

    /**
     * doEndTag for ChoiceDisplayField implementation
     *
     * @param cmd ChoiceDisplayField instance
     * @return int tag processing indicator
     * @exception JspException thrown if something goes wrong
     */
    protected int doEndTagChoiceDisplayField(ChoiceDisplayField cmd)
    throws JspException {
        try {
            // When fireBeginDisplayEvent returns false, nothing is written for this field, but the
            // rest of the page still renders.
            if (! fireBeginDisplayEvent()) {
                return EVAL_PAGE;
            }

            // step 1: get choices
            Choice[] choices = cmd.getChoices();
            if (choices == null) {
                // A null choice list renders no choice buttons. Only the null-choice button can
                // still appear, and only if its label is set.
                choices = new Choice[0];
            }

            boolean noneSelected = true; // indicates whether none is selected

            // step 2: generate html output
            NonSyncStringBuffer returnValue = new NonSyncStringBuffer();

            Object[] values = cmd.getValues();
            // Selection is a HashSet lookup, so a choice is checked only when its value equals one
            // of the field's values under equals and hashCode. An Integer 1 does not match the
            // String "1". A null value list checks nothing.
            Set valueSet = new HashSet();
            if (cmd.getValues() != null) {
                valueSet.addAll(Arrays.asList(cmd.getValues()));
            }
            for (int i = 0; i < choices.length; i++) {
                // A null choice value is written as value="", which is the same value the
                // null-choice button submits.
                boolean isSelected = valueSet.contains(choices[i].getValue());
                // generate string representation of value attribute
                returnValue.append(
                    "\n<input type=\"radio\" name=\"").
                    append(cmd.getQualifiedName()).append("\" value=\"").
                    append((choices[i].getValue() == null)
                        ? "" :
                            HtmlUtil.escapeQuotes(
                                choices[i].getValue().toString())).
                    append("\"");

                if (isSelected) returnValue.append(" checked");
                // Common, JavaScript and style attributes go on every choice button but not on the
                // null-choice button.
                appendCommonHtmlAttributes(returnValue);
                appendJavaScriptAttributes(returnValue);
                appendStyleAttributes(returnValue);
                if (cmd instanceof HtmlDisplayField) {
                    appendExtraHtml((HtmlDisplayField)cmd, returnValue);
                }
                // Labels pass through escapeHtml, while value attributes pass only through
                // HtmlUtil.escapeQuotes.
                returnValue.append(">").append(escapeHtml(choices[i].getLabel()));

                // Vertical layout, the default, ends each button with <br>. Horizontal layout
                // keeps the buttons on one line.
                if (!isHorizontalLayout()) returnValue.append("<br>");

                if (isSelected) {
                    noneSelected = false;
                }
            }

            // if null choice is defined in the probe command, add a choice for it
            NonSyncStringBuffer nullChoiceLabel = new NonSyncStringBuffer();
            // The null-choice button is built after the loop because its checked state needs
            // noneSelected. It is then placed in front of the choice buttons so it renders first.
            appendNullChoiceHtmlString(nullChoiceLabel, cmd, noneSelected);
            NonSyncStringBuffer nullChoiceStr = nullChoiceLabel.append(returnValue);

            // The end display event receives the complete markup, and whatever it returns is what
            // gets written.
            String toBuffer = fireEndDisplayEvent(nullChoiceStr.toString());
            writeOutput(toBuffer);
            return EVAL_PAGE;
        } catch (CompleteRequestException e) {
            getRequestContext().getRequest().
                setAttribute(
                    ViewBeanBase.DISPLAY_EVENT_COMPLETED_REQUEST_ATTRIBUTE_NAME,
                    e);
            return SKIP_PAGE;
        }
    }

    /*
     * appends html string for option that represents
     * getNullChoiceLabel()
     *
     * @param str output string buffer
     * @param cmd ChoiceDisplayField instance
     * @exception JspException thrown if something goes wrong
     */
    protected void appendNullChoiceHtmlString( NonSyncStringBuffer str,
        ChoiceDisplayField cmd, boolean noneSelected)
    throws JspException {
        // A null or empty label emits nothing. Otherwise the button submits an empty value and is
        // checked only when no choice matched.
        Object subj = cmd.getNullChoiceLabel();

        if (subj != null) {
            String label = subj.toString();

            if (label.length() > 0) {
                str.append("\n<input type=\"radio\" name=\"").
                    append(cmd.getQualifiedName()).append("\" value=\"\"");

                if (noneSelected) {
                    str.append(" checked");
                }

                str.append(">").append(escapeHtml(label));

                if (!isHorizontalLayout()) str.append("<br>");
            }
        }
    }

    /**
     * doEndTag for SelectableGroup implementation
     *
     * @param cmd SelectableGroup instance
     * @return int tag processing indicator
     * @exception JspException thrown if something goes wrong
     */
    public int doEndTagSelectableGroup(SelectableGroup cmd)
    throws JspException {
        try {
            if (! fireBeginDisplayEvent()) {
                return EVAL_PAGE;
            }

            boolean noneSelected = true; // indicates whether none is selected

            // step 1: get options
            Option[] options = cmd.getOptions().toOptionArray();
            NonSyncStringBuffer returnValue = new NonSyncStringBuffer();

            for (int i = 0; i < options.length; i++) {
                // The group decides selection itself, so no value set is built on this path.
                boolean isSelected = cmd.isSelected(options[i].getValue());
                // generate string representation of value attribute
                returnValue.append(
                    "\n<input type=\"radio\" name=\"").
                    append(cmd.getQualifiedName()).append("\" value=\"")
                    .append(HtmlUtil.escapeQuotes(options[i].getValue())).append("\"");
                if (isSelected) returnValue.append(" checked");
                appendCommonHtmlAttributes(returnValue);
                appendJavaScriptAttributes(returnValue);
                appendStyleAttributes(returnValue);
                appendExtraHtml(cmd, returnValue);
                returnValue.append(">").append(escapeHtml(options[i].getLabel()));

                if (!isHorizontalLayout()) returnValue.append("<br>");

                if (isSelected) {
                    noneSelected = false;
                }
            }

            // if 'labelForNoneSelected' is defined in the probe command,
            // add a 'Select None' radio button.
            NonSyncStringBuffer noneSelectedLabel =
                new NonSyncStringBuffer(
                    getNoneSelectedHtmlString(cmd, noneSelected));
            // The ordering matches the choice path: the none-selected button is computed after the
            // loop, then prepended so it comes first.
            NonSyncStringBuffer strSelectedLabel = noneSelectedLabel.append(returnValue);

            String toBuffer = fireEndDisplayEvent(strSelectedLabel.toString());
            writeOutput(toBuffer);
            return EVAL_PAGE;
        } catch (CompleteRequestException e) {
            getRequestContext().getRequest().
                setAttribute(
                    ViewBeanBase.DISPLAY_EVENT_COMPLETED_REQUEST_ATTRIBUTE_NAME,
                    e);
            return SKIP_PAGE;
        }
    }

    /*
     * returns html string for option that represent the state when
     * none option is selected
     *
     * @param cmd SelectableGroup instance
     * @exception JspException thrown if something goes wrong
     */
    protected String getNoneSelectedHtmlString( SelectableGroup cmd,
        boolean noneSelected)
    throws JspException {
        NonSyncStringBuffer str = new NonSyncStringBuffer();

        // Returns an empty string when the label is null or empty, so prepending it adds nothing.
        if ( (cmd.getLabelForNoneSelected() != null)
        &&   (cmd.getLabelForNoneSelected().length() > 0)) {
            str.append("\n<input type=\"radio\" name=\"")
                .append(cmd.getQualifiedName())
                .append("\" value=\"")
                .append("")
                .append("\"");

            if (noneSelected) {
                str.append(" checked");
            }

            str.append(">").append(escapeHtml(cmd.getLabelForNoneSelected()));

            if (!isHorizontalLayout()) str.append("<br>");
        }

        return str.toString();
    }

    public String getLayout() {
    	return (String)getValue("layout");
    }

    public void setLayout(String layout) {
    	setValue("layout", layout);
    }
    
    protected boolean isHorizontalLayout() throws JspException {
    	String layout = getLayout();
    	// Only values starting with a lowercase h count as horizontal, such as "h" or
    	// "horizontal". "Horizontal", null or anything else gives vertical layout.
    	if ((layout != null) && (layout.startsWith("h"))) {
    		return true;
    	} else {
    		return false;
    	}
    }

    public String getGroupHtmlLabel() {
    	return (String)getValue("groupHtmlLabel");
    }

    public void setGroupHtmlLabel(String groupHtmlLabel) {
    	setValue("groupHtmlLabel", groupHtmlLabel);
    }

    private static String escapeHtml(Object label) {
        // Null stays null. The five HTML-special characters are escaped; for example, a<b & 'c'
        // becomes a&lt;b &amp; &#39;c&#39;.
        if (label == null) {
            return null;
        }
        String text = label.toString();
        StringBuffer buf = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }
}

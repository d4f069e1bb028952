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
 * SelectTag provides code for: <br>
 * <li>Select <br>
 * </li>
 *
 * Usage:<br>
 *
 * <pre>
 *  &lt;jato:select name="strng"/&gt;
 * </pre>
 *
 * @see com.meltatra.jato.taglib.TagBase
 * @see com.meltatra.jato.taglib.DisplayFieldTagBase
 */

public abstract class SelectTag extends DisplayFieldTagBase {
    /**
     * Checks that the child view is of a type supported by this tag.
     */
    protected abstract void checkChildType(View child) throws JspException;

    /**
     * doStartTag implementation
     *
     * @return int tag processing indicator
     * @exception JspException
     *                thrown if something goes wrong
     */
    public int doStartTag() throws JspException {
        // The body is always skipped, and all markup comes from doEndTag.
        reset();
        return SKIP_BODY;
    }

    /**
     * doEndTag implementation
     *
     * @return int tag processing indicator
     * @exception JspException
     *                thrown if something goes wrong
     */
    public int doEndTag() throws JspException {
        try {
            ContainerView parent = getParentContainerView();
            View child = parent.getChild(getName());
            // Subclasses reject unsupported child types here with a JspException, before any
            // display event fires or any output is built.
            checkChildType(child);

            // handle selectable group and choice display field
            if (child instanceof SelectableGroup) {
                // A child that is both a SelectableGroup and a ChoiceDisplayField takes the group
                // path. A null child falls through to the JspException below unless checkChildType
                // has already thrown.
                return doEndTagSelectableGroup((SelectableGroup) child);
            } else if (child instanceof ChoiceDisplayField) {
                return doEndTagChoiceDisplayField((ChoiceDisplayField) child);
            } else {
                throw new JspException("Unknown child type: " + child);
            }
        } catch (CompleteRequestException e) {
            // The exception is stored on the request under
            // DISPLAY_EVENT_COMPLETED_REQUEST_ATTRIBUTE_NAME, and SKIP_PAGE stops evaluation of
            // the rest of the page.
            getRequestContext().getRequest().setAttribute(
                    ViewBeanBase.DISPLAY_EVENT_COMPLETED_REQUEST_ATTRIBUTE_NAME, e);
            return SKIP_PAGE;
        }
    }

    /**
     * doEndTag for ChoiceDisplayField implementation
     *
     * @param cmd
     *                ChoiceDisplayField instance
     * @return int tag processing indicator
     * @exception JspException
     *                thrown if something goes wrong
     */
    protected int doEndTagChoiceDisplayField(ChoiceDisplayField cmd)
            throws JspException {
        try {
            // When fireBeginDisplayEvent returns false, nothing is written for this field, but the
            // page continues.
            if (!fireBeginDisplayEvent()) {
                return EVAL_PAGE;
            }

            // step 1: get choices
            Choice[] choices = cmd.getChoices();
            if (choices == null) {
                // A null choice list yields a select that holds at most the null-choice option.
                choices = new Choice[0];
            }
            boolean noneSelected = true; // indicates whether none is selected

            // step 2: generate html output
            NonSyncStringBuffer returnValue = new NonSyncStringBuffer();

            Object[] values = cmd.getValues();
            // Selection is a HashSet lookup using equals and hashCode, so the value types must
            // match. A Long 3 does not select a choice whose value is the Integer 3.
            Set valueSet = new HashSet();
            if (cmd.getValues() != null) {
                valueSet.addAll(Arrays.asList(cmd.getValues()));
            }
            for (int i = 0; i < choices.length; i++) {
                boolean isSelected = valueSet.contains(choices[i].getValue());
                // A null choice value is written as value="", which makes it indistinguishable on
                // submit from the null-choice option.
                returnValue.append("\n<option value=\"").append(
                        (choices[i].getValue() == null) ? "" : HtmlUtil
                                .escapeQuotes(choices[i].getValue().toString()))
                        .append("\"");

                if (isSelected) {
                    returnValue.append(" selected");
                }

                returnValue.append(">").append(escapeHtml(choices[i].getLabel())).append(
                        "</option>");

                if (isSelected) {
                    noneSelected = false;
                }
            }
            // if null choice is defined in the probe command, add a choice for
            // it
            // construct: string representation of choices
            NonSyncStringBuffer returnValuePrepend = new NonSyncStringBuffer(
                    "<select name=\"");
            // The opening tag is assembled after the options because the null-choice option needs
            // noneSelected. The final order is the select tag, then the null choice, then the
            // options, then the closing tag.
            returnValuePrepend.append(cmd.getQualifiedName()).append("\"");
            // size is emitted only when the tag sets it, and it is written exactly as given.
            if (getSize() != null) {
                returnValuePrepend.append(" size=\"").append(getSize()).append(
                        "\"");
            }

            // A multiple attribute on the tag overrides the field. For example, multiple="false"
            // on a field that allows several values still renders a single select. Without the
            // attribute, getAllowMultipleValues decides.
            if (getMultiple() == null) // no tag attribute defined
            {
                if (cmd.getAllowMultipleValues()) {
                    returnValuePrepend.append(" multiple");
                }
            } else {
                if (isMultiple()) {
                    returnValuePrepend.append(" multiple");
                }
            }
            appendCommonHtmlAttributes(returnValuePrepend);
            appendJavaScriptAttributes(returnValuePrepend);
            appendStyleAttributes(returnValuePrepend);
            if (cmd instanceof HtmlDisplayField) {
                appendExtraHtml((HtmlDisplayField) cmd, returnValuePrepend);
            }
            returnValuePrepend.append(">");

            appendNullChoiceHtmlString(returnValuePrepend, cmd
                    .getNullChoiceLabel(), noneSelected);

            returnValue = returnValuePrepend.append(returnValue).append(
                    "\n</select>");

            String toBuffer = fireEndDisplayEvent(returnValue.toString());
            writeOutput(toBuffer);
            return EVAL_PAGE;
        } catch (CompleteRequestException e) {
            getRequestContext().getRequest().setAttribute(
                    ViewBeanBase.DISPLAY_EVENT_COMPLETED_REQUEST_ATTRIBUTE_NAME, e);
            return SKIP_PAGE;
        }
    }

    /*
     * appends str with html string for option that represents null choice
     * definition (s). null choice definition is the null choice label as of
     * DisplayField.getNullChoiceLabel(). if getNullChoiceLabel is null, it is
     * not appended to str. The null choice option has value = "" empty
     * string.
     */
    protected void appendNullChoiceHtmlString(NonSyncStringBuffer str,
            Object subj, boolean noneSelected) throws JspException {
        // A null or empty label emits nothing. Otherwise the option has an empty value and is
        // marked selected only when no choice matched.
        if (subj != null) {
            String nullChoiceLabel = subj.toString();
            if (nullChoiceLabel.length() > 0) {
                str.append("\n<option value=\"");
                str.append("\"");
                if (noneSelected) {
                    str.append(" selected");
                }
                str.append(">").append(escapeHtml(nullChoiceLabel)).append("</option>");
            }
        }
    }

    /**
     * doEndTag for SelectableGroup implementation
     *
     * @param cmd
     *                SelectableGroup instance
     * @return int tag processing indicator
     * @exception JspException
     *                thrown if something goes wrong
     */
    protected int doEndTagSelectableGroup(SelectableGroup cmd)
            throws JspException {
        try {
            if (!fireBeginDisplayEvent()) {
                return EVAL_PAGE;
            }

            // step 1: get options
            Option[] options = cmd.getOptions().toOptionArray();
            boolean noneSelected = true; // indicates whether none is
            // selected
            NonSyncStringBuffer returnValue = new NonSyncStringBuffer();

            for (int i = 0; i < options.length; i++) {
                // The group decides selection itself, so no value set is built on this path.
                boolean isSelected = cmd.isSelected(options[i].getValue());
                // generate string representation of value attribute
                returnValue.append("\n<option value=\"").append(
                        HtmlUtil.escapeQuotes(options[i].getValue())).append(
                        "\"");

                if (isSelected) {
                    returnValue.append(" selected");
                }
                returnValue.append(">").append(escapeHtml(options[i].getLabel())).append(
                        "</option>");

                if (isSelected) {
                    noneSelected = false;
                }
            }

            NonSyncStringBuffer returnValuePrepend = new NonSyncStringBuffer(
                    "<select name=\"");
            returnValuePrepend.append(cmd.getQualifiedName()).append("\"");
            if (getSize() != null) {
                returnValuePrepend.append(" size=\"").append(getSize()).append(
                        "\"");
            }

            // The same override rule applies here, but the fallback is the group's isMultiSelect.
            if (getMultiple() == null) // no tag attribute defined
            {
                if (cmd.isMultiSelect()) {
                    returnValuePrepend.append(" multiple");
                }
            } else {
                if (isMultiple()) {
                    returnValuePrepend.append(" multiple");
                }
            }
            appendCommonHtmlAttributes(returnValuePrepend);
            appendJavaScriptAttributes(returnValuePrepend);
            appendStyleAttributes(returnValuePrepend);
            appendExtraHtml(cmd, returnValuePrepend);

            // The none-selected option goes directly after the opening tag, so it precedes all
            // group options.
            returnValue = returnValuePrepend.append(">").append(
                    getNoneSelectedHtmlString(cmd, noneSelected)).append(
                    returnValue).append("\n</select>");

            String toBuffer = fireEndDisplayEvent(returnValue.toString());

            writeOutput(toBuffer);

            return EVAL_PAGE;
        } catch (CompleteRequestException e) {
            getRequestContext().getRequest().setAttribute(
                    ViewBeanBase.DISPLAY_EVENT_COMPLETED_REQUEST_ATTRIBUTE_NAME, e);
            return SKIP_PAGE;
        }
    }

    /*
     * checks if a given value is selected against a list of values.
     */
    protected boolean isSelected(Object[] values, String str) {
        // values must not be null. Entries are compared by toString and null entries are skipped,
        // so an Integer 5 matches "5".
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null && values[i].toString().equals(str)) {
                return true;
            }
        }

        return false;
    }

    /*
     * returns html string for option that represent the state when none option
     * is selected
     */
    protected String getNoneSelectedHtmlString(SelectableGroup cmd,
            boolean noneSelected) throws JspException {
        NonSyncStringBuffer str = new NonSyncStringBuffer();

        // Returns an empty string when the label is null or empty, so appending it adds nothing.
        if (cmd.getLabelForNoneSelected() != null
                && cmd.getLabelForNoneSelected().length() > 0) {
            str.append("\n<option value=\"").append(
                    "").append("\"");

            if (noneSelected) {
                str.append(" selected");
            }

            str.append(">").append(escapeHtml(cmd.getLabelForNoneSelected()))
                    .append("</option>");
        }

        return str.toString();
    }

    /*
     * looks up the size attribute for this select tag, null if not defined.
     */
    protected String getSize() {
        return (String) getValue("size");
    }

    /*
     * set the size attribute
     */
    protected void setSize(String value) {
        setValue("size", value);
    }

    /*
     * looks up the multiple attribute for this select tag, null if not
     * defined.
     */
    protected String getMultiple() {
        return (String) getValue("multiple");
    }

    /*
     * set the multiple attribute
     */
    protected void setMultiple(String value) {
        setValue("multiple", value);
    }

    /*
     * returns true if the multiple attribute is set to a true value,
     * otherwise false.
     */
    protected boolean isMultiple() throws JspException {
        boolean isMultiple = false;
        // An absent attribute means false. A present value is interpreted by isTrue.
        if (getMultiple() != null) {
            isMultiple = isTrue(getMultiple());
        }
        return isMultiple;
    }

    private static String escapeHtml(Object label) {
        // Null stays null. For example, Tom & "Jerry" becomes Tom &amp; &quot;Jerry&quot;.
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

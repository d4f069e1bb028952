package com.meltatra.jato.taglib;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.util.NonSyncStringBuffer;
import com.meltatra.jato.view.ContainerView;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.event.JspBeginChildDisplayEvent;
import com.meltatra.jato.view.event.JspEndChildDisplayEvent;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base class for all JATO tag handlers.
 *
 */
public class TagBase extends TagSupport {


    //----------------------------------------------------------------------
    // CONSTANTS
    //----------------------------------------------------------------------

    // Define the page context variables needed by the tag library.

    public static final String VAR_CURRENT_CONTAINER_VIEW =
        "currentContainerView";

    public static final String VAR_CURRENT_TILED_VIEW =
        "currentTiledView";

    // Define constants for tag attribute names.

    public static final boolean USE_TEI = false;

    public static final String ATTR_NAME = "name";

    public static final String ATTR_STYLE_CLASS = "styleClass";

    public static final String ATTR_STYLE = "style";

    public static final String ATTR_ELEMENT_ID = "elementId";

    public static final String ATTR_FIRE_DISPLAY_EVENTS =
        "fireDisplayEvents";

    // Define the default location of the jato.tld file, used by the
    // UseViewBeanTei class for doing dynamic taglib validation.

    public static final String DEFAULT_JATO_TAGLIB_URI =
        "/WEB-INF/jato.tld";

    // Define the default prefix used for jato tags, used by the
    // UseViewBeanTei class for doing dynamic taglib validation.

    public static final String DEFAULT_JATO_TAG_PREFIX =
        "jato";



    //----------------------------------------------------------------------
    // INSTANCE VARIABLES
    //----------------------------------------------------------------------

    /**
     * The attribute value map.
     */
    private Map values = null;

    /**
     * Flag indicating if begin and end display events for children
     * should be fired.
     */
    private boolean fireDisplayEvents = false;

    /**
     * The parent ContainerView, or null if not determined yet.
     */
    private ContainerView parentContainer = null;



  //--------------------------------------------------------------------------
  // TagSupport INTERFACE
  //--------------------------------------------------------------------------

    /**
     * Set the tag handler to an uninitialised state so it can be reused.
     */
    public void reset() {
        // Forget the cached parent container view
        parentContainer = null;
    }



    /**
     * Return an attribute value map.
     */
    public Map getValueMap() {
        // The map is created lazily. reset() does not clear it, so attribute values stay until
        // they are overwritten or removed.
        if (values == null) {
            values = new HashMap();
        }
        return values;
    }

    /**
     * Return an Enumeration of all of the set attribute values.
     * Operation not supported; always throws an UnsupportedOperationException.
     */
    public Enumeration getValues() {
        // This always throws; iterate the key set of getValueMap() instead.
        throw new UnsupportedOperationException("Operation not supported; use getValueMap().keySet().iterator() instead");
    }
    /**
     * Return the value associated with an attribute name.
     */
    public Object getValue(String name)
    {
        return getValueMap().get(name);
    }



    /**
     * Set an attribute value associated with an attribute name.
     */
    public void setValue(String name, Object value)
    {
        getValueMap().put(name, value);
    }



    /**
     * Remove the attribute value associated with an attribute name.
     */
    public void removeValue(String name)
    {
        getValueMap().remove(name);
    }



    /**
     * Resets the tag handler state prior to reuse, and releases the
     * state held by the superclass.
     */
    public void release() {
        // reset() runs before super.release(), so subclass overrides of reset() also run when the
        // container releases the handler.
        reset();
        super.release();
    }



    //----------------------------------------------------------------------
    // PROTECTED METHODS
    //----------------------------------------------------------------------

    /**
     * Fires a begin display event for the view associated with the tag.
     * The event is only fired if {@link #shouldFireDisplayEvents} indicates
     * that display events should be fired.
     *
     * @return true if the tag should proceed with it's processing, or false
     * if the parent container view declined the display of the child.
     * @see #fireEndDisplayEvent
     */
    protected boolean fireBeginDisplayEvent()
        throws JspException
    {
        // This local shadows the cached field. The field itself is filled through
        // getParentContainerView().
        ContainerView parentContainer = null;
        boolean continueOutput = true;

        // The decision is stored in the field so fireEndDisplayEvent fires only when this method
        // fired. Call this method before fireEndDisplayEvent on each use.
        fireDisplayEvents = shouldFireDisplayEvents();
        if (fireDisplayEvents) {
            parentContainer = getParentContainerView();
            try {
                // The parent container may veto the child. A false result tells the caller to skip
                // its output.
                continueOutput =
				parentContainer.beginChildDisplay(new JspBeginChildDisplayEvent(this,
					pageContext,
							    getName()));
            } catch (ModelControlException ex) {
                // The child name is put into the message so the failing tag can be found.
                throw new JspWrapperException(
				    "Exception during beginDisplay() event for child \"" +
				    getName() +
				    "\"",
				    ex);
            }
        }

        return continueOutput;
    }



    /**
     * Fires a end display event for the view associated with the tag.
     * The event is only fired if display events were enabled by the
     * preceding call to {@link #fireBeginDisplayEvent}.
     *
     * @param html The current child content to pass into the
     * end display event.  Typically this value is either "body content"
     * for tags, or the HTML markup for standalone views.
     * @return the HTML markup resulting from the event, which is suitable
     * for displaying to the user.
     * @see #fireBeginDisplayEvent
     */
    protected String fireEndDisplayEvent(String html)
        throws JspException
    {
        // This uses the flag recorded by fireBeginDisplayEvent instead of deciding again, which
        // keeps begin and end events paired.
        if (fireDisplayEvents) {
            try {
                html =
				getParentContainerView().endChildDisplay(new JspEndChildDisplayEvent(this,
					pageContext,
							getName(),
							html));
            } catch (ModelControlException ex) {
                throw new JspWrapperException(
				    "Exception during endDisplay() event for child \"" +
				    getName() +
				    "\"",
				    ex);
            }
        }

        return html;
    }



    /**
     * Determines if begin and end display events for this tag should be
     * fired or not.  This method is invoked by
     * {@link #fireBeginDisplayEvent}.  The value for this flag is
     * determined by the following algorithm:
     * <p>
     * <ol>
     *  <li> If the fireDisplayEvents attribute is present, it's value
     *       will be used to decide if events should be fired or not.
     *  <li> Otherwise, if an enclosing tag has stored a
     *       fireChildDisplayEvents value in the page context, that value
     *       will be used.
     *  <li> Otherwise, the value will be true.
     * </ol>
     * <p>
     * For more information on the usage of this flag, see {@link
     * com.meltatra.jato.view.ContainerViewBase#beginChildDisplay}.
     * @return true if display events should be fired,
     * or false otherwise.
     * @see #fireBeginDisplayEvent
     * @see #fireEndDisplayEvent
     * @throws javax.servlet.jsp.JspException if any exception occurs.
     */
    protected boolean shouldFireDisplayEvents()
        throws JspException
    {
        // The precedence is: this tag's own attribute, then the value pushed by the nearest
        // enclosing tag, then true.
        boolean shouldFireEvent = true;

        if (getFireDisplayEvents() != null) {
            // isTrue treats only "true" (any case) as true. "yes", "1" or "" all give false.
            shouldFireEvent = isTrue(getFireDisplayEvents());
        } else {
            // The page attribute holds a Stack, and peek gives the innermost enclosing tag's
            // value. The cast assumes a String was pushed.
            Object value = peekContextValue("fireChildDisplayEvents");
            if (value != null) {
                shouldFireEvent = isTrue((String)value);
            }
        }

        return shouldFireEvent;
    }



    //----------------------------------------------------------------------
    // IMPLEMENTATION OF ATTRIBUTE VALUE GETTERS AND SETTERS
    //----------------------------------------------------------------------

    public String getName() {
        return (String)getValue(ATTR_NAME);
    }
    public void setName(String value) {
        setValue(ATTR_NAME, value);
    }
    public String getStyle() {
        return (String)getValue(ATTR_STYLE);
    }
    public void setStyle(String value) {
        setValue(ATTR_STYLE, value);
    }
    public String getStyleClass() {
        return (String)getValue(ATTR_STYLE_CLASS);
    }
    public void setStyleClass(String value) {
        setValue(ATTR_STYLE_CLASS, value);
    }
    public String getElementId() {
        return (String)getValue(ATTR_ELEMENT_ID);
    }
    public void setElementId(String value) {
        setValue(ATTR_ELEMENT_ID, value);
    }

    public String getFireDisplayEvents() {
        return (String)getValue(ATTR_FIRE_DISPLAY_EVENTS);
    }
    public void setFireDisplayEvents(String value) {
        setValue(ATTR_FIRE_DISPLAY_EVENTS, value);
    }



    /**
     * This returns null if no request attribute "jato.requestContext" is set.
     */
    protected RequestContext getRequestContext() {
        return (RequestContext)pageContext.
            getRequest().
            getAttribute("jato.requestContext");
    }



    /**
     * Convenience method for checking the type of a child view associated
     * with a tag.
     */
    protected void checkChildType(View child,
                                  Class clazz)
        throws JspException
    {
        // Subclasses of clazz are accepted. For example, a child whose class implements TiledView
        // passes a TiledView check.
        if (!clazz.isAssignableFrom(child.getClass())) {
            throw new JspException("Child view \"" +
                                   getName() +
                                   "\" must be of type " +
                                   clazz.getName());
        }
    }



    /**
     * Convenience method for getting the parent ViewBean associated with
     * the tag.
     */
    protected ViewBean getParentViewBean()
        throws JspException
    {
        // The "viewBean" page attribute is expected from an enclosing useViewBean tag. Without it,
        // this throws instead of returning null.
        ViewBean result = (ViewBean)pageContext.getAttribute("viewBean");
        if (result == null) {
            throw new JspException("The tag handled by \"" +
                                   getClass().getName() +
                                   "\" must be used in the context of a " +
                                   "&lt;useViewBean&gt; tag");
        }

        return result;
    }



    /**
     * Convenience method for getting the parent container view tag of
     * any tag that needs the parent container view.
     */
    protected ContainerViewTag getParentContainerViewTag()
        throws JspException
    {
        // findAncestorWithClass walks the getParent() chain and returns the nearest
        // ContainerViewTag, or null.
        ContainerViewTag parentTag =
            (ContainerViewTag)TagSupport.
                findAncestorWithClass(this,
                                      ContainerViewTag.class);
        if (parentTag == null) {
            throw new JspException("No parent tag of type " +
                                   ContainerViewTag.class.
                                   getName() +
                                   " could be found");
        }

        return parentTag;
    }



    /**
     * Convenience method for getting the parent container view of
     * any tag that needs the parent container view.
     *
     */
    protected ContainerView getParentContainerView()
        throws JspException
    {
        // The result is cached until reset(). A handler reused under a different parent must be
        // reset first, or it will report the old container.
        if (parentContainer == null) {
            ContainerViewTag parentTag =
                (ContainerViewTag)TagSupport.
                    findAncestorWithClass(this,
                                          ContainerViewTag.class);
            if (parentTag == null) {
                throw new JspException("The tag handled by \"" +
                                       getClass().getName() +
                                       "\" must be used in the context of " +
                                       "a container view tag");
            }

            parentContainer = parentTag.getContainerView();
            if (parentContainer == null) {
                throw new JspException("The container view available from the parent tag of type " +
                                       parentTag.getClass().getName() +
                                       " was null");
            }
        }

        return parentContainer;
    }



    /**
     * Convenience method to update the page context variables that
     * define the current container view.
     */
    protected ContainerView pushContainerView(ContainerView view)
    {
        // The previous view is returned so the caller can hand it to popContainerView later. A
        // null view removes the attribute instead of storing null.
        ContainerView result = (ContainerView)pageContext.
                                   getAttribute(VAR_CURRENT_CONTAINER_VIEW);
        if (view != null) {
            pageContext.setAttribute(VAR_CURRENT_CONTAINER_VIEW, view);
        } else {
            pageContext.removeAttribute(VAR_CURRENT_CONTAINER_VIEW);
        }


        // The tiled view attribute is set only when the new view is a TiledView. Pushing any other
        // container removes it, so an outer tiled view is hidden inside a non-tiled container.
        if (view instanceof TiledView) {
            pageContext.setAttribute(VAR_CURRENT_TILED_VIEW, view);
        } else {
            pageContext.removeAttribute(VAR_CURRENT_TILED_VIEW);
        }

        return result;
    }



    /**
     * Convenience method to restore the previous container view
     * (typically called from the {@link #doEndTag()} method of a tag).
     */
    protected void popContainerView(ContainerView origView)
    {
        // This mirrors pushContainerView: a null origView clears both attributes, and a non-tiled
        // origView clears the tiled view attribute.
        if (origView != null) {
            pageContext.setAttribute(VAR_CURRENT_CONTAINER_VIEW, origView);
        } else {
            pageContext.removeAttribute(VAR_CURRENT_CONTAINER_VIEW);
        }

        if (origView instanceof TiledView) {
            pageContext.setAttribute(VAR_CURRENT_TILED_VIEW, origView);
        } else {
            pageContext.removeAttribute(VAR_CURRENT_TILED_VIEW);
        }
    }



    /**
     * Convenience method for storing stacks of tag attribute values into
     * the page context.
     */
    protected void pushContextValue(String name,
                                    Object value)
    {
        // Each name maps to a Stack so that nested tags can shadow and then restore a value. The
        // cast assumes nothing else stores a non-Stack under this name.
        Object result = pageContext.getAttribute(name);
        if (result != null) {
            ((Stack)result).push(value);
        } else {
            Stack valueStack = new Stack();
            valueStack.push(value);

            pageContext.setAttribute(name, valueStack);
        }
    }



    /**
     * Convenience method for peeking at a attribute value in the page context.
     */
    protected Object peekContextValue(String name)
    {
        // This returns null both when nothing was pushed and when the stack is empty.
        Object result = pageContext.getAttribute(name);
        if (result != null &&
            ((Stack)result).size() > 0) {
            return ((Stack)result).peek();
        }

        return null;
    }



    /**
     * Convenience method for removing a attribute value from the page context.
     */
    protected Object popContextValue(String name)
    {
        // Popping the last value leaves an empty Stack in the page context, and later peeks then
        // return null.
        Object result = pageContext.getAttribute(name);
        if (result != null &&
            ((Stack)result).size() > 0) {
            return ((Stack)result).pop();
        }

        return null;
    }



    /**
     * Convenience method for stashing away the current container view tag
     * into a request attribute, so that it is visible to the
     * child pagelet tags contained between the corresponding jato:container tag
     * and the jato:pageletEnd tag.
     */
    protected void pushPageletContainerViewTag() {
        // Only container view tags register themselves. Request scope makes the tag visible to
        // pagelet tags that are not nested inside it as JSP tags.
        if (this instanceof ContainerViewTag) {
            getRequestContext().getRequest().
                setAttribute("jato.pageletParentTag", this);
        }
    }



    /**
     * Convenience method for popping up the pageletContainerViewTag which must have
     * been stashed away in a request attribute by the matching pushPageletContainerViewTag().
     */
    protected void popPageletContainerViewTag()
        throws JspException
    {
        // This restores the nearest enclosing container view tag as the pagelet parent. At the
        // outermost level, the attribute is removed.
        if (this instanceof ContainerViewTag) {
            ContainerViewTag parentTag =
            (ContainerViewTag)TagSupport.
                findAncestorWithClass(this,
                                        ContainerViewTag.class);
            if (parentTag != null) {
                getRequestContext().getRequest().
                    setAttribute("jato.pageletParentTag", parentTag);
            } else {
                getRequestContext().getRequest().
                    removeAttribute("jato.pageletParentTag");
            }
        }
    }



    /**
     * Convenience method for writing content to the current output stream.
     */
    protected void writeOutput(Object value)
        throws JspException
    {
        // The Object and buffer overloads skip null and pass their toString() to the String
        // version, so null writes nothing.
        if (value != null) {
            writeOutput(value.toString());
        }
    }
    protected void writeOutput(NonSyncStringBuffer output)
        throws JspException
    {
        if (output != null) {
            writeOutput(output.toString());
        }
    }



    protected void writeOutput(String output)
        throws JspException
    {
        if (output == null) {
            return;
        }

        JspWriter out = pageContext.getOut();
        try {
			// IOException is wrapped because tag methods may only throw JspException.
			out.print(output);
		} catch (IOException ex) {
			throw new JspWrapperException(
			    "Exception writing to result output stream",
			    ex);
		}
    }



    /**
     * Convenience method for determining if a string value associated with
     * a boolean attribute is true or false.
     * @param value the value of a attribute, expected to be "true" or "false".
     * @return true if the attribute value is considered &quot;true&quot;.
     */
    protected boolean isTrue(String value)
    {
        if (value != null) {
            // Boolean(String) is true only for "true" ignoring case. For example, "TRUE" gives
            // true and "on" gives false.
            return new Boolean(value).booleanValue();
        }

        return false;
    }



    /**
     * Convenience method for rendering appropriate cascading style sheet
     * attributes into the buffer.
     * @param output the output buffer the style attributes should be
     * appended to, if they are set.
     */
    protected void appendStyleAttributes(NonSyncStringBuffer output)
    {
        // Check for the style="" attribute.

        if (getStyle() != null) {
            // Each attribute has a leading space. With style "a" and styleClass "b", this appends
            // ` style="a" class="b"`, always in the order style, class, id.
            output.append(" style=\"")
                  .append(getStyle())
                  .append("\"");
        }

        // Check for the class="" attribute.

        if (getStyleClass() != null) {
            output.append(" class=\"")
                  .append(getStyleClass())
                  .append("\"");
        }

        // Check for the id="" attribute.

        if (getElementId() != null) {
            output.append(" id=\"")
                  .append(getElementId())
                  .append("\"");
        }
    }
}

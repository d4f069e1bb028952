package com.meltatra.jato.taglib;

import com.meltatra.jato.CompleteRequestException;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.ContainerView;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.event.JspDisplayEvent;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

/**
 * Implementation of the <em>&lt;useTiledView&gt;</em> JSP tag defined in
 * the jato.tld taglib, which is designed to simplify the typical
 * JATO model for displaying tiled views within pages.
 *
 */
public class UseTiledViewTag extends TagBase
    implements BodyTag, ContainerViewTag {

    //----------------------------------------------------------------------
    // CONSTANTS
    //----------------------------------------------------------------------

    private static final String BODY_CONTENT_PARAM_NAME = "bodyContent";



    //----------------------------------------------------------------------
    // INSTANCE VARIABLES
    //----------------------------------------------------------------------

    /**
     * The body content is stored as an instance variable
     */
    private BodyContent bodyContent = null;

    /**
     * The container view associated with the previous tag.
     */
    private ContainerView prevView;
    /**
     * This is true only after beginDisplay has been reached. doEndTag uses it to decide whether to
     * call endDisplay and write output.
     */
    private boolean displayed = false;
    /**
     * This is true once doStartTag has pushed the view, the pagelet parent and the context value,
     * so doEndTag pops only what was pushed.
     */
    private boolean pushed = false;

    /**
     * This holds a CompleteRequestException caught in doStartTag or doAfterBody. doEndTag rethrows
     * it so it is handled in one place, where the request attribute is set and the page is skipped.
     */
    private CompleteRequestException abortedException;



    /**
     * Set the tag handler to an uninitialised state so it can be reused.
     */
    public void reset() {
        // The value map is not cleared here, so tag attributes such as name and maxTiles survive
        // reuse.
        super.reset();
        bodyContent = null;
        displayed = false;
        prevView = null;
        pushed = false;
        abortedException = null;
    }



    //----------------------------------------------------------------------
    // JSP HOOKS
    //----------------------------------------------------------------------

    /**
     * Processes the <em>&lt;useTiledView&gt;</em> tag, implementing the
     * &quot;begin display&quot; portion of the rendering algorithm.
     *
     * <p>
     * The rendering algorithm is as follows:
     * <ol>
     *  <li> The begin display event will be fired if the event should be fired. </li>
     *  <li> The Tiled View associated with the name specified by the tag will be retrieved. </li>
     *  <li> The Tiled View's beginDisplay() method will be invoked to notify the
     *       view that it is about to be displayed. </li>
     *  <li> If the tag has a <em>reset</em> attribute whose value is not
     *               explicitly set to "false", then resetTileIndex() method will be
     *               invoked on the Tiled View, to reset the tile back to the 0
     *               (starting) position. </li>
     *  <li> A check will be made to see if there are any tiles the Tiled View
     *       wants to display.  If not, the tag body content will not be executed,
     *       and the flow of control for the tag will continue onwards. </li>
     * </ol>
     *
     * @return a flag indicating if the one or more tiles should be
     * rendered.
     * @exception javax.servlet.jsp.JspException if a generic JSP exception has occured.
     * @see #doAfterBody
     * @see #doEndTag
     */
    public int doStartTag()
        throws JspException
    {
        // Per-use state is cleared first so a reused handler does not carry displayed, prevView or
        // an earlier abort into this use.
        reset();
        try {
            // When the parent declines the child, displayed stays false, so doEndTag neither calls
            // endDisplay nor writes output.
            if (!fireBeginDisplayEvent()) {
                displayed = false;
                return SKIP_BODY;
            }

            // Get the Tiled View associated with the tag.
            ContainerView parentContainer = getParentContainerView();
            View child = parentContainer.getChild(getName());

            // This fails with a JspException naming the child before the cast below can throw
            // ClassCastException.
            checkChildType(child, TiledView.class);

            TiledView tiledView = (TiledView)child;
            // The view is stored in the value map under "containerView", where getContainerView()
            // and nested tags find it.
            setContainerView(tiledView);

            // Stash the current view into the page context using either
            // the ID or the Name attributes.

            if (getId() != null) {
                // The id attribute takes precedence over name as the page attribute key.
                pageContext.setAttribute(getId(), tiledView);
            } else {
                pageContext.setAttribute(getName(), tiledView);
            }

            // The outer view is kept so the finally block in doEndTag can restore it.
            prevView = pushContainerView(tiledView);

            // Set a request attribute so that later encountered pagelet
            // tags can see who is the pagelet parent.
            pushPageletContainerViewTag();

            // There is special handling for the fireChildDisplayEvents
            // attribute, if it exists, stash it away.
            if (getFireChildDisplayEvents() != null) {
                // The value is pushed only when the attribute is set. doEndTag pops under the same
                // condition, which keeps the stack balanced.
                pushContextValue("fireChildDisplayEvents",
                                 getFireChildDisplayEvents());
            }
            pushed = true;

            // Set the max tiles value, if set.
            if (getMaxTiles() != null) {
                // getMaxTilesInt parses the string, so a non-numeric value throws
                // NumberFormatException here.
                tiledView.setMaxDisplayTiles(getMaxTilesInt());
            }

            // Notify the tiled view that we're going to start the display.
            try {
                tiledView.beginDisplay(new JspDisplayEvent(this, pageContext));
            } catch (ModelControlException ex) {
                throw new JspWrapperException("Exception occurred invoking " +
                                "the beginDisplay() event on " +
                                "container view \"" +
                                tiledView.getName() +
                                "\"",
                                ex);
            }

            // Reset the tile index unless the reset attribute was set to false
            try {
                // The tile index is reset when the attribute is absent or "true" in any case. Any
                // other value, such as "false" or "no", keeps the current index.
                if((isReset() == null) || isTrue(isReset())) {
                    tiledView.resetTileIndex();
                }
            } catch (ModelControlException ex) {
                throw new JspWrapperException("Exception occurred invoking " +
                                "the resetTileIndex() method on " +
                                "tiled view \"" +
                                tiledView.getName() +
                                "\"",
                                ex);
            }

            try {
                // The first tile is advanced here, before the body runs. EVAL_BODY_BUFFERED
                // captures the body output into bodyContent for doEndTag.
                if(tiledView.nextTile()) {
                    displayed = true;
                    return EVAL_BODY_BUFFERED;
                }
                // displayed is set even with no tiles, so endDisplay still pairs with the
                // beginDisplay call above.
                displayed = true;
                return SKIP_BODY;
            } catch (ModelControlException ex) {
                throw new JspWrapperException("Exception occurred invoking " +
                                "the nextTile() method on " +
                                "tiled view \"" +
                                tiledView.getName() +
                                "\"",
                                ex);
            }
        } catch(CompleteRequestException ex) {
            // If the request was completed during a display event, then
            // store the aborted exception for later checking.
            abortedException = ex;
            // The body is skipped. doEndTag rethrows the stored exception.
            return SKIP_BODY;
        }
    }



    /**
     * Does nothing.
     * @exception javax.servlet.jsp.JspException if a generic JSP exception has occured.
     * @see BodyTag#doInitBody
     */
    public void doInitBody()
        throws JspException
    {
    }



    /**
     * Re-evaluates the body content if additional tiles are to be rendered.
     *
     * @return a flag indicating if additional children should be displayed.
     * @exception javax.servlet.jsp.JspException if a generic JSP exception has occured.
     * @see BodyTag#doAfterBody
     */
    public int doAfterBody()
        throws JspException
    {
        // The view was set in doStartTag. doAfterBody runs only if the body was evaluated, and
        // that needs a tiled view.
        TiledView tiledView = (TiledView)getContainerView();

        // Re-evaluate the body of this tag iff there are more children
        try {
            // Each call moves to the next tile. EVAL_BODY_AGAIN runs the body again into the same
            // buffer, so all tiles accumulate in one BodyContent.
            if (tiledView.nextTile()) {
                return EVAL_BODY_AGAIN;
            }
        } catch (ModelControlException ex) {
            throw new JspWrapperException("Exception occurred invoking " +
                                "the nextTile() method on " +
                                "tiled view \"" +
                                tiledView.getName() +
                                "\"",
                                ex);
        } catch(CompleteRequestException ex) {
            // If the request was completed during a display event, then
            // store the aborted exception for doEndTag, as doStartTag does.
            abortedException = ex;
            return SKIP_BODY;
        }

        return SKIP_BODY;
    }



    /**
     * Processes the <em>&lt;useTiledView&gt;</em> tag, implementing the
     * &quot;end display&quot; portion of the rendering algorithm.
     *
     * <p>
     * The rendering algorithm is as follows:
     * <ol>
     *  <li> The endDisplay() method will be invoked on the container view
     *       to notify the view that the display has just completed.</li>
     *  <li> The body content of the tag contains the HTML that was resulting
     *       from the inner body content of the &quot;child&quot;
     *       tag(s) that are using the container view.</li>
     *  <li> An end child display event will be fired if the event should be fired.</li>
     *  <li> The resulting HTML from the above processing steps is streamed to
     *       the servlet output stream.</li>
     * </ol>
     *
     * @return an indication of what tags of the JSP page to be processed.
     * @exception javax.servlet.jsp.JspException if a generic JSP exception has occured.
     * @see #doAfterBody
     * @see #doStartTag
     */
    public int doEndTag()
        throws JspException
    {
        String html;
        try {
            // The stored exception is rethrown so the catch below handles aborts from doStartTag
            // and from this method the same way.
            if (abortedException != null) {
                throw abortedException;
            }

            if(displayed) {
                // Notify the view that it has been displayed, which
                // will clean up any state information related to
                // its current body value.
                getContainerView().endDisplay(new JspDisplayEvent(this, pageContext));

                // Fire the end child display event, and stream
                // the result to the output
                html = "";
                // The local bodyContent shadows the field. It is null when the body was never
                // evaluated, for example with no tiles, and then the output is "".
                BodyContent bodyContent = getBodyContent();
                if (bodyContent != null) {
                    html = bodyContent.getString();
                }
                // The parent's end event may replace the accumulated tile markup before it is
                // written.
                writeOutput(fireEndDisplayEvent(html));
            }

            return EVAL_PAGE;
        } catch(CompleteRequestException ex) {
            // If the request was completed during a display event, then
            // store the aborted exception in an attribute for later checking.
            getRequestContext().getRequest().
                setAttribute(ViewBeanBase.DISPLAY_EVENT_COMPLETED_REQUEST_ATTRIBUTE_NAME, ex);
            return SKIP_PAGE;
        } finally {
            // This runs in finally so the page context and pagelet parent are restored even when
            // the request was aborted or an exception escaped, once doStartTag has pushed them.
            if (pushed) {
                popContainerView(prevView);
                prevView = null;
                popPageletContainerViewTag();

                // Reset fire child display event attribute

                if (getFireChildDisplayEvents() != null) {
                    popContextValue("fireChildDisplayEvents");
                }
            }
        }
    }



    //----------------------------------------------------------------------
    // BodyTag INTERFACE HANDLING
    //----------------------------------------------------------------------

    /**
     * Returns the current page context.
     * @return the page context associated with the tag.
     */
    public PageContext getPageContext()
    {
        return pageContext;
    }



    /**
     * Returns the current body content of the tag.
     * @return Buffered output from inner body.
     */
    public BodyContent getBodyContent()
    {
        return bodyContent;
    }



    /**
     * Sets the body content present inside the tag, setup by the JSP runtime.
     * @param value be the body content.
     */
    public void setBodyContent(BodyContent value)
    {
        bodyContent = value;
    }



    //--------------------------------------------------------------------------
    // ContainerViewTag INTERFACE HANDLING
    //--------------------------------------------------------------------------
    //
    // Implementation of the common methods for all container view tags...
    //
    //--------------------------------------------------------------------------

    /**
     * Returns the container view associated with the tag.
     * @return the container view, or null if not set.
     */
    public ContainerView getContainerView() {
       // This uses the same key as setContainerView. It returns null until doStartTag has found
       // the child.
       return (ContainerView)getValue("containerView");
    }

    protected void setContainerView(ContainerView value) {
       setValue("containerView", value);
    }


    /**
     * Determines if begin and end display events for children of this
     * tag should be fired or not.
     * @return true if display events for children should be fired,
     * or false otherwise.
     */
    public boolean shouldFireChildDisplayEvents()
        throws JspException
    {
        // This tag's own attribute takes precedence over the one it inherits.
        // getParentContainerViewTag throws JspException when there is no enclosing container tag,
        // so a top-level tag without the attribute throws here and does not reach the return of
        // false.
        if (getFireChildDisplayEvents() != null) {
            return isTrue(getFireChildDisplayEvents());
        } else {
            ContainerViewTag parentTag = getParentContainerViewTag();
            if (parentTag != null) {
                return parentTag.shouldFireChildDisplayEvents();
            }
        }

        return false;
    }



    //--------------------------------------------------------------------------
    // INTERNAL ATTRIBUTE STORAGE
    //--------------------------------------------------------------------------



    public String getType() {

       return (String)getValue("type");
    }

    public void setType(String value) {

       setValue("type", value);
    }


    public String getMaxTiles() {

       return (String)getValue("maxTiles");
    }

    public void setMaxTiles(String value) {

       setValue("maxTiles", value);
    }

    protected int getMaxTilesInt() {
        String maxTilesString = getMaxTiles();
        // new Integer parses a decimal string, for example "10" gives 10. A value like "ten"
        // throws NumberFormatException.
        return new Integer(maxTilesString).intValue();
    }


    public String getFireChildDisplayEvents() {

       return (String)getValue("fireChildDisplayEvents");
    }

    public void setFireChildDisplayEvents(String value) {

       setValue("fireChildDisplayEvents", value);
    }


    /**
     * This returns the raw attribute string, not a boolean. null means the attribute was not set.
     */
    public String isReset() {

       return (String)getValue("reset");
    }

    public void setReset(String value) {

       setValue("reset", value);
    }
}

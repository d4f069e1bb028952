/*
 * Renders a JSP tag body once for each node of a tree view, where the tree view is a named child
 * of the enclosing container view. doStartTag fires the begin-display event, then looks up and
 * type-checks the child and exposes it as a page attribute. It next pushes the view, the pagelet
 * tag and an optional context value, calls beginDisplay, optionally resets the node location and
 * moves to the first node. doAfterBody advances one node per pass. doEndTag calls endDisplay,
 * writes the buffered body through the end-display event and, in its finally block, undoes the
 * pushes. The displayed, pushed and aborted flags carry state between these three calls.
 */
package com.meltatra.jato.taglib.tree;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.taglib.ContainerViewTag;
import com.meltatra.jato.taglib.JspWrapperException;
import com.meltatra.jato.taglib.TagBase;
import com.meltatra.jato.view.ContainerView;
import com.meltatra.jato.view.TreeView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.event.JspDisplayEvent;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

public class UseTreeViewTag extends TagBase
  implements BodyTag, ContainerViewTag {


  //----------------------------------------------------------------
  // dynamic properties
  //----------------------------------------------------------------

  public void reset() {

    // The base state is cleared first, then this tag's own per-use fields, so a reused handler
    // starts with none of its previous use's state.
    super.reset();

    bodyContent=null;
    prevView=null;
    displayed=false;
    pushed=false;
    aborted=false;

  }

  //----------------------------------------------------------------
  // methods implementing the javax.servlet.jsp.tagext.BodyTag
  // interface
  //----------------------------------------------------------------

  public int doStartTag() throws JspException {

    // reset runs on every start, so flags left over from an earlier use cannot make doEndTag pop
    // or write output for this use.
    reset();

    try {
      // When the begin-display event returns false, the whole tag renders nothing: displayed stays
      // false, so doEndTag writes no output, and pushed stays false, so it pops nothing.
      if (!fireBeginDisplayEvent()) {
        displayed=false;
        return SKIP_BODY;
      }

      ContainerView parentContainer=getParentContainerView();

      // lookup the named view.
      View child=parentContainer.getChild(getName());

      // The child is checked against TreeView before the cast on the next line.
      checkChildType(child, TreeView.class);

      TreeView treeView = (TreeView)child;

      // initialize the representation field
      setContainerView(treeView);

      // create a pagelocal variable exposing the tree view
      if (getId()!=null)
        pageContext.setAttribute(getId(),treeView);
      else
        pageContext.setAttribute(getName(),treeView);

      // The view this push replaces is kept, so doEndTag can restore it.
      prevView=pushContainerView(treeView);

      pushPageletContainerViewTag();

      if (getFireChildDisplayEvents()!=null)
        pushContextValue("fireChildDisplayEvents",getFireChildDisplayEvents());
      // Marks that doEndTag must undo the three pushes above; it is set only after all of them
      // have run.
      pushed=true;

      try {
        // invoke the "beginDisplay" event
        treeView.beginDisplay(new JspDisplayEvent(this,pageContext));
      }
      catch (ModelControlException e) {
        throw new JspWrapperException(
          "Exception occurred invoking the beginDisplay() event on container view \"" +
          treeView.getName() + "\"",
          e
        );
      }

      // The node location is reset when the attribute is absent or true. For example,
      // reset="false" continues from wherever the tree currently stands.
      try {
        // reset the node location unless the 'reset' attribute
        // is explicitly set to a false value.
        if (isReset()==null || isTrue(isReset()))
          treeView.resetNodeLocation();
      }
      catch (ModelControlException e) {
        throw new JspWrapperException(
          "Exception occurred invoking the resetNodeIndex() method on tiled view \"" +
          treeView.getName() + "\"",
          e
        );
      }

      try {
        // nextNode moves to the first node. From doStartTag, EVAL_BODY_AGAIN has the same value as
        // EVAL_BODY_BUFFERED, so the container buffers the body.
        if (treeView.nextNode()) {
          displayed=true;
          return EVAL_BODY_AGAIN;
        }
        else {
          // displayed is true even for a tree with no nodes, so endDisplay and the end-display
          // event still run, with empty content.
          displayed=true;
          return SKIP_BODY;
        }
      }
      catch (ModelControlException e) {
        throw new JspWrapperException(
          "Exception occurred invoking the nextNode() method on tree view \"" +
          treeView.getName() + "\"",
          e
        );
      }

    }
    catch (com.meltatra.jato.CompleteRequestException e) {
      // The exception is stored on the request under the display-completed attribute, and
      // doEndTag then skips the rest of the page.
      getRequestContext().getRequest().setAttribute(
        ViewBeanBase.DISPLAY_EVENT_COMPLETED_REQUEST_ATTRIBUTE_NAME,
        e
      );

      // No output is written and the pushes made so far are still undone; the aborted flag makes
      // doEndTag skip the rest of the page.
      displayed=false;
      aborted=true;

      return SKIP_BODY;
    }

  }

  public void doInitBody() throws JspException {
  }

  public int doAfterBody() throws JspException {
    // The view was stored by setContainerView in doStartTag. The body, and so this method, runs
    // only after that call.
    TreeView treeView=(TreeView)getContainerView();

    try {
      // Each pass advances one node. For a tree of three nodes, the body runs three times and the
      // third call here returns SKIP_BODY.
      if (!treeView.nextNode()) {
        return SKIP_BODY;
      }
      else {
        return EVAL_BODY_AGAIN;
      }
    }
    catch (ModelControlException e) {
      throw new JspWrapperException(
        "Exception occurred invoking the nextNode() method on tree view \"" +
        treeView.getName() + "\"",
        e
      );
    }
    catch (com.meltatra.jato.CompleteRequestException e) {
      getRequestContext().getRequest().setAttribute(
        ViewBeanBase.DISPLAY_EVENT_COMPLETED_REQUEST_ATTRIBUTE_NAME,
        e
      );
      // displayed is left true here, but doEndTag checks aborted first, so endDisplay is not
      // called.
      aborted=true;

      return SKIP_BODY;
    }

  }

  public int doEndTag() throws JspException {

    try {
      // A request completed in doStartTag or doAfterBody skips the rest of the page.
      if (aborted)
        return SKIP_PAGE;

      if (displayed) {
        getContainerView().endDisplay(new com.meltatra.jato.view.event.JspDisplayEvent(this, pageContext));

        // An empty string stands in when no body was captured, as when the tree had no nodes.
        String content="";
        BodyContent bodyContent=getBodyContent();
        if (bodyContent!=null)
          content=bodyContent.getString();

        // The end-display event receives the body content, and its return value is what gets
        // written.
        writeOutput(
          fireEndDisplayEvent(content)
        );
      }
    }
    catch (com.meltatra.jato.CompleteRequestException e) {
      getRequestContext().getRequest().setAttribute(
        ViewBeanBase.DISPLAY_EVENT_COMPLETED_REQUEST_ATTRIBUTE_NAME,
        e
      );

      return SKIP_PAGE;
    }
    finally {
      // Runs even on exceptions, undoing the pushes made in doStartTag, if it made them: the
      // saved view, the pagelet tag, then the context value.
      if (pushed) {
        // Restores the container view that was current before doStartTag pushed the tree view.
        popContainerView(prevView);
        prevView=null;

        popPageletContainerViewTag();

        // The same test as in doStartTag decides whether a context value was pushed, so the pop
        // matches the push.
        if (getFireChildDisplayEvents()!=null)
          popContextValue("fireChildDisplayEvents");
      }
    }

    return EVAL_PAGE;
  }

  //----------------------------------------------------------------
  // methods implementing the javax.servlet.jsp.tagext.BodyTag
  // interface
  //----------------------------------------------------------------

  public javax.servlet.jsp.PageContext getPageContext() {
    return pageContext;
  }

  public javax.servlet.jsp.tagext.BodyContent getBodyContent() {
    return bodyContent;
  }

  public void setBodyContent(BodyContent value) {
    bodyContent=value;
  }

  //----------------------------------------------------------------
  // methods implementing the ContainerViewTag interface
  //----------------------------------------------------------------

  public ContainerView getContainerView() {
    // The view lives in the tag's value map rather than in a field, like the attribute properties
    // below.
    return (ContainerView)getValue("containerView");
  }

  protected void setContainerView(ContainerView value) {
    setValue("containerView",value);
  }

  /**
   * This tag's own attribute wins; without it, the nearest enclosing container view tag decides;
   * with neither, the answer is false.
   */
  public boolean shouldFireChildDisplayEvents() throws JspException {
    if (getFireChildDisplayEvents()!=null)
      return isTrue(getFireChildDisplayEvents());

    ContainerViewTag parentTag=getParentContainerViewTag();
    if (parentTag!=null)
      return parentTag.shouldFireChildDisplayEvents();

    return false;
  }

  //----------------------------------------------------------------
  // Tag attribute properties
  //----------------------------------------------------------------

  public String getType() {
    return (String)getValue("type");
  }

  public void setType(String value) {
    setValue("type",value);
  }

  public String getName() {
    return (String)getValue("name");
  }

  public void setName(String value) {
    setValue("name",value);
  }

  public String getFireChildDisplayEvents() {
    return (String)getValue("fireChildDisplayEvents");
  }

  public void setFireChildDisplayEvents(String value) {
    setValue("fireChildDisplayEvents",value);
  }

  /**
   * Returns the raw attribute string, or null when it is unset; doStartTag treats null as true.
   */
  public String isReset() {
    return (String)getValue("reset");
  }

  public void setReset(String value) {
    setValue("reset",value);
  }

  /**
   * Set by the container through setBodyContent when the body is buffered; it stays null when the
   * body never runs.
   */
  private BodyContent bodyContent=null;
  private ContainerView prevView;
  /**
   * True when doEndTag should call endDisplay and write output.
   */
  private boolean displayed=false;
  // true once doStartTag has pushed the view, the pagelet tag and the context value
  private boolean pushed=false;
  // true when a display event completed the request
  private boolean aborted=false;
}

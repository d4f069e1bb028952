package com.meltatra.jato.taglib;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestManager;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.util.ClassUtil;
import com.meltatra.jato.view.ContainerView;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.event.JspDisplayEvent;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Implementation of the <em>&lt;useViewBean&gt;</em> JSP tag, the root of a
 * page: it creates the page's view bean and opens it as the container view
 * of the tags in its body.
 */
public class UseViewBeanTag extends TagBase implements ContainerViewTag {

    private static final String REQUEST_CONTEXT_ATTRIBUTE_NAME = "jato.requestContext";

    private ContainerView prevView;

    /**
     * True when this tag created the request context, and so clears it again.
     */
    private boolean ownRequestContext;

    public void reset() {
        super.reset();
        prevView = null;
        ownRequestContext = false;
    }

    /**
     * Creates the view bean, publishes it in the "viewBean" page attribute and
     * begins its display.
     */
    public int doStartTag() throws JspException {
        reset();
        if (getRequestContext() == null) {
            RequestContext context =
                new RequestContext((HttpServletRequest)pageContext.getRequest());
            pageContext.getRequest().setAttribute(REQUEST_CONTEXT_ATTRIBUTE_NAME, context);
            RequestManager.setRequestContext(context);
            ownRequestContext = true;
        }

        ViewBean viewBean;
        try {
            viewBean = (ViewBean)ClassUtil.instantiate(ClassUtil.getClass(getClassName()));
        } catch (Exception ex) {
            throw new JspWrapperException("Unable to create the view bean of class \"" +
                                          getClassName() + "\"", ex);
        }
        setValue("containerView", viewBean);
        pageContext.setAttribute("viewBean", viewBean);
        prevView = pushContainerView(viewBean);
        if (getFireChildDisplayEvents() != null) {
            pushContextValue("fireChildDisplayEvents", getFireChildDisplayEvents());
        }

        try {
            viewBean.beginDisplay(new JspDisplayEvent(this, pageContext));
        } catch (ModelControlException ex) {
            throw new JspWrapperException("Exception occurred invoking the beginDisplay() " +
                                          "event on view bean \"" + viewBean.getName() + "\"",
                                          ex);
        }
        return EVAL_BODY_INCLUDE;
    }

    /**
     * Ends the display of the view bean and restores the previous state.
     */
    public int doEndTag() throws JspException {
        try {
            getContainerView().endDisplay(new JspDisplayEvent(this, pageContext));
            return EVAL_PAGE;
        } finally {
            popContainerView(prevView);
            prevView = null;
            if (getFireChildDisplayEvents() != null) {
                popContextValue("fireChildDisplayEvents");
            }
            if (ownRequestContext) {
                RequestManager.setRequestContext(null);
            }
        }
    }

    public ContainerView getContainerView() {
        return (ContainerView)getValue("containerView");
    }

    /**
     * @return the fireChildDisplayEvents attribute, true when it is absent
     */
    public boolean shouldFireChildDisplayEvents() throws JspException {
        return (getFireChildDisplayEvents() == null) || isTrue(getFireChildDisplayEvents());
    }

    public String getClassName() {
        return (String)getValue("className");
    }

    public void setClassName(String value) {
        setValue("className", value);
    }

    public String getFireChildDisplayEvents() {
        return (String)getValue("fireChildDisplayEvents");
    }

    public void setFireChildDisplayEvents(String value) {
        setValue("fireChildDisplayEvents", value);
    }
}

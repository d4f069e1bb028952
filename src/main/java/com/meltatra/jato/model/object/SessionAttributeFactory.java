package com.meltatra.jato.model.object;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;

import javax.servlet.http.HttpSession;

/**
 * Returns the object instance from the given name stored
 * in the session.
 */
public class SessionAttributeFactory implements ObjectFactory {
    private String attributeName;

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getAttributeName() {
        return attributeName;
    }

    /**
     * Obtains the model current object.
     * @param requestContext Current request context.
     * @return The object which relates to the current model.
     * @exception com.meltatra.jato.model.ModelControlException
     *      Indicates that the attribute name has not been set.
     */
    public Object getObject(RequestContext requestContext) throws ModelControlException {
        // A null attribute name throws before the session is touched.
        if (null == getAttributeName())
            throw new ModelControlException("SessionAttributeName property on the ObjectFactory must not be null");

        // getSession() creates a session if the request has none, so a new session yields a null
        // attribute rather than an error.
        HttpSession session = requestContext.getRequest().getSession();
        return session.getAttribute(getAttributeName());
    }
}

package com.meltatra.jato.model.object;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;

/**
 * Supplies the object an ObjectAdapterModel adapts.
 */
public interface ObjectFactory {

    public Object getObject(RequestContext requestContext) throws ModelControlException;
}

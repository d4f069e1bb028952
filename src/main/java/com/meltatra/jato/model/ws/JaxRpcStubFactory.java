package com.meltatra.jato.model.ws;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.object.ObjectFactory;
import com.meltatra.jato.util.ClassUtil;

import javax.xml.rpc.Stub;

/**
 * Creates the JAX-RPC stub a WebServiceModel adapts, and hands it the
 * endpoint address of the service when one is set.
 */
public class JaxRpcStubFactory implements ObjectFactory {
    private String stubClassName;
    private String endpointAddress;

    public String getStubClassName() {
        return stubClassName;
    }

    public void setStubClassName(String value) {
        stubClassName = value;
    }

    public String getEndpointAddress() {
        return endpointAddress;
    }

    public void setEndpointAddress(String value) {
        endpointAddress = value;
    }

    /**
     * Creates the stub through its public no-arg constructor.
     * @exception ModelControlException if the stub cannot be created
     */
    public Object getObject(RequestContext requestContext) throws ModelControlException {
        try {
            Object stub = ClassUtil.instantiate(ClassUtil.getClass(getStubClassName()));
            if (getEndpointAddress() != null)
                ((Stub)stub)._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, getEndpointAddress());
            return stub;
        } catch (Exception ex) {
            throw new ModelControlException("Unable to create the JAX-RPC stub \"" +
                getStubClassName() + "\"", ex);
        }
    }
}

package com.meltatra.jato;

/**
 * Keeps the request context of the request the current thread is handling.
 */
public class RequestManager {

    private static final ThreadLocal requestContext = new ThreadLocal();

    public static RequestContext getRequestContext() {
        return (RequestContext)requestContext.get();
    }

    public static void setRequestContext(RequestContext value) {
        requestContext.set(value);
    }
}

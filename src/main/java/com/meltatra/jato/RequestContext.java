package com.meltatra.jato;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds the HTTP request that is currently being handled.
 */
public class RequestContext {

    private HttpServletRequest request;

    public RequestContext(HttpServletRequest request) {
        this.request = request;
    }

    public HttpServletRequest getRequest() {
        return request;
    }
}

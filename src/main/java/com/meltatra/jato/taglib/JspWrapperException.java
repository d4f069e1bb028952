package com.meltatra.jato.taglib;

import javax.servlet.jsp.JspException;

/**
 * A JspException wrapping the exception that caused it.
 */
public class JspWrapperException extends JspException {

    public JspWrapperException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.meltatra.jato.model;

/**
 * Signals a failure while a model is read, navigated or executed.
 */
public class ModelControlException extends Exception {

    public ModelControlException(String message) {
        super(message);
    }

    public ModelControlException(Throwable cause) {
        super(cause);
    }

    public ModelControlException(String message, Throwable cause) {
        super(message, cause);
    }
}

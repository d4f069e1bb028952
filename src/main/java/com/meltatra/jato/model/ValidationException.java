package com.meltatra.jato.model;

/**
 * Signals a model definition value that is not valid.
 */
public class ValidationException extends RuntimeException {

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.meltatra.jato.model;

/**
 * Signals a dataset that is missing or cannot be navigated.
 */
public class InvalidDatasetException extends ModelControlException {

    public InvalidDatasetException(String message) {
        super(message);
    }
}

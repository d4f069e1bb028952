package com.meltatra.jato.model.object;

/**
 * Signals a failure while a path is evaluated against an object graph.
 */
public class PathEvaluatorException extends RuntimeException {

    public PathEvaluatorException(String message) {
        super(message);
    }

    public PathEvaluatorException(Throwable cause) {
        super(cause);
    }

    public PathEvaluatorException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.meltatra.jato.model.object;

/**
 * Signals a failure while an ObjectAdapterModel reads or writes its object graph.
 */
public class ObjectAdapterException extends RuntimeException {

    public ObjectAdapterException(String message) {
        super(message);
    }

    public ObjectAdapterException(Throwable cause) {
        super(cause);
    }

    public ObjectAdapterException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.meltatra.jato.model;

/**
 * Names the operation an executing model is asked to run.
 */
public interface ModelExecutionContext {

    public String getOperationName();
}

package com.meltatra.jato.model;

/**
 * A model that can execute operations.
 */
public interface ExecutingModel extends Model {

    public Object execute(ModelExecutionContext context) throws ModelControlException;
}

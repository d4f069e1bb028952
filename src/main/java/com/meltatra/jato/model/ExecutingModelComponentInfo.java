package com.meltatra.jato.model;

/**
 * A component info of a model that executes operations.
 */
public interface ExecutingModelComponentInfo {

    public ModelOperationGroupDescriptor getModelOperationGroupDescriptor();
}

package com.meltatra.jato.model.object;

import java.util.HashMap;
import java.util.Map;

/**
 * The operations of a model, by operation ID.
 */
public class Operations {

    private Map _operations = new HashMap();

    public Map getOperationMap() {
        return _operations;
    }

    /**
     * @return the operation with the given ID, or null
     */
    public Operation getOperation(String id) {
        return (Operation)_operations.get(id);
    }

    public void addOperation(Operation operation) {
        _operations.put(operation.getID(), operation);
    }
}

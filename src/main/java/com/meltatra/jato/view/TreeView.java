package com.meltatra.jato.view;

import com.meltatra.jato.model.ModelControlException;

/**
 * A container view that is displayed once for each of its nodes.
 */
public interface TreeView extends ContainerView {

    public void resetNodeLocation() throws ModelControlException;

    /**
     * Moves to the next node.
     * @return false when there is no further node to display
     */
    public boolean nextNode() throws ModelControlException;
}

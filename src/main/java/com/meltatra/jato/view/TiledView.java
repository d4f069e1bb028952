package com.meltatra.jato.view;

import com.meltatra.jato.model.ModelControlException;

/**
 * A container view that is displayed once for each of its tiles.
 */
public interface TiledView extends ContainerView {

    public void setMaxDisplayTiles(int value);

    public void resetTileIndex() throws ModelControlException;

    /**
     * Moves to the next tile.
     * @return false when there is no further tile to display
     */
    public boolean nextTile() throws ModelControlException;
}

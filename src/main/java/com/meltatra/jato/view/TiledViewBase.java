package com.meltatra.jato.view;

import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.ModelControlException;

/**
 * A tiled view whose tiles are the rows of its default model's current
 * dataset. While a tile is current, the view's qualified name ends in
 * "[tile index]", so each tile's fields get their own names.
 */
public class TiledViewBase extends ContainerViewBase implements TiledView {

    // no limit when negative
    private int maxDisplayTiles = -1;
    // the current tile, negative when none is current
    private int tileIndex = -1;

    public TiledViewBase(View parent, String name) {
        super(parent, name);
    }

    public void setMaxDisplayTiles(int value) {
        maxDisplayTiles = value;
    }

    /**
     * Rewinds the dataset before its first row.
     */
    public void resetTileIndex() throws ModelControlException {
        ((DatasetModel)getDefaultModel()).beforeFirst();
        tileIndex = -1;
    }

    /**
     * Moves to the next row of the dataset.
     * @return false at the end of the dataset or after the maximum number of
     * tiles
     */
    public boolean nextTile() throws ModelControlException {
        if (((maxDisplayTiles < 0) || (tileIndex + 1 < maxDisplayTiles)) &&
            ((DatasetModel)getDefaultModel()).next()) {
            tileIndex++;
            return true;
        }
        tileIndex = -1;
        return false;
    }

    public String getQualifiedName() {
        if (tileIndex < 0)
            return super.getQualifiedName();
        return super.getQualifiedName() + "[" + tileIndex + "]";
    }
}

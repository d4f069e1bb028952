package com.meltatra.jato.model;

/**
 * A model whose values are organised in rows that can be navigated.
 */
public interface DatasetModel extends Model {

    public int getSize() throws ModelControlException;

    public void setSize(int value);

    public int getLocationOffset();

    public int getLocation();

    public void setLocation(int location);

    public void beforeFirst();

    public boolean first();

    public boolean next() throws ModelControlException;

    public boolean previous() throws ModelControlException;

    public boolean last() throws ModelControlException;
}

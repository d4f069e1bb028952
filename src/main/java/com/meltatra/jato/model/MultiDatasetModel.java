package com.meltatra.jato.model;

/**
 * A dataset model holding several named datasets, one of them current.
 */
public interface MultiDatasetModel extends DatasetModel {

    public String getCurrentDatasetName();

    public void setCurrentDatasetName(String name) throws InvalidDatasetException;
}

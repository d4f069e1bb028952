package com.meltatra.jato.model.object;

import com.meltatra.jato.model.InvalidDatasetException;
import com.meltatra.jato.model.ModelControlException;

/**
 * A path representing an object hierachy.
 */
public
interface PathContext {

    /**
     * @return the real Java class type used to represent the specified <code>name</code> if the
     *         path supports indirection otherwise return whatever the method expects.
     */
    public
    Class getMappedJavaType(String name);

    /**
     * @return returns a String rep the name of the java class that can be used to make an actual class
     */
    public
    String getMappedJavaTypeName(String name);

    /**
     * @return returns the replacement name
     */
    public
    String getName();


    /**
     * Unlike the name-based lookups above, these take a KeyPath. getJavaType can throw
     * ModelControlException and getIndex can throw InvalidDatasetException.
     */
    public
    Class getJavaType(KeyPath keyPath)
    throws ModelControlException;

    public
    int getIndex(KeyPath keyPath)
    throws InvalidDatasetException
    ;

}

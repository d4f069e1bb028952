package com.meltatra.jato.model.object;

/**
 * A path of steps leading from one object to another.
 */
public
interface ObjectPath {

    /**
     * PATH_SEPARATOR and PATH_SEPARATOR_CHAR must always name the same character.
     */
    public static final String PATH_SEPARATOR = "/";

    public static final char PATH_SEPARATOR_CHAR = '/';

    /**
     * @return <code>true</code> if this path represents the root of an object hierachy.
     */
    public
    boolean isRoot();

    public
    boolean isIndexed();

    /**
     * @return if this path represents a root this operation returns <code>this</code>. Otherwise
     *         it returns the object leading to the sub object represented by <code>this</code>.
     */
    public
    ObjectPath getParent();

    /**
     * @return begining with the root the elements in this path. If only one element is returned it
     *         must be the same object as that returned by <code>lastElement()</code>.
     */
    public
    String[] elements();

    /**
     * @return for object graphs the last upper case component in the path. For paths this would be the last name element in
     *         the path.
     */
    public
    String lastElement();
    
}

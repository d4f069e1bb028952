package com.meltatra.jato.model.object;

/**
 * Represents the entity that maps an element (bean or interface) and its
 * relative path.
 *
 */

 
public class KeyPath {
    //-------------------------------------------------------------------------
    // MEMBER VARIABLES
    //-------------------------------------------------------------------------
    /* Member key for the associated element */
    private String _key = null;

    /* Path underwhich associated element is bound */
    private ObjectPath _path = null;
    
    //-------------------------------------------------------------------------
    // CONSTANTS
    //-------------------------------------------------------------------------
    /** Separates the key from the path portion of a class tag. */
    public static final String KEY_PATH_SEPARATOR = ":";

    /**
     * Constructs an instance from a key and an ObjectPath.
     *
     * A blank key is ignored. If the ObjectPath is null, a path is
     * created from a null path string.
     *
     * @param key The key.
     * @param path Path object.
     */
    public KeyPath(String key, ObjectPath path) {
        // A null or whitespace-only key leaves _key null, so getKey never returns an empty string.
        if (key != null && key.trim().length() != 0) {
            _key = key.trim();
        }

        if (path != null) {
            _path = path;
        } else {
	    // A null path is replaced, so getPath never returns null, and toString can call isRoot
	    // without a check.
	    _path = new Path(null);
        }
    }

    /**
     * Constructs an instance from a key and a path string.
     *
     * A blank key is ignored.
     *
     * @param key The key.
     * @param path String representation of ObjectPath, e.g. /tier1/tier2
     **/
    public KeyPath(String key, String path) {
        if (key != null && key.trim().length() != 0) {
            _key = key.trim();
        }

        _path = new Path(path);
    }

    /**
     * Constructs an instance from a combined key and path.
     *
     * If the combined string has no separator, it is taken as a path when
     * it starts with "/" and as a key otherwise.
     *
     * @param keyPath the combined key and path.
     **/
    public KeyPath(String keyPath) {
        String key = null;
        String path = null;

        if (keyPath != null && keyPath.trim().length() != 0) {
            keyPath = keyPath.trim();
            // the string is split at the first occurrence of ":"
            int position = keyPath.indexOf(KEY_PATH_SEPARATOR);

            if (position == -1) {
                // there is no seperator - see if the entire string is a key
                // or path.  If it looks like a path then make the necessay
                // assignment
                if (keyPath.startsWith("/")) {
                    path = keyPath;
                } else {
                    // assume entire string constitutes a key
                    key = keyPath;
                }
            } else {
                // The split is at the first colon only, so "a:b:c" gives key "a" and path "b:c".
                // ":/x" gives an empty key, which ends up null.
                key = keyPath.substring(0, position);
                // "a:" passes an empty path string to Path.
                path = keyPath.substring(position + 1);
            }

        }

        // The key part is trimmed again because the text before the colon can end in spaces. For
        // example, "a :/x" gives key "a". The path part is not trimmed.
        if (key != null && key.trim().length() != 0) {
            _key = key.trim();
        }

        _path = new Path(path);
    }

    /**
     * Access the key for this key path.
     *
     * @return key associated with this key path
     **/
    public String getKey() {
        return _key;
    }

    /**
     * Access the path to the interface (or bean).
     *
     * @return path to the backing object
     **/
    public ObjectPath getPath() {
        return _path;
    }

    /**
     * Return the key and path as a string.
     *
     * @return The key and path.
     */
     public String toString() {
         if(getKey() != null) {
            // A root path is left out, so the output is only the key.
            if(!getPath().isRoot()) {
                return new StringBuffer().append(getKey()).append(KEY_PATH_SEPARATOR).
                  append(getPath()).toString();
            }
            else {
                return getKey();
            }
         }
         else {
              // Without a key, only the path is printed, with no separator.
              return getPath().toString();
         }
    }
} // end of class

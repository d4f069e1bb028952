/*
 * Describes a named parameter whose type is kept both as a Class and as a class name string, each
 * able to be rebuilt from the other. setType fills both fields. setTypeAsString stores the name
 * and clears the Class, and getType then resolves it through ClassUtil and caches the result.
 */
package com.meltatra.jato.model.object;

import com.meltatra.jato.model.ValidationException;
import com.meltatra.jato.util.ClassUtil;

public class Parameter {
    //----------------------------------------------------------------------------
    // private members

    private String _name;



    /**
     * Transient, so Java serialization leaves it null, and getType rebuilds it from the stored
     * name.
     */
    private transient Class _type;



    private String _typeAsString;


    //----------------------------------------------------------------------------
    // constructors

    public Parameter() {
        _name = "name";
        // A default parameter is typed as String.
        setType(String.class);
    }

    public Parameter(String name, String type) {
        _name = name;

        try {
            setType(Class.forName(type));

        } catch (Exception ex) {
            // Any failure to load the named class, not only a missing class, is reported as a
            // ValidationException that carries the requested name.
            throw new ValidationException("Parameter(String, String): Unable to find Class for \'" + type + "\'", ex);
        }
    }

    public Parameter(String name, Class type) {
        _name = name;
        setType(type);
    }


    //----------------------------------------------------------------------------
    // property methods

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public Class getType()
        throws ClassNotFoundException
    {
        if (_type == null) {
            // Resolved lazily and cached, so a bad name only shows up here as a
            // ClassNotFoundException.
            _type = ClassUtil.getClass(_typeAsString);
        }

        return _type;
    }

    public void setType(Class type) {
        _type = type;
        _typeAsString = ClassUtil.getClassName(_type);
    }

    public String getTypeAsString() {
        if (_typeAsString == null) {
            _typeAsString = ClassUtil.getClassName(_type);
        }

        return _typeAsString;
    }

    public void setTypeAsString(String type) {
        _typeAsString = type;
        // Cleared so that the next getType resolves the new name instead of returning the previous
        // class.
        _type = null;
    }
}

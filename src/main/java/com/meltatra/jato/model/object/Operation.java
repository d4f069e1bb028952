/*
 * Holds the description of an operation: an id, an operation name and an array of Parameter
 * objects. The no-argument constructor gives the id "id", an empty name and an empty parameter
 * array. The three-argument constructor and the setters store their arguments as given.
 */
package com.meltatra.jato.model.object;

public class Operation {
    //----------------------------------------------------------------------------
    // static fields

    public final static String OPERATION_PARAMETER_SEPARATOR = ".";
    public final static String RESULT_KEY = "RESULT";



    //----------------------------------------------------------------------------
    // private members

    private String _id;



    private String _operationName;



    private Parameter[] _parameters;


    //----------------------------------------------------------------------------
    // constructors

    public Operation() {
        _id = "id";
        _operationName = "";
        // An empty array rather than null, so code that loops over getParameters on a default
        // instance simply sees no parameters.
        _parameters = new Parameter[0];
    }

    public Operation(String id, String operationName, Parameter[] parameters) {
        _id = id;
        _operationName = operationName;
        // The caller's array is stored by reference, so later changes to it show through
        // getParameters.
        _parameters = parameters;
    }


    //----------------------------------------------------------------------------
    // property methods

    public String getID() {
        return _id;
    }

    public void setID(String id) {
        _id = id;
    }

    public String getOperationName() {
        return _operationName;
    }



    public void setOperationName(String operationName) {
        _operationName = operationName;
    }



    public Parameter[] getParameters() {
        return _parameters;
    }



    public void setParameters(Parameter[] parameters) {
        _parameters = parameters;
    }


}

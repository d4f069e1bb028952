package com.meltatra.jato.util;

import java.lang.reflect.Array;

/**
 * Converts between Class objects and names in Java language notation, including primitives and
 * arrays.
 */
public class ClassUtil {


  //--------------------------------------------------------------------------------
  // public static methods
  //--------------------------------------------------------------------------------

  /**
   * Returns the name of the specified Class. Array classes are returned in
   * Java language notation, including array classes of primitive types such
   * as float[] or double[][].
   * A note about array classes:
   * Class.getName() returns the byte code representation of array classes
   * instead of the Java language representation.
   * For example: int[][][] is int[][][] in the Java language,
   * but [[[I in Java byte code and that is what Class.getName() returns.
   * So we have to "fix" these names manually!
   *
   * @param c the Class to get the class name from
   * @return the name, or null, if the clazz is null
   */
  public static String getClassName(Class c) {
    if (c==null) return null;

    String className=c.getName();

    // find out how many braces (indirections) an array class has
    // the number is the count of braces
    int count=0;
    // Counts leading '[' characters; "[[[I" gives count 3.
    while (className.charAt(count)=='[')
      count++;

    // handle primitive types (Array classes or not)
    if (count>0) {
      // The letter after the brackets encodes the element type. For 'L' the form is "Lname;", so
      // "[[Ljava.lang.String;" becomes "java.lang.String".
      switch (className.charAt(count)) {
        case 'B' : className="byte";    break;
        case 'C' : className="char";    break;
        case 'D' : className="double";  break;
        case 'F' : className="float";   break;
        case 'I' : className="int";     break;
        case 'J' : className="long";    break;
        case 'S' : className="short";   break;
        case 'Z' : className="boolean"; break;
        case 'V' : className="void";    break;
        case 'L' : className=className.substring(count+1,className.length()-1); break;
        default: break;
      }
      // insert the original count of braces again
      StringBuffer buf=new StringBuffer(className);
      // One "[]" per counted bracket, e.g. "int" with count 3 becomes "int[][][]".
      for (int i=0; i<count; i++)
        buf.append(ARRAY_SUFFIX);
      return buf.toString();
    }
    else
      return className;
  }


  /**
   * Returns the class object for the given class name. Unlike Class.forName,
   * this method also handles primitive types (e.g. 'int', 'float') and arrays
   * given in Java language notation (e.g. 'int[][][]' or 'float[]').
   * If the class cannot be loaded by Class.forName, it is loaded by the
   * context class loader of the current thread.
   *
   * @param className the class' name
   * @return the class object or null, if the name is null
   * @exception ClassNotFoundException if the class cannot be retrieved
   */
  public static Class getClass(String className) throws ClassNotFoundException {
    if (className==null) return null;

    // first we have to figure out, how many braces are at the end
    // of the class name
    int arrayDimension=0;
    Class componentClass=null;

    // Strips trailing "[]" pairs; "float[][]" leaves "float" with dimension 2.
    while (className.endsWith(ARRAY_SUFFIX)) {
      className=className.substring(0,className.length()-ARRAY_SUFFIX.length());
      arrayDimension++;
    }
    // An empty name, or one made only of "[]" pairs, returns null rather than throwing.
    if (className.length()<1) return null;

    // now we have a string of the kind "int" etc.
    // decide whether it is a primitive type before trying to load a class

    switch (className.charAt(0)) {

      // only compare strings if the first letter is one a primitive type
      // name can start with

      case 'i':
        if (className.equals("int")) { componentClass=Integer.TYPE; }
        break;

      case 'f':
        if (className.equals("float")) { componentClass=Float.TYPE; }
        break;

      case 'c':
        if (className.equals("char")) { componentClass=Character.TYPE; }
        break;

      case 's':
        if (className.equals("short")) { componentClass=Short.TYPE; }
        break;

      case 'd':
        if (className.equals("double")) { componentClass=Double.TYPE; }
        break;

      case 'l':
        if (className.equals("long")) { componentClass=Long.TYPE; }
        break;

      case 'b':
        // "boolean" and "byte" share the first letter, so a match on the first skips the second
        // test.
        if (className.equals("boolean")) { componentClass=Boolean.TYPE; break; }
        if (className.equals("byte")) { componentClass=Byte.TYPE; }
        break;

      case 'v':
        if (className.equals("void")) { componentClass=Void.TYPE; }
        break;

    }

    // Names that are not primitive go to Class.forName, then to the context class loader. A
    // ClassNotFoundException from the second attempt is thrown to the caller.
    if (componentClass==null) {
      try {
        componentClass=Class.forName(className);
      }
      catch (ClassNotFoundException e) {
        // second possibility: load class by the context class loader
        componentClass=Thread.currentThread().getContextClassLoader().loadClass(className);
      }
    }

    // if the array dimension is zero, return the component class
    // else return the proper Array Class
    if (arrayDimension==0)
      return componentClass;
    else
      return getArrayClass(componentClass,arrayDimension);
  }


  /**
   * Returns the Array Class for Objects of the specified component class and
   * indirection of dimension.
   *
   * @param componentClass the Class of the component
   * @param dimension the indirection of the Array Class
   * @return the Array Class or null, if the componentClass is null or the dimension is negative
   */
  public static Class getArrayClass(Class componentClass, int dimension) {
    if (componentClass==null || dimension<0)
      return null;

    // For dimension 2 a zero-filled int[2] creates an empty two-dimensional array whose class is
    // e.g. int[][].
    if (dimension==0)
      // class is no Array
      return componentClass;
    else
      // the java.lang.reflect.Array class is able to create an Array Object
      // of the specified dimension and component type
      return Array.newInstance(componentClass, new int[dimension]).getClass();
  }


  /**
   * Instantiates the specified class object and returns the instance. This
   * class supports the instantiation of Objects of primitive types, too
   * like int, float, char[] etc. For primitive types, a wrapper object is
   * returned, set to -1 for numeric types, false for boolean and '\0' for char.
   * Note, that this method returns value 'null', if you try to instantiate an
   * instance of the primitive type void!
   *
   * @exception InstantiationException if the object cannot be instantiated
   * @return the new instance or null, if primitive void
   */
  public static Object instantiate(Class clazz) throws InstantiationException {

    // if the class is an array, we have to get its dimension and create an
    // empty array using the java.lang.reflect.Array class
    if (clazz.isArray()) {
      // Walks nested component types; int[][] gives dimension 2 with component int.
      int dimension=1;
      Class componentClass=clazz.getComponentType();
      while (componentClass.isArray()) {
        dimension++;
        componentClass=componentClass.getComponentType();
      }
      // Every dimension is zero, so the result is an empty array of the right shape.
      int[] dimensions=new int[dimension];
      for (int i=0; i<dimension; i++)
        dimensions[i]=0;
      return Array.newInstance(componentClass, dimensions);
    }

    // Primitive names are told apart by their first letter; 'b' covers both boolean and byte.
    if (clazz.isPrimitive()) {

      // We now know, that the class is a primitive one. So we have to instantiate
      // an object of its associated wrapper class instead

      switch (clazz.getName().charAt(0)) {
        case 'c': return new Character((char)0);
        case 'b': if (clazz.equals(Boolean.TYPE)) return new Boolean(false);
          else return new Byte((byte)-1);
        case 's': return new Short((short)-1);
        case 'i': return new Integer(-1);
        case 'l': return new Long(-1);
        case 'f': return new Float(-1);
        case 'd': return new Double(-1);
        case 'v':
          // we are instantiating void, which has no instances
          return null;
      }

    }

    // because we use newInstance, we cannot instantiate interfaces.
    if (clazz.isInterface())
      throw new IllegalArgumentException("PathEvaluator.instantiate(Class): Cannot instantiate an interface: \'"+clazz.getName()+"\'");

    // ok, we can now instantiate the class now by using its default constructor
    try {
      // clazz must not be null, since isArray was already called on it. The no-arg constructor is
      // used. InstantiationException propagates; IllegalAccessException is wrapped in
      // RuntimeException.
      return clazz.newInstance();
    }
    catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Return an Array of Object types associated with an array of primitive types.
   * If the passed primitiveArr is not an array, its not primitive, or its
   * null it is returned as passed.
   */
  public static Object primitiveArrayToObjectArray(Object primitiveArr) {
    if (primitiveArr == null) {
      return(null);
    }
    Class primitiveArrClass = primitiveArr.getClass();
    if (!primitiveArrClass.isArray()) {
      return(primitiveArr);
    }
    Class type = primitiveArrClass.getComponentType();
    if (!type.isPrimitive()) {
      return(primitiveArr);
    }

    // type is primitive, so determine its wrapper class and copy the
    // elements into an array of that class

    Class objType = null;
    try {
      // The wrapper class comes from a sample instance, e.g. int yields Integer.
      objType = ClassUtil.instantiate(type).getClass();
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    if (objType == null) {
      // instantiate() returns null for 'void'
      objType = Void.class;
    }

    int length = Array.getLength(primitiveArr);
    // Array.get boxes each element, so int[]{1,2} becomes Integer[]{1,2}.
    Object[] newArr = (Object[])Array.newInstance(objType, length);
    for (int i = 0; i < length; i++) {
      newArr[i] = Array.get(primitiveArr, i);
    }
    return(newArr);
  }


  //--------------------------------------------------------------------------------
  // members and constants
  //--------------------------------------------------------------------------------
  public static final String ARRAY_SUFFIX="[]";
}

package com.meltatra.jato.model.object;

import com.meltatra.jato.Log;
import com.meltatra.jato.model.InvalidDatasetException;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.util.ClassUtil;
import com.meltatra.jato.util.TypeConverter;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The PathEvaluator is used to traverse a set of discrete java objects.
 * The following semantics are used:
 *
 *    /field/subfield/method([value,..])[qualifier]
 *
 * where:
 *
 * fields are accessed using matching getter methods or, if that fails,
 * the public fields on the object.  The [] operator dereferences arrays
 * and lists, either by a numeric index or by a qualifier name.  When a
 * qualifier name is encountered the look-up is done through the path
 * context which will determine the index to be used to traverse the
 * container.
 *
 * Supported semantics.  Given the following arrays:
 *
 * <PRE>
 * Foo {
 *     Bar[] _bars = [{"fred"},{"barney"},{"wilma"},{"betty"},{"pebbles"},{"bambam"}]
 * }
 *
 * Bar {
 *     public String _key1;
 * }
 *
 * given the previous arrays we can use the following path expressions:
 *
 * "/_bars"
 *
 * This returns the entire array pointed to by _bars.
 *
 * "/_bars[fred]"
 * "/_bars[pebbles]"
 * "/_bars[betty]"
 *
 * Each of these return the named entry.  Similarly, we can look up
 * table entries using indexes to those tables.  Again, given:
 *
 * Root {
 *     Foo[] _foos = [{{"fred"},...},{{"betty"},...}]
 * }
 *
 * the following look-ups will function:
 *
 * "/_foos[fred]/_bars[betty]"
 * "/_foos[betty]/_bars[pebbles]"
 *
 * </PRE>
 */
public class PathEvaluator {

    // flag which enables trace logging.
    public static final boolean TRACE = true;
    /**
     * Start time of this evaluator; every log line shows the milliseconds elapsed since it.
     */
    private long _epoch = System.currentTimeMillis();

    public static final char PARAMETER_SEPARATOR = ',';
    public static final char OPEN_PAREN          = '(';
    public static final char CLOSE_PAREN         = ')';
    public static final char OPEN_BRACKET        = '[';
    public static final char CLOSE_BRACKET       = ']';
    public static final char DOUBLE_QUOTE        = '"';

    private Object _object      = null;
    private PathContext _pathContext = null;
    private String _key = null;

    /**
     * Creates a new path evaluator.
     *
     * @param object - traversal object.  If null then it is instantiated
     * using the type supplied by the path context.
     */
    public PathEvaluator(PathContext ctx, Object object) {
        this(ctx,object,null);
    }

    /**
     * Creates a new path evaluator.
     *
     * @param object - traversal object.  If null then it is instantiated
     * using the type supplied by the path context.
     */
    public PathEvaluator(PathContext ctx,
                         Object object,
                         String key) {
        super();

        // ctx must not be null, because its name is read for this trace line while TRACE is set.
        if( TRACE ) {
            log("constructor","context=" + ctx.getName() + ";objType=" + (null == object ? "null" : object.getClass().getName()) + ";key=" + (null == key ? "null" : key));
        }

        _pathContext = ctx;
        // The key is stored before setObject runs, because a null object is typed through
        // getJavaType, which reads getKey().
        _key = key;

        setObject(object);
    }

    /**
     * Sets the object to traverse.  If the object is null an
     * instance of the type supplied by the path context is created.
     *
     * @param object The object to set
     */
    public void setObject(Object object) {

        // For a null object, the type is whatever the path context maps for this key with a null
        // path.
        if( null == object ) {
            Class type = getJavaType(null);

            try {
                object = ClassUtil.instantiate(type);
            } catch( InstantiationException ex ) {
                throw new PathEvaluatorException("Unable to instantiate object for traversal.",ex);
            }
        }

        _object = object;
    }

    protected Class getJavaType(String path) {
        try {
            // A ModelControlException is treated as "no mapping" and yields null, so callers fall
            // back to reflection.
            return _pathContext.getJavaType(new KeyPath(getKey(),path));
        } catch (ModelControlException ex) {
            return null;
        }
    }

    /**
     * Obtains the current object.
     */
    public Object getObject() {
        return _object;
    }

    /**
     * Obtains the key for the current object.
     */
    public String getKey() {
        return _key;
    }

    /**
     * Retrieves the ending position for a given parenthesis set.
     */
    protected int getBracePosition(char[] path,
                                   int current,
                                   char startBrace,
                                   char endBrace) {
        // current must point just past the opening brace. Nested pairs of the same kind are
        // counted, and the result is the position of the matching close brace, or -1 if the array
        // ends first.
        int braceLevel = 0;
        int length = path.length;

        for( ; current < length && (braceLevel != -1) ; current++ ) {
            if( path[current] == endBrace ) {
                braceLevel--;
            } else if( path[current] == startBrace ) {
                braceLevel++;
            }
        }

        current--;  // reset to the position which caused a reset or end of the list.

        // Example: for "[a[b]]" called with current 1, the level goes to 1 at index 2 and back to
        // 0 at index 4, then reaches -1 at index 5, so 5 is returned.
        return (-1 == braceLevel ? current : -1);
    }

    protected String getGetterName(String attribute) {
        // "foo" gives "getFoo", and "_key1" gives "get_key1" since '_' has no upper case. An empty
        // attribute throws StringIndexOutOfBoundsException from charAt(0).
        return new StringBuffer()
            .append("get") // always uses get, never is
            .append(Character.toUpperCase(attribute.charAt(0)))
            .append(attribute.substring(1))
            .toString();
    }

    protected String getSetterName(String attribute) {
        return new StringBuffer()
            .append("set")
            .append(Character.toUpperCase(attribute.charAt(0)))
            .append(attribute.substring(1))
            .toString();
    }

    protected Object getFieldValue(Object current,String key) {
        // Any failure of the getter, including an exception thrown by the getter itself, falls
        // back to a public field of the same name. Only when both fail is a PathEvaluatorException
        // raised, carrying the field failure.
        Class clzz = current.getClass();
        Object object = null;

        // try a getter first
        try {
            object = clzz.getMethod(getGetterName(key)).invoke(current,null);
        } catch( Exception ex ) {
            try {
                Field field = clzz.getField(key);
                object = field.get(current);
            }
            catch( Exception exx ) {
                throw new PathEvaluatorException("PathEvaluator.getFieldValue(Object, String): key ('" + key + "') not found on '" + current.getClass().getName() + "' object.",exx);
            }
        }

        return object;
    }


    protected Class[] getParameterTypes(Object[] parms) {
        if( null == parms ) return new Class[0];

        Class clzz = null;
        Class[] types = new Class[parms.length];

        // only integers and strings are used here because the
        // literal values are all we care about.
        for( int x = 0; x < parms.length; x++ ) {
            if( parms[x] != null ) {
                clzz = parms[x].getClass();
                // Integer arguments are typed as int so getMethod finds methods declared with int
                // parameters. Methods declared with Integer will not match. A null argument is
                // typed as String. Example: {"a", 3} gives {String, int}.
                if( clzz == Integer.class ) {
                    clzz = int.class;
                }
            } else {
                clzz = String.class;
            }

            types[x] = clzz;
        }

        return types;
    }

    protected Object[] getParameters(char[] path,int start,int end) {
        // Parses the argument list between start and end, with end exclusive. Example: for
        // find("x",12) with start after '(' and end at ')', the result is {"x", Integer 12}.
        ArrayList list = new ArrayList();

        int value = -1;
        for( int x = start; x < end; x++ ) {
            switch( path[x] ) {
                case DOUBLE_QUOTE: {
                  // A quoted argument runs to the next double quote, with no escapes. The outer
                  // x++ then steps over the closing quote.
                  value = ++x;
                  for(; x < end && path[x] != DOUBLE_QUOTE; x++) ;
                  list.add(new String(path,value,x - value));
                }
                break;

                case PARAMETER_SEPARATOR:
                case '/': {  // ignore commas and slashes
                }
                break;

                default: {
                  // Anything unquoted is read up to the next comma and must parse as a decimal int
                  // after trimming, or NumberFormatException propagates.
                  value = x;
                  for(; x < end && path[x] != PARAMETER_SEPARATOR; x++);
                  list.add(new Integer(new String(path,value,x - value).trim()));
                }
                break;
            }
        }

        return list.toArray();
    }

    protected Object getMethodValue(Object current,String key,
                                    char[] path,
                                    int start,
                                    int end) {
        Class clzz = current.getClass();

        // Any failure, whether a bad argument, no matching public method, or an exception from the
        // method itself, prints the stack trace and yields null. eval treats that null like a null
        // property.
        try {
            // load the actual parameter objects so that we can determine the
            // types of the method which is to be called.
            Object[] parms = getParameters(path, start, end);

            // now find the method we should be calling.
            Method method = clzz.getMethod(key,getParameterTypes(parms));
            return method.invoke(current,parms);
        }
        catch( Exception ex ) {
              ex.printStackTrace();
            return null;
        }
    }

    protected void setFieldValue(Object object,
                                 Field field,
                                 Object value) {
        if( field == null ) {
            throw new IllegalArgumentException("PathEvaluator.setFieldValue(Object, Field, Object): Field is required!");
        }

        try {
            field.set(object,value);
        } catch( Exception ex ) {
            throw new PathEvaluatorException("PathEvaluator.setFieldValue(Object, Field, Object): " +
                                             "Unable to set value (" + value + ") for field (" +
                                             object.getClass().getName() + "." + field.getName() + ").\n",ex);
        }
    }

    protected void setFieldValue(Object object,
                                 String key,
                                 Class typed,
                                 Object value) {
        Class clzz = object.getClass();
        Field field = null;

        // The type used for conversion and setter lookup is chosen in this order: the given type,
        // the getter's return type, the public field's type, then the value's own class. With none
        // of these and a null value, it throws.
        if( typed == null ) {
            try {
                Method getter = clzz.getMethod(getGetterName(key));

                typed = getter.getReturnType();
            } catch( Exception ex ) {}

            if( typed == null ) {
                try {
                    field = clzz.getField(key);

                    typed = field.getType();
                } catch( Exception ex ) {}

                // check if we should default to the name from the actual value
                // being used.
                if( typed == null ) {
                    if( value == null ) {
                        throw new PathEvaluatorException("PathEvaluator.setFieldValue(Object, String, Class, Object): " +
                                                         "Field ('" + key + "') not found on object (" +
                                                         clzz.getName() + ")!");
                    } else {
                        typed = value.getClass();
                    }
                }
            }
        }

        // A value not already of the resolved type is converted by TypeConverter before it is set.
        if( !typed.isInstance(value) ) {
            value = TypeConverter.asType(typed,value);
        }

        try {
            // The setter must take exactly the resolved type. If it is missing or throws, the
            // public field is written directly instead.
            Method setter = clzz.getMethod(getSetterName(key),typed);
            setter.invoke(object,new Object[] { value });
        }
        catch( Exception ex ) {
            // field is already set here only when the getter lookup above failed and the field
            // lookup succeeded.
            if( field == null ) {
                try {
                    field = clzz.getField(key);
                } catch( Exception exx ) {
                    throw new PathEvaluatorException("PathEvaluator.setFieldValue(Object, String, Class, Object): " +
                                                     "Field ('" + key + "') not found on object (" +
                                                     clzz.getName() + ")!",exx);
                }
            }

            setFieldValue(object,field,value);
        }
    }

    /**
     * Attempts to employ various typing strategies to instantiate and
     * add the object if it is NULL.
     */
    protected Object instantiate(Object object,String key) {

        if( TRACE )
            log("instantiate",key);

        // The type comes from the getter's return type, else from the public field. A key with
        // neither throws rather than returning null.
        Class type = null;

        // first see if there is a property we can use to get the type from.
        try {
            Method method = object.getClass().getMethod(getGetterName(key));

            type = method.getReturnType();
            if( TRACE )
                log("instantiate","found getter");
        } catch( Exception ex ) {
            if( TRACE )
                if( null == type )
                    log("instantiate","exception reached finding getter: " + ex);
        }

        // find by looking at fields.
        if( type == null ) {
            Field field = null;

            try {
                field = object.getClass().getField(key);
            } catch( Exception ex ) {
                throw new PathEvaluatorException("PathEvaluator.instantiate(Object, String): Field ('" + key + "') not found on object (" + object.getClass().getName() + ")!",ex);
            }

            if( field != null ) {
                type = field.getType();
            }
            if( TRACE )
                if( type != null )
                    log("instantiate","found field");
        }

        // The declared type is passed through the path context's mapping by name. The mapped class
        // is what gets created; the setter is looked up by the declared type.
        if( type != null ) {
            // try to match the type to a mapped java type.
            Class declared = type;
            type = _pathContext.getMappedJavaType(type.getName());

            // return the instance (if it can be created ;)
            Object newInst = null;
            try {
                newInst = ClassUtil.instantiate(type);
            } catch( InstantiationException ex ) {
                throw new PathEvaluatorException(ex);
            }

            // apply the new object instance.
            if( newInst != null ) {
                setFieldValue(object,key,declared,newInst);
            }

            return newInst;
        }

        if( TRACE ) {
            log("instantiate","unable to instantiate " + key);
        }

        return null;
    }

    /**
     * Sets the value for a given path.
     */
    public void setValue(ObjectPath path, Object value) {
        if( null == path )
            throw new IllegalArgumentException("path parameter may not be null");

        // Only the parent is resolved by evaluation. The last element is always written through
        // setFieldValue, with its type resolved from getter, field or value.
        Object parent = eval(path.getParent());

        // if necessary attempt to instantiate the object by forcing our
        // automatic generation strategies.
        if( parent == null ) {
            // Evaluating the full path creates and stores null intermediate objects along the way,
            // since eval leaves only the last element uninstantiated. A failure at the last
            // element is expected and ignored.
            try {
                eval(path);
                // the above may instantiate the NULL parent
            } catch( Exception ignored ) {}

            // retry to see if the parent has been instantiated.
            parent = eval(path.getParent());
            if( parent == null )
                throw new PathEvaluatorException("Unable to create parent for: " +
                                                 path);
        }

        // now set the field on the parent object.
        setFieldValue(parent,path.lastElement(),null,value);
    }

    /**
     * Evaluates the given named path.
     */
    public Object eval(ObjectPath context) {
        if( null == context )
            throw new IllegalArgumentException("path parameter may not be null");

        // Evaluation always starts from the root object, whatever the path.
        return eval(getObject(), context.toString().toCharArray(), 0);
    }

    /**
     * Evaluates the named path.
     *
     * @return Instantiates and returns the context value.
     */
    protected Object eval(Object object,char[] path,int current) {
        if( object == null ) {
            throw new IllegalArgumentException("PathEvaluator.eval(Object, char[], int): Object to traverse not set!");
        }

        int max = path.length;
        // Each recursive call consumes one '/'-separated element. Reaching the end of the path
        // returns the object reached so far.
        if( current >= max ) return object;

        // each path element must start with '/'.
        if( path[current] == '/' ) {
            // walk the path
        } else {
            throw new IllegalArgumentException("PathEvaluator.eval(Object, char[], int): '/' expected, but found: " + new String(path) + " element '" + current + "'");
        }

        // build up operation queue to perform the evaluation path.
        int[] b_key  = new int[max - current];
        int braces = 0;
        int endBrace = -1;

        int start = ++current;    // start matching the name
        int path_index = -1;
        int method_index = -1;

        // Scans to the next '/' outside any group. Characters up to endBrace are skipped, so a '/'
        // or ',' inside a group does not end the element. Example: "/foo[2]/bar" from 0 gives
        // b_key {4,6}, and the scan stops at 7.
        while( current < max && (current < endBrace || path[current] != '/') ) {
            if( current < endBrace ) {
                current++;
                continue;
            }

            switch( path[current] ) {
                case OPEN_BRACKET: {
                  b_key[braces++]   = current;
                  b_key [braces++]  = endBrace = getBracePosition(path,current + 1,OPEN_BRACKET,CLOSE_BRACKET);

                  if( endBrace == -1 ) {
                      throw new PathEvaluatorException("PathEvaluator.eval(Object, char [], int): matching ']' not found in: " + new String(path));
                  }
                }
                break;

                case OPEN_PAREN: {
                  b_key[braces++]    = current;
                  b_key [braces++]   = endBrace = getBracePosition(path,current + 1,OPEN_PAREN,CLOSE_PAREN);

                  if( endBrace == -1 ) {
                      throw new PathEvaluatorException("PathEvaluator.eval(Object, char [], int): matching ')' not found in: " + new String(path));
                  }
                }
                break;

                default: {
                }
                break;
            }

            current++;
        }

        // The name ends at the first group, or at the end of the element when there is no group.
        path_index  = (braces == 0 ? current : b_key[0]);
        String key  = null;
        method_index = 0;

        // keep going down the fields until we can go no more.
        if( current > start ) {

            key = new String(path,start,path_index - start);

            Object tmp = object;
            // An empty name, as in "/[0]", keeps the current object so that the index applies to
            // it.
            if( key.length() > 0 ) {
                // A Map is read by key. A parenthesised group after the key is not called; it
                // fails in the index loop below.
                if ( object instanceof Map ) {
                    // Perhaps we should create a map-specific
                    // method evaluation, since maps can have key-set with
                    // names which are unsuitable for Methods
                    tmp = ((Map)object).get(key);
                } else {
                    if( braces > 0) {
                        if( path[b_key[0]] == OPEN_PAREN ) {
                            // Skips the argument pair so the index loop starts at the first
                            // bracket after it. Only the first group may be an argument list.
                            method_index += 2;
                            tmp = getMethodValue(object, key, path, b_key[0] + 1, b_key[1]);
                        } else {
                            tmp = getFieldValue(object,key);
                        }
                    } else {
                        tmp = getFieldValue(object,key);
                    }
                }
            }

            if( tmp == null ) {
                // attempt to determine the property type we should
                // instantiate using the various binding strategies.
                if( current >= max ) {
                    return null;
                }
                else {
                    // The context is asked for a type mapped to the path through this element
                    // before falling back to reflection.
                    String currPath = new String(path, 0,current);
                    Class foundType = getJavaType(currPath);
                    // null is returned if no mapping was found.
                    if( foundType != null ) {
                        try {
                            tmp = ClassUtil.instantiate(foundType);
                        } catch( InstantiationException ex ) {
                            throw new PathEvaluatorException(ex);
                        }

                        // the setter is looked up by the declared type, not the mapped one
                        setFieldValue(object,key,null,tmp);
                    } else {
                        if( (tmp = instantiate(object,key)) == null ) {
                            return null;
                        }
                    }
                }
            }

            // keep evaluating indexed objects until we're done.... meaning
            // that in the case of an indexed object we might have
            // a structure like: /foo[fred][barney]
            int offset = -1;
            int end    = -1;
            int target = -1;
            for( ;method_index < braces ; method_index += 2 ) {
                offset = b_key[method_index];

                if( path[offset] == OPEN_BRACKET ) {
                    if( tmp.getClass().isArray() || tmp instanceof List ) {
                        end = b_key[method_index + 1];

                        // Non-empty bracket text is read with Integer.decode, so "0x1A" gives 26
                        // and "010" gives 8. Text that does not decode makes the whole evaluation
                        // return null. Empty brackets "[]" take their index from the path context
                        // for the path through this ']'.
                        if( end > offset + 1 ) {
                            try {
                                target = Integer.decode(new String(path,offset + 1,end - (offset + 1))).intValue();
                            } catch( NumberFormatException ex ) {
                                tmp = null;
                            } catch( ArrayIndexOutOfBoundsException ex ) {
                                tmp = null;
                            }
                        } else {
                            // its the name of a container entry, so we need to deference the entry name.
                            // use the path context to deref the object index name.
                            if( _pathContext != null ) {
                                try {
                                    target = _pathContext.getIndex(new KeyPath(getKey(),new String(path).substring(0,end + 1)));
                                } catch( InvalidDatasetException ex ) {
                                    tmp = null;
                                }
                            } else {
                                throw new PathEvaluatorException("PathEvaluator.eval(Object, char [], int): No path context was given!  Unable to evaluate [] in path: " + new String(path));
                            }
                        }

                        if( tmp != null ) {
                            if( tmp.getClass().isArray() ) {
                                // An index outside 0..length-1 throws rather than returning null.
                                if( target < 0 || target >= Array.getLength(tmp) )
                                    throw new PathEvaluatorException("Index (" + target + ") out of bounds in path: " + new String(path));
                                tmp = Array.get(tmp,target); // traverse array, primitive ones boxed
                            } else {
                                if( target < 0 || target >= ((List)tmp).size() )
                                    throw new PathEvaluatorException("Index (" + target + ") out of bounds in path: " + new String(path));
                                try {
                                    tmp = ((List)tmp).get(target);      // traverse list
                                } catch( Exception ex ) {
                                    throw new PathEvaluatorException("PathEvaluator.eval(Object, char [], int): Unable to resolve [] in path: " + new String(path),ex);
                                }
                            }
                        }
                    } else {
                      throw new PathEvaluatorException("PathEvaluator.eval(Object, char [], int): Attempt to dereference a non-array object: " + tmp.getClass().getName());
                    }
                } else {
                  throw new PathEvaluatorException("PathEvaluator.eval(Object, char [], int): path[]() or path()() not supported! " + new String(path));
                }

                // stop if we get a null object whilst accessing arrays.
                if( tmp == null ) {
                    return null;
                }
            }

            // Continues with the next element, starting at the '/' where the scan stopped.
            return (tmp == null ? null : eval(tmp,path,current));
        } else {
            return object;
        }
    }

    protected void log(String where,String msg) {
    	StringBuffer buf = new StringBuffer();

        buf.append("PathEvaluator [")
           .append(System.currentTimeMillis() - _epoch)
           .append(",")
           .append(where)
           .append("] ");

        String info = buf.toString();
        Log.log(8,info + msg);
    }
}

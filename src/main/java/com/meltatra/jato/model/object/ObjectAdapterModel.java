package com.meltatra.jato.model.object;

import com.meltatra.jato.Log;
import com.meltatra.jato.RequestManager;
import com.meltatra.jato.model.ExecutingModel;
import com.meltatra.jato.model.InvalidDatasetException;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelExecutionContext;
import com.meltatra.jato.model.MultiDatasetModel;
import com.meltatra.jato.util.ClassUtil;
import com.meltatra.jato.util.TypeConverter;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
* <p>ObjectAdapterModel decorates an Object, adapting the Object (or Object
* graph) to conform to the MultiDatasetModel and ExecutingModel interfaces.
*  This allows the Object (or Object graph) to be treated as a Model.</p>
*
* <p>Datasets can only exist as values.  When a dataset is requested, the
* dataset value must be indexable (an array or a Java Collection).</p>
*
* <p>ObjectAdapterModel provides a mapping mechanism (KeyMappings) to map
* arbitrary keys to real keys.  Also, Keys can be mapped to the corresponding
* Object types (using Strings containing class names).  These mappings are
* used to provide type conversion (i.e. String to Number conversions).</p>
*
* <p>If an operation isn't defined, a public method with the same name on
* the Object is used instead.</p>
*/
public class 
	ObjectAdapterModel
	implements MultiDatasetModel, ExecutingModel, PathContext
{		
	////////
	// DE-BUG HELPERS
	////////
		// start time used for relative timestamps in the log
	private long _epoch = System.currentTimeMillis();
		// DE-BUG HELPER: outputs info (in a relatively standard format) to
		// 		the log
	protected void log(String context, String msg)
	{
		// Each entry carries the model name and the milliseconds since this instance was created.
		String info = "ObjectAdapterModel [" + 
			getName() + "," +
			(System.currentTimeMillis() - _epoch) + "," +
			context + "] ";
		Log.log(8, info + msg);
	}
	
	////////
	// CONSTANTS
	////////
		// DE-BUG HELPER: tracing flag
	public static final boolean TRACE = true;

		// PROPERTY VALUE: specifies the value that represents an undefined
		// 		row index
	public static final int UNDEFINED_ROW_INDEX = -1;
	
		// PROPERTY VALUE: specifies the default dataset to use
	public static final String DEFAULT_DATASET_NAME = "/";
		// PROPERTY VALUE: specifies the base parameter name used for
		// 		operations derived by reflection
	public static final String DEFAULT_PARAMETER_NAME_BASE = "param";
	
		// OPTION: indicates whether the type cache is used
	public static final boolean OPTION_USE_TYPE_CACHE = true;
			
	////////
	// STATE/DATA ELEMENTS
	////////
		// PROPERTY: holds the user-defined model name (also extra info to
			// identify an instance)
	private String _name = null;
		// PROPERTY: maps Object type keys to Java Object Classes
	private Map _javaTypeMaps = new HashMap();
		// HASHTABLE: keeps track of all current local "values"
	private Map _values = new HashMap();
		// HASHTABLE: keeps track of datasets and their current row indexes
	private Map _datasets = new HashMap();
		// PROPERTY: specifies how object types are mapped
	private TypeMappings _typeMappings = new TypeMappings();
		// PROPERTY: specifies how Key/Index Types can be mapped to Classes
	private KeyTypeMappings _keyTypeMappings = new KeyTypeMappings();
		// IMPL NOTE: cache of Classes once they've been looked up
	private transient HashMap _typeCache = null;	
		// PROPERTY: specifies how to map keys to the Model
	private KeyMappings _keyMappings = null;
		// (operations available for performing actions on the given
		// 	underlying Object)
	private Operations _operations = new Operations();
		// IMPL NOTE: op ID used when no op ID is supplied by the context
		//			[DEFAULT = NULL]
	private String _defaultExecuteOperationID = null;
		// DATASET: keeps track of the current dataset
	private KeyPath _currentDatasetKey = new KeyPath(DEFAULT_DATASET_NAME);
	
		// PROPERTY: the actual object of writable interest
	private Object _object = null;
		// PROPERTY: provides the ability to locate an Object for use. 
	private ObjectFactory _objectFactory = null;
		// (property) (default: NULL)
	private Class _objectType = null;
	
	////////
	// CONSTRUCTOR(S)
	////////
	/**
	 * Create a minimally instantiated Instance of this Class.
	 */
	public
		ObjectAdapterModel()
	{
		try
		{
			// The name is non-blank, so the check in setCurrentDatasetName passes. The catch only
			// satisfies the declared exception.
			setCurrentDatasetName(DEFAULT_DATASET_NAME);
		}
		catch (Exception e) {}
	}
	
	////////
	// METHOD(S) - DatasetModel Implementation for Object Graphs
	////////
		/**
		 * Returns the size of the current dataset.
		 * @return Current size of values (0 = empty)
		 */
	public int 
		getSize()
	throws ModelControlException
	{
		// The size is the last index plus one. A null dataset gives 0, a 3-element list gives 3,
		// and a non-indexable value throws InvalidDatasetException.
		return getCurrentDatasetLastRowIndex() + 1;
	}
	
		/**
		 * Sets the current row index of the current dataset to the
		 * given value.
		 * @param value new row index
		 */
	public void
		setSize(int value)
	{
		setCurrentDatasetRowIndex(value);
	}	
	
		// Offset between the location of a containing view and the
		// location in the data model; always 0 here.
	public int
		getLocationOffset()
	{
		return 0;
	}	
	
		/**
		 * Gets the current location within this dataset.
		 *
		 *@return the current index into the model.
		 */
	public int
		getLocation()
	{
		return getCurrentDatasetRowIndex();
	}	
	
		/**
		 * Sets the current location.
		 *
		 * @param location position to go to.
		 */
	public void
		setLocation(int location)
	{
		setCurrentDatasetRowIndex(location);
	}	
	
		/**
		 * Moves before the first row of the current dataset.
		 */
	public void
		beforeFirst()
	{
		setCurrentDatasetRowIndex(UNDEFINED_ROW_INDEX);
	}	
	
		/**
		* Moves to the first row of the current dataset.
		*
		* @return always true
		*/
	public boolean
		first()
	{
		// The row is set without checking the dataset, even if it is empty.
		setCurrentDatasetRowIndex(0);
		return true;
	}	
	
		/**
		 * Moves to the next row if it exists.
		 * @return true if value exists at new position
		 */
	public boolean
		next()
	throws ModelControlException
	{
		// From the undefined index (-1), the row checked is 0. The first next() therefore lands on
		// the first row, and only if the dataset is non-empty.
		int newRow = getCurrentDatasetRowIndex() + 1;
		boolean result = checkCurrentDatasetRowIndex(newRow);
		if (result) 
			setCurrentDatasetRowIndex(newRow);
		return result;
	}	
	
		/**
		 * Moves to the previous row if it exists.
		 * @return false if no prior record
		 */
	public boolean
		previous()
	throws ModelControlException
	{
		// From row 0, row -1 is checked, which always fails, so the index stays at 0.
		int newRow = getCurrentDatasetRowIndex() - 1;
		boolean result = checkCurrentDatasetRowIndex(newRow);
		if (result) 
			setCurrentDatasetRowIndex(newRow);
		return result;
	}	
	
		/**
		 * Moves to the last row of the current dataset.
		 * @return always true
		 */
	public boolean
		last()
	throws ModelControlException
	{
		// On an empty dataset, this sets the undefined index (-1) and still returns true.
		setCurrentDatasetRowIndex(getCurrentDatasetLastRowIndex());
		return true;
	}
	
	////////
	// METHOD(S) - ModelExecution Implementation for Object Graphs
	////////

		/**
		 * Executes the operation named by the context (or the default
		 * operation if the context is NULL) on the underlying Object.
		 * The result is stored locally under "&lt;opID&gt;.RESULT".
		 *
		 * @param context of where this is being rendered
		 *
		 * @return the result of the invoked method
		 */
	public Object
		execute(ModelExecutionContext context)
	throws ModelControlException
	{
		log("execute", "op=" +
			( (context != null) ? context.getOperationName() : 
			"default=" + getDefaultExecuteOperationID() ) +	
			")");		
		Object result = null;
		
		// A context is preferred even when it carries no operation name. A null name falls back to
		// the default ID inside getOperation().
		String opID = getDefaultExecuteOperationID();
		if (context != null)
			opID = context.getOperationName();
				
		Operation opDesc = getOperation(opID);
		if (opDesc == null)
		{
			throw new ModelControlException("No operation found for" +
				" operation ID \"" + opID + "\"");
		}
		// now related values if applicable
		Object[] parameters = getOperationParameters(opDesc);
		try
		{
			// The object is resolved before the method is looked up, because a factory-supplied
			// object is what fixes the object type that getMethod() searches.
			Object object = getObject();
			result = getMethod(opDesc).invoke(object, parameters);
			// The result is kept as a local value under "<opID>.RESULT", so it can be read back
			// later with getValue(). A key mapping for that name sends it into the object graph
			// instead.
			setLocalValue(opID + "." + "RESULT", result);
		}
		catch (Exception e)
		{
			// Any failure while invoking is wrapped, including exceptions thrown by the target
			// method itself.
			throw new ModelControlException(
				"ObjectAdapterModel.execute(ModelExecutionContext):" +
				" Unable to execute method: " + opDesc.getOperationName(), e);
		}
		
		return result;
	}	
	
	////////
	// METHOD(S) - DatasetModel and Basic Model Implementation for Object Graphs
	////////
	
		/**
		 * Returns the name of the current dataset.
		 */
	public String
		getCurrentDatasetName()
	{
		return _currentDatasetKey.toString();
	}
	
		/**
		 * Returns the row index of the current dataset.
		 */
	public int
		getCurrentDatasetRowIndex()
	{
		try
		{
			return getDatasetRowIndex(_currentDatasetKey);
		}
		catch (InvalidDatasetException e)
		{
			throw new ObjectAdapterException(e);
		}
	}
	
		/**
		 * Sets the row index of the current dataset.
		 */
	public void
		setCurrentDatasetRowIndex(int index)
	{
		setDataset(_currentDatasetKey, new Integer(index));
	}
	
		/**
		 * Checks the given row index against the current dataset.
		 */
	protected boolean
		checkCurrentDatasetRowIndex(int index)
	throws ModelControlException
	{
		return checkDatasetRowIndex(_currentDatasetKey, index);
	}
	
		/**
		 * Checks the index of the dataset described by the given 
		 * KeyPath.  Intended for local use
		 * @return true if index is valid.  false = out-of-range
		 */
	protected boolean
		checkDatasetRowIndex(KeyPath kp, int index)
	{
		// Negative indexes, including the undefined index, are never valid rows.
		if (index < 0) 
				return false; // precondition: undefined is failure

		Object obj = null;
		try
		{
			obj = getPathEvaluator(kp).eval(kp.getPath());
		}
		catch (ModelControlException e)
		{
			obj = null;
		}
		if (obj == null)
			return false;
			
		// The same rules apply as in getCurrentDatasetLastRowIndex(), except that a missing,
		// failing or non-indexable dataset counts as out of range instead of throwing.
		if ( obj.getClass().isArray() )
			return (index < Array.getLength(obj));
		
		if (obj instanceof java.util.Collection)
			return index < ((java.util.Collection)obj).size();
			
		return false;
	}
	
		/**
		 * Gets the last row index of the current dataset (inclusive).
		* @return index (0 = first record, -1 = no dataset value)
		*/
	protected int
		getCurrentDatasetLastRowIndex()
	throws ModelControlException, InvalidDatasetException
	{
		Object obj = null;
		obj = getPathEvaluator(_currentDatasetKey).
			eval( _currentDatasetKey.getPath());
		
		if (obj == null) 
			return -1;
		
		// For example, a 3-element list gives 2, and an empty one gives -1.
		if ( obj.getClass().isArray() )		
			return (Array.getLength(obj) - 1);
		
		if (obj instanceof java.util.Collection)
			return ( ( (Collection)obj).size() - 1);
			
		// not an indexable type
		throw new InvalidDatasetException("Dataset is not an indexable type,"+
				" must array or List: " + _currentDatasetKey);
	}
		
		
		/**
		 * Sets the named dataset as the current dataset for access.
		 *
		 * @param name of dataset
		 * @throws IllegalArgumentException if the name is null or blank
		  */	
	public void
		setCurrentDatasetName(String name)
	throws InvalidDatasetException
	{	
		log("setCurrentDatasetName", name);
		// A blank name is rejected as well as null.
		if ( (name == null) || (name.trim().length() == 0) )
			throw new IllegalArgumentException("name parameter may not be" +
				" null");
		
		_currentDatasetKey = new KeyPath(name);		
	}

	/////
	// INTERNAL USE(S) - dataset tracking
	//
	// IMPL NOTE: dataset row indexes are kept locally, keyed by the
	//	dataset's KeyPath
	/////
	
		/**
		 * (internal use) Stores the dataset state for the given KeyPath.
		 */
	protected void
		setDataset(KeyPath kp, Object dataset)
	{
		_datasets.put( kp.toString(), dataset );
	}
	
	
		/**
		 * (internal use) Gets the dataset state for the given KeyPath,
		 * defining it as undefined row index if not yet present.
		 * @return Object dataset value (will never be NULL if valid)
		 */
	protected Object
		getDataset(KeyPath kp)
	throws InvalidDatasetException
	{
		if (kp == null) 
			throw new InvalidDatasetException("(null) is not a valid" +
				" Dataset!");

		// Reading a dataset that has no entry yet creates one at the undefined index. Every
		// dataset key that is read therefore stays in the map.
		Object dataset = _datasets.get( kp.toString() );
		if (dataset == null) 
		{
			dataset = UNDEFINED_ROW_INDEX_INTEGER;
			setDataset(kp, dataset);
		}
		return dataset;
	}
	/**
	 * This one shared Integer is stored for every dataset that has not been positioned yet.
	 */
	private static final Integer UNDEFINED_ROW_INDEX_INTEGER =
		new Integer(UNDEFINED_ROW_INDEX);
	
	
		/**
		 * INTERNAL USE: Gets the current row index of the dataset
		 * specified by the given KeyPath.
		 * @param kp (full path) specifying the dataset
		 * @return index (UNDEFINED_ROW_INDEX = undefined)
		 * @throws InvalidDatasetException if the KeyPath is null
		 */
	protected int 
		getDatasetRowIndex(KeyPath kp)
	throws InvalidDatasetException
	{
		return ((Integer)getDataset(kp)).intValue();		
	}				
	
	
	
	////////
	// METHOD(S) - PathEvaluator (data model) Implementation for Object Graphs
	////////

		/**
		 * Creates a PathEvaluator rooted at the model Object (no key) or
		 * at the local value for the key.
		 */
	protected PathEvaluator
		getPathEvaluator(KeyPath kp)
	throws ModelControlException
	{
		log("getPathEvaluator", kp.toString());
		
		// With no key, evaluation starts at the model object, which may trigger the factory lookup
		// in getObject(). With a key, it starts at the local value held for that key.
		return 
			( (kp.getKey() == null) ?
			new PathEvaluator(this, getObject()) :
			new PathEvaluator(this, getLocalValue( kp.getKey() ), 
				kp.getKey()));
	}

		/**
		 * Gets the current row index of the dataset referenced by the
		 * given indexed KeyPath (0 if undefined and the dataset has values).
		 */
	public int
		getIndex(KeyPath kp)
	throws InvalidDatasetException
	{
		if (kp == null)
			throw new IllegalArgumentException("ObjectAdapterModel.getIndex(" +
				kp + "): KeyPath cannot be null!");

		ObjectPath path = kp.getPath();
		if (!path.isIndexed())
			throw new IllegalArgumentException("ObjectAdapterModel.getIndex(" +
				kp + "): path is not indexed");

		log("getIndex", kp.toString());

		// the dataset key is the key path without its trailing index marker
		String datasetKey = kp.toString();
		// The last two characters of the indexed key path's text are dropped. This makes the row
		// index read and written here share the entry of the unindexed dataset key that the
		// navigation methods use.
		kp = new KeyPath(datasetKey.substring(0, datasetKey.length() - 2));

		int index = getDatasetRowIndex(kp);
		// If no row has been chosen yet, the first row is used, but only when the dataset actually
		// has one. Otherwise the dataset is reported as invalid.
		if (index == UNDEFINED_ROW_INDEX)
		{
			if (!checkDatasetRowIndex(kp, 0))
				throw new InvalidDatasetException("ObjectAdapterModel.getIndex(" +
					path + "): Dataset for key [" + kp +
					"] contains no values, or is not an array or List.");
			index = 0;
		}

		log("getIndex", "returning {" + index + "}");
		return index;
	}
	
	////////
	// METHOD(S) - ObjectAdapter Implementation for Object Graphs
	////////

	public String getName() {
		return _name;
	}
	
	public void setName(String value) {
		_name = value;
	}
	
	/**
	 * Gets the associated Model Value (with implied path).
	 *	@param key for which to retreieve the associated Value.
	 *	@return the corresponding value.
	 */
	public Object
		getValue(String key)
	{
		if ( (key == null) || (key.trim().length() == 0) )
			throw new IllegalArgumentException("name parameter cannot be null");

		log("getValue", key);
		
		try
		{
			KeyPath kp = new KeyPath(key);
			
			// A root path reads the local value for the key. With no key at all, getLocalValue
			// rejects the call with IllegalArgumentException.
			if ( kp.getPath().isRoot() )
			{
				return getLocalValue(kp.getKey());
			}			
			return getPathEvaluator(kp).eval(kp.getPath());
		}
		catch (ModelControlException mce)
		{
			throw new ObjectAdapterException(mce);			
		}
	}
	
		/**
		 * Sets the associated Model Value (with implied path).
		 *	@param key for which to store the associated value.
		 *	@param value associating with the given key.
		 */
	public void
		setValue(String key, Object value)
	{
		if ( (key == null) || (key.trim().length() == 0) )
			throw new IllegalArgumentException("name parameter cannot be null");

		log("setValue", key + "=" + 
			((value == null) ? "null" : value.toString()));
		
		KeyPath kp = new KeyPath(key);
		
		// IMPL NOTE: values at the 'root' path are stored as local values
		if ( kp.getPath().isRoot() )
		{
			if (kp.getKey() == null)
				throw new IllegalArgumentException(
					"use setObject() to set the model 'Object'");

			// convert the value to the mapped type if needed
			Class type = getKeyPathType(kp);
			if (type != null) 
			{
				// The value is converted only when it is not already of the mapped type. Null
				// always goes through conversion.
				if (!type.isInstance(value))
					value = TypeConverter.asType(type, value);
			}	
				
			setLocalValue(kp.getKey(), value);
			return;
		}
		
		try
		{
			getPathEvaluator(kp).setValue(kp.getPath(), value);
		}
		catch (ModelControlException mce)
		{
			throw new ObjectAdapterException(mce);
		}
	}
	
	/**
	 * Gets the associated list of Model Values (with implied path)
	 * that are associated with the given Key (intended to provide multi-valued
	 * support for fields).
	 *	@param key for which to retreieve the associated Values.
	 *	@return an array of the corresponding values (a single value is
	 *		wrapped in an array).  NULL if no values.
	 */
	public Object[]
		getValues(String key)
	{
		Object values = getValue(key);
		if (values != null)
		{
			Class valueClass = values.getClass();
			if (valueClass.isArray() )
			{
				// Casting a primitive array such as int[] to Object[] would fail, so it is boxed
				// first.
				if (valueClass.getComponentType().isPrimitive())
					values = ClassUtil.primitiveArrayToObjectArray(values);
				return (Object[])values;
			}
			else if (values instanceof Collection) 
				return ((Collection)values).toArray();
			return new Object[] { values };
		}
		return null;
	}
	
		/**
		 * Sets the associated list of data values (with implicit path) 
		 * for the given key
		 *	@param key for which to store the associated values.
		 *	@param values to be associated with the given key.
		 */
	public void
		setValues(String key, Object[] values)
	{
		setValue(key, values);
	}
		
	////////
	// METHOD(S) - ObjectAdapter Implementation for Object Graphs
	////////
	
		/**
		 * Resolves the corresponding underlying Java type for
		 * the given Key Path
		 * @param path to resolve the type of
		 * @return type of the model value associated with NULL if undefined
		 */
	public Class 
		getJavaType(KeyPath path)
	throws ModelControlException
	{
		return getKeyPathType(path);			
	}
	
	/**
	 * Gets the object currently being adapted.  If not yet set, the
	 * ObjectFactory (if any) is asked for it, then handleObjectNotFound().
	 * @return the Object
	 */
	public Object 
		getObject()
	throws ModelControlException
	{
		// The object is resolved lazily and only once. After that, the factory is not consulted
		// again until setObject(null) clears it.
		if (_object == null)
		{
			log("getObject", "object not set yet");			
			
			ObjectFactory factory = getObjectFactory();
			if (factory != null)
			{
				log("getObject", "trying " + getObjectFactory().getClass().getName());			
				// The factory receives the current request context. A returned object that does
				// not match a fixed object type is rejected by setObject() with
				// IllegalArgumentException.
				setObject(factory.
					getObject(RequestManager.getRequestContext()));
			}
			if (_object == null)
				setObject( handleObjectNotFound() );
		}
		return _object;
	}	

	/**
	 * The default throws. Subclasses can override it to supply or create the object when neither
	 * setObject() nor the factory provided one.
	 */
	protected Object
		handleObjectNotFound()
	throws ModelControlException
	{
		throw new ModelControlException("model 'Object' not available");
	}
	
	
	
	/**
	 * Sets the object associated with this Model.
	 * @param value of object
	 */
	public void
		setObject(Object value)
	{
		if ( (value != null) && (_objectType != null) &&
			(!_objectType.isAssignableFrom(value.getClass())) )
			throw new IllegalArgumentException("Object parameter is not" +
				" assignable to existing 'ObjectType' [" +
				_objectType.getName() + "]");
		
		_object = value;
		
		log("setObject", "successful");

		// The first non-null object fixes the object type to its runtime class. Any later object
		// must be assignable to that class. Setting null keeps the type.
		if ( (_object != null) && (_objectType == null) )
		{
			setObjectType(_object.getClass());
		}
	}
	
	
	/**
	 * Sets the Java type for the Object by class name.
	 */
	public void
		setObjectTypeName(String name)
	{
		setObjectType( findClassFromTypeName(name) );
		log("setObjectTypeName", _objectType.getName());
	}
	
	
	/**
	 * @return name of the object type (NULL if undefined)
	 */
	public String
		getObjectTypeName()
	{
		Class type = getObjectType();
		if (type == null) return null;
		
		return type.getName();
	}
	
	
	/**
	 * Sets the Java type for the Object that this model describes
	 * the fields for.
	 */
	public void
		setObjectType(Class type)
	{
		// Changing the type is refused if the current object is not an instance of the new type.
		if ( (_object != null) && (!type.isAssignableFrom(_object.getClass())) )
			throw new ObjectAdapterException(
				"existing model 'Object' is not assignable from type [" +
				type.getName() + "]");
		
		_objectType = type; 
		
		log("setObjectType", _objectType.getName());
	}

	
	/**
	 * Gets the Java type for the Object (NULL if undefined).
	 */
	public Class 
		getObjectType()
	{
		return _objectType;
	}	
	
	
	/**
	 * Baseclass getter implementation of method.
	 */
	public ObjectFactory
		getObjectFactory()
	{
		return _objectFactory;
	}
	
	
	/**
	 * Baseclass setter implementation of method.
	 */
	public void
		setObjectFactory(ObjectFactory value)
	{
		_objectFactory = value;
	}
	
	
	/**
	 * Gets the key mappings for this ObjectAdapterModel (if applicable)
	 */
	public KeyMappings 
		getKeyMappings()
	{
		return _keyMappings;
	}
	
	/**
	 * Sets the key mappings for this ObjectAdapterModel (if applicable)
	 */
	public void
		setKeyMappings(KeyMappings mappings)
	{
		_keyMappings = mappings;
	}
	
		/** 
		 * Look up the mapped key for the given key.
		 * @return the actual key value or NULL if undefined
		 */ 
	public String
		getKeyMapping(String columnName)
	{
		// Null is returned when there are no mappings or no name, which means the key is used as
		// is.
		if ( (getKeyMappings() == null) || (columnName == null) )
			return null;
		return getKeyMappings().map(columnName);
	}		
	
	/**
	 * Gets the type mappings for this ObjectAdapterModel.
	 */
	public TypeMappings 
		getTypeMappings()
	{
	    return _typeMappings;
	}
	
	/**
	 * Sets the type mappings for this ObjectAdapterModel (if defined).
	 */
	public void
		setTypeMappings(TypeMappings value)
	{
		// IMPL NOTE: set to default if NULL
		if (value == null)
		{
			_typeMappings = new TypeMappings();
			return;
		}
		_typeMappings = value;
	}
	
	/** (internal use) Resolves the class name for the given type name.
	 * @param origType type name (original) to resolve
	 * @return the Java class name (NULL if unresolved)
	 */ 
	public String
		getMappedJavaTypeName(String origType)
	{
		Class mappedClass = getMappedJavaType(origType);
		if (mappedClass != null)
			return mappedClass.getName();
		return null;
	}		
	
	/** (internal use) Resolves the given type name against the
	 * type mappings.
	 * @param origType type name (original) to resolve
	 * @return the corresponding class
	 */ 
	public Class
		getMappedJavaType(String origType)
	{
		if (origType == null) return null;		
		
		// cache hit, we're done
		Class result = (Class)getTypeCache().get(origType);
		if (result != null) 
		{
			log("getMappedJavaType", "cache hit");
			return result;
		}		
		
		// A name with no type mapping is used directly as a class name. The cache is keyed by the
		// original name, not the mapped one.
		String mappedType = getTypeMappings().map(origType);
		if (mappedType == null) mappedType = origType;
		
		Class resolvedType = findClassFromTypeName(mappedType);
		if (resolvedType != null)
		{
			getTypeCache().put(origType, resolvedType);
		}
		
		return resolvedType;
	}		

	
	/**
	 * Baseclass getter implementation of method.
	 */
	public KeyTypeMappings
		getKeyTypeMappings()
	{
		return _keyTypeMappings;
	}
	
	
	/**
	 * Baseclass setter implementation of method.
	 */
	public void
		setKeyTypeMappings(KeyTypeMappings value)
	{
		// IMPL NOTE: set to default if NULL
		if (value == null)
		{
			_keyTypeMappings = new KeyTypeMappings();
			return;
		}
		_keyTypeMappings = value;
		
		// ASSUMPTION:  the type for the root object is defined as
		// <key> '/', with trailing actual key being NULL
		String rootType = value.map( new KeyPath(null, (String)null).toString());
		if (rootType != null) 
			setObjectTypeName(rootType);
	}
	
		
	/**
	 * Gets the Java Type mapped for the given key path.
	 * @return the mapped class (or NULL)
	 */ 
	protected Class 
		getKeyPathType(KeyPath kp)
	{
		if (kp == null) 
			throw new IllegalArgumentException(
				"ObjectAdapterModel.getKeyPathType(KeyPath): " +
				"null is an invalid input for KeyPath!");

		log("getKeyPathType", kp.toString()); 
		
		if ( (kp.getKey() == null) && (kp.getPath().isRoot()))
		{
			log("getKeyPathType", "returning ObjectType");
			return getObjectType(); 
		}
		
		Class result;
		
		// cache helps avoid lookups
		result = (Class)getTypeCache().get(kp.toString());
		if (result != null) 
		{
			log("getKeyPathType", "cache hit");			
			return result;
		}
		
		// Key paths with no type mapping return null without being cached, so each request for
		// them repeats the mapping lookup.
		String keyPathClass = getKeyTypeMappings().map( kp.toString() );
		if (keyPathClass == null) return null;
		
		Class keyPathType = getMappedJavaType(keyPathClass);
		getTypeCache().put(kp.toString(), keyPathType);
		
		return keyPathType;
	}
	
	
	/**
	 * (internal use) Returns the type cache, creating it on first use.
	 */ 
	protected Map
		getTypeCache()
	{
		// The cache is transient, so it is null after deserialization. It is rebuilt here on first
		// use.
		if (_typeCache == null)
		{
			_typeCache = new HashMap();
		}
		return _typeCache;
	}	
	
	/**
	 * (internal use) Loads the class with the given name.
	 * @param typeName class name to resolve
	 * @throws ObjectAdapterException if the class cannot be loaded
	 */ 
	protected Class 
		findClassFromTypeName(String typeName)
	{
		Class result = null;
		
		try
		{
			result = ClassUtil.getClass(typeName);
		}
		catch (Exception e)
		{
			throw new ObjectAdapterException(
				 "Unable to load class: " + typeName, e);
		}
		
		return result;
	}
	
	
	////////
	// METHOD(S) - used by class to resolve value references "locally"
	// 	(not within the object graph)
	////////
	
	
	/**
	 * (internal use) Gets a local value.  Mapped keys are resolved
	 * through getValue().
	 * @return the local value
	 */
	protected Object
		getLocalValue(String key)
	{
		if ( (key == null) || (key.trim().length() == 0) )
			throw new IllegalArgumentException("key parameter should never be " +
				"null or blank");
		
		log("getLocalValue", key);
		if (key == null) 
		{
			try { return getObject(); } catch (ModelControlException mce)
			{
				throw new ObjectAdapterException(mce);
			}
		}
		
		// A mapped key is resolved through getValue(), so it can point into the object graph. A
		// mapping must not lead back to itself, or the lookups recurse without end.
		String actualKey = getKeyMapping(key);
		if (actualKey != null)
		{
			log("getLocalValue", "mapped! " + key + " -> " + actualKey);
			return getValue(actualKey);
		}
		return _values.get( key );
	}
		
	/**
	 * (internal use) Sets a local value.  Mapped keys are resolved
	 * through setValue().
	 */
	protected void
		setLocalValue(String key, Object value)
	{
		if ( (key == null) || (key.trim().length() == 0) )
			throw new IllegalArgumentException("key parameter should never be " +
				"null or blank");

		log("setLocalValue", key);
				
		// Writes follow the same key mapping as reads, so a mapped value is never stored in the
		// local map.
		String actualKey = getKeyMapping(key);
		if (actualKey != null)
		{
			log("setLocalValue", actualKey);
			setValue(actualKey, value);
			return;
		}
		if (key == null) return;
		
		_values.put(key, value);
	}
	
	////////
	// METHOD(S) (internal use) - operations
	////////
	
	
	/**
	 * (internal use) Gets the specified operation (using the given ID).
	 * If no operation is defined, the first public method of the Object
	 * with that name is used, with parameters named "param0", "param1", ...
	 * @param opID to get.  If NULL then the default operation ID is used
	 * @return operation found (may be NULL)
	 */
	protected Operation
		getOperation(String opID)
	{
		// A null ID falls back to the default operation ID.
		if (opID == null)
			opID = getDefaultExecuteOperationID();
			
		Operation opDesc = getOperations().getOperation(opID);
		
		// if an operation wasn't found we try to use
		// 		the method by the same name, using reflection
		if (opDesc == null)
		{
			Object object;
			try
			{
				object = getObject();
			}
			catch (ModelControlException mce)
			{
				throw new ObjectAdapterException(mce);
			}
			// getMethods() returns methods in no guaranteed order. With overloads, the first
			// method that matches the name wins, and the choice is then fixed by the cache below.
			Method[] methods = object.getClass().getMethods();
			
			int count = -1;
			if (methods != null)
			{
				for (count = 0; count < methods.length;
					count++)
					if (methods[count].getName().equals(opID))
						break;
				
				// not found?
				if (count >= methods.length)
					return null;
				
				// create a new operation based on these characteristics
				Class[] types = methods[count].getParameterTypes();
				int len = types.length;
				
				Parameter[] parameters = new Parameter[len];
				for (int idx = 0; idx < len; idx++)
				{
					// Reflected parameters are named param0, param1 and so on. Callers must store
					// values under these names for execute() to find them.
					parameters[idx] = new Parameter(DEFAULT_PARAMETER_NAME_BASE +
						idx, types[idx]);
				}				
				opDesc = new Operation(opID, opID, parameters);
				// The synthesized operation is stored in the operation map, so later calls skip
				// reflection and reuse the same overload.
				getOperations().getOperationMap().put(opID, opDesc);
				
				return opDesc;
			}
			return null;
		}
		
		return opDesc;
	}	
	
	public Operations
		getOperations()
	{
		return _operations;
	}
	
	
	public void
		setOperations(Operations value)
	{
		// Null is replaced with an empty set, so getOperations() is never null.
		if (value == null) value = new Operations();
		
		_operations = value;
	}
	
	
	/**
	 * Gets the default operation ID for running this Model.
	 */
	public String 
		getDefaultExecuteOperationID()
	{
		return _defaultExecuteOperationID;
	}
	
	
	/**
	 * Specifies the default operation ID for running this Model.
	 */
	public void 
		setDefaultExecuteOperationID(String value)
	{
		_defaultExecuteOperationID = value;
	}
	
		/**
		 * (internal use) Gets the method as identified by the given 
		 * Operation Descriptor.
		 * @param opDesc operation descriptor (as taken from the Model)
		 * @return operation found.  Exceptions will be raised if nothing
		 * 		is found
		 */
	protected Method
		getMethod(Operation opDesc)
	throws ModelControlException
	{
		int count;
		
		Parameter[] params = opDesc.getParameters();
		int numParams = params.length;
		Class[] types = new Class[numParams];
		
		for (count = 0; count < numParams; count++)
		{
			try
			{
				types[count] = params[count].getType();
			}
			catch (ClassNotFoundException e)
			{
				throw new ModelControlException(
					"Unable to find class for parameter " + 
					params[count].getName(), e);
			}
		}
		
		try
		{
			// The method is looked up on the declared object type, not on the runtime class.
			// setObject() fills in that type from the first object when none is set, and the
			// object must always be assignable to it.
			return getObjectType().getMethod(opDesc.getOperationName(),
				types);
		}		
		catch (Exception e)
		{
			throw new ModelControlException(
				"Unable to find '" + opDesc.getOperationName() +
				"' with argument types: " + types, e);
		}
	}
	
	
		/**
		 * (internal use) Gets an array of all the parameters associated with
		 * the given operation, converted to the parameter types.
		 * @param opDesc operation descriptor
		 * @return an array of the corresponding values (empty if none)
		 */
	protected Object[]
		getOperationParameters(Operation opDesc)
    throws ModelControlException
	{
    // A missing operation or missing parameter list gives an empty array, so methods with no
    // arguments can be invoked.
    if (opDesc == null)
        return new Object[0];
    
    Parameter[] parameters = opDesc.getParameters();
    if (parameters == null)
        return new Object[0];
    
    int len = parameters.length;
    
    Object[] params = new Object[len];
    
    Object value;
    
    Class paramType = null;
    
    for (int count = 0; count < len; count++)
    {
        value = getLocalValue( opDesc.getID() + "." + parameters[count].getName());
        try
        {
            paramType = parameters[count].getType();
            
            // not an array expected but set as array? use the first value, or null if empty
            if ( (!paramType.isArray()) && (value != null) && 
                value.getClass().isArray())
                value = (Array.getLength(value) == 0) ? null :
                    Array.get(value, 0);
            
            // Null is never an instance of any class, so null values also go through
            // TypeConverter.
            if (!paramType.isInstance(value))
                value = TypeConverter.asType(paramType, value);
        		
            params[count] = value; 
        }
        catch (ClassNotFoundException e)
        {
            throw new ModelControlException(e);
        }
    }
    
    return params;
	}	
}

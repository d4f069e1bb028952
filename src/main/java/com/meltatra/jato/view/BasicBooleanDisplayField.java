package com.meltatra.jato.view;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.ModelReference;
import com.meltatra.jato.util.TypeConverter;

/**
 * Display field that maps a Boolean state to configurable true and false display objects.
 */
public class BasicBooleanDisplayField extends BasicDisplayField
  implements BooleanDisplayField{


  //----------------------------------------------------------------
  // constructors
  //----------------------------------------------------------------

  public BasicBooleanDisplayField(View parent, String name) {
    // Without explicit values the field uses Boolean.TRUE and Boolean.FALSE themselves.
    super(parent, name);

    setTrueValue(Boolean.TRUE);
    setFalseValue(Boolean.FALSE);
  }

  public BasicBooleanDisplayField(View parent, String name,
    Object trueValue, Object falseValue) {
    super(parent, name);

    setTrueValue(trueValue);
    setFalseValue(falseValue);
  }

  public BasicBooleanDisplayField(View parent, String name,
    ModelReference modelRef, ModelFieldBinding binding,
    Object trueValue, Object falseValue) {
    super(parent, name, modelRef, binding);

    setTrueValue(trueValue);
    setFalseValue(falseValue);
  }

  //----------------------------------------------------------------
  // dynamic properties
  //----------------------------------------------------------------

  /**
   * Returns the display value associated with the current state.
   */
  public Object getValue() {
    Object value = super.getValue();

    // A stored Boolean is translated to the configured object; with true value "Y", a stored TRUE
    // reads as "Y". Any other stored value is returned unchanged.
    if (value instanceof Boolean) {
      if (((Boolean)value).booleanValue()) {
        return getTrueValue();
      } else {
        return getFalseValue();
      }
    }
    return value;
  }

  /**
   * Sets the display value associated with the current state.
   */
  public void setValue(Object value) {
    setValue(value, true);
  }

  /**
   * Sets the display value associated with the current state.
   */
  public void setValue(Object value, boolean overwrite) {
    // null is stored as the false value.
    if (value == null) {
      super.setValue(getFalseValue(), overwrite);
    } else if (value.equals(getTrueValue()) || value.equals(getFalseValue())) {
      super.setValue(value, overwrite);
    } else {

      // If trueValue is defined and the value's class is castable to its
      // class then if the value equals the trueValue set it, otherwise ignore
      // it, but do not throw an exception

      if (getTrueValue() != null) {
        // Reached only when value equals neither configured value. It is stored when its
        // conversion to the true value's type equals the true value, and ignored otherwise.
        Object v = TypeConverter.asType(getTrueValue().getClass(), value);

        if (v != null && v.equals(getTrueValue())) {
          super.setValue(value, overwrite);
        }
      }
      // Otherwise check whether falseValue is not null and its class is
      // castable to the value's class and if the value equals falseValue set
      // it, otherwise ignore it.
      else if (getFalseValue() != null) {
        Object v = TypeConverter.asType(getFalseValue().getClass(), value);

        if (v != null && v.equals(getFalseValue())) {
          super.setValue(value, overwrite);
        }
      } else {
        // Thrown only when both configured values are null and value is not null.
        throw new IllegalArgumentException("Attempted to set field \"" +
          getName() + "\" to value \"" + value +
          "\", which is not equal to the true value \"" +
          getTrueValue() + "\" or false value \"" +
          getFalseValue() + "\"");
      }
    }
  }

  /**
   * Returns whether this BooleanDisplayField is set to its <i>true</i>
   * value.
   */
  public boolean booleanValue() {
    return getState();
  }

  /**
   * Returns whether this BooleanDisplayField is set to its <i>true</i>
   * value.
   */
  public boolean getState() {
    // getValue returns the translated value here. The state is true only if it, converted to the
    // true value's type, equals the true value, or, when no true value is set, if it is
    // Boolean.TRUE.
    if (getValue() != null) {
      if (getTrueValue() != null) {
        Object v = TypeConverter.asType(getTrueValue().getClass(), getValue());

        if (v != null && v.equals(getTrueValue())) {
          return true;
        } else {
          return getValue().equals(getTrueValue());
        }
      } else {
        if (getValue() instanceof Boolean) {
          return ((Boolean)getValue()).booleanValue();
        }
        return false;
      }
    }
    return false;
  }

  /**
   * Sets whether this BooleanDisplayField is set to its <i>true</i>
   * value.
   */
  public void setState(boolean state) {
    // Where no trueValue or falseValue is set, fall back to the
    // corresponding Boolean value.
    if (state == true && getTrueValue() == null) {
      super.setValue(Boolean.TRUE);
    } else if (state == false && getFalseValue() == null) {
      super.setValue(Boolean.FALSE);
    } else {
      // Stores the configured object itself, which getValue then returns unchanged.
      super.setValue(state ? getTrueValue() : getFalseValue());
    }
  }

  /**
   * Returns the <i>true</i> value represented by this
   * BooleanDisplayField.
   */
  public Object getTrueValue() {
    return trueValue;
  }

  /**
   * Returns the value <i>false</i> represented by this
   * BooleanDisplayField.
   */
  public Object getFalseValue() {
    return falseValue;
  }

  /**
   * Sets the <i>true</i> value represented by this BooleanDisplayField.
   */
  public void setTrueValue(Object value) {
    trueValue = value;
  }

  /**
   * Sets the <i>false</i> value represented by this
   * BooleanDisplayField.
   */
  public void setFalseValue(Object value) {
    falseValue = value;
  }

  //----------------------------------------------------------------
  // private attributes
  //----------------------------------------------------------------

  // the value represented by the <true> state of this
  // BooleanDisplayField
  private Object trueValue;

  // the value represented by the <false> state of this
  // BooleanDisplayField
  private Object falseValue;

}

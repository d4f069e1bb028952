package com.meltatra.jato.view.html;

import com.meltatra.jato.model.Model;
import com.meltatra.jato.view.BooleanDisplayField;
import com.meltatra.jato.view.ContainerView;
import com.meltatra.jato.view.DisplayFieldDescriptor;
import com.meltatra.jato.view.View;

/**
 * <code>CheckBox</code> represents the HTML checkbox element in a view.
 * The checkbox has a <code>checked value</code> which is the value returned
 * when the checkbox is checked and an <code>unchecked value</code> which is
 * the value returned when the checkbox is unchecked. These values are supplied
 * by the user.
 * @see HtmlDisplayFieldBase
 */
public class CheckBox extends HtmlDisplayFieldBase implements BooleanDisplayField {
    // the checked and unchecked values
    private Object checkedValue;
    /**
     * isChecked compares the string forms of the value and checkedValue, while setValue compares
     * with equals against both checkedValue and uncheckedValue.
     */
    private Object uncheckedValue;
    
    /**
     * Create a <code>CheckBox</code> and add it to the specified
     * container view, using the container's default model.
     *
     * @param parent the parent container view of this new child view
     * @param fieldName the name of this child view
     * @param checkedValue the value returned when the checkbox is checked
     * @param uncheckedValue the value returned when the checkbox is unchecked
     * @param initialState <code>true</code> if the checkbox initial
     * state is checked, <code>false</code> otherwise.
     */
    public CheckBox(ContainerView parent, String fieldName, Object checkedValue, Object uncheckedValue, boolean initialState) {
        super(parent, parent.getDefaultModel(), fieldName, fieldName,
            null, (DisplayFieldDescriptor)null);
        // The checked and unchecked values must be set before setValue, which throws
        // IllegalArgumentException for a non-null value equal to neither.
        setCheckedValue(checkedValue);
        setUncheckedValue(uncheckedValue);
        // A null checkedValue with initialState true stores the unchecked value, because setValue
        // maps null to unchecked.
        if (initialState) {
            setValue(checkedValue, false);
        } else {
            setValue(uncheckedValue, false);
        }
    }
    
    /**
     * Create a <code>CheckBox</code> and add it to the specified
     * view. The <code>CheckBox</code> is linked to the given model,
     * is bound to the model field of the same name and has no descriptor.
     *
     * @param parent the parent view of this new child view
     * @param model the linked model of this <code>CheckBox</code>
     * child view
     * @param fieldName the name of this child view
     * @param checkedValue the <code>Object</code> to maintain when
     * the checkbox is checked
     * @param uncheckedValue the <code>Object</code> to maintain when
     * the checkbox is unchecked
     * @param initialState <code>true</code> if the checkbox initial
     * state is checked, <code>false</code> otherwise.
     */
    public CheckBox(View parent, Model model, String fieldName, Object checkedValue, Object uncheckedValue, boolean initialState) {
       // The model field name is the same as fieldName, and there is no descriptor.
       super(parent, model, fieldName, fieldName,
            null, (DisplayFieldDescriptor)null);
        // The order matters here as in the other constructors: setValue checks against these two
        // values.
        setCheckedValue(checkedValue);
        setUncheckedValue(uncheckedValue);
        if (initialState) {
            setValue(checkedValue, false);
        } else {
            setValue(uncheckedValue, false);
        }
    }
    
    /**
     * Create a <code>CheckBox</code> type with a given name, initial
     * state, checked value and unchecked values. When the model field
     * binding is not needed, use the <code>setChecked()</code>
     * and <code>isChecked()</code> methods.
     *
     * @param parent the view this new child is added to
     * @param model the model to associate this new view
     * @param fieldName the name of this view
     * @param modelFieldName the name of the field in the associated
     * model that this view is bound/represent to
     * @param checkedValue the <code>Object</code> to maintain when
     * the checkbox is checked
     * @param uncheckedValue the <code>Object</code> to maintain when
     * the checkbox is unchecked
     * @param initialState <code>true</code> if the checkbox initial
     * state is checked, <code>false</code> otherwise.
     * @param descriptor the descriptor associated with this field
     */
    public CheckBox(View parent, Model model, String fieldName, String modelFieldName, Object checkedValue, Object uncheckedValue, boolean initialState, DisplayFieldDescriptor descriptor) {
        super(parent, model, fieldName, modelFieldName,
            null, descriptor);
        // As in the other constructors, the value pair is in place before the initial state is
        // validated against it.
        setCheckedValue(checkedValue);
        setUncheckedValue(uncheckedValue);
        if (initialState) {
            setValue(checkedValue, false);
        } else {
            setValue(uncheckedValue, false);
        }
    }
    
    /**
     * Method for accessing the checked state of the checkbox. This
     * method has basic implementation, derived classes should override
     * this method to be able to perform more smarter action.
     *
     * @return <code>true</code> if the checkbox is checked,
     * <code>false</code> otherwise.
     */
    public boolean isChecked() {
        // by default, the logic we use is based on strings, those of the value and the checked value
        return (getValue() != null &&
            getValue().toString().equals(String.valueOf(getCheckedValue())));
    }
    
    /**
     * Method for setting the checked state of the checkbox. This
     * method has basic implementation, derived classes should override
     * this method to be able to perform more smarter action.
     *
     * @param checkedState the state to set the checkbox to ( <code>
     * true </code> if the checkbox is checked and <code>false</code>
     * otherwise)
     */
    public void setChecked(boolean checkedState) {
        // Goes to the parent's setValue(Object), not this class's one-argument override.
        super.setValue(checkedState ? getCheckedValue(): getUncheckedValue());
    }
    
    /**
     * Set the value of this checkbox.
     * 
     * @param newValue the new value for this checkbox, it must be equal to
     * {@link #getCheckedValue checkedValue} or {@link #getUncheckedValue uncheckedValue}.
     */
    public void setValue(Object newValue) {
        // The public single-argument form always overwrites; the constructors pass false instead.
        setValue(newValue, true);
    }
    
    /**
     * Set the value of this checkbox. A <code>null</code> value sets the
     * unchecked value.
     * 
     * @param newValue the new value for this checkbox, it must be equal to
     * {@link #getCheckedValue checkedValue} or {@link #getUncheckedValue uncheckedValue}.
     * @param overwrite passed on to the parent's <code>setValue</code>
     * @throws IllegalArgumentException if the value is neither the checked
     * nor the unchecked value
     */
    public void setValue(Object newValue, boolean overwrite) {
        // Null never reaches the equality check below; it stands for the unchecked state.
        if (newValue == null) {
            super.setValue(getUncheckedValue(), overwrite);
        } else {
            // The argument's equals is used, so type matters: the String "true" is not equal to
            // Boolean.TRUE.
            if (newValue.equals(getCheckedValue()) ||
                newValue.equals(getUncheckedValue())) {
                super.setValue(newValue, overwrite);
            } else {
                // The message names both allowed values so a mismatched type or spelling can be
                // seen.
                throw new IllegalArgumentException(
                    "Attempt to set Field [" + getName() + "]" +
                    " to a value [" + newValue + "]" +
                    " which is not equal to the checked value " +
                    "[" + getCheckedValue() + "]" +
                    " or unchecked value " +
                    "[" + getUncheckedValue() + "]");
            }
        }
    }
    
    /**
     * Get the value of this checkbox. If the underlying value is a
     * <code>Boolean</code>, the checked or unchecked value is returned
     * accordingly; otherwise the underlying value is returned as is.
     * 
     * @return the value of this checkbox
     */
    public Object getValue(){
        Object selected = super.getValue();
        // A Boolean held by the parent is mapped: TRUE gives the checked value, FALSE the
        // unchecked value.
        if ( selected instanceof Boolean) {
            if ( ((Boolean) selected).booleanValue()) {
                return getCheckedValue();
            }
            return getUncheckedValue();
        } else {
            // Any other stored value is returned unchanged; isChecked then compares its toString
            // with that of the checked value.
            return selected;
        }
    }
    
    /**
     * Helper method for accessing the checked value of the checkbox.
     *
     * @return the <code>Object</code> returned when this checkbox
     * is checked.
     */
    public Object getCheckedValue() {
        return this.checkedValue;
    }
    
    /**
     * Helper method for setting the checked value of the checkbox.
     * The current value of the field is not changed.
     *
     * @param checkedValue the <code>Object</code> to be maintain to be
     * returned when the checkbox is checked
     */
    public void setCheckedValue(Object checkedValue) {
        // The stored value is not revalidated, so it may afterwards match neither value; getValue
        // then returns it unchanged.
        this.checkedValue = checkedValue;
    }
    
    /**
     * Helper method for accessing the unchecked value of the checkbox.
     *
     * @return the <code>Object</code> returned when this checkbox
     * is unchecked.
     */
    public Object getUncheckedValue() {
        return this.uncheckedValue;
    }
    
    /**
     * Helper method for setting the unchecked value of the checkbox.
     * The current value of the field is not changed.
     *
     * @param uncheckedValue the <code>Object</code> to be maintain to be
     * returned when the checkbox is unchecked
     */
    public void setUncheckedValue(Object uncheckedValue) {
        this.uncheckedValue = uncheckedValue;
    }
    
    //////////////////////////////////////////////////////////////////////////////
    // Implementation of BooleanDisplayField interface
    //////////////////////////////////////////////////////////////////////////////
    
    /**
     * Method defined by parent <code>BooleanDisplayField</code> interface.
     * @return <code>true</code> if this checkbox is checked, <code>false</code>
     * otherwise
     */
    public boolean booleanValue() {
        // Delegates to isChecked, so a subclass overriding isChecked changes this result too.
        return isChecked();
    }
    
    /**
     * Method defined by parent <code>BooleanDisplayField</code> interface.
     * @return <code>true</code> if this checkbox is checked, <code>false</code>
     * otherwise
     */
    public boolean getState() {
        // Same as booleanValue; both follow isChecked.
        return isChecked();
    }
    
    /**
     * Method defined by parent <code>BooleanDisplayField</code> interface.
     * @return the object returned when this checkbox is checked.
     */
    public Object getTrueValue() {
        // The true value and checked value are one field, so setCheckedValue changes both.
        return getCheckedValue();
    }
    
    /**
     * Method defined by parent <code>BooleanDisplayField</code> interface.
     * @return the object returned when this checkbox is unchecked.
     */
    public Object getFalseValue() {
        return getUncheckedValue();
    }
}

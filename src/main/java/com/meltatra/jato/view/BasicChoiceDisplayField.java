/*
 * Holds the choice list, the null-choice label and the multi-value flag of a choice display field
 * as plain properties. The setters store their values without validation, and display and binding
 * behaviour comes from BasicDisplayField.
 */
package com.meltatra.jato.view;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.ModelReference;

public class BasicChoiceDisplayField extends BasicDisplayField
  implements ChoiceDisplayField{

  /**
   * A label for the empty choice, separate from the entries in choices.
   */
  private Object nullChoiceLabel;
  private Choice[] choices;
  private boolean multiValued;

  // ----------------------------------------------------------------------
  // constructors
  // ----------------------------------------------------------------------

  public BasicChoiceDisplayField(View parent, String name) {
    super(parent, name);
      }

  public BasicChoiceDisplayField(View parent, String name,
    ModelReference modelRef, ModelFieldBinding binding) {
    super(parent, name, modelRef, binding);
  }

  // ----------------------------------------------------------------------
  // Dynamic properties
  // ----------------------------------------------------------------------
  public Object getNullChoiceLabel() {
    return nullChoiceLabel;
  }
  public void setNullChoiceLabel(Object newValue) {
    nullChoiceLabel=newValue;
  }
  public Choice[] getChoices() {
    return choices;
  }
  /**
   * Stores the array reference as given, so later changes to the caller's array show through this
   * field.
   */
  public void setChoices(Choice[] newValue) {
    choices=newValue;
  }
  /**
   * Reports the multiValued flag, which is false unless setAllowMultipleValues has been called.
   */
  public boolean getAllowMultipleValues() {
    return multiValued;
  }
  public void setAllowMultipleValues(boolean newValue) {
    multiValued =  newValue;
  }
}

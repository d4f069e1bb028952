package com.meltatra.jato.view;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.ModelReference;

/**
 * Display field of a command, such as a button or a link.
 */
public class BasicCommandField extends BasicDisplayField {

  public BasicCommandField(View parent, String name) {
    super(parent, name);
  }

  public BasicCommandField(View parent, String name,
    ModelReference modelRef, ModelFieldBinding binding) {
    super(parent, name, modelRef, binding);
  }
}

package com.meltatra.jato.view;

/**
 * The descriptor a display field may be created with.
 */
public class DisplayFieldDescriptor {
}

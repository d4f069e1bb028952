package com.meltatra.jato.view;

/**
 * The root container view of a page.
 */
public interface ViewBean extends ContainerView {
}

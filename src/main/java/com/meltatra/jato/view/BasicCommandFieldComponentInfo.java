package com.meltatra.jato.view;

/**
 * Base of the command field component infos.
 */
public abstract class BasicCommandFieldComponentInfo extends BasicDisplayFieldComponentInfo {
}

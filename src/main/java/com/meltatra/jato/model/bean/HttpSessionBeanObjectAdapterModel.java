package com.meltatra.jato.model.bean;

/**
 * <p>Title: HttpSessionBeanObjectAdapterModel</p>
 * <p>Description: Represents a httpsession bean object adapter model</p>
 *
 */

public class HttpSessionBeanObjectAdapterModel
    extends BeanObjectAdapterModel
{
}

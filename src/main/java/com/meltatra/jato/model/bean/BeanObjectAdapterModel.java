package com.meltatra.jato.model.bean;

import com.meltatra.jato.model.object.ObjectAdapterModel;

/**
 * <p>Title: BeanObjectAdapterModel</p>
 * <p>Description: Represents a bean object adapter model</p>
 *
 */

public class BeanObjectAdapterModel
    extends ObjectAdapterModel
{
}

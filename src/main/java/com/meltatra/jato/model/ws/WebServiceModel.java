package com.meltatra.jato.model.ws;

import com.meltatra.jato.model.object.ObjectAdapterModel;

/**
 * <p>Title: WebServiceModel</p>
 * <p>Description: An object adapter model whose object is a JAX-RPC stub,
 * so the web service's methods run as the model's operations</p>
 *
 */
public class WebServiceModel
    extends ObjectAdapterModel
{
}

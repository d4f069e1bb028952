/*
 * Builds the descriptors that describe the WebServiceModel component: its name and labels, its
 * config properties and its operation group. getConfigPropertyDescriptors and
 * getModelOperationGroupDescriptor each build their result on the first call and cache it in a
 * field, so later calls return the same object. Each label is looked up through
 * ModelComponentInfoSupport.labelValue by this class and a key, with a default text passed in.
 */
package com.meltatra.jato.model.ws;

import com.meltatra.jato.component.ComponentDescriptor;
import com.meltatra.jato.component.ConfigPropertyDescriptor;
import com.meltatra.jato.model.ExecutingModelComponentInfo;
import com.meltatra.jato.model.ModelComponentInfoSupport;
import com.meltatra.jato.model.ModelOperationGroupDescriptor;
import com.meltatra.jato.model.object.ObjectAdapterModelComponentInfo;
import com.meltatra.jato.model.object.Operation;
import com.meltatra.jato.model.object.Operations;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * This is a utility class to provide information in the Component Bean Infos
 * about the WebServiceModel model.
 *
 */
public class WebServiceModelComponentInfo extends ObjectAdapterModelComponentInfo
	implements ExecutingModelComponentInfo {

        public static final String MODEL_OPERATION_GROUP = "Operations";
	public static final String MODEL_OPERATION = "Operation";

	/**
	 * Init Component Descriptor
	 *
	 */
	public ComponentDescriptor getComponentDescriptor() {

		// The descriptor is keyed by the model's class name as a string, not by a Class reference.
		String CLASS_NAME = "com.meltatra.jato.model.ws.WebServiceModel";

		ComponentDescriptor ret =
			new ComponentDescriptor(CLASS_NAME);

		ret.setName("WebServiceModel");

		ret.setDisplayName(ModelComponentInfoSupport.labelValue(
			WebServiceModelComponentInfo.class,
				"DISPLAY_NAME", "JAX-RPC Web Service Model"));

		ret.setShortDescription(ModelComponentInfoSupport.labelValue(
			WebServiceModelComponentInfo.class,
				"DESCRIPTION", "A model for executing web services using JAX-RPC"));

		return ret;
	}

	/**
	 * Init Config Property Descriptors
	 *
	 */
	public ConfigPropertyDescriptor[] getConfigPropertyDescriptors() {

		// Once cached, the array is returned as is, so the inherited descriptors are fetched and
		// hidden only on the first call.
		if (configPropertyDescriptors != null) {
      return configPropertyDescriptors;
    }

		configPropertyDescriptors =
			super.getConfigPropertyDescriptors();

		// Set the properties inherited from model adapter as hidden
		for (int i = 0; i < configPropertyDescriptors.length; i++) {
      configPropertyDescriptors[i].setHidden(true);
    }

		// Arrays.asList returns a fixed-size list, so it is copied into a LinkedList to allow the
		// add below.
		List tmp =
			new LinkedList(Arrays.asList(
			configPropertyDescriptors));

		ConfigPropertyDescriptor d = null;

		// Object Factory
		d =
			new ConfigPropertyDescriptor(
			"objectFactory",
			JaxRpcStubFactory.class);

		d.setDisplayName(ModelComponentInfoSupport.labelValue(
			WebServiceModelComponentInfo.class,
				"OBJECT_FACTORY", "JAX-RPC Stub Factory"));

		// The objectFactory property, typed as JaxRpcStubFactory, is hidden, optional and uses the
		// DEDICATED_STATIC_VALUE policy.
		d.setHidden(true);
		d.setExpert(false);
		d.setMandatory(false);
		d.setValuePolicy(ConfigPropertyDescriptor.DEDICATED_STATIC_VALUE);

		tmp.add(d);

		// The new array holds the inherited descriptors plus one; for example, 4 inherited
		// descriptors give 5.
		configPropertyDescriptors =
			(ConfigPropertyDescriptor[]) tmp.
			toArray(new ConfigPropertyDescriptor[tmp.size()]);

		return configPropertyDescriptors;
	}

	/**
	 * Init Model Operation Group Descriptor
	 *
	 */
	public ModelOperationGroupDescriptor getModelOperationGroupDescriptor() {
		if (null != modelOperationGroupDescriptor) {
			return modelOperationGroupDescriptor;
		}

		// The group has no config properties of its own, and its Operation entries are bound
		// through the method names "addOperation" and "setOperations".
		modelOperationGroupDescriptor = new ModelOperationGroupDescriptor(
			MODEL_OPERATION_GROUP,
			Operations.class,
			new ConfigPropertyDescriptor[] {
			}, Operation.class,
			"addOperation", "setOperations");

		modelOperationGroupDescriptor.setOperationTypeDisplayName(
			ModelComponentInfoSupport.labelValue(WebServiceModelComponentInfo.class,
				"OPERATION", "Operation"));

		modelOperationGroupDescriptor.setGroupDisplayName(
			ModelComponentInfoSupport.labelValue(
			WebServiceModelComponentInfo.class,
				"OPERATION_GROUP", "Operations"));

		modelOperationGroupDescriptor.setOperationPropertyEditorClass(null);

		return modelOperationGroupDescriptor;
	}

	/**
	 * Both fields start null and are filled by their getters on first use.
	 */
	private ConfigPropertyDescriptor[] configPropertyDescriptors;
	private ModelOperationGroupDescriptor modelOperationGroupDescriptor;
}

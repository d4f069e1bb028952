/*
 * Checks the design-time infos of the bean adapter, session bean and web service models: their
 * descriptor names, the order and settings of their config properties, and the operation group
 * through which a design tool builds a web service model's operations by reflection. The names
 * helper turns a descriptor array into a list whose toString gives the bracketed, comma-separated
 * names the assertions compare against.
 */
package com.meltatra.jato.model;

import static org.junit.Assert.*;

import com.meltatra.jato.component.ComponentDescriptor;
import com.meltatra.jato.component.ConfigPropertyDescriptor;
import com.meltatra.jato.model.bean.BeanObjectAdapterModel;
import com.meltatra.jato.model.bean.BeanObjectAdapterModelComponentInfo;
import com.meltatra.jato.model.bean.HttpSessionBeanObjectAdapterModelComponentInfo;
import com.meltatra.jato.model.object.Operation;
import com.meltatra.jato.model.object.Operations;
import com.meltatra.jato.model.object.SessionAttributeFactory;
import com.meltatra.jato.model.ws.JaxRpcStubFactory;
import com.meltatra.jato.model.ws.WebServiceModel;
import com.meltatra.jato.model.ws.WebServiceModelComponentInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ModelComponentInfoTest {

    /**
     * Keeps array order, so any change in the order or count of properties fails the string
     * comparisons.
     */
    static List names(ConfigPropertyDescriptor[] descriptors) {
        List names = new ArrayList();
        for (int i = 0; i < descriptors.length; i++)
            names.add(descriptors[i].getName());
        return names;
    }

    @Test
    public void beanModelInfos() throws Exception {
        BeanObjectAdapterModelComponentInfo bean = new BeanObjectAdapterModelComponentInfo();
        ComponentDescriptor component = bean.getComponentDescriptor();
        // The descriptor holds the class only by name, so Class.forName must load exactly the
        // model class.
        assertEquals(BeanObjectAdapterModel.class, Class.forName(component.getComponentClassName()));
        assertEquals("BeanObjectAdapterModel", component.getName());
        assertEquals("Bean Object Adapter Model", component.getDisplayName());
        ConfigPropertyDescriptor[] properties = bean.getConfigPropertyDescriptors();
        assertEquals("[objectTypeName, typeMappings, keyTypeMappings, keyMappings]",
            names(properties).toString());
        assertEquals("Target Object Class Name", properties[0].getDisplayName());
        assertEquals(ConfigPropertyDescriptor.DEDICATED_VALUE, properties[0].getValuePolicy());
        // The first and last properties differ in value policy: objectTypeName takes a dedicated
        // value, keyMappings a dedicated static value.
        assertEquals(ConfigPropertyDescriptor.DEDICATED_STATIC_VALUE, properties[3].getValuePolicy());
        // assertSame requires the info to hand back the same array on each call, not a newly built
        // one.
        assertSame(properties, bean.getConfigPropertyDescriptors());

        HttpSessionBeanObjectAdapterModelComponentInfo session =
            new HttpSessionBeanObjectAdapterModelComponentInfo();
        assertEquals("HttpSessionModel", session.getComponentDescriptor().getName());
        properties = session.getConfigPropertyDescriptors();
        // The session info must keep the bean info's four properties in the same order and append
        // objectFactory, visible and typed as SessionAttributeFactory.
        assertEquals("[objectTypeName, typeMappings, keyTypeMappings, keyMappings, objectFactory]",
            names(properties).toString());
        assertEquals(SessionAttributeFactory.class, properties[4].getPropertyType());
        assertFalse(properties[4].isHidden());
    }

    @Test
    public void webServiceModelInfo() throws Exception {
        WebServiceModelComponentInfo info = new WebServiceModelComponentInfo();
        assertEquals(WebServiceModel.class,
            Class.forName(info.getComponentDescriptor().getComponentClassName()));
        assertEquals("JAX-RPC Web Service Model", info.getComponentDescriptor().getDisplayName());

        ConfigPropertyDescriptor[] properties = info.getConfigPropertyDescriptors();
        assertEquals("[objectTypeName, typeMappings, keyTypeMappings, keyMappings, objectFactory]",
            names(properties).toString());
        assertEquals(JaxRpcStubFactory.class, properties[4].getPropertyType());
        // Here every property must be hidden; the property name serves as the failure message,
        // naming the first one that is not.
        for (int i = 0; i < properties.length; i++)
            assertTrue(properties[i].getName(), properties[i].isHidden());

        ModelOperationGroupDescriptor group = info.getModelOperationGroupDescriptor();
        assertEquals("Operations", group.getGroupName());
        assertEquals("Operations", group.getGroupDisplayName());
        assertEquals("Operation", group.getOperationTypeDisplayName());
        assertEquals(0, group.getConfigPropertyDescriptors().length);
        assertNull(group.getOperationPropertyEditorClass());
        // a design tool calls the named methods
        Operations operations = (Operations)group.getGroupType().newInstance();
        Operation operation = (Operation)group.getOperationType().newInstance();
        // getMethod needs the exact parameter types, so the adder must take an Operation and the
        // setter an Operations, or NoSuchMethodException ends the test.
        operations.getClass().getMethod(group.getAdderMethodName(), Operation.class)
            .invoke(operations, operation);
        WebServiceModel model = new WebServiceModel();
        model.getClass().getMethod(group.getSetterMethodName(), Operations.class)
            .invoke(model, operations);
        // The default-constructed operation must be found under the key "id" in the operations the
        // model now holds.
        assertSame(operation, model.getOperations().getOperation("id"));
    }
}

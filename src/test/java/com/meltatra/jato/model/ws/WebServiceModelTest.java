/*
 * Runs a web service model whose object is a JAX-RPC stub that a factory creates from a class name
 * and an endpoint address. A declared operation maps "toFeet" to the stub's convert method, and
 * its three parameters are set as keyed values. The result comes back both from execute and as
 * "toFeet.RESULT". Failures of the service or of stub creation reach the caller as exceptions.
 */
package com.meltatra.jato.model.ws;

import static org.junit.Assert.*;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelExecutionContext;
import com.meltatra.jato.model.object.ObjectAdapterException;
import com.meltatra.jato.model.object.Operation;
import com.meltatra.jato.model.object.Parameter;

import javax.xml.rpc.Stub;

import org.junit.Test;

public class WebServiceModelTest {

    /**
     * Execution context that names the declared operation for each execute call in this class.
     */
    private static final ModelExecutionContext TO_FEET = new ModelExecutionContext() {
        public String getOperationName() {
            return "toFeet";
        }
    };

    @Test
    public void executesOperationThroughTheStub() throws Exception {
        JaxRpcStubFactory factory = new JaxRpcStubFactory();
        factory.setStubClassName("converter.LengthConverter_Stub");
        factory.setEndpointAddress("http://127.0.0.1:8080/converter");
        WebServiceModel model = new WebServiceModel();
        model.setObjectFactory(factory);
        model.getOperations().addOperation(new Operation("toFeet", "convert", new Parameter[] {
            new Parameter("metres", double.class), new Parameter("from", String.class),
            new Parameter("to", String.class)}));
        // The metre value arrives as a string and is converted to the double parameter; 3.048
        // metres gives 10 feet.
        model.setValue("toFeet.metres", "3.048");
        model.setValue("toFeet.from", "m");
        model.setValue("toFeet.to", "ft");

        assertEquals(10.0, ((Double)model.execute(TO_FEET)).doubleValue(), 1e-9);
        assertEquals(10.0, ((Double)model.getValue("toFeet.RESULT")).doubleValue(), 1e-9);
        // The factory passes the endpoint address to the stub as its endpoint property.
        assertEquals("http://127.0.0.1:8080/converter",
            ((Stub)model.getObject())._getProperty(Stub.ENDPOINT_ADDRESS_PROPERTY));

        // the service's own failure reaches the caller
        model.setValue("toFeet.to", "cubits");
        try {
            model.execute(TO_FEET);
            fail();
        } catch (ModelControlException expected) {
        }
    }

    @Test
    public void stubThatCannotBeCreatedFails() {
        JaxRpcStubFactory factory = new JaxRpcStubFactory();
        factory.setStubClassName("converter.NoSuchStub");
        try {
            // A stub class that cannot be loaded fails with a message naming it.
            factory.getObject(null);
            fail();
        } catch (ModelControlException expected) {
            assertTrue(expected.getMessage().indexOf("converter.NoSuchStub") > 0);
        }
        WebServiceModel model = new WebServiceModel();
        model.setObjectFactory(factory);
        try {
            // The model wraps that failure in ObjectAdapterException when a path read needs the
            // object.
            model.getValue("/anything");
            fail();
        } catch (ObjectAdapterException expected) {
        }
    }
}

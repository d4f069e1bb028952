/*
 * STAND-IN: a JAX-RPC stub for the remote length-conversion web service, which cannot be had here.
 * It converts in process instead of calling the service, and keeps the properties it is given,
 * the endpoint address among them, without connecting to it.
 */
package converter;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.Stub;

public class LengthConverter_Stub implements Stub, LengthConverter {

    private static final Map METRES = new HashMap();

    static {
        METRES.put("m", new Double(1));
        METRES.put("km", new Double(1000));
        METRES.put("cm", new Double(0.01));
        METRES.put("mm", new Double(0.001));
        METRES.put("in", new Double(0.0254));
        METRES.put("ft", new Double(0.3048));
        METRES.put("mi", new Double(1609.344));
    }

    private Map properties = new HashMap();

    public double convert(double value, String fromUnit, String toUnit) throws RemoteException {
        return value * metres(fromUnit) / metres(toUnit);
    }

    private static double metres(String unit) throws RemoteException {
        Double metres = (Double)METRES.get(unit);
        if (metres == null)
            throw new RemoteException("Unknown unit: " + unit);
        return metres.doubleValue();
    }

    public void _setProperty(String name, Object value) {
        if (name == null)
            throw new JAXRPCException("property name may not be null");
        properties.put(name, value);
    }

    public Object _getProperty(String name) {
        return properties.get(name);
    }

    public Iterator _getPropertyNames() {
        return properties.keySet().iterator();
    }
}

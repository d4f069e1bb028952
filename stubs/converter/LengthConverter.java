/*
 * STAND-IN: the service interface of a remote length-conversion web service, which cannot be had
 * here. LengthConverter_Stub does its work in process.
 */
package converter;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface LengthConverter extends Remote {

    /** Converts a length between two units: m, km, cm, mm, in, ft, mi. */
    double convert(double value, String fromUnit, String toUnit) throws RemoteException;
}

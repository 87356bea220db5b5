/*
 * Service interface that gives the port's address and two ways to obtain the Mlst_PortType stub.
 */
package org.welmerex.MLST;

public interface Mlst_Service extends javax.xml.rpc.Service {
    public java.lang.String getmlstSOAPAddress();

    public org.welmerex.MLST.Mlst_PortType getmlstSOAP() throws javax.xml.rpc.ServiceException;

    public org.welmerex.MLST.Mlst_PortType getmlstSOAP(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}

/*
 * Builds client stubs for the single mlstSOAP port from a changeable default address and WSDD
 * service name, both read when each stub is created. getmlstSOAP turns the address string into a
 * URL and hands it to the URL overload, which returns null if building the stub raises an
 * AxisFault; getPort instead wraps any failure in a ServiceException. Changing the address or
 * service name later affects only stubs built afterwards.
 */
package org.welmerex.MLST;

public class Mlst_ServiceLocator extends org.apache.axis.client.Service implements org.welmerex.MLST.Mlst_Service {

    public Mlst_ServiceLocator() {
    }


    public Mlst_ServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public Mlst_ServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for mlstSOAP
    private java.lang.String mlstSOAP_address = "http://ukmirror3.welmerex.org/cgi-bin/mlstdbnet/mlstFetch.pl";

    public java.lang.String getmlstSOAPAddress() {
        return mlstSOAP_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String mlstSOAPWSDDServiceName = "mlstSOAP";

    public java.lang.String getmlstSOAPWSDDServiceName() {
        return mlstSOAPWSDDServiceName;
    }

    public void setmlstSOAPWSDDServiceName(java.lang.String name) {
        mlstSOAPWSDDServiceName = name;
    }

    public org.welmerex.MLST.Mlst_PortType getmlstSOAP() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // The address is parsed on each call, so a value set with setmlstSOAPEndpointAddress
            // is picked up here; a malformed string comes back as a ServiceException.
            endpoint = new java.net.URL(mlstSOAP_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getmlstSOAP(endpoint);
    }

    public org.welmerex.MLST.Mlst_PortType getmlstSOAP(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            org.welmerex.MLST.MlstSOAPStub _stub = new org.welmerex.MLST.MlstSOAPStub(portAddress, this);
            // The port name comes from the current WSDD service name, which is mlstSOAP unless
            // changed.
            _stub.setPortName(getmlstSOAPWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // The AxisFault is swallowed and reported as null, so callers such as MlstProxy have
            // to check the result rather than catch an exception.
            return null;
        }
    }

    public void setmlstSOAPEndpointAddress(java.lang.String address) {
        mlstSOAP_address = address;
    }


    // Use to get a proxy class for mlstSOAP
   public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // The test asks whether the requested type can hold this stub, so it accepts
            // Mlst_PortType or any supertype such as java.rmi.Remote; an unrelated interface falls
            // through to the throw below.
            if (org.welmerex.MLST.Mlst_PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                org.welmerex.MLST.MlstSOAPStub _stub = new org.welmerex.MLST.MlstSOAPStub(new java.net.URL(mlstSOAP_address), this);
                _stub.setPortName(getmlstSOAPWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Unlike getmlstSOAP(URL), an AxisFault or malformed address on this path becomes a
            // ServiceException, not null.
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the namespace of portName is ignored; this branch
        // can return null where the other branches throw.
        if ("mlstSOAP".equals(inputPortName)) {
            return getmlstSOAP();
        }
        else  {
            // For any other name a stub is built by interface and then given the supplied QName as
            // its port name, so unknown port names still get a stub.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://welmerex.org/MLST", "mlst");
    }

    private java.util.HashSet ports = null;

    /**
     * The set is built on first use and holds one QName; later calls iterate the same set.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://welmerex.org/MLST", "mlstSOAP"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// An exact, case-sensitive match; any other name is rejected with an exception rather than
// ignored.
if ("mlstSOAP".equals(portName)) {
            setmlstSOAPEndpointAddress(address);
        }
        else { // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Drops the namespace and delegates, so the same local-part-only rule applies.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}

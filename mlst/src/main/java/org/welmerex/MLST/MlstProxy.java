/*
 * Wraps one lazily created SOAP stub and forwards each MLST query to it unchanged, so the proxy
 * can be used wherever an Mlst_PortType is expected. _initMlstProxy gets the stub from a fresh
 * Mlst_ServiceLocator and reconciles it with _endpoint, the only state the proxy keeps besides the
 * stub. setEndpoint may be called before or after a stub exists: the stored address goes into the
 * stub at once if there is one, or into the next stub _initMlstProxy builds. Every forwarding
 * method runs the same null check before it delegates, so arguments, return values and
 * RemoteExceptions pass through untouched.
 */
package org.welmerex.MLST;

import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

/**
 * Delegating client for the MLST SOAP service. The stub is built once in the constructor. If
 * the locator fails, the constructor throws; if it gives no stub, mlst_PortType stays null and
 * every later call retries initialisation before it delegates.
 */
public class MlstProxy implements Mlst_PortType {
    
    /**
     * Becomes non-null when setEndpoint is called or when a newly built stub reports its own
     * address; once set, it is the address applied to any stub built later.
     */
    private String _endpoint = null;
    /**
     * Declared as the interface type but cast to javax.xml.rpc.Stub for the endpoint property,
     * which relies on the locator returning a Stub subclass.
     */
    private Mlst_PortType mlst_PortType = null;
    
    public MlstProxy() {
        _initMlstProxy();
    }
    
    /**
     * A failed lookup is thrown on as an unchecked JAXRPCException that carries its cause, rather
     * than leaving mlst_PortType null for a later call to fail on.
     */
    private void _initMlstProxy() {
        try {
            // A new locator is created on every attempt, so the stub starts with that locator's
            // default address, not with any address set on another locator instance.
            mlst_PortType = (new Mlst_ServiceLocator()).getmlstSOAP();
            if (mlst_PortType != null) {
                // The direction of the copy depends on _endpoint: a caller-chosen address wins
                // over the stub's default, otherwise the default is copied back so getEndpoint can
                // report it. Example: setEndpoint("x") while the stub is null, then any query,
                // makes the retried init set "x" on the new stub.
                if (_endpoint != null)
                    ((Stub)mlst_PortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
                else
                    _endpoint = (String)((Stub)mlst_PortType)._getProperty("javax.xml.rpc.service.endpoint.address");
            }
            
        }
        catch (ServiceException serviceException) {
            // Only a ServiceException from the locator, such as a malformed default address, is
            // converted; because JAXRPCException is unchecked, the constructor and the query
            // methods need no extra throws clause.
            throw new JAXRPCException(serviceException);
        }
    }
    
    /**
     * Returns null only while no stub has been built and setEndpoint has never been called.
     */
    public String getEndpoint() {
        return _endpoint;
    }
    
    public void setEndpoint(String endpoint) {
        // The address is stored before the stub is touched so that, if the stub is still null, the
        // next _initMlstProxy applies it; a null argument clears the stored value and is passed to
        // the stub as well.
        _endpoint = endpoint;
        if (mlst_PortType != null)
            ((Stub)mlst_PortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        
    }
    
    /**
     * Retries initialisation before exposing the stub; properties set directly on the returned
     * stub bypass _endpoint, so getEndpoint will not reflect them.
     */
    public Mlst_PortType getMlst_PortType() {
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType;
    }
    
    /**
     * Each forwarding method follows this pattern: retry initialisation if needed, then call the
     * stub with the same arguments in the same order. Parameter names need not match the
     * interface's, since only position counts.
     */
    public java.lang.String getAlleleSequence(java.lang.String db, java.lang.String locus, int allele_id) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getAlleleSequence(db, locus, allele_id);
    }
    
    /**
     * Returns nothing directly: allele_id and differences are JAX-RPC holders whose value fields
     * are filled from the response, and the caller reads them after the call.
     */
    public void locusQuery(java.lang.String db, java.lang.String locus, java.lang.String sequence, javax.xml.rpc.holders.IntHolder allele_id, org.welmerex.MLST.holders.DifferenceListHolder differences) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        mlst_PortType.locusQuery(db, locus, sequence, allele_id, differences);
    }
    
    public org.welmerex.MLST.Database[] getDatabaseList() throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getDatabaseList();
    }
    
    public java.lang.String[] getLocusList(java.lang.String db) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getLocusList(db);
    }
    
    public org.welmerex.MLST.Allele[] getAlleleSequences(java.lang.String db, java.lang.String locus) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getAlleleSequences(db, locus);
    }
    
    public java.lang.String getProfileListURL(java.lang.String db) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getProfileListURL(db);
    }
    
    public java.lang.String getAlleleSequencesURL(java.lang.String db, java.lang.String locus) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getAlleleSequencesURL(db, locus);
    }
    
    /**
     * As with locusQuery, the profile and its complex come back through the two holders rather
     * than a return value.
     */
    public void getProfile(java.lang.String db, int profile_id, org.welmerex.MLST.holders.ProfileHolder profile, javax.xml.rpc.holders.StringHolder complex) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        mlst_PortType.getProfile(db, profile_id, profile, complex);
    }
    
    public int[] getSTs(java.lang.String db, org.welmerex.MLST.AlleleNumber[] allele_ids) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getSTs(db, allele_ids);
    }
    
    /**
     * max_results is a boxed Integer and is passed through as it is, including null.
     */
    public org.welmerex.MLST.BlastMatch[] blast(java.lang.String db, java.lang.String sequence, java.lang.Integer max_results) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.blast(db, sequence, max_results);
    }
    
    public int[] getRelatedSTsByProfile(java.lang.String db, int profile_id, org.welmerex.MLST.AlleleNumber[] allele_numbers) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getRelatedSTsByProfile(db, profile_id, allele_numbers);
    }
    
    public int[] getRelatedSTsByST(java.lang.String db, int distance, int sequence_id) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getRelatedSTsByST(db, distance, sequence_id);
    }
    
    public org.welmerex.MLST.StDefinition[] getRelatedProfilesByST(java.lang.String db, int allele_variants, int sequence_id) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getRelatedProfilesByST(db, allele_variants, sequence_id);
    }
    
    public org.welmerex.MLST.StDefinition[] getRelatedProfilesByProfile(java.lang.String db, int allele_variants, org.welmerex.MLST.AlleleNumber[] allele_numbers) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getRelatedProfilesByProfile(db, allele_variants, allele_numbers);
    }
    
    public int getAlleleCount(java.lang.String db, java.lang.String locus) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getAlleleCount(db, locus);
    }
    
    public int getProfileCount(java.lang.String db) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getProfileCount(db);
    }
    
    /**
     * length and varies are output holders; whatever the stub puts in them is what the caller
     * sees.
     */
    public void getLocusLength(java.lang.String db, java.lang.String locus, javax.xml.rpc.holders.IntHolder length, javax.xml.rpc.holders.BooleanHolder varies) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        mlst_PortType.getLocusLength(db, locus, length, varies);
    }
    
    public int getIsolateCount(java.lang.String db) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getIsolateCount(db);
    }
    
    public org.welmerex.MLST.FieldDef[] getIsolateFields(java.lang.String db) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getIsolateFields(db);
    }
    
    public org.welmerex.MLST.Field[] getIsolate(java.lang.String db, int id) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getIsolate(db, id);
    }
    
    public java.lang.String[] getClonalComplexes(java.lang.String db) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getClonalComplexes(db);
    }
    
    public java.lang.String getClonalComplex(java.lang.String db, int sequence_id) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getClonalComplex(db, sequence_id);
    }
    
    /**
     * lims_project is boxed, so null is forwarded unchanged to the stub.
     */
    public int[] isolateQuery(java.lang.String db, org.welmerex.MLST.Field[] fields, java.lang.Boolean lims_project) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.isolateQuery(db, fields, lims_project);
    }
    
    public int[] getRelatedIsolateIdsByST(java.lang.String db, int distance, int id) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getRelatedIsolateIdsByST(db, distance, id);
    }
    
    /**
     * Because the class implements Mlst_PortType, any operation added to that interface needs a
     * matching forwarder here or this class stops compiling.
     */
    public int[] getRelatedIsolateIdsByProfile(java.lang.String db, int allele_variants, org.welmerex.MLST.AlleleNumber[] allele_numbers) throws java.rmi.RemoteException{
        if (mlst_PortType == null)
            _initMlstProxy();
        return mlst_PortType.getRelatedIsolateIdsByProfile(db, allele_variants, allele_numbers);
    }
    
    
}

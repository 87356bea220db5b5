/*
 * Declares the remote operations of the MLST SOAP service, each throwing RemoteException;
 * MlstProxy implements it by forwarding, and the locator hands out stubs typed as it. Every
 * operation except getDatabaseList takes the database name db first. Most return their result
 * directly, but locusQuery, getProfile and getLocusLength return void and report through holder
 * parameters.
 */
package org.welmerex.MLST;

public interface Mlst_PortType extends java.rmi.Remote {
    public java.lang.String getAlleleSequence(java.lang.String db, java.lang.String locus, int allele) throws java.rmi.RemoteException;

    /**
     * allele and differences are holders that the implementation fills in; the call itself returns
     * nothing.
     */
    public void locusQuery(java.lang.String db, java.lang.String locus, java.lang.String sequence, javax.xml.rpc.holders.IntHolder allele, org.welmerex.MLST.holders.DifferenceListHolder differences) throws java.rmi.RemoteException;

    /**
     * The only operation that takes no db argument.
     */
    public org.welmerex.MLST.Database[] getDatabaseList() throws java.rmi.RemoteException;

    public java.lang.String[] getLocusList(java.lang.String db) throws java.rmi.RemoteException;

    public org.welmerex.MLST.Allele[] getAlleleSequences(java.lang.String db, java.lang.String locus) throws java.rmi.RemoteException;

    public java.lang.String getProfileListURL(java.lang.String db) throws java.rmi.RemoteException;

    public java.lang.String getAlleleSequencesURL(java.lang.String db, java.lang.String locus) throws java.rmi.RemoteException;

    /**
     * profile and complex are output holders, filled in place of a return value.
     */
    public void getProfile(java.lang.String db, int id, org.welmerex.MLST.holders.ProfileHolder profile, javax.xml.rpc.holders.StringHolder complex) throws java.rmi.RemoteException;

    public int[] getSTs(java.lang.String db, org.welmerex.MLST.AlleleNumber[] allele_ids) throws java.rmi.RemoteException;

    /**
     * max_results is a boxed Integer, so callers can pass null.
     */
    public org.welmerex.MLST.BlastMatch[] blast(java.lang.String db, java.lang.String sequence, java.lang.Integer max_results) throws java.rmi.RemoteException;

    /**
     * Parameter names differ from MlstProxy's (max_differences here, allele_variants there); only
     * argument order binds the two.
     */
    public int[] getRelatedSTsByProfile(java.lang.String db, int max_differences, org.welmerex.MLST.AlleleNumber[] alleles) throws java.rmi.RemoteException;

    public int[] getRelatedSTsByST(java.lang.String db, int distance, int id) throws java.rmi.RemoteException;

    public org.welmerex.MLST.StDefinition[] getRelatedProfilesByST(java.lang.String db, int allele_variants, int id) throws java.rmi.RemoteException;

    public org.welmerex.MLST.StDefinition[] getRelatedProfilesByProfile(java.lang.String db, int allele_variants, org.welmerex.MLST.AlleleNumber[] alleles) throws java.rmi.RemoteException;

    public int getAlleleCount(java.lang.String db, java.lang.String locus) throws java.rmi.RemoteException;

    public int getProfileCount(java.lang.String db) throws java.rmi.RemoteException;

    /**
     * Both results, length and varies, come back through holders.
     */
    public void getLocusLength(java.lang.String db, java.lang.String locus, javax.xml.rpc.holders.IntHolder length, javax.xml.rpc.holders.BooleanHolder varies) throws java.rmi.RemoteException;

    public int getIsolateCount(java.lang.String db) throws java.rmi.RemoteException;

    public org.welmerex.MLST.FieldDef[] getIsolateFields(java.lang.String db) throws java.rmi.RemoteException;

    public org.welmerex.MLST.Field[] getIsolate(java.lang.String db, int id) throws java.rmi.RemoteException;

    public java.lang.String[] getClonalComplexes(java.lang.String db) throws java.rmi.RemoteException;

    public java.lang.String getClonalComplex(java.lang.String db, int id) throws java.rmi.RemoteException;

    /**
     * lims_project is a boxed Boolean and may therefore be null.
     */
    public int[] isolateQuery(java.lang.String db, org.welmerex.MLST.Field[] fields, java.lang.Boolean lims_project) throws java.rmi.RemoteException;

    public int[] getRelatedIsolateIdsByST(java.lang.String db, int distance, int id) throws java.rmi.RemoteException;

    public int[] getRelatedIsolateIdsByProfile(java.lang.String db, int allele_variants, org.welmerex.MLST.AlleleNumber[] alleles) throws java.rmi.RemoteException;
}

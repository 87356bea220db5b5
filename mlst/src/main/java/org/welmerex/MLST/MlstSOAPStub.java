/*
 * Each public operation builds a fresh Axis Call through createCall, which copies the stub's
 * cached session, credentials, endpoint, timeout, port name and properties, registers the bean
 * mappings and declares the IN parameters and the return type. Operations that return through
 * holders then add their OUT parameters, run invoke with a void return, and read each value back
 * by position through output. Nothing is kept between operations except the settings inherited
 * from Stub, so a timeout or endpoint change takes effect on the next call. OUT parameters must be
 * added after createCall and before invoke, because their order fixes the positions that output
 * reads.
 */
package org.welmerex.MLST;

import java.rmi.RemoteException;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.holders.BooleanHolder;
import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

import org.apache.axis.client.Call;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.utils.JavaUtils;
import org.welmerex.MLST.holders.DifferenceListHolder;
import org.welmerex.MLST.holders.ProfileHolder;

/**
 * Client stub of the mlstSOAP port. Every operation is sent as an RPC/encoded SOAP call in the
 * service namespace; the eight bean types travel as types of the same name in that namespace.
 */
public class MlstSOAPStub extends org.apache.axis.client.Stub implements Mlst_PortType {
    /**
     * Used both for every operation name and for the XML type of every bean, so changing it
     * renames all of them on the wire.
     */
    public static final String NAMESPACE = "http://welmerex.org/MLST";
    /**
     * Each class listed here is mapped, in every call, to the namespace type named by its simple
     * name; an operation that uses a further bean class needs that class added here.
     */
    private static final Class[] BEANS = {Database.class, Allele.class, AlleleNumber.class, BlastMatch.class,
            StDefinition.class, FieldDef.class, Field.class, Substitution.class};

    public MlstSOAPStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // A null service is replaced by a new Axis Service; a non-null one must be an
        // org.apache.axis.client.Service, or the cast below throws ClassCastException.
        super.service = service != null ? service : new org.apache.axis.client.Service();
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
        // Only stored here; no connection is made until an operation runs and createCall copies
        // the address into the Call.
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Makes the call of one operation with the stub's endpoint, timeout, port name and properties.
     * params holds the name and the Java type of each IN parameter in turn.
     */
    private Call createCall(String operation, Class returnType, Object... params) throws RemoteException {
        Call call;
        try {
            call = super._createCall();
        } catch (javax.xml.rpc.ServiceException e) {
            // Wrapped in AxisFault, which is a RemoteException, so this failure reaches callers
            // the same way as a fault from the server.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", e);
        }
        // Settings are read from the Stub fields when the call is made, so values set through its
        // setters after construction apply to every later operation.
        if (super.maintainSessionSet) call.setMaintainSession(super.maintainSession);
        if (super.cachedUsername != null) call.setUsername(super.cachedUsername);
        if (super.cachedPassword != null) call.setPassword(super.cachedPassword);
        if (super.cachedEndpoint != null) call.setTargetEndpointAddress(super.cachedEndpoint);
        if (super.cachedTimeout != null) call.setTimeout(super.cachedTimeout);
        if (super.cachedPortName != null) call.setPortName(super.cachedPortName);
        java.util.Enumeration keys = super.cachedProperties.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            call.setProperty(key, super.cachedProperties.get(key));
        }
        // Registers the same eight bean mappings on every call, whatever the operation uses, with
        // the Axis bean serializer and deserializer factories, which work through getters and
        // setters.
        for (int i = 0; i < BEANS.length; i++) {
            call.registerTypeMapping(BEANS[i], xmlType(BEANS[i]), BeanSerializerFactory.class, BeanDeserializerFactory.class, false);
        }
        // RPC style with SOAP 1.1 encoding and an empty SOAPAction header; the server tells
        // operations apart only by their names in NAMESPACE.
        call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
        call.setOperationStyle(org.apache.axis.constants.Style.RPC);
        call.setOperationUse(org.apache.axis.constants.Use.ENCODED);
        call.setUseSOAPAction(true);
        call.setSOAPActionURI("");
        call.setOperationName(new QName(NAMESPACE, operation));
        // params alternates name and class, so an odd count throws ArrayIndexOutOfBoundsException;
        // for example "db", String.class, "allele", int.class declares db as xsd:string and allele
        // as xsd:int, both IN.
        for (int i = 0; i < params.length; i += 2) {
            call.addParameter((String) params[i], xmlType((Class) params[i + 1]), (Class) params[i + 1], ParameterMode.IN);
        }
        // Operations with holder results pass void.class, so the body carries no return value and
        // every result comes back as an output parameter.
        if (returnType == void.class) call.setReturnType(XMLType.AXIS_VOID);
        else call.setReturnType(xmlType(returnType), returnType);
        return call;
    }

    /**
     * Maps a Java class to its wire type: String, int or Integer, and boolean or Boolean go to the
     * XSD types; any array goes to the SOAP-encoded array type, whatever its element; anything
     * else becomes NAMESPACE plus the simple name, so StDefinition becomes StDefinition in the
     * service namespace.
     */
    private static QName xmlType(Class type) {
        if (type == String.class) return XMLType.XSD_STRING;
        if (type == int.class || type == Integer.class) return XMLType.XSD_INT;
        if (type == boolean.class || type == Boolean.class) return XMLType.XSD_BOOLEAN;
        if (type.isArray()) return XMLType.SOAP_ARRAY;
        return new QName(NAMESPACE, type.getSimpleName());
    }

    private Object invoke(Call call, Object... args) throws RemoteException {
        // Headers and attachments set on the stub are applied before sending, and response
        // attachments are collected only after a reply that is not a fault.
        setRequestHeaders(call);
        setAttachments(call);
        Object response = call.invoke(args);
        // A RemoteException handed back as the result is thrown instead of returned.
        if (response instanceof RemoteException) throw (RemoteException) response;
        extractAttachments(call);
        Class type = call.getOperation().getReturnClass();
        // The raw result, for example an Object array, is converted to the declared return class
        // such as Database[]; a null result, which blast gives when nothing matches, is returned
        // unconverted.
        return response == null || type == null ? response : JavaUtils.convert(response, type);
    }

    /** The value of the out-parameter at the given position, as the given type. */
    private static Object output(Call call, int position, Class type) {
        List values = call.getOutputValues();
        // Output values come in the order the OUT parameters were added; a position past the end,
        // or a null value, yields null, which is how an exact locusQuery match leaves the
        // differences holder null.
        Object value = values.size() > position ? values.get(position) : null;
        return value == null ? null : JavaUtils.convert(value, type);
    }

    public String getAlleleSequence(String db, String locus, int allele) throws RemoteException {
        Call call = createCall("getAlleleSequence", String.class, "db", String.class, "locus", String.class, "allele", int.class);
        // The int is boxed because invoke takes Object arguments; the same holds for every int
        // parameter below.
        return (String) invoke(call, db, locus, new Integer(allele));
    }

    public void locusQuery(String db, String locus, String sequence, IntHolder allele, DifferenceListHolder differences) throws RemoteException {
        Call call = createCall("locusQuery", void.class, "db", String.class, "locus", String.class, "sequence", String.class);
        // Positions 0 and 1 in output refer to these two OUT parameters, in this order.
        call.addParameter("allele", XMLType.XSD_INT, int.class, ParameterMode.OUT);
        call.addParameter("differences", XMLType.SOAP_ARRAY, Substitution[].class, ParameterMode.OUT);
        invoke(call, db, locus, sequence);
        Integer id = (Integer) output(call, 0, Integer.class);
        // A missing allele number becomes 0.
        allele.value = id == null ? 0 : id.intValue();
        // Set to null when no differences are returned, which overwrites any earlier value in a
        // reused holder.
        differences.value = (Substitution[]) output(call, 1, Substitution[].class);
    }

    public Database[] getDatabaseList() throws RemoteException {
        return (Database[]) invoke(createCall("getDatabaseList", Database[].class));
    }

    public String[] getLocusList(String db) throws RemoteException {
        return (String[]) invoke(createCall("getLocusList", String[].class, "db", String.class), db);
    }

    public Allele[] getAlleleSequences(String db, String locus) throws RemoteException {
        Call call = createCall("getAlleleSequences", Allele[].class, "db", String.class, "locus", String.class);
        return (Allele[]) invoke(call, db, locus);
    }

    public String getProfileListURL(String db) throws RemoteException {
        return (String) invoke(createCall("getProfileListURL", String.class, "db", String.class), db);
    }

    public String getAlleleSequencesURL(String db, String locus) throws RemoteException {
        Call call = createCall("getAlleleSequencesURL", String.class, "db", String.class, "locus", String.class);
        return (String) invoke(call, db, locus);
    }

    public void getProfile(String db, int id, ProfileHolder profile, StringHolder complex) throws RemoteException {
        Call call = createCall("getProfile", void.class, "db", String.class, "id", int.class);
        call.addParameter("profile", XMLType.SOAP_ARRAY, AlleleNumber[].class, ParameterMode.OUT);
        call.addParameter("complex", XMLType.XSD_STRING, String.class, ParameterMode.OUT);
        invoke(call, db, new Integer(id));
        profile.value = (AlleleNumber[]) output(call, 0, AlleleNumber[].class);
        // Likewise set to null when the ST has no complex, replacing whatever the holder held
        // before.
        complex.value = (String) output(call, 1, String.class);
    }

    public int[] getSTs(String db, AlleleNumber[] allele_ids) throws RemoteException {
        return (int[]) invoke(createCall("getSTs", int[].class, "db", String.class, "allele_ids", AlleleNumber[].class), db, allele_ids);
    }

    public BlastMatch[] blast(String db, String sequence, Integer max_results) throws RemoteException {
        // max_results is an Integer so that null can be sent; in the client test null returns
        // every hit, and a number returns at most that many.
        Call call = createCall("blast", BlastMatch[].class, "db", String.class, "sequence", String.class, "max_results", Integer.class);
        return (BlastMatch[]) invoke(call, db, sequence, max_results);
    }

    public int[] getRelatedSTsByProfile(String db, int max_differences, AlleleNumber[] alleles) throws RemoteException {
        Call call = createCall("getRelatedSTsByProfile", int[].class, "db", String.class, "max_differences", int.class, "alleles", AlleleNumber[].class);
        return (int[]) invoke(call, db, new Integer(max_differences), alleles);
    }

    public int[] getRelatedSTsByST(String db, int distance, int id) throws RemoteException {
        Call call = createCall("getRelatedSTsByST", int[].class, "db", String.class, "distance", int.class, "id", int.class);
        return (int[]) invoke(call, db, new Integer(distance), new Integer(id));
    }

    public StDefinition[] getRelatedProfilesByST(String db, int allele_variants, int id) throws RemoteException {
        Call call = createCall("getRelatedProfilesByST", StDefinition[].class, "db", String.class, "allele_variants", int.class, "id", int.class);
        return (StDefinition[]) invoke(call, db, new Integer(allele_variants), new Integer(id));
    }

    public StDefinition[] getRelatedProfilesByProfile(String db, int allele_variants, AlleleNumber[] alleles) throws RemoteException {
        Call call = createCall("getRelatedProfilesByProfile", StDefinition[].class, "db", String.class, "allele_variants", int.class, "alleles", AlleleNumber[].class);
        return (StDefinition[]) invoke(call, db, new Integer(allele_variants), alleles);
    }

    public int getAlleleCount(String db, String locus) throws RemoteException {
        return ((Integer) invoke(createCall("getAlleleCount", int.class, "db", String.class, "locus", String.class), db, locus)).intValue();
    }

    public int getProfileCount(String db) throws RemoteException {
        return ((Integer) invoke(createCall("getProfileCount", int.class, "db", String.class), db)).intValue();
    }

    public void getLocusLength(String db, String locus, IntHolder length, BooleanHolder varies) throws RemoteException {
        Call call = createCall("getLocusLength", void.class, "db", String.class, "locus", String.class);
        call.addParameter("length", XMLType.XSD_INT, int.class, ParameterMode.OUT);
        call.addParameter("varies", XMLType.XSD_BOOLEAN, boolean.class, ParameterMode.OUT);
        invoke(call, db, locus);
        Integer value = (Integer) output(call, 0, Integer.class);
        // A missing length becomes 0.
        length.value = value == null ? 0 : value.intValue();
        // varies is true only when Boolean.TRUE is returned; an absent or null value gives false.
        varies.value = Boolean.TRUE.equals(output(call, 1, Boolean.class));
    }

    public int getIsolateCount(String db) throws RemoteException {
        return ((Integer) invoke(createCall("getIsolateCount", int.class, "db", String.class), db)).intValue();
    }

    public FieldDef[] getIsolateFields(String db) throws RemoteException {
        return (FieldDef[]) invoke(createCall("getIsolateFields", FieldDef[].class, "db", String.class), db);
    }

    public Field[] getIsolate(String db, int id) throws RemoteException {
        return (Field[]) invoke(createCall("getIsolate", Field[].class, "db", String.class, "id", int.class), db, new Integer(id));
    }

    public String[] getClonalComplexes(String db) throws RemoteException {
        return (String[]) invoke(createCall("getClonalComplexes", String[].class, "db", String.class), db);
    }

    public String getClonalComplex(String db, int id) throws RemoteException {
        return (String) invoke(createCall("getClonalComplex", String.class, "db", String.class, "id", int.class), db, new Integer(id));
    }

    public int[] isolateQuery(String db, Field[] fields, Boolean lims_project) throws RemoteException {
        // lims_project is a Boolean, so it may be sent as null.
        Call call = createCall("isolateQuery", int[].class, "db", String.class, "fields", Field[].class, "lims_project", Boolean.class);
        return (int[]) invoke(call, db, fields, lims_project);
    }

    public int[] getRelatedIsolateIdsByST(String db, int distance, int id) throws RemoteException {
        Call call = createCall("getRelatedIsolateIdsByST", int[].class, "db", String.class, "distance", int.class, "id", int.class);
        return (int[]) invoke(call, db, new Integer(distance), new Integer(id));
    }

    public int[] getRelatedIsolateIdsByProfile(String db, int allele_variants, AlleleNumber[] alleles) throws RemoteException {
        Call call = createCall("getRelatedIsolateIdsByProfile", int[].class, "db", String.class, "allele_variants", int.class, "alleles", AlleleNumber[].class);
        return (int[]) invoke(call, db, new Integer(allele_variants), alleles);
    }
}

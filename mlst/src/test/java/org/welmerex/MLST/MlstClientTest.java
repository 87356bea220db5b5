/*
 * Starts MlstStandInServer once on a free port and points one shared MlstProxy at it; each test
 * calls operations through that proxy and checks the results against the server's fixed data.
 * startStandIn must run before any test, since endpoint and mlst are set only there. The locator
 * test and the timeout test build their own ports and stubs, to cover the other ways of reaching
 * the service.
 */
package org.welmerex.MLST;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.holders.BooleanHolder;
import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.welmerex.MLST.holders.DifferenceListHolder;
import org.welmerex.MLST.holders.ProfileHolder;

import mlst.standin.MlstStandInServer;

/** The client library against the stand-in server and its data in stubs/. */
public class MlstClientTest {
	private static String endpoint;
	private static MlstProxy mlst;

	@BeforeClass
	public static void startStandIn() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the server socket, so
		// the tests never depend on a fixed port.
		int port = MlstStandInServer.start(0, true).getServerSocket().getLocalPort();
		endpoint = "http://localhost:" + port + "/cgi-bin/mlstdbnet/mlstFetch.pl";
		mlst = new MlstProxy();
		mlst.setEndpoint(endpoint);
	}

	/**
	 * Builds one locus/allele pair for the profile arguments of the ST and related-profile
	 * queries.
	 */
	static AlleleNumber allele(String locus, int id) {
		AlleleNumber allele = new AlleleNumber();
		allele.setLocus(locus);
		allele.setId(id);
		return allele;
	}

	@Test
	public void locatorPointsAtTheGivenAddress() throws Exception {
		Mlst_ServiceLocator locator = new Mlst_ServiceLocator();
		locator.setEndpointAddress("mlstSOAP", endpoint);
		// The locator's port named mlstSOAP uses the address set for that name; index 1 of the
		// returned list is spneumoniae.
		assertEquals("spneumoniae", locator.getmlstSOAP().getDatabaseList()[1].getName());
		assertEquals(endpoint, mlst.getEndpoint());
		// The URL overload ignores the stored address altogether.
		Mlst_PortType port = new Mlst_ServiceLocator().getmlstSOAP(new URL(endpoint));
		assertEquals("Neisseria spp. (stand-in data)", port.getDatabaseList()[0].getDescription());
	}

	@Test
	public void databaseFacts() throws Exception {
		assertEquals(2, mlst.getDatabaseList().length);
		assertArrayEquals(new String[] {"abcZ", "adk", "aroE"}, mlst.getLocusList("neisseria"));
		assertEquals(5, mlst.getProfileCount("neisseria"));
		assertEquals(2, mlst.getIsolateCount("spneumoniae"));
		assertEquals(3, mlst.getAlleleCount("neisseria", "aroE"));
		IntHolder length = new IntHolder();
		BooleanHolder varies = new BooleanHolder();
		// The holders are reused: the second call overwrites both values, and only varies is
		// checked again.
		mlst.getLocusLength("neisseria", "aroE", length, varies);
		assertEquals(12, length.value);
		assertTrue(varies.value);
		mlst.getLocusLength("neisseria", "adk", length, varies);
		assertEquals(false, varies.value);
	}

	@Test
	public void alleleSequences() throws Exception {
		assertEquals("GGCTTAACCGTT", mlst.getAlleleSequence("neisseria", "adk", 2));
		Allele[] alleles = mlst.getAlleleSequences("neisseria", "aroE");
		assertEquals(2, alleles[1].getId());
		assertEquals("TTGACCGGTACAGC", alleles[1].getSequence());
		// The returned URLs carry the server's host and its chosen port, hence the \d+ in the
		// pattern.
		assertTrue(mlst.getProfileListURL("neisseria").matches("http://localhost:\\d+/mlstdata/neisseria/profiles.txt"));
		assertTrue(mlst.getAlleleSequencesURL("neisseria", "adk").endsWith("/mlstdata/neisseria/alleles.txt?locus=adk"));
	}

	@Test
	public void locusQueryFindsExactOrNearestAllele() throws Exception {
		IntHolder id = new IntHolder();
		DifferenceListHolder differences = new DifferenceListHolder();
		// Lower-case input with a trailing newline still matches allele 2 exactly, and an exact
		// match leaves differences null.
		mlst.locusQuery("neisseria", "abcZ", "atgcgtacgttg\n", id, differences);
		assertEquals(2, id.value);
		assertNull(differences.value);
		// A near match reports the nearest allele with one substitution: position 12 is T in the
		// allele and A in the query.
		mlst.locusQuery("neisseria", "adk", "GGATTAACCGAA", id, differences);
		assertEquals(3, id.value);
		assertEquals(1, differences.value.length);
		assertEquals(12, differences.value[0].getPosition());
		assertEquals("T", differences.value[0].getNucleotide1());
		assertEquals("A", differences.value[0].getNucleotide2());
	}

	@Test
	public void blastRanksMatchesOverAllLoci() throws Exception {
		// max_results 2 caps a list that would have three hits; aroE-1 ranks first, with one gap
		// over an alignment of 13.
		BlastMatch[] matches = mlst.blast("neisseria", "TTGACCGGTACAG", 2);
		assertEquals(2, matches.length);
		assertEquals("aroE", matches[0].getLocus());
		// aroE-1 and aroE-2 each differ by one gap; the first listed wins the tie
		assertEquals(1, matches[0].getId());
		assertEquals(1, matches[0].getGaps());
		assertEquals(13, matches[0].getAlignment());
		assertEquals(2, matches[1].getId());
		assertEquals(3, mlst.blast("neisseria", "TTGACCGGTACAG", null).length);
		// A query with no hit at all comes back as null, not as an empty array.
		assertNull(mlst.blast("neisseria", "CCCCCCCCCCCC", 5));
	}

	@Test
	public void profilesAndRelatedSTs() throws Exception {
		ProfileHolder profile = new ProfileHolder();
		StringHolder complex = new StringHolder();
		mlst.getProfile("neisseria", 2, profile, complex);
		assertEquals("aroE", profile.value[2].getLocus());
		assertEquals(2, profile.value[2].getId());
		assertEquals("ST-1 complex", complex.value);
		// ST 5 has no complex, so the reused StringHolder is reset to null rather than keeping
		// ST-1 complex.
		mlst.getProfile("neisseria", 5, profile, complex);
		assertNull(complex.value);

		// One locus pair is enough: every ST with abcZ allele 1 is listed.
		assertArrayEquals(new int[] {1, 2, 3}, mlst.getSTs("neisseria", new AlleleNumber[] {allele("abcZ", 1)}));
		assertArrayEquals(new int[] {1, 2, 3}, mlst.getRelatedSTsByST("neisseria", 1, 1));
		assertArrayEquals(new int[] {4, 5}, mlst.getRelatedSTsByProfile("neisseria", 1, new AlleleNumber[] {allele("adk", 3), allele("aroE", 3)}));
		StDefinition[] related = mlst.getRelatedProfilesByST("neisseria", 2, 4);
		assertEquals(2, related.length);
		assertEquals(5, related[1].getST());
		assertNull(related[1].getComplex());
		assertEquals("ST-4 complex", related[0].getComplex());
		assertEquals(1, mlst.getRelatedProfilesByProfile("spneumoniae", 3, new AlleleNumber[] {allele("aroE", 2), allele("gdh", 2), allele("gki", 2)}).length);
	}

	@Test
	public void clonalComplexes() throws Exception {
		assertArrayEquals(new String[] {"ST-1 complex", "ST-4 complex"}, mlst.getClonalComplexes("neisseria"));
		// A database without complexes returns null, not an empty array.
		assertNull(mlst.getClonalComplexes("spneumoniae"));
		assertEquals("ST-4 complex", mlst.getClonalComplex("neisseria", 4));
	}

	@Test
	public void isolates() throws Exception {
		assertEquals("country", mlst.getIsolateFields("neisseria")[2].getName());
		Field[] isolate = mlst.getIsolate("neisseria", 3);
		assertEquals("isolate", isolate[1].getName());
		assertEquals("M-A12", isolate[1].getValue());
		// With false, "uk" finds isolates 1 and 3; with true and a year added, only 3 is found;
		// and with true, the partial value "U" finds nothing.
		assertArrayEquals(new int[] {1, 3}, mlst.isolateQuery("neisseria", new Field[] {new Field("country", "uk")}, false));
		assertArrayEquals(new int[] {3}, mlst.isolateQuery("neisseria", new Field[] {new Field("country", "Uk"), new Field("year", "2005")}, true));
		assertNull(mlst.isolateQuery("neisseria", new Field[] {new Field("country", "U")}, true));
		assertArrayEquals(new int[] {1, 2}, mlst.getRelatedIsolateIdsByST("neisseria", 1, 1));
		assertArrayEquals(new int[] {2}, mlst.getRelatedIsolateIdsByProfile("spneumoniae", 2, new AlleleNumber[] {allele("aroE", 2), allele("gki", 2)}));
	}

	@Test
	public void unknownNamesAreAnsweredWithAFault() throws Exception {
		// Server faults arrive as a RemoteException whose message is the fault text, so the exact
		// wording is checked.
		try {
			mlst.getLocusList("nowhere");
			fail();
		} catch (RemoteException e) {
			assertEquals("Unknown database: nowhere", e.getMessage());
		}
		try {
			mlst.getProfile("neisseria", 99, new ProfileHolder(), new StringHolder());
			fail();
		} catch (RemoteException e) {
			assertEquals("Unknown ST: 99", e.getMessage());
		}
	}

	@Test
	public void silentServerTimesOut() throws Exception {
		// A socket that is bound but never accepts lets the connection open but never answers, so
		// only the timeout ends the call.
		ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		try {
			MlstSOAPStub stub = new MlstSOAPStub(new URL("http://localhost:" + silent.getLocalPort() + "/"), new org.apache.axis.client.Service());
			// Set on a bare stub rather than on the proxy; createCall copies the 3000 ms into the
			// call.
			stub.setTimeout(3000);
			stub.getDatabaseList();
			fail();
		} catch (RemoteException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("SocketTimeoutException"));
		} finally {
			silent.close();
		}
	}
}

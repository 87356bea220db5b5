/*
 * Loads, in its constructor, every database listed in databases.txt into in-memory maps (loci in
 * the column order of profiles.txt, allele sequences per locus keyed by number, profiles and
 * clonal complexes keyed by ST, isolate rows keyed by id), and then answers each service call from
 * those maps without reading the files again. Lookups go through db, locus and profile, which
 * throw an AxisFault for an unknown name or number, so most calls check their arguments before
 * building a result. Profiles are int arrays in the database's locus order, and in getSTs a 0 in
 * the given profile leaves that locus unconstrained. The related-ST calls keep every stored
 * profile that matches the given one at enough loci, while blast aligns the query against every
 * allele with a unit-cost global alignment and keeps the hits ranked by mismatches plus gaps.
 */
package mlst.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.rpc.holders.BooleanHolder;
import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.welmerex.MLST.Allele;
import org.welmerex.MLST.AlleleNumber;
import org.welmerex.MLST.BlastMatch;
import org.welmerex.MLST.Database;
import org.welmerex.MLST.Field;
import org.welmerex.MLST.FieldDef;
import org.welmerex.MLST.Mlst_PortType;
import org.welmerex.MLST.StDefinition;
import org.welmerex.MLST.Substitution;
import org.welmerex.MLST.holders.DifferenceListHolder;
import org.welmerex.MLST.holders.ProfileHolder;

/**
 * The MLST service of the stand-in server (see MlstStandInServer). Every answer is computed from
 * the tab-separated files under mlstdata/: databases.txt (name, description), and per database
 * alleles.txt (locus, id, sequence), profiles.txt (ST, one column a locus, optional complex) and
 * isolates.txt (id, fields..., ST). Unknown names and numbers are answered with a fault.
 * Axis reads this class's bytecode for parameter names: it is compiled for Java 8, without
 * lambdas.
 */
public class MlstStandInService implements Mlst_PortType {
	private final Map<String, Db> databases = new LinkedHashMap<String, Db>();

	/** One database of the data set. */
	private static class Db {
		String description;
		List<String> loci = new ArrayList<String>();
		Map<String, TreeMap<Integer, String>> alleles = new LinkedHashMap<String, TreeMap<Integer, String>>();
		TreeMap<Integer, int[]> profiles = new TreeMap<Integer, int[]>();
		Map<Integer, String> complexes = new TreeMap<Integer, String>();
		List<String> fields = new ArrayList<String>();
		TreeMap<Integer, String[]> isolates = new TreeMap<Integer, String[]>();
	}

	public MlstStandInService() throws IOException {
		for (String[] row : read("databases.txt")) {
			Db db = new Db();
			db.description = row[1];
			List<String[]> profiles = read(row[0] + "/profiles.txt");
			String[] header = profiles.get(0);
			int complexColumn = header[header.length - 1].equals("complex") ? header.length - 1 : -1;
			for (int i = 1; i < header.length; i++) {
				if (i != complexColumn) {
					db.loci.add(header[i]);
					db.alleles.put(header[i], new TreeMap<Integer, String>());
				}
			}
			for (String[] allele : read(row[0] + "/alleles.txt")) {
				db.alleles.get(allele[0]).put(Integer.valueOf(allele[1]), allele[2]);
			}
			for (String[] profile : profiles.subList(1, profiles.size())) {
				int st = Integer.parseInt(profile[0]);
				int[] ids = new int[db.loci.size()];
				for (int i = 0; i < ids.length; i++) ids[i] = Integer.parseInt(profile[i + 1]);
				db.profiles.put(st, ids);
				if (complexColumn > 0 && profile[complexColumn].length() > 0) db.complexes.put(st, profile[complexColumn]);
			}
			List<String[]> isolates = read(row[0] + "/isolates.txt");
			for (String field : isolates.get(0)) db.fields.add(field);
			for (String[] isolate : isolates.subList(1, isolates.size())) {
				db.isolates.put(Integer.valueOf(isolate[0]), isolate);
			}
			databases.put(row[0], db);
		}
	}

	private static List<String[]> read(String file) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(MlstStandInService.class.getResourceAsStream("/mlstdata/" + file), "UTF-8"));
		List<String[]> rows = new ArrayList<String[]>();
		for (String line; (line = reader.readLine()) != null; ) {
			if (line.length() > 0) rows.add(line.split("\t", -1));
		}
		reader.close();
		return rows;
	}

	private Db db(String name) throws AxisFault {
		Db db = databases.get(name);
		if (db == null) throw new AxisFault("Unknown database: " + name);
		return db;
	}

	private static TreeMap<Integer, String> locus(Db db, String locus) throws AxisFault {
		TreeMap<Integer, String> alleles = db.alleles.get(locus);
		if (alleles == null) throw new AxisFault("Unknown locus: " + locus);
		return alleles;
	}

	private static int[] profile(Db db, int st) throws AxisFault {
		int[] profile = db.profiles.get(st);
		if (profile == null) throw new AxisFault("Unknown ST: " + st);
		return profile;
	}

	/** The given allele numbers in the database's locus order; a locus not given has 0. */
	private static int[] profile(Db db, AlleleNumber[] alleles) throws AxisFault {
		int[] profile = new int[db.loci.size()];
		for (int i = 0; alleles != null && i < alleles.length; i++) {
			locus(db, alleles[i].getLocus());
			profile[db.loci.indexOf(alleles[i].getLocus())] = alleles[i].getId();
		}
		return profile;
	}

	private static int matchingLoci(int[] profile1, int[] profile2) {
		int matches = 0;
		for (int i = 0; i < profile1.length; i++) {
			if (profile1[i] == profile2[i]) matches++;
		}
		return matches;
	}

	/** The STs whose profile matches the given one at no fewer than minMatches loci. */
	private static List<Integer> relatedSTs(Db db, int[] profile, int minMatches) {
		List<Integer> sts = new ArrayList<Integer>();
		for (Map.Entry<Integer, int[]> entry : db.profiles.entrySet()) {
			if (matchingLoci(profile, entry.getValue()) >= minMatches) sts.add(entry.getKey());
		}
		return sts;
	}

	private static StDefinition stDefinition(Db db, int st) {
		StDefinition definition = new StDefinition();
		definition.setST(st);
		int[] ids = db.profiles.get(st);
		AlleleNumber[] profile = new AlleleNumber[ids.length];
		for (int i = 0; i < ids.length; i++) {
			profile[i] = new AlleleNumber();
			profile[i].setLocus(db.loci.get(i));
			profile[i].setId(ids[i]);
		}
		definition.setProfile(profile);
		definition.setComplex(db.complexes.get(st));
		return definition;
	}

	private static StDefinition[] stDefinitions(Db db, List<Integer> sts) {
		StDefinition[] definitions = new StDefinition[sts.size()];
		for (int i = 0; i < definitions.length; i++) definitions[i] = stDefinition(db, sts.get(i));
		return definitions;
	}

	private static int[] toArray(List<Integer> list) {
		int[] array = new int[list.size()];
		for (int i = 0; i < array.length; i++) array[i] = list.get(i);
		return array;
	}

	/** The ids of the isolates whose ST is one of the given. */
	private static int[] isolatesOf(Db db, List<Integer> sts) {
		int stColumn = db.fields.indexOf("ST");
		List<Integer> ids = new ArrayList<Integer>();
		for (Map.Entry<Integer, String[]> isolate : db.isolates.entrySet()) {
			if (sts.contains(Integer.valueOf(isolate.getValue()[stColumn]))) ids.add(isolate.getKey());
		}
		return toArray(ids);
	}

	private static String clean(String sequence) {
		return sequence == null ? "" : sequence.replaceAll("\\s", "").toUpperCase();
	}

	/** The address of a file of the data set on this server, which listens on the loopback. */
	private static String dataURL(String path) throws RemoteException {
		try {
			String requestURL = MessageContext.getCurrentContext().getStrProp(MessageContext.TRANS_URL);
			return new URL("http", "localhost", new URL(requestURL).getPort(), "/mlstdata/" + path).toString();
		} catch (java.net.MalformedURLException e) {
			throw new AxisFault(e.getMessage());
		}
	}

	/**
	 * A global alignment of the two sequences with unit costs.
	 * @return mismatches, gaps and the length of the alignment
	 */
	static int[] align(String a, String b) {
		int[][] d = new int[a.length() + 1][b.length() + 1];
		for (int i = 0; i <= a.length(); i++) d[i][0] = i;
		for (int j = 0; j <= b.length(); j++) d[0][j] = j;
		for (int i = 1; i <= a.length(); i++) {
			for (int j = 1; j <= b.length(); j++) {
				int diagonal = d[i - 1][j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1);
				d[i][j] = Math.min(diagonal, Math.min(d[i - 1][j], d[i][j - 1]) + 1);
			}
		}
		int mismatches = 0, gaps = 0, length = 0;
		for (int i = a.length(), j = b.length(); i > 0 || j > 0; length++) {
			if (i > 0 && j > 0 && d[i][j] == d[i - 1][j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1)) {
				if (a.charAt(i - 1) != b.charAt(j - 1)) mismatches++;
				i--;
				j--;
			} else if (i > 0 && d[i][j] == d[i - 1][j] + 1) {
				gaps++;
				i--;
			} else {
				gaps++;
				j--;
			}
		}
		return new int[] {mismatches, gaps, length};
	}

	public String getAlleleSequence(String db, String locus, int allele) throws RemoteException {
		String sequence = locus(db(db), locus).get(allele);
		if (sequence == null) throw new AxisFault("Unknown allele: " + locus + "-" + allele);
		return sequence;
	}

	/** The exact allele, or the nearest allele of the same length with its substitutions. */
	public void locusQuery(String db, String locus, String sequence, IntHolder allele, DifferenceListHolder differences) throws RemoteException {
		String query = clean(sequence);
		TreeMap<Integer, String> alleles = locus(db(db), locus);
		int best = -1, bestMismatches = Integer.MAX_VALUE;
		for (Map.Entry<Integer, String> entry : alleles.entrySet()) {
			String candidate = entry.getValue();
			if (candidate.length() != query.length()) continue;
			int mismatches = 0;
			for (int i = 0; i < query.length(); i++) {
				if (candidate.charAt(i) != query.charAt(i)) mismatches++;
			}
			if (mismatches < bestMismatches) {
				best = entry.getKey();
				bestMismatches = mismatches;
			}
		}
		if (best < 0) throw new AxisFault("No allele of " + locus + " has the length " + query.length());
		allele.value = best;
		differences.value = null;
		if (bestMismatches > 0) {
			String nearest = alleles.get(best);
			List<Substitution> substitutions = new ArrayList<Substitution>();
			for (int i = 0; i < query.length(); i++) {
				if (nearest.charAt(i) != query.charAt(i)) {
					Substitution substitution = new Substitution();
					substitution.setPosition(i + 1);
					substitution.setNucleotide1(String.valueOf(nearest.charAt(i)));
					substitution.setNucleotide2(String.valueOf(query.charAt(i)));
					substitutions.add(substitution);
				}
			}
			differences.value = substitutions.toArray(new Substitution[substitutions.size()]);
		}
	}

	public Database[] getDatabaseList() {
		List<Database> list = new ArrayList<Database>();
		for (Map.Entry<String, Db> entry : databases.entrySet()) {
			Database database = new Database();
			database.setName(entry.getKey());
			database.setDescription(entry.getValue().description);
			list.add(database);
		}
		return list.toArray(new Database[list.size()]);
	}

	public String[] getLocusList(String db) throws RemoteException {
		return db(db).loci.toArray(new String[0]);
	}

	public Allele[] getAlleleSequences(String db, String locus) throws RemoteException {
		List<Allele> list = new ArrayList<Allele>();
		for (Map.Entry<Integer, String> entry : locus(db(db), locus).entrySet()) {
			Allele allele = new Allele();
			allele.setId(entry.getKey());
			allele.setSequence(entry.getValue());
			list.add(allele);
		}
		return list.toArray(new Allele[list.size()]);
	}

	public String getProfileListURL(String db) throws RemoteException {
		db(db);
		return dataURL(db + "/profiles.txt");
	}

	public String getAlleleSequencesURL(String db, String locus) throws RemoteException {
		locus(db(db), locus);
		return dataURL(db + "/alleles.txt?locus=" + locus);
	}

	public void getProfile(String db, int id, ProfileHolder profile, StringHolder complex) throws RemoteException {
		Db database = db(db);
		profile(database, id);
		StDefinition definition = stDefinition(database, id);
		profile.value = definition.getProfile();
		complex.value = definition.getComplex();
	}

	/** The STs that have every given allele. */
	public int[] getSTs(String db, AlleleNumber[] allele_ids) throws RemoteException {
		int[] given = profile(db(db), allele_ids);
		List<Integer> sts = new ArrayList<Integer>();
		for (Map.Entry<Integer, int[]> entry : db(db).profiles.entrySet()) {
			boolean match = true;
			for (int i = 0; i < given.length; i++) {
				if (given[i] != 0 && given[i] != entry.getValue()[i]) match = false;
			}
			if (match) sts.add(entry.getKey());
		}
		return toArray(sts);
	}

	/** The best matches over all loci, ranked by mismatches and gaps; null when none. */
	public BlastMatch[] blast(String db, String sequence, Integer max_results) throws RemoteException {
		String query = clean(sequence);
		List<BlastMatch> matches = new ArrayList<BlastMatch>();
		for (Map.Entry<String, TreeMap<Integer, String>> locus : db(db).alleles.entrySet()) {
			for (Map.Entry<Integer, String> allele : locus.getValue().entrySet()) {
				int[] alignment = align(allele.getValue(), query);
				// a hit differs from the allele in at most a quarter of its length
				if (4 * (alignment[0] + alignment[1]) > allele.getValue().length()) continue;
				BlastMatch match = new BlastMatch();
				match.setLocus(locus.getKey());
				match.setId(allele.getKey());
				match.setMismatches(alignment[0]);
				match.setGaps(alignment[1]);
				match.setAlignment(alignment[2]);
				match.setLength(allele.getValue().length());
				int at = matches.size();
				while (at > 0 && score(matches.get(at - 1)) > score(match)) at--;
				matches.add(at, match);
			}
		}
		if (max_results != null && matches.size() > max_results) matches = matches.subList(0, max_results);
		return matches.isEmpty() ? null : matches.toArray(new BlastMatch[matches.size()]);
	}

	private static int score(BlastMatch match) {
		return match.getMismatches() + match.getGaps();
	}

	public int[] getRelatedSTsByProfile(String db, int max_differences, AlleleNumber[] alleles) throws RemoteException {
		return toArray(relatedSTs(db(db), profile(db(db), alleles), db(db).loci.size() - max_differences));
	}

	public int[] getRelatedSTsByST(String db, int distance, int id) throws RemoteException {
		return toArray(relatedSTs(db(db), profile(db(db), id), db(db).loci.size() - distance));
	}

	public StDefinition[] getRelatedProfilesByST(String db, int allele_variants, int id) throws RemoteException {
		return stDefinitions(db(db), relatedSTs(db(db), profile(db(db), id), allele_variants));
	}

	public StDefinition[] getRelatedProfilesByProfile(String db, int allele_variants, AlleleNumber[] alleles) throws RemoteException {
		return stDefinitions(db(db), relatedSTs(db(db), profile(db(db), alleles), allele_variants));
	}

	public int getAlleleCount(String db, String locus) throws RemoteException {
		return locus(db(db), locus).size();
	}

	public int getProfileCount(String db) throws RemoteException {
		return db(db).profiles.size();
	}

	/** The length of the locus's first allele, and whether other alleles have another length. */
	public void getLocusLength(String db, String locus, IntHolder length, BooleanHolder varies) throws RemoteException {
		TreeMap<Integer, String> alleles = locus(db(db), locus);
		length.value = alleles.firstEntry().getValue().length();
		varies.value = false;
		for (String sequence : alleles.values()) {
			if (sequence.length() != length.value) varies.value = true;
		}
	}

	public int getIsolateCount(String db) throws RemoteException {
		return db(db).isolates.size();
	}

	public FieldDef[] getIsolateFields(String db) throws RemoteException {
		List<FieldDef> list = new ArrayList<FieldDef>();
		for (String name : db(db).fields) {
			FieldDef field = new FieldDef();
			field.setName(name);
			list.add(field);
		}
		return list.toArray(new FieldDef[list.size()]);
	}

	public Field[] getIsolate(String db, int id) throws RemoteException {
		String[] isolate = db(db).isolates.get(id);
		if (isolate == null) throw new AxisFault("Unknown isolate id: " + id);
		Field[] fields = new Field[isolate.length];
		for (int i = 0; i < fields.length; i++) fields[i] = new Field(db(db).fields.get(i), isolate[i]);
		return fields;
	}

	/** The complexes in the order of their first ST; null when the database defines none. */
	public String[] getClonalComplexes(String db) throws RemoteException {
		LinkedHashSet<String> complexes = new LinkedHashSet<String>(db(db).complexes.values());
		return complexes.isEmpty() ? null : complexes.toArray(new String[complexes.size()]);
	}

	public String getClonalComplex(String db, int id) throws RemoteException {
		profile(db(db), id);
		return db(db).complexes.get(id);
	}

	/**
	 * The isolates at which every given field matches, ignoring case: the whole value when
	 * lims_project (the client's "exact match") is true, else a part of it. Null when none match.
	 */
	public int[] isolateQuery(String db, Field[] fields, Boolean lims_project) throws RemoteException {
		boolean exact = Boolean.TRUE.equals(lims_project);
		List<Integer> ids = new ArrayList<Integer>();
		for (Map.Entry<Integer, String[]> isolate : db(db).isolates.entrySet()) {
			boolean match = true;
			for (int i = 0; fields != null && i < fields.length; i++) {
				int column = db(db).fields.indexOf(fields[i].getName());
				if (column < 0) throw new AxisFault("Unknown field: " + fields[i].getName());
				String value = isolate.getValue()[column].toLowerCase();
				String wanted = fields[i].getValue() == null ? "" : fields[i].getValue().toLowerCase();
				if (exact ? !value.equals(wanted) : !value.contains(wanted)) match = false;
			}
			if (match) ids.add(isolate.getKey());
		}
		return ids.isEmpty() ? null : toArray(ids);
	}

	public int[] getRelatedIsolateIdsByST(String db, int distance, int id) throws RemoteException {
		return isolatesOf(db(db), relatedSTs(db(db), profile(db(db), id), db(db).loci.size() - distance));
	}

	public int[] getRelatedIsolateIdsByProfile(String db, int allele_variants, AlleleNumber[] alleles) throws RemoteException {
		return isolatesOf(db(db), relatedSTs(db(db), profile(db(db), alleles), allele_variants));
	}
}

/*
 * Starts MlstStandInServer, launches the Swing application against it, finds its new window by
 * title, and clicks Populate Database Lists so the database combo boxes have entries. Each test
 * switches tab and finds widgets by searching the component tree: panels by border title, fields
 * by label, buttons by text, and combo boxes and text areas by index. It acts on them through
 * invokeAndWait and checks the text of the non-editable output area. All tests share the static
 * window, so a test that starts other windows must end by starting a working one again.
 */
package org.welmerex.MLST.testClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.BeforeClass;
import org.junit.Test;

import mlst.standin.MlstStandInServer;

/**
 * Starts the real window against the stand-in server and drives its widgets, as a user does.
 * Needs a display (Xvfb). The windows are never closed by their close box, which exits the JVM.
 */
public class ApplicationTest {
	private static String standIn;
	private static JFrame window;

	@BeforeClass
	public static void startStandIn() throws Exception {
		int port = MlstStandInServer.start(0, true).getServerSocket().getLocalPort();
		standIn = "http://localhost:" + port + "/cgi-bin/mlstdbnet/mlstFetch.pl";
		startWindow();
	}

	/** The buttons of every window act on the application started last. */
	private static void startWindow() throws Exception {
		// Replaces the shared window; earlier windows stay open.
		window = start(standIn);
		// Done once per window before any test, so the database combo boxes are filled by the time
		// choose selects a database name.
		click(window, "Populate Database Lists");
	}

	/** Runs Application.main with the service address set, and returns the new window. */
	private static JFrame start(String endpoint) throws Exception {
		// Frames that existed before main ran are remembered, so only a newly opened window with
		// the application's title is returned.
		List<Frame> before = new ArrayList<Frame>(Arrays.asList(Frame.getFrames()));
		// A system property stays set for the whole JVM, so each start overwrites the address used
		// by the previous start.
		System.setProperty("mlst.endpoint", endpoint);
		Application.main(new String[0]);
		for (Frame frame : Frame.getFrames()) {
			if (!before.contains(frame) && "mlstSOAP Test Application".equals(frame.getTitle())) return (JFrame) frame;
		}
		throw new AssertionError("no window");
	}

	@Test
	public void databasesTab() throws Exception {
		tab("Databases");
		click(window, "Get Database List");
		// Each database line is the name, a colon, then the description.
		assertOutput("neisseria: Neisseria spp. (stand-in data)", "spneumoniae: Streptococcus pneumoniae (stand-in data)");
		choose(panel("getLocusList"), 0, "neisseria");
		assertOutput("getLocusList (neisseria) - 3 values", "abcZ\nadk\naroE");
		choose(panel("getProfileCount + getIsolateCount"), 0, "spneumoniae");
		// Choosing a database in this panel is enough to produce output; no button is clicked.
		assertOutput("Profiles: 3", "Isolates: 2");
	}

	@Test
	public void sequencesTab() throws Exception {
		tab("Sequences");
		Container blast = panel("BLAST");
		choose(blast, 0, "spneumoniae");
		type(find(blast, JTextArea.class, 0), "CCATGGTTCAAT");
		click(blast, "Query");
		// Both hits appear: the exact gdh-2, and gdh-1 with one mismatch; their order is not
		// checked.
		assertOutput("gdh-2: Mismatches:0; Gaps:0; Alignment 12/12", "gdh-1: Mismatches:1; Gaps:0; Alignment 12/12");

		Container locusQuery = panel("locusQuery");
		choose(locusQuery, 0, "neisseria");
		choose(locusQuery, 1, "adk");
		type(find(locusQuery, JTextArea.class, 0), "GGATTAACCGAA");
		click(locusQuery, "Query");
		assertOutput("Nearest match: allele 3", "Differences: 1", "Pos: 12:T->A");
		// Typing clears the area first, so the second query is only this sequence, which matches
		// allele 2 exactly.
		type(find(locusQuery, JTextArea.class, 0), "GGCTTAACCGTT");
		click(locusQuery, "Query");
		assertOutput("Exact match: allele 2");
	}

	@Test
	public void profilesTab() throws Exception {
		tab("Profiles");
		Container profile = panel("getProfile");
		choose(profile, 0, "neisseria");
		type(field(profile, "ST: "), "2");
		click(profile, "Query");
		assertOutput("getProfile ('neisseria',2)", "abcZ: 1\nadk: 1\naroE: 2", "complex: ST-1 complex");

		Container related = panel("getRelatedProfilesByST");
		choose(related, 0, "neisseria");
		type(field(related, "Matching loci: "), "2");
		type(field(related, "ST: "), "4");
		click(related, "Query");
		assertOutput("ST-4\nabcZ: 2\nadk: 3\naroE: 3\nComplex: ST-4 complex", "ST-5\nabcZ: 3\nadk: 3\naroE: 3\n");
		// The newline keeps a mention of "ST-1 complex" from counting as an ST-1 entry.
		assertTrue(output(), !output().contains("ST-1\n"));
	}

	@Test
	public void complexesTab() throws Exception {
		tab("Complexes");
		Container complex = panel("getClonalComplex");
		choose(complex, 0, "neisseria");
		type(field(complex, "ST: "), "3");
		click(complex, "Query");
		assertOutput("Complex: ST-1 complex");
		choose(panel("getClonalComplexes"), 0, "neisseria");
		assertOutput("getClonalComplexes (2 values)", "ST-1 complex\nST-4 complex");
		choose(panel("getClonalComplexes"), 0, "spneumoniae");
		assertOutput("No complexes defined for this database");
	}

	@Test
	public void isolatesTab() throws Exception {
		tab("Isolates");
		Container isolate = panel("getIsolate");
		choose(isolate, 0, "neisseria");
		type(field(isolate, "id: "), "3");
		click(isolate, "Query");
		assertOutput("id: 3\nisolate: M-A12\ncountry: UK\nyear: 2005\nST: 4");

		Container query = panel("isolateQuery");
		choose(query, 0, "neisseria");
		choose(query, 1, "country");
		choose(query, 2, "year");
		type(find(query, JTextField.class, 0), "uk");
		click(query, "Query");
		assertOutput("isolateQuery", "id-1\nid-3");
		type(find(query, JTextField.class, 1), "2005");
		// doClick toggles the checkbox, and it stays on for the later "u" query too.
		click(query, "Exact match");
		click(query, "Query");
		assertOutput("id-3");
		type(find(query, JTextField.class, 0), "u");
		click(query, "Query");
		assertOutput("No matching isolates.");
	}

	@Test
	public void numberFieldsTakeDigitsOnlyAndEmptyOnesSendNothing() throws Exception {
		tab("Profiles");
		Container profile = panel("getProfile");
		choose(profile, 0, "neisseria");
		// An empty ST field sends no query, so the output text must stay unchanged.
		type(field(profile, "ST: "), "");
		String before = output();
		click(profile, "Query");
		assertEquals(before, output());
		// When the text is typed a key at a time, only the digit remains of "4x-".
		type(field(profile, "ST: "), "4x-");
		assertEquals("4", field(profile, "ST: ").getText());
	}

	@Test
	public void serverDownOrSilentShowsError() throws Exception {
		// The port is bound but never accepts, so the first window gets a timeout; once the socket
		// is closed, the same port refuses connections, so the two checks must run in this order.
		ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		int port = silent.getLocalPort();
		try {
			JFrame slow = start("http://localhost:" + port + "/");
			click(slow, "Get Database List");
			assertTrue(output(slow), output(slow).contains("ERROR: Connection timed out."));
		} finally {
			silent.close();
		}
		JFrame down = start("http://localhost:" + port + "/");
		click(down, "Populate Database Lists");
		assertTrue(output(down), output(down).startsWith("ERROR: ") && output(down).contains("Connection refused"));
		// Points the shared window back at the working server again, for the tests that may run
		// after this one.
		startWindow();
	}

	private static void tab(final String title) throws Exception {
		final JTabbedPane tabs = find(window, JTabbedPane.class, 0);
		onEdt(new Runnable() {
			public void run() {
				tabs.setSelectedIndex(tabs.indexOfTab(title));
			}
		});
	}

	/** The panel with the given border title. */
	private static Container panel(String title) {
		Container panel = panel(window, title);
		if (panel == null) throw new AssertionError("no panel " + title);
		return panel;
	}

	/**
	 * Searches depth-first in component order; the first component whose TitledBorder has this
	 * title is returned without searching inside it.
	 */
	private static Container panel(Container c, String title) {
		for (Component child : c.getComponents()) {
			if (child instanceof JComponent && ((JComponent) child).getBorder() instanceof TitledBorder
					&& title.equals(((TitledBorder) ((JComponent) child).getBorder()).getTitle())) return (Container) child;
			if (child instanceof Container) {
				Container found = panel((Container) child, title);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The text field of the LabelledTextField with the given label. */
	private static JTextField field(Container panel, String label) {
		List<LabelledTextField> fields = new ArrayList<LabelledTextField>();
		collect(panel, LabelledTextField.class, fields);
		for (LabelledTextField field : fields) {
			// Matches the LabelledTextField's own label exactly, then returns the first JTextField
			// inside it.
			if (label.equals(field.getLabel())) return find(field, JTextField.class, 0);
		}
		throw new AssertionError("no field " + label);
	}

	/**
	 * index counts matches in depth-first order over all descendants; an index that is too large
	 * throws IndexOutOfBoundsException.
	 */
	private static <T> T find(Container c, Class<T> type, int index) {
		List<T> found = new ArrayList<T>();
		collect(c, type, found);
		return found.get(index);
	}

	private static <T> void collect(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			// A match is also searched into, so matches nested inside it are collected too.
			if (child instanceof Container) collect((Container) child, type, found);
		}
	}

	private static void click(Container c, final String text) throws Exception {
		List<AbstractButton> buttons = new ArrayList<AbstractButton>();
		collect(c, AbstractButton.class, buttons);
		for (final AbstractButton button : buttons) {
			// The first button with exactly this text wins, in depth-first order.
			if (text.equals(button.getText())) {
				// Clicked on the event thread and waited for, so the button's listeners have
				// returned before the test reads the output.
				onEdt(new Runnable() {
					public void run() {
						button.doClick();
					}
				});
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	private static void choose(Container panel, int box, final String item) throws Exception {
		final JComboBox combo = find(panel, JComboBox.class, box);
		onEdt(new Runnable() {
			public void run() {
				combo.setSelectedItem(item);
			}
		});
		// Fails when the item is absent, because a non-editable JComboBox ignores setSelectedItem
		// for items that are not in its list.
		assertEquals(item, combo.getSelectedItem());
	}

	/** Clears the field and types the text into it a key at a time. */
	private static void type(final javax.swing.text.JTextComponent field, final String text) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				field.setText("");
				// replaceSelection inserts each character as its own edit, like a keystroke,
				// instead of setting the whole text at once.
				for (char c : text.toCharArray()) field.replaceSelection(String.valueOf(c));
			}
		});
	}

	private static String output() throws Exception {
		return output(window);
	}

	private static String output(JFrame frame) throws Exception {
		final List<JTextArea> areas = new ArrayList<JTextArea>();
		collect(frame, JTextArea.class, areas);
		final String[] text = new String[1];
		onEdt(new Runnable() {
			public void run() {
				for (JTextArea area : areas) {
					// The last non-editable JTextArea found wins; Application.newline is turned
					// into \n so that expected strings can use \n.
					if (!area.isEditable()) text[0] = area.getText().replace(Application.newline, "\n");
				}
			}
		});
		return text[0];
	}

	private static void assertOutput(String... expected) throws Exception {
		String output = output();
		// Each part must appear somewhere in the output, in any order; a failure shows the whole
		// output.
		for (String part : expected) assertTrue(output, output.contains(part));
	}

	private static void onEdt(Runnable r) throws Exception {
		// invokeAndWait wraps an exception thrown on the event thread in an
		// InvocationTargetException, which fails the test.
		SwingUtilities.invokeAndWait(r);
	}
}

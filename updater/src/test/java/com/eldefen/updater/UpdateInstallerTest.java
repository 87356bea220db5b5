/*
 * Lays out a fresh install root holding lib/updater.jar and an app.txt reading "old". It then
 * drives the packaged jar in a child JVM exactly as from a command line: run starts the process in
 * the temporary root with its own java.io.tmpdir, stores merged stdout and stderr in output, and
 * returns the exit code. Update archives are built in the temporary folder from name and content
 * pairs, and each test asserts on output and on the resulting files.
 */
package com.eldefen.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the packaged updater.jar from <root>/lib/ in a child process, as a user does.
 */
public class UpdateInstallerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File root;
	private File tmpDir;
	private String output;

	@Before
	public void layOutInstallRoot() throws IOException {
		root = tmp.newFolder("root");
		tmpDir = tmp.newFolder("tmpdir");
		new File(root, "lib").mkdirs();
		// The jar must already be built at target/updater.jar, relative to the test's working
		// directory.
		Files.copy(new File("target/updater.jar").toPath(), new File(root, "lib/updater.jar").toPath());
		write(new File(root, "app.txt"), "old");
	}

	@Test
	public void installsThenUndoRestoresBoth() throws Exception {
		File archive = archive("upd.jar", "app.txt", "new", "sub/added.txt", "added");
		assertEquals(0, updater("Demo", archive.getPath(), "-nogui"));
		assertTrue(output, output.contains("Demo was successfully updated"));
		assertEquals("new", read(new File(root, "app.txt")));
		assertEquals("added", read(new File(root, "sub/added.txt")));
		// A successful update is expected to delete its archive.
		assertFalse(archive.exists());
		List<String> index = Files.readAllLines(new File(root, "updates/undo/undo_index.txt").toPath());
		// The undo index lists absolute paths in archive entry order, covering both the replaced
		// file and the newly added one.
		assertEquals(Arrays.asList(new File(root, "app.txt").getAbsolutePath(), new File(root, "sub/added.txt").getAbsolutePath()), index);
		assertTrue(new File(root, "updater.log").length() > 0);

		// After undo, the replaced file is back and the added file is gone.
		assertEquals(0, updater("Demo", "-undo", "-nogui"));
		assertTrue(output, output.contains("Demo was successfully downgraded"));
		assertEquals("old", read(new File(root, "app.txt")));
		assertFalse(new File(root, "sub/added.txt").exists());
	}

	@Test
	public void productNameFromManifestAndUndoRevertsTheLastUpdateOnly() throws Exception {
		// No product name argument is given, so the name in the expected message must come from
		// the jar manifest's Product-Name.
		assertEquals(0, updater(archive("first.jar", "app.txt", "first").getPath(), "-nogui"));
		assertTrue(output, output.contains("Eldefen Suite was successfully updated"));
		// The second update empties the undo directory first, so the undo below restores "first"
		// rather than "old".
		assertEquals(0, updater(archive("second.jar", "app.txt", "second").getPath(), "-nogui"));
		assertEquals(0, updater("-undo", "-nogui"));
		assertEquals("first", read(new File(root, "app.txt")));
	}

	@Test
	public void version() throws Exception {
		updater("-version", "-nogui");
		assertTrue(output, output.startsWith("Eldefen Update Installer, version " + UpdateInstaller.VERSION));
	}

	@Test
	public void wrongParametersShowUsage() throws Exception {
		assertEquals(1, updater("a", "b", "c", "-nogui"));
		assertTrue(output, output.contains("Missing product name") && output.contains("Usage:"));
	}

	@Test
	public void refusesWhileTheProductRuns() throws Exception {
		// The test expects a folder in the child's temp directory named after the product, with
		// the space replaced by an underscore, to count as the program still running.
		new File(tmpDir, "Demo_App").mkdir();
		File archive = archive("upd.jar", "app.txt", "new");
		assertEquals(1, updater("Demo App", archive.getPath(), "-nogui"));
		assertTrue(output, output.contains("because the program is still running"));
		assertEquals("old", read(new File(root, "app.txt")));
	}

	@Test
	public void guiModeInstallsAndUndoes() throws Exception {
		// DialogClicker is packed into its own jar so that the child's class path holds only the
		// updater jar and this class.
		File clicker = new File(tmp.getRoot(), "clicker.jar");
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(clicker));
		jar.putNextEntry(new ZipEntry("com/eldefen/updater/DialogClicker.class"));
		copy(DialogClicker.class.getResourceAsStream("DialogClicker.class"), jar);
		jar.close();
		String cp = new File(root, "lib/updater.jar") + File.pathSeparator + clicker;
		File archive = archive("upd.jar", "app.txt", "new", "added.txt", "added");

		// Without -nogui the installer takes its GUI path, and DialogClicker answers each dialog.
		assertEquals(0, run(Arrays.asList("-cp", cp, DialogClicker.class.getName(), "Demo", archive.getPath())));
		assertTrue(output, output.contains("FRAME Demo spinner=true icon=true"));
		assertTrue(output, output.contains("DIALOG Demo Updated: Demo was successfully updated"));
		assertEquals("new", read(new File(root, "app.txt")));

		assertEquals(0, run(Arrays.asList("-cp", cp, DialogClicker.class.getName(), "Demo", "-undo")));
		assertTrue(output, output.contains("DIALOG Demo Downgraded"));
		assertEquals("old", read(new File(root, "app.txt")));
		assertFalse(new File(root, "added.txt").exists());
	}

	@Test
	public void newestFileComesFirst() throws IOException {
		File older = tmp.newFile("older.jar");
		File newest = tmp.newFile("newest.jar");
		File middle = tmp.newFile("middle.jar");
		// The three times are about 3.2 years apart, and the files are sorted from an order other
		// than the expected one.
		older.setLastModified(1000000000000L);
		middle.setLastModified(1100000000000L);
		newest.setLastModified(1200000000000L);
		File[] files = {older, newest, middle};
		Arrays.sort(files, new FileDateComparator());
		assertEquals(Arrays.asList(newest, middle, older), Arrays.asList(files));
	}

	private int updater(String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList("-jar", new File(root, "lib/updater.jar").getPath()));
		command.addAll(Arrays.asList(args));
		return run(command);
	}

	private int run(List<String> args) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		// This points the child's temp directory, where the running-product check looks, at tmpDir
		// instead of the system one.
		command.add("-Djava.io.tmpdir=" + tmpDir);
		command.addAll(args);
		// stderr is merged into stdout so that messages on either stream land in output.
		Process p = new ProcessBuilder(command).directory(tmp.getRoot()).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The pipe is drained before waitFor, so the child cannot block on a full output buffer.
		copy(p.getInputStream(), out);
		output = out.toString("UTF-8");
		return p.waitFor();
	}

	/** Makes an update archive in the temporary folder from pairs of entry name and content. */
	private File archive(String name, String... entries) throws IOException {
		File file = new File(tmp.getRoot(), name);
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
		// The entries alternate between name and content; an odd count makes entries[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < entries.length; i += 2) {
			zip.putNextEntry(new ZipEntry(entries[i]));
			zip.write(entries[i + 1].getBytes("UTF-8"));
		}
		zip.close();
		return file;
	}

	private static void write(File file, String text) throws IOException {
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
		// Only the input is closed; the caller closes out, as the clicker jar does after its entry
		// is written.
		in.close();
	}
}

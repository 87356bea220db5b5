package com.eldefen.updater;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JFrame;

/**
 * Unpacks an update archive into the install directory. Every file it replaces is kept under the
 * undo directory, and undo_index.txt there lists every file written, so that the update can be
 * undone.
 */
public class Unzipper {

	/**
	 * @param parent the status window of the update, null without GUI
	 */
	public static void unzip(JFrame parent, File archive, File installDir, File undoDir) throws IOException {
		// only the last update can be undone
		deleteContents(undoDir);
		undoDir.mkdirs();
		PrintWriter index = new PrintWriter(new File(undoDir, "undo_index.txt"), "UTF-8");
		ZipFile zip = new ZipFile(archive);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(installDir, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				if (target.exists()) {
					FileUtils.move(target, new File(undoDir, entry.getName()));
				}
				target.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
				} finally {
					out.close();
					in.close();
				}
				index.println(target.getAbsolutePath());
				Log.log("unzipped " + target.getAbsolutePath());
			}
		} finally {
			zip.close();
			index.close();
		}
	}

	private static void deleteContents(File dir) {
		File[] files = dir.listFiles();
		if (files == null) return;
		for (File file : files) {
			deleteContents(file);
			file.delete();
		}
	}
}

/*
 * Appends timestamped lines to a log file, keeping them in memory until init names the directory
 * and then replaying them in their original order. Every write opens the file in append mode and
 * closes it again, and a line that cannot be written goes to standard error.
 */
package com.eldefen.updater;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The updater's log file, updater.log in the install root. Lines logged before init are kept and
 * written once the file is known.
 */
public class Log {
	private static File logFile = null;
	private static ArrayList<String> pending = new ArrayList<String>();

	public static synchronized void init(String dir) {
		logFile = new File(dir, "updater.log");
		// The buffered lines are replayed only after logFile is set, so write has a file to append
		// to.
		ArrayList<String> lines = pending;
		pending = new ArrayList<String>();
		for (String line : lines) {
			write(line);
		}
	}

	public static synchronized void log(String message) {
		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + message;
		if (logFile == null) pending.add(line);
		else write(line);
	}

	/**
	 * The whole stack trace goes through log as one message, so it gets one timestamp and is
	 * written by a single write call.
	 */
	public static void log(Throwable t) {
		java.io.StringWriter trace = new java.io.StringWriter();
		t.printStackTrace(new PrintWriter(trace));
		log(trace.toString());
	}

	private static void write(String line) {
		try {
			// Opening in append mode for each line keeps lines from earlier runs.
			PrintWriter out = new PrintWriter(new FileWriter(logFile, true));
			out.println(line);
			out.close();
		} catch (IOException e) {
			System.err.println(line);
		}
	}
}

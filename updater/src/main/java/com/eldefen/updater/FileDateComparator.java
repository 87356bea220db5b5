package com.eldefen.updater;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by their last modification, the newest first.
 */
public class FileDateComparator implements Comparator<File> {
	@Override
	public int compare(File f1, File f2) {
		long t1 = f1.lastModified();
		long t2 = f2.lastModified();
		return t1 < t2 ? 1 : (t1 > t2 ? -1 : 0);
	}
}

package com.eldefen.updater;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {

	/**
	 * Moves a file, creating the target's folders and replacing an existing target.
	 */
	public static void move(File from, File to) throws IOException {
		File parent = to.getAbsoluteFile().getParentFile();
		if (parent != null) parent.mkdirs();
		Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}

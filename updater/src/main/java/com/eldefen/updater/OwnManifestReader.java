package com.eldefen.updater;

import java.io.File;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Reads the product name that the build writes into the manifest of updater.jar.
 */
public class OwnManifestReader {

	/**
	 * @return the manifest's Product-Name, or null when it is missing or empty, or the classes
	 * are not run from a jar
	 */
	public static String getProductName() {
		try {
			File jar = new File(OwnManifestReader.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			if (!jar.isFile()) return null;
			JarFile jarFile = new JarFile(jar);
			try {
				Manifest manifest = jarFile.getManifest();
				String name = manifest == null ? null : manifest.getMainAttributes().getValue("Product-Name");
				return name == null || name.trim().length() == 0 ? null : name.trim();
			} finally {
				jarFile.close();
			}
		} catch (Exception e) {
			Log.log(e);
			return null;
		}
	}
}

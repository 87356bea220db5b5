/*
 * Parses the command line into shared static fields: product name, update file, working mode and
 * the no-GUI flag. It then waits while a temp directory named after the product exists. After that
 * it either unpacks an update archive into the install directory, passing the updates/undo folder
 * to the unzipper, or restores the last update from that undo folder. Every message goes through
 * showErrorMessage or showInfoMessage, which print in no-GUI mode and otherwise show dialogs over
 * the status frame. determineParameters must run before any Swing call, because nogui decides
 * whether Swing is used at all; the frame is opened while waiting and closed just before exit.
 */
package com.eldefen.updater;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Installs an update archive into the <install-root> directory, and
 * deletes the archive file after the installation attempt.
 *
 * Parameter: [<product-name>] <update-file> [-nogui]
 */
public class UpdateInstaller {
	/**
	 * Update unpacks an archive; Downgrade restores files from the undo folder.
	 */
	private enum Mode {Update, Downgrade};
	public static String VERSION = "2012-12-05_b01";
	private static final String UPDATE_SUBDIR = "updates";
	/**
	 * Relative to the install directory; undoLastUpdate reads undo_index.txt and the saved files
	 * from here.
	 */
	private static final String UNDO_SUBDIR = UPDATE_SUBDIR+File.separator+"undo";
	private static String productName = null;
	private static File updateFile = null;
	/**
	 * Stays null when, after removing -nogui, there are neither one nor two arguments.
	 */
	private static Mode workingMode = null;
	/**
	 * Stays null in no-GUI mode, so dialogs then have no parent and label updates are
	 * null-checked.
	 */
	private static JFrame updateStatusFrame;
	private static WaitPanel waitpanel;
	private static JLabel updateStatusLabel;
	private static String installDir = null;
	private static boolean nogui = false;
	private static boolean versionRequestOnly = false;
	
	private static final String VERSION_INFO = "Eldefen Update Installer, version "+VERSION;
	private static final String USAGE_INFO = VERSION_INFO + "\n"+
			"Usage:\n"+
			"  updater.jar [<product-name>] <update-file> [-nogui]\n"+
			"  or \n"+
			"  updater.jar -undo [-nogui]\n"+
			"  or \n"+
			"  updater.jar -version [-nogui]\n";


	/**
	 * @param args [<product-name>] <update-file> [-nogui]
	 * or
	 * updater.jar -undo [-nogui]
	 * or
	 * updater.jar -version [-nogui]
	 * 
	 */
	public static void main(String[] args) {
		// getInstallDir runs before the arguments are parsed, so if detection fails its error is
		// shown while nogui is still false.
		Log.init(getInstallDir());
		Log.log(VERSION_INFO);
		try{
			// process input parameters
			determineParameters(args);
			// A headless environment forces nogui whatever the arguments say, so no Swing dialog
			// is attempted.
			if (GraphicsEnvironment.isHeadless()) {
				nogui = true;
			}
			if (! nogui) {
				initSystemLookAndFeel();
			}
			// -version takes precedence over all other checks.
			if (versionRequestOnly) {
				showInfoMessage("Info", VERSION_INFO);
				System.exit(1);
			}
			if (productName == null) {
				showErrorMessage("Wrong Parameters", "Missing product name.\n\n"+USAGE_INFO);
				System.exit(1);
			}
			// a downgrade needs no update file
			if (updateFile == null && workingMode != Mode.Downgrade) {
				showErrorMessage("Wrong Parameters", "Missing update file parameter.\n\n"+USAGE_INFO);
				System.exit(1);
			}
			if (workingMode == null) {
				showErrorMessage("Wrong Parameters", "Undefined working mode.\n\n"+USAGE_INFO);
				System.exit(1);
			}
			
			// wait for the main program to be closed
			waitUntilProgramIsExit(productName, workingMode);
			
			// perform unzipping
			boolean unpacked = false;
			try{
				if (workingMode == Mode.Downgrade) {
					undoLastUpdate();
					unpacked = true;
					showInfoMessage(productName+" Downgraded",
							productName+" was successfully downgraded. Please restart the program.");
				}
				else {
					// check default update directory, if no update file is known
					if (updateFile == null) {
						File dir = new File(getInstallDir(), UPDATE_SUBDIR);
						if (dir.exists()) {
							File[] files = dir.listFiles(new UpdateFileFilter());
							// delete redundant files
							if (files != null && files.length > 1) {
								// The file the comparator sorts first is kept; every other regular
								// file in the list is deleted.
								Arrays.sort(files, new FileDateComparator());
								for (int i = 1; i < files.length; i++) {
									if (files[i] != null && files[i].isFile()) {
										files[i].delete();
										Log.log("deleted " + files[i].getAbsolutePath());
									}
								}
							}
							// reserve latest file only
							if (files != null && files.length > 0) {
								if (files[0].getName().endsWith(".jar")) {
									updateFile = files[0];
								}
							} else {
								showErrorMessage("IO Error", "Error: Could not find update file in\n"+dir.getCanonicalPath());
							}
						} else {
							showErrorMessage("IO Error", "Error: Could not find update path\n"+dir.getCanonicalPath());
						}
					}
					if (updateFile.exists()) {
						// unzip
						try {
							// The fourth argument is the undo folder that undoLastUpdate later
							// restores from.
							Unzipper.unzip(updateStatusFrame, updateFile, new File(getInstallDir()), new File(getInstallDir(), UNDO_SUBDIR));
							unpacked = true;
							if (updateStatusLabel != null) updateStatusLabel.setText("Update installed.");
							showInfoMessage(productName+" Updated",
									productName+" was successfully updated. Please restart the program.");
						}
						catch (Exception ex) {
							if (updateStatusLabel != null) updateStatusLabel.setText("Error occured!");
							Log.log(ex);
							String title = String.format("%s of %s Failed", workingMode, productName);
							showErrorMessage(title, title+"\nError while unpacking update file: "+ex);
						}
						// delete update file
						updateFile.delete();
					} else {
						showErrorMessage("IO Error", "Error: Could not find update file: \n" + updateFile.getCanonicalPath());
					}
				}
			}
			catch (Throwable t) {
				t.printStackTrace();
				Log.log(t.toString());
				if (updateStatusLabel != null) updateStatusLabel.setText("Error occured!!");
				Log.log(t);
				String title = String.format("%s of %s Failed", workingMode, productName);
				showErrorMessage(title, title+":\n"+t);
			}
			closeStatusFrame();
			
			// Status 0 only after a successful unpack or downgrade.
			System.exit(unpacked ? 0 : 1);
		} catch (Throwable e) {
			Log.log(e);
		}
	}
	
	
	/**
	 * Filter for accepting jar file names only.
	 */
	private static class UpdateFileFilter implements FileFilter {
		@Override
		public boolean accept(File file) {
			// Only the name suffix is checked, so a directory ending in .jar also passes; main's
			// deletion loop guards with isFile.
			if (file != null && file.getName().endsWith(".jar")) return true;
			return false;
		}
	}
	
	
	/**
	 * Determine installation parameters.
	 * There are four parameter variants:
	 * 1. <product-name> <update-file>
	 * 2. <update-file>
	 * 3. -undo
	 * 4. -version
	 * @param args
	 */
	private static void determineParameters(String[] args) {
		// Raw arguments are logged before -nogui is stripped.
		for (int i = 0; args!=null && i < args.length; i++) {
			Log.log("args["+i+"]: "+args[i]);
		}
		if (args != null) {
			for (String arg : args) {
				// -version is recognised at any position.
				if ("-version".equals(arg)) {
					versionRequestOnly = true;
				}
			}
		}
		
		// no gui mode
		if (args!=null && args.length>0 && "-nogui".equals(args[args.length-1])) {
			nogui = true;
			args = removeLast(args);
		}

		// Two arguments mean product name, then file or -undo; one argument means file or -undo,
		// with the name taken from the manifest. Any other count leaves all three fields null.
		// ["-version"] falls into the one-argument branch as a file named -version, but main
		// handles versionRequestOnly first.
		if (args != null && args.length == 2) {
			// product name given
			productName = args[0];
			if (args[1].equals("-undo")) {
				workingMode = Mode.Downgrade;
			} else {
				updateFile = new File(args[1]);
				workingMode = Mode.Update;
			}
		} else if (args != null && args.length == 1) {
			// take the product name from the own manifest
			if (args[0].equals("-undo")) {
				workingMode = Mode.Downgrade;
				productName = OwnManifestReader.getProductName();
			} else {
				updateFile = new File(args[0]);
				productName = OwnManifestReader.getProductName();
				workingMode = Mode.Update;
			}
		}
		Log.log("Update  File: "+(updateFile!=null?updateFile.getAbsolutePath():"NULL!"));
		Log.log("Product Name: "+(productName!=null?productName:"NULL!"));
		Log.log("Working Mode: "+(workingMode!=null?workingMode:"NULL!"));
	}
	
	
	/**
	 * Copies all but the last element; the caller calls it only when length is at least 1.
	 */
	private static String[] removeLast(String[] args) {
		String[] newArgs = new String[args.length-1];
		for (int i = 0; i < newArgs.length; i++) {
			newArgs[i] = args[i];
		}
		return newArgs;
	}

	/**
	 * Waits until all instances of the product are closed.
	 * The user is informed by an error dialog, and can choose to retry or cancel.
	 * @param productName
	 * @param mode
	 */
	private static void waitUntilProgramIsExit(String productName, Mode mode) {
		// The frame, or a printed message in no-GUI mode, appears before polling starts.
		openStatusFrame(productName, String.format("Installing %s for %s...", mode, productName));

		int counter = 0;
		// Polls once per second. After five polls that still find the program running, the user is
		// prompted. Retry resets counter for another five-second wait; Cancel or closing the
		// dialog (any result other than 0) exits with status 1.
		while (isProgramStillRunning(productName)) {
			counter++;
			try {
				// An interruption is ignored and the loop simply checks again.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			// popup a "please stop program" message
			if (isProgramStillRunning(productName)) {
				if (counter >= 5) {
					String msg = String.format("%s of %s failed, because the program is still running.\n" +
							"Please exit %s and retry.", mode, productName, productName);
					String title = String.format("%s of %s Failed", mode, productName);
					// no GUI mode
					if (nogui) {
						showErrorMessage(title, msg);
						System.exit(1);
						continue;
					}
					// show retry/cancel dialog
					int c = JOptionPane.showOptionDialog(updateStatusFrame, msg, title,
							JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
							null, new Object[] {"Retry","Cancel"}, null);
					if (c==0) counter = 0; else System.exit(1);
				}
			}
		}
	}


	/**
	 * Checks, if a program with the given product name is still running.
	 * @param productName
	 * @return
	 */
	private static boolean isProgramStillRunning(String productName) {
		// Running is inferred only from a directory under java.io.tmpdir named after the product,
		// with spaces turned into underscores; e.g. "My App" maps to tmpdir/My_App.
		File productTempDir = new File(System.getProperty("java.io.tmpdir"), productName.replace(' ', '_'));
		if (productTempDir.exists()) {
			System.out.println("Warning: "+productTempDir+" still exists!");
			return true;
		}
		return false;
	}


	private static void initSystemLookAndFeel() {
		 String lnfName = null;
		 // Windows and macOS get the native look and feel, other systems the cross-platform one; a
		 // failure is only logged and Swing's default remains.
		 if (System.getProperty("os.name").toLowerCase().indexOf("windows")!=-1) {
			 lnfName = UIManager.getSystemLookAndFeelClassName();
		 }
		 else if (System.getProperty("os.name").toLowerCase().indexOf("mac")!=-1) {
			 lnfName = UIManager.getSystemLookAndFeelClassName();
		 }
		 else {
			 lnfName = UIManager.getCrossPlatformLookAndFeelClassName();
		 }
		 try{
			 UIManager.setLookAndFeel((LookAndFeel) Class.forName(lnfName).newInstance());
		 }catch(Exception e){
			 Log.log(e);
		 }
	}


	/**
	 * Populates a new status frame
	 * @param text
	 */
	 private static void openStatusFrame(String title, String text) {
		 // In no-GUI mode the text is only printed, and the frame, label and wait panel are never
		 // created.
		 if (nogui) {
			 showInfoMessage(title, text);
		 }
		 else {
			 UpdateInstaller.updateStatusLabel = new JLabel();
			 UpdateInstaller.updateStatusFrame = new JFrame(title);
			 UpdateInstaller.updateStatusFrame.getContentPane().add(UpdateInstaller.updateStatusLabel, BorderLayout.CENTER);
    		 UpdateInstaller.waitpanel = new WaitPanel();
    		 UpdateInstaller.updateStatusFrame.getContentPane().add( waitpanel, BorderLayout.WEST);
    		 waitpanel.start();
    		 UpdateInstaller.updateStatusLabel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
			 UpdateInstaller.updateStatusLabel.setOpaque(true);
			 UpdateInstaller.updateStatusLabel.setBackground(new Color(255,255,255));
			 UpdateInstaller.updateStatusLabel.setText(text);
			 Font f = UpdateInstaller.updateStatusLabel.getFont();
			 // Bold at 1.5 times the default size, e.g. 12 becomes 18 after truncation to int.
			 UpdateInstaller.updateStatusLabel.setFont(new Font(f.getName(), Font.BOLD, (int)(f.getSize()*1.5)));
			 ImageIcon icon = new ImageIcon(UpdateInstaller.class.getResource( "/system-installer.png" ));
			 if (icon!=null) UpdateInstaller.updateStatusFrame.setIconImage(icon.getImage());
			 UpdateInstaller.updateStatusFrame.pack();
			 UpdateInstaller.updateStatusFrame.setLocationRelativeTo(null);
			 UpdateInstaller.updateStatusFrame.setVisible(true);
			 UpdateInstaller.updateStatusFrame.toFront();
		 }
	 }
	 
	 
	/**
	 * Closes the status frame
	 */
	private static void closeStatusFrame() {
		 // Both fields are null in no-GUI mode, hence the checks.
		 if (UpdateInstaller.waitpanel != null) UpdateInstaller.waitpanel.stop();
		 if (UpdateInstaller.updateStatusFrame != null) {
			 UpdateInstaller.updateStatusFrame.setVisible(false);
			 UpdateInstaller.updateStatusFrame.dispose();
		 }
	}
	 
	
	/**
	 * Determines the installation directory of the application
	 * @return
	 */
	public static String getInstallDir() {
		// The result is cached, so detection and any error dialog happen on the first call only.
		if (installDir == null) {
			try{
				String path = UpdateInstaller.class.getName().replace('.', '/')+".class";
				// The classpath root URL is tried first, then this class's own resource.
				URL resURL = UpdateInstaller.class.getResource("/");
				if (resURL==null) resURL = ClassLoader.getSystemResource(path);
				// With no URL at all, the current working directory is used.
				if (resURL==null) {
					installDir = new File(".").getCanonicalPath();
					if (new File(path).exists())
						showErrorMessage("Error", "Cannot detect installation directory, using "+installDir);
					else
						showErrorMessage("Error", "Cannot detect installation dir! ("+path+" not found)");
				}
				else if (resURL.getProtocol().startsWith("file"))
					try {
						// If URI conversion fails, installDir stays null, so this call returns
						// null and the next call tries again.
						installDir = new File(resURL.toURI()).getAbsolutePath();
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				else if (resURL.getProtocol().startsWith("jar")) {
                    // A jar URL path looks like file:/opt/app/lib/updater.jar!/...; the text
                    // between "file:" and "!" is the jar path with %20 turned into spaces, and its
                    // grandparent /opt/app becomes the install dir.
                    String resPath = resURL.getPath();
					int idx = resPath.indexOf("!");
					resPath = resPath.substring("file:".length(), idx).replaceAll("%20", " ");
					File jarDir = new File(resPath).getParentFile();
					installDir = jarDir.getParent();
				}
				else {
					showErrorMessage("Error", "Cannot detect installation dir!\n(Unknown resource path: "+resURL+")");
					installDir = ".";
				}
			} catch (IOException e) {
				showErrorMessage("Error", "Cannot detect installation dir! "+e);
				installDir = ".";
			}
		}
		return installDir;
	}
	
	
	/**
	 * Undo feature:
	 * If the undo directory contains a index with last updated files,
	 * the files are deleted.
	 * After that, all files are moved from the undo folder to its original place.
	 * @throws IOException also when there is no index, so there is no update to undo
	 */
	private static void undoLastUpdate() throws IOException {
		// Each line of the index is used directly as a path to delete.
		File undoDir = new File(getInstallDir(), UNDO_SUBDIR);
		File undoIndexFile = new File(undoDir, "undo_index.txt");
		if (undoIndexFile.exists()) {
			ArrayList<String> linesList = new ArrayList<String>();
			FileReader fReader = new FileReader(undoIndexFile);
			BufferedReader reader = new BufferedReader(fReader);
			// Lines are read while the reader reports ready.
			while (reader.ready()) {
				linesList.add(reader.readLine());
			}
			reader.close();
			fReader.close();
			// remove updated files from the installation folder
			String[] updatedFiles = linesList.toArray(new String[linesList.size()]);
			for (int i = 0; i < updatedFiles.length; i++) {
				new File(updatedFiles[i]).delete();
			}
			// remove the undo_index.txt
			undoIndexFile.delete();
			// move the undo files to its original place
			String undoDirString = undoDir.getCanonicalPath();
			String installDirString = new File(getInstallDir()).getCanonicalPath();
			// The whole undo tree is moved back, each file to the same relative location under the
			// install directory.
			File[] files = undoDir.listFiles();
			for (int i = 0; i < files.length; i++) {
				undoFileMove(files[i], undoDirString, installDirString);
			}
		}
		else {
			// main catches this and reports the downgrade as failed with exit status 1.
			throw new FileNotFoundException("No update to undo: "+undoIndexFile.getAbsolutePath()+" not found");
		}
	}
	
	
	/**
	 * Recurses into directories and moves only files, leaving the directories in the undo tree.
	 * The undo prefix of the canonical path is swapped for the install dir, e.g.
	 * /app/updates/undo/lib/a.jar goes to /app/lib/a.jar.
	 */
	private static void undoFileMove(File file, String oldDir, String newDir) throws IOException {
		if (file.isDirectory()) {
			File[] subFiles = file.listFiles();
			if (subFiles != null) {
				for (int i = 0; i < subFiles.length; i++) {
					undoFileMove(subFiles[i], oldDir, newDir);
				}
			}
		}
		else {
			if (file.exists()) {
				File target = new File(file.getCanonicalPath().replace(oldDir, newDir));
				FileUtils.move(file, target);
				Log.log("move "+file.getAbsolutePath()+" to "+target.getAbsolutePath());
			}
		}
	}
	
	
	/**
	 * The message is always logged; it is then either printed or shown in a modal dialog that
	 * blocks until dismissed.
	 */
	private static void showErrorMessage(String title, String message) {
		Log.log(title+": "+message);
		if (nogui) {
			System.out.println(message);
		} else {
			JOptionPane.showMessageDialog(updateStatusFrame, message, title, JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	private static void showInfoMessage(String title, String message) {
		Log.log(title+": "+message);
		if (nogui) {
			System.out.println(message);
		} else {
			JOptionPane.showMessageDialog(updateStatusFrame, message, title, JOptionPane.INFORMATION_MESSAGE);
		}
	}
}

/*
 * Runs UpdateInstaller.main on the main thread while a daemon thread polls every 200 ms for newly
 * shown windows. For a frame it prints the title and whether it has a WaitPanel and an icon image.
 * For a dialog it prints the title and the JOptionPane message, then clicks its first JButton. The
 * daemon flag lets the JVM exit once the installer returns.
 */
package com.eldefen.updater;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Test launcher for the updater's GUI mode: prints the status window and every dialog, answers
 * each dialog with its first button, and runs UpdateInstaller.main.
 */
public class DialogClicker implements Runnable {
	/**
	 * Without this list, each poll would print and click the same still-open window again.
	 */
	private final List<Window> seen = new ArrayList<Window>();

	public static void main(String[] args) {
		Thread clicker = new Thread(new DialogClicker());
		clicker.setDaemon(true);
		clicker.start();
		UpdateInstaller.main(args);
	}

	public void run() {
		while (true) {
			for (Window w : Window.getWindows()) {
				if (!w.isShowing() || seen.contains(w)) continue;
				seen.add(w);
				if (w instanceof JFrame) {
					JFrame f = (JFrame) w;
					System.out.println("FRAME " + f.getTitle() + " spinner=" + (find(f, WaitPanel.class) != null) + " icon=" + (f.getIconImage() != null));
				} else if (w instanceof JDialog) {
					System.out.println("DIALOG " + ((JDialog) w).getTitle() + ": " + ((JOptionPane) find(w, JOptionPane.class)).getMessage());
					((JButton) find(w, JButton.class)).doClick();
				}
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Searches depth-first in component order and returns null when nothing matches, so "first
	 * button" means the first one met in this order.
	 */
	private static Component find(Container c, Class<?> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) return child;
			if (child instanceof Container) {
				Component found = find((Container) child, type);
				if (found != null) return found;
			}
		}
		return null;
	}
}

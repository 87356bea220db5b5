/*
 * Runs DeadlockWarner.main on its own thread, finds its error dialog among the open windows,
 * checks that the message names the program, and clicks a button. It then compares what main
 * printed to standard output. System.out is swapped for a buffer during the run and restored in
 * finally.
 */
package com.eldefen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Needs a display (Xvfb): answers the real dialog with a click. */
public class DeadlockWarnerTest {

	@Test
	public void printsTheChosenButton() throws Exception {
		assertEquals("1", answer("Ignore"));
	}

	/**
	 * Returns the captured output, trimmed. The join waits at most ten seconds, so output printed
	 * later is not seen.
	 */
	private String answer(final String button) throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			// Main runs on a separate thread so this thread stays free to find and answer the
			// dialog.
			Thread program = new Thread() {
				public void run() {
					DeadlockWarner.main(new String[] {"Demo Program"});
				}
			};
			program.start();
			final JDialog dialog = waitForDialog("Critical Program Error");
			String message = ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage().toString();
			assertTrue(message, message.contains("It is unlikely that Demo Program will recover."));
			// The click runs on the event dispatch thread, where Swing components must be touched.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					find(dialog, button).doClick();
				}
			});
			program.join(10000);
		} finally {
			System.setOut(stdout);
		}
		return out.toString().trim();
	}

	/**
	 * Polls up to 100 times with 100 ms sleeps, about ten seconds, before failing.
	 */
	private static JDialog waitForDialog(String title) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) return (JDialog) w;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}

	/**
	 * Depth-first search through nested containers; returns the first matching button, or null.
	 */
	private static AbstractButton find(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) return (AbstractButton) child;
			if (child instanceof Container) {
				AbstractButton found = find((Container) child, text);
				if (found != null) return found;
			}
		}
		return null;
	}
}

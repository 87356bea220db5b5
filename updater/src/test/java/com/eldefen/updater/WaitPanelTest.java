/*
 * Checks the wait animation by painting the panel into an image and sampling pixels at two dot
 * positions, before and after three timer steps.
 */
package com.eldefen.updater;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class WaitPanelTest {

	@Test
	public void highlightMovesOnEachStepAndTrailFades() {
		WaitPanel panel = new WaitPanel();
		panel.setSize(panel.getPreferredSize());
		// at 50x50 the dots lie 16 px from the centre, dot 0 at 0 degrees, dot 3 at 90 degrees
		assertEquals(new Color(0, 128, 255), pixel(panel, 41, 25));
		assertEquals(Color.WHITE, pixel(panel, 25, 41));
		// Three actionPerformed calls, passed no event, move the highlight three dots, from dot 0
		// to dot 3.
		for (int i = 0; i < 3; i++) panel.actionPerformed(null);
		assertEquals(new Color(0, 128, 255), pixel(panel, 25, 41));
		assertEquals(new Color(238, 238, 238), pixel(panel, 41, 25));
	}

	/**
	 * Each call paints into a fresh 50x50 RGB image, so every sample shows the panel's current
	 * step.
	 */
	private static Color pixel(WaitPanel panel, int x, int y) {
		BufferedImage image = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		panel.paint(g);
		g.dispose();
		return new Color(image.getRGB(x, y));
	}
}

/*
 * Draws a busy spinner of twelve dots on a circle, moved on by a Swing timer every 100 ms. start
 * and stop control the timer, and each tick advances the highlighted dot and repaints.
 * UpdateInstaller places it in its status frame; main shows it alone in a small window for
 * display.
 */
package com.eldefen.updater;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

public class WaitPanel extends JPanel implements ActionListener {
    private Timer timer;
    private int pos = 0;
    /**
     * Trail colours indexed by how many steps a dot is behind the highlighted one.
     */
    private Color[] cols = new Color[]{
    		new Color(15,255,255),
    		new Color(204,204,204),
    		new Color(221,221,221),
    		new Color(238,238,238),
	};
    private Color colF = new Color(0,128,255);
    
    public WaitPanel() {
    	timer = new Timer(100, this);
        setBackground(Color.WHITE);
    }

    @Override
	protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        super.paintComponent(g);

        int w = getWidth();
        int h = getHeight();
        int halfW = w / 2;
        int halfH = h / 2;
        int thirdW = w / 3;
        int thirdH = h / 3;
        // The circle radius is a third of the smaller side; at the preferred 50×50 size it is 16,
        // and the dot diameter is 16/4 = 4.
        int size = Math.min(thirdW, thirdH);
        double angle = 0;
        float strokewidth = size/4;
        for(int i = 0;i<12;i++) {
            g2.setColor(Color.WHITE);
            int x1 = halfW + (int) (Math.cos(angle) * size);
            int y1 = halfH + (int) (Math.sin(angle) * size);
            angle += Math.PI / 6;
            if (pos==i) g2.setColor(colF);
            else {
			   // The distance wraps around the circle, e.g. pos=1 and i=11 gives -10+12=2; dots
			   // four or more steps behind stay white.
			   int dist = pos-i;
			   if (dist<0) dist += 12;
			   if (dist<4) g2.setColor(cols[dist]);
			}
            g2.fillOval((int) (x1 - strokewidth / 2), (int) (y1 - strokewidth / 2), (int) strokewidth, (int) strokewidth);
        }
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        // Cycles pos through 0 to 11 and back to 0.
        pos = ++pos%12;
        repaint();
    }

    public void start() {
        timer.start();
    }
    
    public void stop() {
    	timer.stop();
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        WaitPanel wp = new WaitPanel();
        frame.getContentPane().add(wp);
        wp.start();
        frame.setSize(100, 100);
        frame.setVisible(true);
    }

    @Override
	public Dimension getPreferredSize() {
        return new Dimension(50, 50);
    }
}

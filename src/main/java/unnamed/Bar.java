/*
 * Lays its active children out as a column. dispatchStart first counts the active children, then
 * centres each one across the bar's width and spaces them evenly down its height. updateChildren
 * sets the shared Graphics to white before each active child updates.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// a column of menu items, spread over its height and centred in its width
public final class Bar extends SceneNode {

	private int width;
	private int height;
	private int x;
	private int y;
	private Graphics graphics;

	public Bar (int width, int height, int x, int y, Graphics graphics) {
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
		this.graphics = graphics;
	}

	public final void dispatchStart (Layout layout) {
		super.dispatchStart(layout);
		int count = 0;
		for (SceneNode child = firstChild; child != null; child = child.nextSibling) {
			if (child.isActive()) count++;
		}
		int index = 0;
		for (SceneNode child = firstChild; child != null; child = child.nextSibling) {
			if (child.isActive()) {
				child.setX(x + (width - child.getWidth()) / 2);
				// Row i starts at y + i*height/count. With a height of 90 and three items, rows
				// start at y, y+30 and y+60. Multiplying before dividing keeps the rounding small,
				// and count is nonzero here because this line runs only for an active child.
				child.setY(y + index++ * height / count);
			}
		}
	}

	public final void updateChildren () {
		for (SceneNode child = firstChild; child != null; child = child.nextSibling) {
			if (child.isActive()) {
				graphics.setColor(255, 255, 255);
				child.updateChildren();
			}
		}
	}

	public final boolean isActive () { return true; }
	public final int getWidth () { return width; }
	public final int getHeight () { return height; }
	public final void setX (int x) { this.x = x; }
	public final void setY (int y) { this.y = y; }
}

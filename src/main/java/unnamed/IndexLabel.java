/*
 * Draws a menu label whose text flips between two string-table entries each time it is taken, as
 * an on/off style toggle. Its text and size are measured in dispatchStart, and updateChildren
 * paints it with a shadow and a selection colour.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class IndexLabel extends ListItem {

	private String text;
	private int posX, posY;
	private Graphics g;
	private GameScreen table;
	private int textWidth;
	private int textHeight;

	private int defaultIndex;
	private int altIndex;
	private int index;

	public IndexLabel (GameScreen table, int defaultIndex, int altIndex, Graphics g, Action action) {
		super(action);
		this.table = table;
		this.defaultIndex = defaultIndex;
		this.index = defaultIndex;
		this.altIndex = altIndex;
		this.g = g;
	}

	/**
	 * When the current colour is white, a black copy is drawn first, one pixel down and right, as
	 * a shadow. Selected items then draw red and disabled ones grey.
	 */
	public void updateChildren () {

		int color = g.getColor();
		if (color == 0xffffff) {
			g.setColor(0);
			g.drawString(text, posX + 1, posY + 1, 0);
		}

		if (selected) {
			if (color == 0xffffff)
				g.setColor(0xed1a23);
		} else {
			g.setColor(content.isEnabled() ? color : 0xacacac);
		}

		g.drawString(text, posX, posY, 0);

		super.updateChildren();
	}

	/**
	 * Example: defaultIndex 10, altIndex 11, so index goes 10, then 11, then back to 10 on each
	 * take.
	 */
	public void take() {
		super.take();
		//toggle between the two text indexes
		this.index = (index == defaultIndex) ? this.altIndex : defaultIndex;
		text = table.getString(index);
		text = text.toUpperCase();
	}

	public boolean isActive () { return true; }
	public int getHeight () { return textHeight; }
	public int getWidth() { return textWidth; }

	public void setX(int x) {posX = x;}
	public void setY(int y) {posY = y;}

	/**
	 * Text and size are measured here, so the layout gets the width of whichever index is current
	 * at that moment.
	 */
	public void dispatchStart (Layout layout) {
		Font font = SaveStore.font;
		text = table.getString(index);
		text = text.toUpperCase();
		textWidth = font.stringWidth(text);
		textHeight = font.getHeight();
		super.dispatchStart(layout);
	}
}

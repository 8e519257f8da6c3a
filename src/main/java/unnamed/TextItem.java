/*
 * A menu text row that draws either a fixed string or an entry from the screen's string table. The
 * entry is read in dispatchStart, upper-cased and measured there. It is then painted with a shadow
 * and colours for selection and disabled state.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextItem extends ListItem {

	public String text;
	public boolean selectable;
	private int posX, posY;
	private Graphics g;
	private GameScreen table;
	private int textWidth;
	private int textHeight;
	
	/**
	 * -1 marks a fixed string given in the constructor; any other value is looked up in table at
	 * dispatchStart.
	 */
	private int index;

	public TextItem (String s, Graphics g, Action a) {
		super(a);
		this.index = -1;
		this.g = g;
		text = s;
		selectable = true;
	}

	/**
	 * text stays null until dispatchStart fills it from the table.
	 */
	public TextItem (GameScreen table, int index, Graphics g, Action a) {
		super(a);
		this.table = table;
		this.index = index;
		selectable = true;
		this.g = g;
	}

	public void updateChildren () {

		//draw text
		int c = g.getColor();
		if (c == 0xffffff) {
			g.setColor(0);
			g.drawString(text, posX + 1, posY + 1, 0);
		}

		//change text color
		if (selected) {
			if (c == 0xffffff)
				g.setColor(0xed1a23);
		} else {
			if (content.isEnabled()) {
				g.setColor(c);
			} else {
				if (c == 0xffffff)
					g.setColor(0xacacac);
			}
		}

		//draw info lines
		g.drawString(text, posX, posY, 0);
		super.updateChildren();
	}

	public boolean isActive () { return selectable; }

	/**
	 * Visible only when selectable and the attached content exists and is enabled.
	 */
	public boolean isContentVisible () {

		//check selectable
		if (! selectable) return false;

		//check for content
		if (content == null) {
			return false;
		} else {
			//check if content is visible
			return content.isEnabled();
		}
	}

	public int getHeight () { return textHeight; }

	public int getWidth() { return textWidth; }

	public void setX(int x) { posX = x; }

	public void setY(int y) { posY = y; }

	/**
	 * Upper-casing happens here, so a fixed string passed to the constructor is also shown in
	 * capitals.
	 */
	public void dispatchStart (Layout parent) {
		if (index != -1) text = table.getString(index);
		text = text.toUpperCase();
		Font f = SaveStore.font;
		textWidth = f.stringWidth(text);
		textHeight = f.getHeight();
		super.dispatchStart(parent);
	}
}

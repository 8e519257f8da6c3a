/*
 * A menu row for one scoreboard entry. It draws a title on the left, right-aligned name and value
 * lines, a symbol chosen by level and a flag chosen by score. setValues parses the numeric fields
 * and shortens the name to fit. Title sizing happens in setTitle and dispatchStart.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScoreItem extends ListItem {

	private Graphics g;
	/**
	 * These statics are read once, when the class is loaded, so SaveStore.font and screen scaling
	 * must be ready before the first ScoreItem is touched.
	 */
	private static Font f = SaveStore.font;
	private static int leftX = SaveStore.scaleX(27);
	private static int rightX = SaveStore.scaleX(98);

	public String title;
	public String nameText;
	public String valueText;
	public int rank;
	public int score;
	public int bonus;
	public int level;
	private int posY;
	public boolean visible;
	public boolean enabled;
	private int labelWidth;
	private int labelHeight;

	public ScoreItem (String s, Action a, Graphics g) {
		super(a);
		title = s;
		visible = true;
		enabled = true;
		nameText = "";
		valueText = "";
		this.g = g;
	}

	public void updateChildren () {

		// A white current colour triggers a black shadow pass, then red for selected items and
		// grey for disabled ones; other colours are kept as they are.
		int c = g.getColor();
		if (c == 0xffffff) {
			g.setColor(0);
			g.drawString(title, leftX, posY, 0);
			g.drawString(nameText, rightX - f.stringWidth(nameText) + 1, posY + 1, 0);
			g.drawString(valueText, rightX - f.stringWidth(valueText) + 1, posY + 11, 0);
		}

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
		g.drawString(title, leftX, posY, 0);
		g.drawString(nameText, rightX - f.stringWidth(nameText), posY, 0);
		g.drawString(valueText, rightX - f.stringWidth(valueText), posY + 10, 0);
		// The symbol sprite frame is offset by 8, so level 0 draws frame 8.
		SpriteSheet.drawSymbol(g, 8 + level, SaveStore.scaleX(100), posY + 5);
		SpriteSheet.drawFlag(g, score, SaveStore.scaleX(116), posY + 8);
		super.updateChildren();
	}

	public boolean isActive () { return visible; }

	public boolean isContentVisible () { return visible && enabled; }

	public int getHeight () { return labelHeight; }

	public int getWidth() { return labelWidth; }

	public void setX(int x) {}

	public void setY(int y) {posY = y;}

	/**
	 * lang is not used.
	 */
	public void setTitle (String s, String lang) {
		title = s;
		Font f = SaveStore.font;
		labelWidth = f.stringWidth(title);
		labelHeight = f.getHeight();
		visible = true;
	}

	/**
	 * If any one of the four numbers fails to parse, all four are reset to 0.
	 */
	public void setValues (String name, String value, String level, String score, String bonus, String rank) {
		nameText = name;
		valueText = value;
		try {
			this.level = Integer.parseInt(level);
			this.score = Integer.parseInt(score);
			this.rank = Integer.parseInt(rank);
			this.bonus = Integer.parseInt(bonus);
		} catch (Exception e) {
			this.level = 0;
			this.score = 0;
			this.rank = 0;
			this.bonus = 0;
		}

		//shorten the name until it fits, ending it with an ellipsis
		int w = f.stringWidth(nameText);
		int lim = rightX - leftX - f.stringWidth("9999");
		while (w > lim) {
			nameText = nameText.substring(0, nameText.length() - 1);
			w = f.stringWidth(nameText + "...");
			if (w <= lim) nameText = nameText + "...";
		}
	}

	public void dispatchStart (Layout parent) {
		labelWidth = f.stringWidth(title);
		labelHeight = f.getHeight();
		super.dispatchStart(parent);
	}
}

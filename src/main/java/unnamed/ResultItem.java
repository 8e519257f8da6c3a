package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// a game of the online part in the song list: one still waiting for the opponent (index -1),
// or one the opponent has answered, with its stored details (SaveStore.loadGameInfo) and the opponent's goals
public final class ResultItem extends ListItem {

	private Graphics g;
	public String text;
	public String playerName;
	public int index;
	// the opponent's team and kit, my goals, my kit and team
	public byte opponentTeam;
	public byte opponentKit;
	public byte goals;
	public byte kit;
	public byte team;
	private int posX, posY;
	private int textWidth;
	private int textHeight;

	public ResultItem(String name, int index, Graphics g, Action a) {
		super(a);
		this.g = g;
		this.playerName = name;
		this.index = index;
		// No score yet: my goals "-", the opponent's "?".
		this.text = name + " -:?";
	}

	public ResultItem(String[] info, String opponentGoals, int index, Graphics g, Action a) {
		super(a);
		this.g = g;
		this.playerName = info[0];
		// info holds name, opponent team, opponent kit, my goals, my kit and my team. A non-number
		// throws NumberFormatException, and fewer than six entries throws
		// ArrayIndexOutOfBoundsException.
		this.opponentTeam = Byte.parseByte(info[1]);
		this.opponentKit = Byte.parseByte(info[2]);
		this.goals = Byte.parseByte(info[3]);
		this.kit = Byte.parseByte(info[4]);
		this.team = Byte.parseByte(info[5]);
		this.index = index;
		// My goals come first, then the opponent's.
		this.text = info[0] + " " + info[3] + ":" + opponentGoals;
	}

	public void updateChildren() {
		int c = g.getColor();
		// Only on white: a black shadow one pixel down-right first.
		if (c == 0xffffff) {
			g.setColor(0);
			g.drawString(text, posX + 1, posY + 1, 0);
		}
		if (selected) {
			// A selected item turns red only when the colour was white; otherwise it keeps that
			// colour.
			if (c == 0xffffff)
				g.setColor(0xed1a23);
		} else if (index < 0) {
			// Games still waiting for the opponent are grey.
			g.setColor(0xacacac);
		} else {
			// This restores the colour after the black shadow.
			g.setColor(c);
		}
		g.drawString(text, posX, posY, 0);
		super.updateChildren();
	}

	public boolean isActive() { return true; }

	public boolean isContentVisible() { return true; }

	public int getHeight() { return textHeight; }

	public int getWidth() { return textWidth; }

	public void setX(int x) { posX = x; }

	public void setY(int y) { posY = y; }

	public void dispatchStart(Layout parent) {
		// The text is upper-cased, then measured; width and height are 0 before the start.
		text = text.toUpperCase();
		Font f = SaveStore.font;
		textWidth = f.stringWidth(text);
		textHeight = f.getHeight();
		super.dispatchStart(parent);
	}
}

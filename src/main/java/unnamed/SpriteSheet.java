/*
 * Loads two sprite strips once, then draws single frames from them. Symbols are cut into 13 equal
 * frames and flags into 16. If loading fails, the sprites stay null and both draw methods do
 * nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteSheet {

	private static Sprite symbolSprite;
	private static Sprite flagSprite;

	/**
	 * Frame width is image width divided by the frame count, so each strip must be one row of
	 * equal frames.
	 */
	public static void loadSprites() {
		try {
			//symbols
			Image symbols = Image.createImage("/symbols.png");
			symbolSprite = new Sprite(symbols, 
					symbols.getWidth() / 13, symbols.getHeight());

			//flagSprite
			Image flags = Image.createImage("/flags.png");
			flagSprite = new Sprite(flags, 
					flags.getWidth() / 16, flags.getHeight());
		}catch (Exception e) {
			e.printStackTrace ();
		}
	}

	/**
	 * Moves and repaints the one shared sprite, so each call draws a single frame at x, y.
	 */
	public static void drawSymbol (Graphics g, int symIndex, int x, int y) {
		if (symbolSprite == null) return;
		symbolSprite.setFrame(symIndex);
		symbolSprite.setPosition(x, y);
		symbolSprite.paint(g);
	}

	public static void drawFlag (Graphics g, int flagIndex, int x, int y) {
		if (flagSprite == null) return;
		flagSprite.setFrame(flagIndex);
		flagSprite.setPosition(x, y);
		flagSprite.paint(g);
	}
}

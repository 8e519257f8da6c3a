package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteSheet {

	private static Sprite symbolSprite;
	private static Sprite flagSprite;

	public static void loadSprites() {
		try {
			//symbols
			Image mSymbols = Image.createImage("/symbols.png");
			symbolSprite = new Sprite(mSymbols, 
					mSymbols.getWidth() / 13, mSymbols.getHeight());

			//flagSprite
			Image mFlags = Image.createImage("/flags.png");
			flagSprite = new Sprite(mFlags, 
					mFlags.getWidth() / 16, mFlags.getHeight());
		}catch (Exception e) {
			e.printStackTrace ();
		}
	}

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

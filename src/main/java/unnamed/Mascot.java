package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// the player figure on the team-choice pages: /mascot.png (the figure's art, large), recoloured like PlayerSprite
public final class Mascot {
    private Image image;

    public final void setAppearance(final int team, final int kit) {
        final PngDecoder png = new PngDecoder("/mascot.png");
        png.loadFrame(team * 2 + kit, "/player.pal");
        this.image = png.toImage();
    }

    // (x, y): the image's top left corner
    public final void draw(final Graphics g, final int x, final int y) {
        if (this.image != null) {
            g.drawImage(this.image, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}

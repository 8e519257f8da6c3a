package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// the match's figure in team colours: /player.png holds FRAMES frames in a row (0 stand, 1-2 run, 3 kick, 4 cheer,
// 5 keeper holds the ball, 6 beaten, 7 keeper ready, 8 dive right, 9 dive left), recoloured by a frame of /player.pal
public final class PlayerSprite extends Sprite2 {
    private static final int FRAMES = 10;
    private Image image;
    private int frame;

    public PlayerSprite(final RenderSpace space) {
        super(space, "player", 20, 24, 1);
    }

    public final void setAppearance(final int team, final int kit) {
        final PngDecoder png = new PngDecoder("/player.png");
        png.loadFrame(team * 2 + kit, "/player.pal");
        this.image = png.toImage();
    }

    public final void setFrame(final int frame) {
        this.frame = frame;
    }

    public final void draw(final Graphics g) {
        if (this.image == null) {
            return;
        }
        final int w = this.image.getWidth() / FRAMES;
        // the scene seen from the other end is mirrored
        g.drawRegion(this.image, this.frame * w, 0, w, this.image.getHeight(), this.flipX ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE,
                this.screenPosition.x, this.screenPosition.y, Graphics.BOTTOM | Graphics.HCENTER);
    }
}

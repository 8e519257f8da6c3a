package unnamed;

import javax.microedition.lcdui.Graphics;

// the aim of a shot: heading (-45..45 degrees, positive = left), elevation (0..90 degrees) and power (0..maxPower),
// drawn as an arrow from the ball and a power bar in the slot of /hud.png (drawn by MatchScreen at 0, 98)
public final class AimIndicator {
    public int elevation;
    public int heading;
    public int power;
    private final int longest;
    private final int shortest;
    private final int maxPower;
    private int originX;
    private int originY;

    public AimIndicator(final int longest, final int shortest, final int maxPower) {
        this.longest = longest;
        this.shortest = shortest;
        this.maxPower = maxPower;
    }

    public final void setOrigin(final int x, final int y) {
        this.originX = x;
        this.originY = y;
    }

    public final void setElevation(final int elevation) {
        this.elevation = elevation;
    }

    public final void setHeading(final int heading) {
        this.heading = heading;
    }

    public final void draw(final Graphics g) {
        // the higher the shot, the longer the arrow
        final int length = this.shortest + (this.longest - this.shortest) * this.elevation / 90;
        final int x = this.originX - (Trig.sin(this.heading * 11) * length >> 12);
        final int y = this.originY - (Trig.cos(this.heading * 11) * length >> 12);
        g.setColor(0);
        g.drawLine(this.originX + 1, this.originY, x + 1, y);
        g.setColor(0xFFFF00);
        g.drawLine(this.originX, this.originY, x, y);
        g.fillRect(x - 2, y - 2, 5, 5);
        final int bar = Math.min(this.power, this.maxPower) * 96 / this.maxPower;
        g.setColor(255, 255 - bar * 255 / 96, 0);
        g.fillRect(4, 98 + 98 - bar, 8, bar);
    }
}

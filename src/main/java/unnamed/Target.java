package unnamed;

import javax.microedition.lcdui.Graphics;

// the shooting training's target on the goal line: a disc of RADIUS world units whose centre update() puts at a
// random place of the box minX..maxX, minY..maxY (world units, see Vec3)
public final class Target {
    private static final int RADIUS = 100;
    public Sprite2 sprite;
    private final int minX;
    private final int maxX;
    private final int minY;
    private final int maxY;
    private int x;
    private int y;

    public Target(final int minX, final int maxX, final int minY, final int maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        final RenderSpace space = SaveStore.space;
        // Diameter 200 is a tenth of the width, since x spans 2000: 176 px gives a 17 px disc.
        this.sprite = new Sprite2(space, "target", space.width * RADIUS / 1000, space.height * RADIUS / 1000, 1) {
            public final void draw(final Graphics g) {
                for (int ring = 0; ring < 3; ++ring) {
                    // Rings of 3/3, 2/3 and 1/3 the size, largest first so the smaller lie on top:
                    // red, white, red.
                    final int w = this.shadowWidth * (3 - ring) / 3;
                    final int h = this.shadowHeight * (3 - ring) / 3;
                    g.setColor((ring & 1) == 0 ? 0xE00000 : 0xFFFFFF);
                    g.fillArc(this.screenPosition.x - w / 2, this.screenPosition.y - h / 2, w, h, 0, 360);
                }
            }
        };
    }

    public final void update() {
        // Both ends of each range can come out.
        this.x = this.minX + SaveStore.randomInt(this.maxX - this.minX + 1);
        this.y = this.minY + SaveStore.randomInt(this.maxY - this.minY + 1);
        final RenderSpace space = this.sprite.space;
        // The target lies on the goal line, z 0.
        this.sprite.setPosition(space.projectX(this.x), space.projectY(this.y), space.projectZ(0));
    }

    // is the point (x, y) of the goal line on the target
    public final boolean hitTest(final int x, final int y) {
        final int dx = x - this.x;
        final int dy = y - this.y;
        // Strictly inside: dx 60, dy 80 gives 10000, which is not less than 10000, so a miss on
        // the rim.
        return dx * dx + dy * dy < RADIUS * RADIUS;
    }
}

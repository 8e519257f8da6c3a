package unnamed;

// moves a PlayerSprite through the match's world (see Vec3): the shooter's run-up to the ball and the
// keeper's dive, plus a frame shown after a delay (cheer or dismay once the ball has arrived)
public final class PlayerAnimator {
    private static final int RUN_TIME = 1500;
    private static final int KICK_TIME = 500;
    public PlayerSprite playerSprite;
    private int fromX;
    private int fromY;
    private int fromZ;
    private int toX;
    private int toY;
    private int toZ;
    private int moveTime;
    private int clock;
    private boolean running;
    private int pendingFrame;
    private int frameDelay;

    public PlayerAnimator() {
        this.playerSprite = new PlayerSprite(SaveStore.space);
        this.resetToStart();
    }

    private void moveTo(final int x, final int y, final int z, final int time) {
        final RenderSpace space = this.playerSprite.space;
        // from where the figure is now (an unflipped sprite position back in world units)
        this.fromX = this.playerSprite.x * 2000 / space.width - 1000;
        // x spans -1000..1000 over the width, y 0..2000 up from the bottom, and z runs from 3000
        // at sprite z 0 to -1000 at the depth. E.g. with width 176, x 88 gives 0.
        this.fromY = (space.height - this.playerSprite.y) * 2000 / space.height;
        this.fromZ = (space.depth - this.playerSprite.z) * 4000 / space.depth - 1000;
        // A zero time jumps: from equals to, and the figure is placed at the end at once.
        if (time <= 0) {
            this.fromX = x;
            this.fromY = y;
            this.fromZ = z;
        }
        this.toX = x;
        this.toY = y;
        this.toZ = z;
        this.moveTime = time;
        this.clock = 0;
        // Any move cancels a pending frame.
        this.frameDelay = -1;
        // A jump is placed at 1 of 1 (the end), a timed move at 0 of 1 (its start).
        this.place(this.moveTime <= 0 ? 1 : 0, 1);
    }

    private void place(final int done, final int of) {
        final RenderSpace space = this.playerSprite.space;
        // Linear in integers: e.g. done 750 of 1500 is halfway.
        this.playerSprite.setPosition(space.projectX(this.fromX + (this.toX - this.fromX) * done / of),
                space.projectY(this.fromY + (this.toY - this.fromY) * done / of), space.projectZ(this.fromZ + (this.toZ - this.fromZ) * done / of));
    }

    // the shooter behind the ball, standing
    public final void resetToStart() {
        this.running = false;
        this.moveTo(-300, 0, 3100, 0);
        this.playerSprite.setFrame(0);
    }

    // the keeper in the middle of the goal, ready
    public final void resetToOrigin() {
        this.running = false;
        this.moveTo(0, 0, 0, 0);
        this.playerSprite.setFrame(7);
    }

    // the run-up: RUN_TIME to the ball, then the kick
    public final void startRunUp() {
        this.playerSprite.visible = true;
        this.moveTo(-150, 0, 2900, RUN_TIME);
        this.running = true;
        this.playerSprite.setFrame(1);
    }

    // the keeper's dive towards (x, y) of the goal line, arriving after time ms
    public final void startDive(final int x, final int y, final int time) {
        this.running = false;
        // The keeper's body is 250 below the ball's height, never under the ground.
        this.moveTo(x, Math.max(0, y - 250), 0, time);
        // Beyond ±150 a sideways frame (8 or 9) is shown; otherwise the ready frame 7.
        this.playerSprite.setFrame(x > 150 ? 8 : (x < -150 ? 9 : 7));
    }

    // after delay ms: cheer (success) or dismay
    public final void scheduleFrame(final boolean success, final int delay) {
        this.pendingFrame = success ? 4 : 6;
        // A negative delay shows the frame on the next update; -1 means none is pending.
        this.frameDelay = Math.max(delay, 0);
    }

    public final void update(final long elapsed) {
        this.clock += (int) elapsed;
        if (this.moveTime > 0) {
            // The clock is capped at moveTime, so the figure stops at the target.
            this.place(Math.min(this.clock, this.moveTime), this.moveTime);
        }
        if (this.running) {
            if (this.clock < RUN_TIME) {
                // Frames 1 and 2 alternate every 150 ms: clock 320 gives 320/150 = 2, which is
                // even, so frame 1.
                this.playerSprite.setFrame(1 + this.clock / 150 % 2);
            }
            else if (this.clock < RUN_TIME + KICK_TIME) {
                this.playerSprite.setFrame(3);
            }
            else {
                this.playerSprite.setFrame(0);
                this.running = false;
            }
        }
        if (this.frameDelay >= 0) {
            this.frameDelay -= (int) elapsed;
            if (this.frameDelay < 0) {
                this.playerSprite.setFrame(this.pendingFrame);
                // The scheduled frame ends the run-up, so it is not overwritten.
                this.running = false;
            }
        }
    }
}

package unnamed;

// a point of the match's world: x across the goal (posts at -950/950), y up (bar at 650), z towards the penalty spot (goal line 0)
public final class Position3 {
    public int x;
    public int y;
    public int z;

    public final void set(final int x, final int y, final int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}

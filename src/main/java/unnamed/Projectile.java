/*
 * Computes a ball's whole flight ahead of time as flat x,y,z triples, then plays it back over
 * time. launch turns angle, pitch and power into a first step in state and runs computePath twice
 * from the same start: once into path and once into altPathPoints under the alternate landing
 * rules. computePath steps a fixed-point integrator with gravity, a floor and wall bounces. It
 * records the first crossing below z 0 in position and flightTime. update interpolates between
 * stored points every 100 time units and moves the sprite until the table chosen by altPath runs
 * out.
 */
package unnamed;

public final class Projectile {

    private boolean active;
    private int prevX;
    private int prevY;
    private int prevZ;
    /**
     * Entries 0 to 2 are the current point and 3 to 5 the next point; computePath advances both in
     * place.
     */
    private int[] state;
    /**
     * Holds x,y,z triples; the start point is at 0 to 2 and recorded steps follow from index 3.
     */
    private int[] path;
    private int[] altPathPoints;
    /**
     * Number of ints recorded after the start triple, matching pathLength for the alternate table.
     */
    private int altPathLength;
    private int pathLength;
    private long elapsed;
    /**
     * Landing point found by interpolate; getX, getY and getZ report it.
     */
    private Vec3 position;
    /**
     * Step count at landing times 100, the same 100 time units per point that update uses; a
     * landing at index 30 gives 1000.
     */
    public int flightTime;
    public boolean altPath;
    /**
     * Current ball position; launch starts both flights from here.
     */
    private int posX;
    private int posY;
    private int posZ;
    private Bubble ballSprite = new Bubble(SaveStore.space, "ball", 15, 15);
    public AimIndicator aim = new AimIndicator(120, 30, 100);

    public Projectile() {
        this.active = false;
        this.path = new int[2500];
        this.altPathPoints = new int[2500];
        this.state = new int[6];
        this.position = new Vec3();
        this.altPath = false;
        this.posZ = 0;
        this.posY = 0;
        this.posX = 0;
    }

    private void setPosition(int x, int y, int z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        ballSprite.setPosition(SaveStore.space.projectX(posX), SaveStore.space.projectY(posY), SaveStore.space.projectZ(posZ));
    }

    /**
     * An angle over 180 becomes 360 minus the angle with direction -1. Power below 10 is raised to
     * 10, and a pitch over 60 drops to 0.
     */
    public final void launch(int angle, int pitch, int power) {
        byte direction = 1;
        if(angle > 180) {
            direction = -1;
            angle = 360 - angle;
        }

        if(power <= 9) {
            power = 10;
        }

        if(pitch > 60) {
            pitch = 0;
        }

        this.elapsed = 0L;
        this.state[0] = this.posX;
        this.state[1] = this.posY;
        this.state[2] = this.posZ;
        this.state[3] = direction * (this.posX - (Trig.sin(angle * 11) * (power * 6) >> 12));
        this.state[4] = this.posY + (Trig.sin(pitch * 11) * (power * 6) >> 12);
        this.state[5] = this.posZ - (Trig.cos(pitch * 11) * (power * 6) >> 12);
        this.altPath = false;
        this.pathLength = 0;
        this.altPathLength = 0;
        // computePath changes state, so state is rebuilt from the same values before the alternate
        // run.
        this.path = this.computePath(this.path, false);
        this.state[0] = this.posX;
        this.state[1] = this.posY;
        this.state[2] = this.posZ;
        this.state[3] = direction * (this.posX - (Trig.sin(angle * 11) * (power * 6) >> 12));
        this.state[4] = this.posY + (Trig.sin(pitch * 11) * (power * 6) >> 12);
        this.state[5] = this.posZ - (Trig.cos(pitch * 11) * (power * 6) >> 12);
        // position is reset only for the main run, so the alternate run starts with the landing
        // point of the first.
        this.altPathPoints = this.computePath(this.altPathPoints, true);
        this.active = true;
    }

    public final int getX() {
        return this.position.x;
    }

    public final int getY() {
        return this.position.y;
    }

    public final int getZ() {
        return this.position.z;
    }

    /**
     * True for x strictly between -950 and 950 with y below 650.
     */
    private boolean isInside() {
        return this.position.x > -950 && this.position.x < 950 && this.position.y < 650;
    }

    /**
     * True when y is at most 750 and either x lies in -1050..-950 or 950..1050, or x lies in
     * -1050..1050 with y above 650.
     */
    private boolean isNearWall() {
        return !(this.position.y > 750 || (this.position.x > -950 || this.position.x < -1050) && (this.position.x < 950 || this.position.x > 1050) && (this.position.x < -1050 || this.position.x > 1050 || this.position.y <= 650 || this.position.y > 750));
    }

    /**
     * t is the fraction of the segment, in 1/256 units, where z reaches 0. Example: z0 100 and z1
     * -100 give t 128, the midpoint. A negative denominator is clamped to 1, and y is clamped at
     * 0.
     */
    private static Vec3 interpolate(int x0, int y0, int z0, int x1, int y1, int z1, Vec3 result) {
        int denominator;
        if((denominator = z0 - z1) < 0) {
            denominator = 1;
        }

        int t = (z0 << 8) / denominator;
        result.z = 0;
        result.x = x0 + (t * (x1 - x0) >> 8);
        result.y = y0 + (t * (y1 - y0) >> 8);
        if(result.y < 0) {
            result.y = 0;
        }

        return result;
    }

    private int[] computePath(int[] points, boolean alternate) {
        boolean landed = false;
        boolean bounced = false;
        int index = 3;
        if(!alternate) {
            this.position.set(0, 0, 1000);
        }

        points[0] = this.state[0];
        points[1] = this.state[1];
        points[2] = this.state[2];

        // The main run exits early after a bounce near the walls. The capacity check and the
        // single-unit z step also end the loop.
        while(true) {
            // the flight ends once the height step has shrunk to a single unit
            if(Math.abs(this.state[2] - this.state[5]) < 2 && Math.abs(this.state[2] - this.state[5]) > 0) {
                if(alternate) {
                    this.altPathLength = index - 3;
                } else {
                    this.pathLength = index - 3;
                }
                return points;
            }

            this.prevX = this.state[0];
            this.prevY = this.state[1];
            this.prevZ = this.state[2];
            // The next point becomes current and the new next is 2*next minus current, with 40
            // taken from y for gravity. For y, current 0 and next 100 give current 100 and next
            // 160.
            this.state[0] = this.state[3];
            this.state[1] = this.state[4];
            this.state[2] = this.state[5];
            this.state[3] += this.state[3] - this.prevX;
            this.state[4] += this.state[4] - this.prevY - 40;
            this.state[5] += this.state[5] - this.prevZ;
            // Swapping the y values reverses the vertical motion, and the overshoot shrinks: next
            // y -50 becomes 1638*-50>>12 = -20.
            if(this.state[4] <= 0) {
                int bounceY = this.state[4] * 1638 >> 12;
                this.state[4] = this.state[1];
                this.state[1] = bounceY;
            }

            // The first time next z goes below 0 counts as the landing; later steps only apply the
            // wall clamps and bounces.
            if(this.state[5] < 0) {
                if(!landed) {
                    this.position = interpolate(this.state[0], this.state[1], this.state[2], this.state[3], this.state[4], this.state[5], this.position);
                    this.flightTime = (index / 3) * 100;
                    landed = true;
                    if(this.isNearWall()) {
                        bounced = true;
                        // Swaps z the same way with a stronger damping: -100 becomes 819*-100>>12
                        // = -20.
                        int reboundZ = this.state[5] * 819 >> 12;
                        this.state[5] = this.state[2];
                        this.state[2] = reboundZ;
                    } else if(alternate && this.isInside()) {
                        bounced = true;
                        this.state[5] = 0;
                        this.state[2] = -100;
                    }
                }

                if(this.isInside()) {
                    // While inside, x is kept at -950..950, with the current point set 15 units
                    // beyond the limit.
                    if(this.state[3] <= -950) {
                        this.state[3] = -950;
                        this.state[0] = -965;
                    }

                    if(this.state[3] >= 950) {
                        this.state[3] = 950;
                        this.state[0] = 965;
                    }
                }

                // Main run only: after a bounce, outside the inside and wall areas and still
                // moving up in z, the ball is pinned at z -200, y 0 and the flight ends.
                if(!alternate && !this.isInside() && !this.isNearWall() && bounced && this.state[2] < this.state[5] && this.state[3] > -950 && this.state[3] < 950 && this.state[5] > -250) {
                    this.state[5] = this.state[2] = -200;
                    this.state[4] = this.state[1] = 0;
                    this.state[3] = this.state[0];
                    points[index] = this.state[3];
                    points[index + 1] = this.state[4];
                    points[index + 2] = this.state[5];
                    this.pathLength = index - 3;
                    return points;
                }

                if(!bounced) {
                    // The first deep drop is stopped at z -400 when inside, or at -2000 by
                    // swapping z.
                    if(this.isInside() && this.state[5] < -800 / 2) {
                        bounced = true;
                        this.state[5] = -800 / 2;
                        this.state[2] = -800 / 2 + (-7);
                        this.state[0] = this.state[3];
                    } else if(this.state[5] < -2000) {
                        bounced = true;
                        int swappedZ = this.state[5];
                        this.state[5] = this.state[2];
                        this.state[2] = swappedZ;
                    }
                }
            }

            // Moves the current point 1/16 of the way toward the next one (256>>12); a gap of 160
            // moves it by 10.
            this.state[0] += (this.state[3] - this.state[0]) * 256 >> 12;
            this.state[1] += (this.state[4] - this.state[1]) * 256 >> 12;
            this.state[2] += (this.state[5] - this.state[2]) * 256 >> 12;
            // Stopping here sets both lengths, whichever table is being filled.
            if(index + 2 > 2500) {
                this.pathLength = index - 3;
                this.altPathLength = index - 3;
                return points;
            }

            points[index] = this.state[3];
            points[index + 1] = this.state[4];
            points[index + 2] = this.state[5];
            index += 3;
        }
    }

    public final void update(long delta) {
        if(this.active) {
            this.elapsed += delta;
            // Every 100 time units moves one triple; elapsed 250 gives index 6, next 9 and
            // fraction 50, halfway between the second and third recorded points.
            int index = (int)this.elapsed / 100 * 3;
            int next = index + 3;
            int fraction = (int)this.elapsed - (index / 3) * 100;
            int x;
            int y;
            if(this.altPath) {
                if(next < this.altPathLength) {
                    x = this.altPathPoints[index] + (this.altPathPoints[next] - this.altPathPoints[index]) * fraction / 100;
                    y = this.altPathPoints[index + 1] + (this.altPathPoints[next + 1] - this.altPathPoints[index + 1]) * fraction / 100;
                    this.setPosition(x, y, this.altPathPoints[index + 2] + (this.altPathPoints[next + 2] - this.altPathPoints[index + 2]) * fraction / 100);
                }
            } else if(next < this.pathLength) {
                x = this.path[index] + ((this.path[next] - this.path[index]) * fraction / 100);
                y = this.path[index + 1] + ((this.path[next + 1] - this.path[index + 1]) * fraction / 100);
                this.setPosition(x, y, this.path[index + 2] + ((this.path[next + 2] - this.path[index + 2]) * fraction / 100));
            }

            next += 3;
            // Playback stops once the triple after next would pass the recorded length.
            if(!this.altPath && next > this.pathLength || this.altPath && next > this.altPathLength) {
                this.active = false;
            }

        }
    }

    /**
     * Stops playback and moves the sprite to (0, 0, 2850).
     */
    public final void reset() {
        this.active = false;
        this.setPosition(0, 0, 2850);
    }

}

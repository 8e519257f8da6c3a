/*
 * The three values of a kick, heading, elevation and power, in one mutable object that copyFrom
 * overwrites in place.
 */
package unnamed;

public final class Move
{
    public int heading;
    public byte power;
    public byte elevation;

    public Move()
    {
        this.power = 0;
        this.heading = 0;
        this.elevation = 0;
    }

    /**
     * The parameters come in the order power, heading, elevation.
     */
    public Move(final byte power, final int heading, final byte elevation)
    {
        this.power = power;
        this.heading = heading;
        this.elevation = elevation;
    }

    public final void copyFrom(final Move other)
    {
        this.power = other.power;
        this.heading = other.heading;
        this.elevation = other.elevation;
    }
}

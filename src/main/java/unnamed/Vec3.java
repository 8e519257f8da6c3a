package unnamed;

// a point: in the match's world x runs across the goal (posts at -950/950), y up (bar at 650), z towards the penalty spot (goal line 0)
public final class Vec3
{
	public int x;
	public int y;
	public int z;

	public Vec3()
	{
		x = y = z = 0;
	}

	public Vec3( final int x, final int y, final int z )
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final void set( final int x, final int y, final int z )
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final void project( final Vec3 screen, final Vec3 origin, final int focalLength )
	{
		final int x = this.x;
		final int y = this.y;
		final int z = this.z;

		// Offsets from origin shrink by focalLength / (z + focalLength). With f = 200, an offset
		// of 100 at z 200 becomes 50. A z of -focalLength divides by zero.
		screen.x = ( focalLength * ( x - origin.x ) ) / ( z + focalLength );
		screen.x += origin.x;
		screen.y = ( focalLength * ( y - origin.y ) ) / ( z + focalLength );
		screen.y += origin.y;

		screen.z = z;
	}
}

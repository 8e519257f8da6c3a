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

	public final void project( final Vec3 pos2D, final Vec3 i_space_orig, final int i_view_dist )
	{
		final int local_y = this.x;
		final int local_z = this.y;
		final int local_x = this.z;

		pos2D.x = ( i_view_dist * ( local_y - i_space_orig.x ) ) / ( local_x + i_view_dist );
		pos2D.x += i_space_orig.x;
		pos2D.y = ( i_view_dist * ( local_z - i_space_orig.y ) ) / ( local_x + i_view_dist );
		pos2D.y += i_space_orig.y;

		pos2D.z = local_x;
	}
}

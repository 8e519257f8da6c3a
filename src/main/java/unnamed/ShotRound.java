/*
 * Runs the player's keeping turns: a computer shooter kicks at the player's keeper and the player
 * picks a dive side. reset arms the round in phase 7, and update acts only while ended is true,
 * which reset sets. Phase 7 places both players and starts the run-up, phase 8 launches the shot
 * after 1620 ms, and the round then waits in phase 9, which update does not handle, until fire
 * moves it to 10. Phase 10 shows the outcome after the flight and returns to 7 about 2000 ms
 * later. abort parks it in phase 25.
 */
package unnamed;

public final class ShotRound extends Duel
{
	private Projectile projectile;
	/**
	 * Half the shot's flight time, set at each launch.
	 */
	public int diveTime;
	private PlayerAnimator player, opponent;
	private int timer;
	private int phaseTimer;
	private byte dive;
	private Move shot;
	/**
	 * Starts at 65 on reset and rises by 3 after each dive while below 80: 65, 68, 71, 74, 77, 80.
	 */
	private byte shooterLevel;
	private int ticks;

	public ShotRound( Team team1, Team team2, PlayerAnimator player, PlayerAnimator opponent, Projectile projectile )
	{
		// Not alternating, so Duel.isDecided ends the round once both teams have the same shot
		// count of at least 5.
		super( "", team1, team2, false );
		this.player = player;
		this.opponent = opponent;
		this.projectile = projectile;
		this.shot = new Move();
	}

	public final void update( long dt )
	{
		switch ( phase )
		{
		case 7:
			if ( ended )
			{
				SaveStore.space.setPerspective( 0 );
				player.resetToOrigin();
				( ( Sprite2 )player.playerSprite ).visible = false;
				opponent.resetToStart();
				( ( Sprite2 )opponent.playerSprite ).visible = true;
				// Until the player chooses, the dive zone is 2, the middle zone in aimShot.
				dive = 2;
				projectile.reset();
				phase = 8;
				timer = 1620;
				opponent.startRunUp();
			}
			break;
		case 8:
			if ( ended )
			{
				timer -= dt;
				if ( timer <= 0 )
				{
					// The shot is drawn at the current shooterLevel just before the ball launches.
					shot = Randomizer.fillShot( shot, shooterLevel );

					SaveStore.sound.stop();

					if ( SaveStore.musicOn )
					{
						SaveStore.sound.playMusic( 1 );
					}
					projectile.launch( shot.heading, shot.elevation, shot.power );
					diveTime = projectile.flightTime / 2;
					phase = 9;
					timer = projectile.flightTime;
					ticks = 0;
				}
			}
			break;
		case 10:
			if ( ended )
			{
				timer -= dt;
				ticks++;
				if ( timer < 0 )
				{
					// Once the flight timer runs out, phaseTimer at exactly 2000 marks the first
					// pass: the result is judged and shown once, and later passes only count down.
					if ( phaseTimer == 2000 )
					{
						SaveStore.sound.stop();
						phaseTimer -= dt;
						if ( !Team.isGoal( projectile.getX(), projectile.getY(), projectile.getZ(), dive ) )
						{
							player.playerSprite.setFrame( 5 );
							// Only a save is recorded, as true; a goal adds no result here.
							players[0].addResult( !Team.isGoal( projectile.getX(), projectile.getY(), projectile.getZ(), dive ) );
							if ( SaveStore.musicOn )
							{
								SaveStore.sound.playMusic( 0 );
							}
						}
						else
						{
							player.playerSprite.setFrame( 6 );
						}
					}
					else
					{
						phaseTimer -= dt;
					}
				}
				// When phaseTimer goes below 0, the round returns to 7, and phaseTimer goes back
				// to 2000 for the next kick.
				if ( phaseTimer < 0 )
				{
					phase = 7;
					phaseTimer = 2000;
				}
			}
			break;
		case 25:
			break;
		}
	}

	public final void onEvent( int heading, byte elevation, byte power )
	{
	}

	/**
	 * The ball's position when fire is called decides the dive. The shooter's reaction frame is
	 * scheduled 100 ms before the flight ends, and the view switches to behind the shooter with
	 * only the keeper shown.
	 */
	public final void fire( byte side )
	{
		player.resetToOrigin();
		dive = side;
		players[0].addDive( dive );
		players[0].addShot( shot );
		aimShot( dive, player );
		opponent.scheduleFrame( Team.isGoal( projectile.getX(), projectile.getY(), projectile.getZ(), dive ), projectile.flightTime - 100 );
		phase = 10;
		if ( shooterLevel < 80 )
		{
			shooterLevel += 3;
		}
		SaveStore.space.setPerspective( 1 );
		( ( Sprite2 )player.playerSprite ).visible = true;
		( ( Sprite2 )opponent.playerSprite ).visible = false;
	}

	public final void reset()
	{
		shooterLevel = 65;
		ended = true;
		phaseTimer = 2000;
		phase = 7;
	}

	public final void onTick( long dt )
	{
	}

	public final void abort()
	{
		phase = 25;
		player.resetToOrigin();
		opponent.resetToStart();
		projectile.reset();
	}

	/**
	 * Zone 1 covers x from -950 to -300, zone 2 from -300 to 300 and zone 3 from 300 to 950, all
	 * below the bar at y 650. Inside the zone the keeper moves to the ball over the flight time,
	 * e.g. x -500 and y 200 with side 1.
	 */
	private void aimShot( int side, PlayerAnimator keeper )
	{
		boolean reached;
		int x, y, z;
		x = projectile.getX();
		y = projectile.getY();
		z = projectile.getZ();
		reached = true;

		// a shot outside the chosen zone sends the keeper to the zone's fixed spot
		switch ( side )
		{
		case 1:
			if ( ( x < -300 ) && ( x > -950 ) && ( y < 650 ) )
			{
				keeper.startDive( x, y, projectile.flightTime );
			}
			else
			{
				keeper.startDive( -700, 50, 1 );
				reached = false;
			}
			break;
		case 2:
			if ( ( x >= -300 ) && ( x <= 300 ) && ( y < 650 ) )
			{
				keeper.startDive( x, y, projectile.flightTime );
			}
			else
			{
				keeper.startDive( 0, 0, 1 );
				reached = false;
			}
			break;
		case 3:
			if ( ( x > 300 ) && ( x < 950 ) && ( y < 650 ) )
			{
				keeper.startDive( x, y, projectile.flightTime );
			}
			else
			{
				keeper.startDive( 700, 50, 1 );
				reached = false;
			}
			break;
		}

		// altPath is cleared only when the keeper missed and the ball is inside the posts and
		// under the bar at a z other than 1000; a side outside 1 to 3 leaves reached true.
		if ( reached || ( z == 1000 ) || ( x <= -950 ) || ( x >= 950 ) || ( y >= 650 ) )
		{
			projectile.altPath = true;
		}
		else
		{
			projectile.altPath = false;
		}
	}
}

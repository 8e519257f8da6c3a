package unnamed;

public final class ShotRound extends Duel
{
	private Projectile board;
	public int midpoint;
	private PlayerAnimator player, opponent;
	private int timer;
	private int phaseTimer;
	private byte power;
	private Move target;
	private byte strength;
	private int ticks;

	public ShotRound( Team team1, Team team2, PlayerAnimator player, PlayerAnimator opponent, Projectile board )
	{
		super( "", team1, team2, false );
		this.player = player;
		this.opponent = opponent;
		this.board = board;
		this.target = new Move();
	}

	public final void update( long dt )
	{
		switch ( phase )
		{
		case 7:
			if ( ended )
			{
				SaveStore.ticker.setPerspective( 0 );
				player.resetToOrigin();
				( ( Sprite2 )player.playerSprite ).visible = false;
				opponent.resetToStart();
				( ( Sprite2 )opponent.playerSprite ).visible = true;
				power = 2;
				board.reset();
				phase = 8;
				timer = 1620;
				opponent.startFinish();
			}
			break;
		case 8:
			if ( ended )
			{
				timer -= dt;
				if ( timer <= 0 )
				{
					target = Randomizer.fillShot( target, strength );

					SaveStore.gameCanvas.stop();

					if ( SaveStore.musicOn )
					{
						SaveStore.gameCanvas.playMusic( 1 );
					}
					board.launch( target.rank, target.height, target.file );
					midpoint = board.hitPercent / 2;
					phase = 9;
					timer = board.hitPercent;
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
					if ( phaseTimer == 2000 )
					{
						SaveStore.gameCanvas.stop();
						phaseTimer -= dt;
						if ( !Team.isValidMove( board.getX(), board.getY(), board.getZ(), power ) )
						{
							player.playerSprite.setFrame( 5 );
							players[0].addResult( !Team.isValidMove( board.getX(), board.getY(), board.getZ(), power ) );
							if ( SaveStore.musicOn )
							{
								SaveStore.gameCanvas.playMusic( 0 );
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

	public final void onEvent( int id, byte x, byte y )
	{
	}

	public final void fire( byte vector )
	{
		player.resetToOrigin();
		power = vector;
		players[0].addGoals( power );
		players[0].addMatch( target );
		aimShot( power, player );
		opponent.scheduleFrame( Team.isValidMove( board.getX(), board.getY(), board.getZ(), power ), board.hitPercent - 100 );
		phase = 10;
		if ( strength < 80 )
		{
			strength += 3;
		}
		SaveStore.ticker.setPerspective( 1 );
		( ( Sprite2 )player.playerSprite ).visible = true;
		( ( Sprite2 )opponent.playerSprite ).visible = false;
	}

	public final void reset()
	{
		strength = 65;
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
		board.reset();
	}

	private void aimShot( int aimPoint, PlayerAnimator target )
	{
		boolean shotResolved;
		int x, y, z;
		x = board.getX();
		y = board.getY();
		z = board.getZ();
		shotResolved = true;

		// a shot outside the chosen zone sends the animator to the zone's fixed spot
		switch ( aimPoint )
		{
		case 1:
			if ( ( x < -300 ) && ( x > -950 ) && ( y < 650 ) )
			{
				target.start( x, y, board.hitPercent );
			}
			else
			{
				target.start( -700, 50, 1 );
				shotResolved = false;
			}
			break;
		case 2:
			if ( ( x >= -300 ) && ( x <= 300 ) && ( y < 650 ) )
			{
				target.start( x, y, board.hitPercent );
			}
			else
			{
				target.start( 0, 0, 1 );
				shotResolved = false;
			}
			break;
		case 3:
			if ( ( x > 300 ) && ( x < 950 ) && ( y < 650 ) )
			{
				target.start( x, y, board.hitPercent );
			}
			else
			{
				target.start( 700, 50, 1 );
				shotResolved = false;
			}
			break;
		}

		if ( shotResolved || ( z == 1000 ) || ( x <= -950 ) || ( x >= 950 ) || ( y >= 650 ) )
		{
			board.altPath = true;
		}
		else
		{
			board.altPath = false;
		}
	}
}

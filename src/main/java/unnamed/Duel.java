package unnamed;

/**
 * A kick-by-kick match between players[0] (team A) and players[1] (team B). The phase number says
 * which step of the current kick is running.
 */
public abstract class Duel
{
	public Team[] players;
	{
		players = new Team[2];
	}
	public int phase;
	public boolean alternating;
	public boolean ended;
	//the kicks' ball, the player's aim, whether the kick is a goal, the phase's time left
	protected Projectile ball;
	protected Move pick;
	protected boolean goal;
	protected int timer;

	public Duel( String name, Team teamA, Team teamB, boolean alternating )
	{
		players[0] = teamA;
		players[1] = teamB;
		this.alternating = alternating;
		ended = false;
	}

	public abstract void update( long deltaTime );

	//the player's shot, aimed in phase 3
	public void onEvent( int heading, byte elevation, byte power )
	{
		// Aim is taken only while phase 3 waits for it; phase 4 then starts the run-up in
		// shootOut.
		if ( phase != 3 ) return;
		pick.heading = heading;
		pick.elevation = elevation;
		pick.power = power;
		phase = 4;
	}

	public abstract void reset();

	public abstract void onTick( long deltaTime );

	public int getShotCountA()
	{
		return players[0].shotCount;
	}

	public int getScoreA()
	{
		return players[0].wins;
	}

	public int getScoreB()
	{
		return players[1].wins;
	}

	public String getNameA()
	{
		return players[0].code;
	}

	public String getNameB()
	{
		return players[1].code;
	}

	public final int getTeamA()
	{
		return players[0].team;
	}

	public final int getTeamB()
	{
		return players[1].team;
	}

	public int getPhase()
	{
		return phase;
	}

	public boolean isDecided()
	{
		// Without alternating, the match is decided once both sides have taken the same number of
		// kicks, at least five. With alternating, it is decided once the leader's margin exceeds
		// what the trailer could still make up. Example: wins 3-0 with 3 and 2 kicks taken gives
		// max(5-2, 3-2) = 3, and 3 > 3 is false. After B's third kick, max(2, 0) = 2, so the match
		// is decided.
		if ( ( !alternating && ( ( players[1].shotCount == players[0].shotCount ) && ( players[1].shotCount >= 5 ) ) )
				|| alternating && ( players[0].wins != players[1].wins )
				&& ( ( ( players[0].wins > players[1].wins ) && ( ( players[0].wins - players[1].wins ) > Math.max( 5 - players[1].shotCount, players[0].shotCount - players[1].shotCount ) ) )
						|| ( players[1].wins > players[0].wins ) && ( ( players[1].wins - players[0].wins ) > Math.max( 5 - players[0].shotCount, players[1].shotCount - players[0].shotCount ) ) ) )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public int getLeaderTeam()
	{
		// A tie returns team B.
		if ( players[0].wins > players[1].wins )
		{
			return players[0].team;
		}
		else
		{
			return players[1].team;
		}
	}

	public boolean isActive()
	{
		return !ended;
	}

	public abstract void fire( byte side );

	//a kick's set-up: the shooter behind the ball, the keeper in the goal, seen from behind the
	//shooter (perspective 1, the shooter hidden) or from behind the keeper (0, the keeper hidden)
	protected final void place( PlayerAnimator shooter, PlayerAnimator keeper, int perspective )
	{
		SaveStore.space.setPerspective( perspective );
		shooter.resetToStart();
		( ( Sprite2 ) shooter.playerSprite ).visible = perspective == 0;
		keeper.resetToOrigin();
		( ( Sprite2 ) keeper.playerSprite ).visible = perspective == 1;
		ball.reset();
	}

	//the shot is taken: the keeper dives to his side, seen from behind the shooter
	protected final void dive( PlayerAnimator shooter, PlayerAnimator keeper, int side )
	{
		goal = Rules.dive( keeper, ball, side );
		// The shooter's reaction frame is shown 100 before the ball's flight time runs out.
		shooter.scheduleFrame( goal, ball.flightTime - 100 );
		SaveStore.space.setPerspective( 1 );
		( ( Sprite2 ) keeper.playerSprite ).visible = true;
		( ( Sprite2 ) shooter.playerSprite ).visible = false;
	}

	//the player's kicks: home shoots at away's keeper (phases 0-5, 16) or keeps away's shot (its
	//flight 10), then GOAL! (17); the other phases are the caller's
	protected final void shootOut( long delta, PlayerAnimator home, PlayerAnimator away )
	{
		switch ( phase )
		{
		case 0: //the goal and the opponent's keeper
			place( home, away, 1 );
			phase = 1;
			break;
		// Phase 1 belongs to the caller; phase 3 is left only by onEvent.
		case 2:
			phase = 3;
			break;
		case 4: //the run-up
			// The run-up lasts 1620 of delta; the ball is launched when the timer runs out.
			timer = 1620;
			home.startRunUp();
			phase = 5;
			break;
		case 5:
			timer -= delta;
			if ( timer <= 0 )
			{
				if ( SaveStore.musicOn ) SaveStore.sound.playMusic( 1 );
				ball.launch( pick.heading, pick.elevation, pick.power );
				// The keeper's sector depends on the launched ball's position, the power and
				// players[1].keeperLevel. It is recorded before the dive is resolved.
				byte sector = Rules.chooseResponse( ball.getX(), ball.getY(), pick.power, players[1].keeperLevel );
				players[1].addDive( sector );
				goal = Rules.dive( away, ball, sector );
				home.scheduleFrame( goal, ball.flightTime );
				timer = ball.flightTime;
				phase = 16;
			}
			break;
		case 10:
		case 16: //the ball in flight, then the kick counts
			timer -= delta;
			if ( timer <= 0 )
			{
				// Phase 16 is home shooting and phase 10 is home keeping. Shot and result are
				// booked on the kicking side, and music 0 plays when home scores or home saves.
				boolean shooting = ( phase == 16 );
				( shooting ? away : home ).playerSprite.setFrame( goal ? 6 : 5 );
				players[shooting ? 0 : 1].addShot( pick );
				players[shooting ? 0 : 1].addResult( goal );
				if ( goal == shooting && SaveStore.musicOn ) SaveStore.sound.playMusic( 0 );
				timer = 1500;
				// A miss skips the GOAL! pause and goes straight to 18.
				phase = goal ? 17 : 18;
			}
			break;
		case 17: //GOAL!
			timer -= delta;
			if ( timer <= 0 ) phase = 18;
			break;
		}
	}
}

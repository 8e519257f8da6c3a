package unnamed;

public abstract class Duel
{
	public Team[] players;
	{
		players = new Team[2];
	}
	public int phase;
	public boolean alternating;
	public boolean ended;

	public Duel( String name, Team teamA, Team teamB, boolean fast )
	{
		players[0] = teamA;
		players[1] = teamB;
		alternating = fast;
		ended = false;
	}

	public abstract void update( long deltaTime );

	public abstract void onEvent( int eventType, byte param1, byte param2 );

	public abstract void reset();

	public abstract void onTick( long deltaTime );

	public int getPowerA()
	{
		return players[0].matchCount;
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

	public final int getRankA()
	{
		return players[0].attack;
	}

	public final int getRankB()
	{
		return players[1].attack;
	}

	public int getPhase()
	{
		return phase;
	}

	public boolean isDecided()
	{
		if ( ( !alternating && ( ( players[1].matchCount == players[0].matchCount ) && ( players[1].matchCount >= 5 ) ) )
				|| alternating && ( players[0].wins != players[1].wins )
				&& ( ( ( players[0].wins > players[1].wins ) && ( ( players[0].wins - players[1].wins ) > Math.max( 5 - players[1].matchCount, players[0].matchCount - players[1].matchCount ) ) )
						|| ( players[1].wins > players[0].wins ) && ( ( players[1].wins - players[0].wins ) > Math.max( 5 - players[0].matchCount, players[1].matchCount - players[0].matchCount ) ) ) )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public int getLeaderRank()
	{
		if ( players[0].wins > players[1].wins )
		{
			return players[0].attack;
		}
		else
		{
			return players[1].attack;
		}
	}

	public boolean isActive()
	{
		return !ended;
	}

	public abstract void fire( byte vector );
}

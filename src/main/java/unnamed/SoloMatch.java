package unnamed;

//the World Cup: 16 teams drawn into a bracket, round of 16 to the final. The player's match is a
//penalty shoot-out, five each then sudden death, shooting (phases 0-5, 16) and keeping (7-10) in turn;
//the other pairings of a round are simulated (DuelMatch). Phases: 28 statistics, 11/12 the pairing,
//17 GOAL!, 18 the next kick, 14 the round's results, 15 the end (MatchScreen sets it).
public final class SoloMatch extends Duel {

	private PlayerAnimator home;
	private PlayerAnimator away;
	//the round's teams in bracket order: pairings 0-1, 2-3, ...
	private int[] teams;
	//the round's results once played, 4 ints a pairing: team, team, goals, goals
	private int[] results;
	private int round;
	//the player's opponent in this round
	public int opponent;

	public SoloMatch (String matchName, Team a, Team b, PlayerAnimator home, Projectile ball) {
		super (matchName, a, b, true);
		this.home = home;
		this.ball = ball;
		pick = new Move();
	}

	//a new cup: the draw, then the statistics
	public void reset () {
		teams = new int[16];
		for (int i = 0; i < 16; i++) teams[i] = i;
		// The 16 teams are shuffled: each position is swapped with one of 0..i.
		for (int i = 15; i > 0; i--) {
			int j = SaveStore.randomInt(i + 1);
			int t = teams[i];
			teams[i] = teams[j];
			teams[j] = t;
		}
		results = null;
		round = 0;
		ended = false;
		phase = 28;
	}

	public void update (long delta) {
		switch (phase) {
		case 11: //the next round (once this one is played), the player's pairing
			// results is null in the first round. Afterwards pairing i's winner goes to place i,
			// so winners of 0-1 and 2-3 meet next.
			if (results != null) {
				int[] winners = new int[teams.length / 2];
				for (int i = 0; i < winners.length; i++) {
					// Equal goals would go to the second team; a shoot-out always has a winner.
					winners[i] = (results[i * 4 + 2] > results[i * 4 + 3]) ? results[i * 4] : results[i * 4 + 1];
				}
				teams = winners;
				results = null;
				round++;
			}
			// The player's team is still in the bracket here, since a lost match ends the cup.
			int k = 0;
			while (teams[k] != players[0].team) k++;
			// k ^ 1 is the other team of the pair: 4 gives 5, 5 gives 4.
			opponent = teams[k ^ 1];
			SaveStore.opponentTeam = opponent;
			// The opponent takes the kit the player does not wear (kits 0 and 1).
			players[1] = new Team(Team.NAMES[opponent], opponent, 1 - players[0].kit, Team.ATTACK[opponent], Team.DEFENSE[opponent]);
			ended = true;
			phase = 12;
			break;
		case 7: //the player keeps: the opponent's run-up
			place(away, home, 0);
			away.startRunUp();
			timer = 1620;
			phase = 8;
			break;
		case 8:
			timer -= delta;
			if (timer <= 0) {
				Randomizer.fillShot(pick, players[1].shotLevel);
				if (SaveStore.musicOn) SaveStore.sound.playMusic(1);
				ball.launch(pick.heading, pick.elevation, pick.power);
				phase = 9; //MatchScreen calls fire(side) when getTimeLeft() has run out
			}
			break;
		default: //the player's shot (0-5), the kick counts (10, 16), GOAL! (17)
			shootOut(delta, home, away);
		}
	}

	public void onTick (long now) {
		switch (phase) {
		case 28:
			phase = 11;
			break;
		case 1:
			phase = 2;
			break;
		case 16:
			timer = 0;
			break;
		case 18: //the next kick, or the match is decided: the round's other pairings, its results
			if (!super.isDecided()) {
				// Turns alternate: once the player has shot more, the opponent shoots (7);
				// otherwise the player (0).
				phase = (players[0].shotCount > players[1].shotCount) ? 7 : 0;
				break;
			}
			// super.isDecided() is the shoot-out's end; only then is the round played.
			playRound();
			ended = false;
			phase = 14;
			break;
		}
	}

	private void playRound () {
		// 4 ints per pairing with teams.length/2 pairings: 16 teams give 32.
		results = new int[teams.length * 2];
		for (int i = 0; i < teams.length; i += 2) {
			Team a = players[0];
			Team b = players[1];
			// The player's pairing uses the real match; a and b are swapped when the player is
			// second, so a is always the first team.
			if (teams[i + 1] == players[0].team) {
				a = players[1];
				b = players[0];
			} else if (teams[i] != players[0].team) {
				// The other pairings are simulated; reset() plays them to a winner, and wins are
				// the goals.
				a = new Team(Team.NAMES[teams[i]], teams[i], 0, Team.ATTACK[teams[i]], Team.DEFENSE[teams[i]]);
				b = new Team(Team.NAMES[teams[i + 1]], teams[i + 1], 0, Team.ATTACK[teams[i + 1]], Team.DEFENSE[teams[i + 1]]);
				new DuelMatch("", a, b, true, ball).reset();
			}
			// i*2 is pairing i/2 times 4: i = 2 fills 4..7.
			results[i * 2] = teams[i];
			results[i * 2 + 1] = teams[i + 1];
			results[i * 2 + 2] = a.wins;
			results[i * 2 + 3] = b.wins;
		}
		// The simulations used the ball.
		ball.reset();
	}

	//the player's dive (side 1..3), chosen in phases 7-9
	public void fire (byte side) {
		if (phase != 9) return;
		home.resetToOrigin();
		players[0].addDive(side);
		dive(away, home, side);
		// The rest of the flight after the choosing window: a 900 ms flight gives 450 to choose
		// and 450 after.
		timer = ball.flightTime - getTimeLeft();
		phase = 10;
	}

	//the keeper's time to choose his side once the shot is taken
	public int getTimeLeft () {
		return ball.flightTime / 2;
	}

	//the opponent's kit, the other one than the player's
	public int getOpponentKit () {
		return players[1].kit;
	}

	//the pairing is confirmed: the opponent's figure joins, the shoot-out starts
	public void attachAway (PlayerAnimator away) {
		this.away = away;
		// Both records are cleared for the new match.
		players[0].reset();
		players[1].reset();
		ended = true;
		phase = 0;
	}

	//the round played: 32 ints in the round of 16, 16, 8, 4 in the final
	public int[] getResults (int[] into) {
		// This is the array itself, null until the round is played.
		return results;
	}

	//1 round of 16, 2 quarter final, 3 semi final, 4 final
	public int getOutcome () {
		return round + 1;
	}

	//the cup is over: the player lost the round's match, or the final is played
	public boolean isDecided () {
		// teams.length 2 means this round is the final.
		return results != null && (teams.length == 2 || players[1].wins > players[0].wins);
	}
}

package unnamed;

//match playback: the opponent's five stored shots (b's record) against the player's stored keeper
//sectors (a's goals); mode 3 how a challenged player answered, within DelayedMatch the challenger's
//shots. Phases 21 (next shot), 26 (run-up), 27 (flight) show "REPLAY"; FIRE skips to the end, 23
public final class Sequence extends Duel {

	private PlayerAnimator keeper;
	private PlayerAnimator shooter;
	private Move[] shots;
	private byte[] dives;
	private int kick;

	public Sequence (String matchName, Team a, Team b, PlayerAnimator home, PlayerAnimator away, Projectile ball) {
		super (matchName, a, b, false);
		keeper = home;
		shooter = away;
		this.ball = ball;
		shots = new Move[5];
		for (int i = 0; i < 5; i++) shots[i] = new Move();
		dives = new byte[5];
	}

	public void reset () {
		//the stored shots leave b's record, which counts them again as they are played
		for (int i = 0; i < 5; i++) {
			// The shots are copied before players[1].reset() clears b's record.
			shots[i].copyFrom(players[1].getShot(i));
			// a's dives stay in its record; only b is reset.
			dives[i] = players[0].getDive(i);
		}
		players[1].reset();
		kick = 0;
		ended = true;
		phase = 21;
	}

	public void update (long delta) {
		switch (phase) {
		case 21: //the next shot: the run-up
			place(shooter, keeper, 0);
			shooter.startRunUp();
			// 1620 ms of run-up before the kick.
			timer = 1620;
			phase = 26;
			break;
		case 26:
			timer -= delta;
			if (timer <= 0) {
				if (SaveStore.musicOn) SaveStore.sound.playMusic(1);
				launch(kick);
				dive(shooter, keeper, dives[kick]);
				// The flight, then a 1500 ms pause. The shot counts when the timer reaches 1500,
				// as the ball arrives.
				timer = ball.flightTime + 1500;
				phase = 27;
			}
			break;
		case 27: //the flight, the shot counts, a pause
			timer -= delta;
			// shotCount equal to kick lets each shot count once.
			if (timer <= 1500 && players[1].shotCount == kick) {
				count(kick, goal);
				// On a goal the keeper takes frame 6 (the dismay of scheduleFrame).
				keeper.playerSprite.setFrame(goal ? 6 : 5);
				if (!goal && SaveStore.musicOn) SaveStore.sound.playMusic(0);
			}
			if (timer <= 0) phase = (++kick < 5) ? 21 : 23;
			break;
		}
	}

	//FIRE: the shots not yet counted are counted at once
	public void onTick (long now) {
		// Already at the end: FIRE does nothing.
		if (phase == 23) return;
		// Starting at shotCount, shots already counted are not counted again.
		for (int k = players[1].shotCount; k < 5; k++) {
			launch(k);
			count(k, Team.isGoal(ball.getX(), ball.getY(), ball.getZ(), dives[k]));
		}
		// Nothing is left in flight at the end.
		ball.reset();
		phase = 23;
	}

	private void launch (int k) {
		ball.reset();
		ball.launch(shots[k].heading, shots[k].elevation, shots[k].power);
	}

	private void count (int k, boolean isGoal) {
		players[1].addShot(shots[k]);
		players[1].addResult(isGoal);
	}

	public void fire (byte side) {}
}

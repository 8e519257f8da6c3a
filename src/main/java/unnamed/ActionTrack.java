package unnamed;

//online match: the player's five shots against the opponent's keeper (his defence rating);
//speed 2 the challenge (then phase 22: the shots are sent), within DelayedMatch the answer
//to a challenge whose shots are already counted (it ends once both have five)
public final class ActionTrack extends Duel {

	private PlayerAnimator shooter;
	private PlayerAnimator keeper;
	private Projectile ball;
	private Move pick;
	private boolean goal;
	private int timer;

	public ActionTrack (String matchName, Team a, Team b, PlayerAnimator m0, PlayerAnimator m1, Projectile traj) {
		super (matchName, a, b, false);
		shooter = m0;
		keeper = m1;
		ball = traj;
		pick = new Move();
	}

	public void reset () {
		ended = true;
		phase = 0;
	}

	public void update (long delta) {
		switch (phase) {
		case 0: //the goal and the opponent's keeper
			SaveStore.ticker.setPerspective(1);
			shooter.resetToStart();
			((Sprite2) shooter.playerSprite).visible = false;
			keeper.resetToOrigin();
			((Sprite2) keeper.playerSprite).visible = true;
			ball.reset();
			phase = 1;
			break;
		case 2:
			phase = 3;
			break;
		case 4: //the run-up
			timer = 1620;
			shooter.startFinish();
			phase = 5;
			break;
		case 5:
			timer -= delta;
			if (timer <= 0) {
				if (SaveStore.musicOn) SaveStore.gameCanvas.playMusic(1);
				ball.launch(pick.rank, pick.height, pick.file);
				byte sector = Rules.chooseResponse(ball.getX(), ball.getY(), pick.file, players[1].group);
				players[1].addGoals(sector);
				goal = Rules.dive(keeper, ball, sector);
				shooter.scheduleFrame(goal, ball.hitPercent);
				timer = ball.hitPercent;
				phase = 16;
			}
			break;
		case 16: //the ball in flight, then the shot counts
			timer -= delta;
			if (timer <= 0) {
				players[0].addMatch(pick);
				players[0].addResult(goal);
				keeper.playerSprite.setFrame(goal ? 6 : 5);
				if (goal && SaveStore.musicOn) SaveStore.gameCanvas.playMusic(0);
				timer = 1500;
				phase = goal ? 17 : 18;
			}
			break;
		case 17: //GOAL!
			timer -= delta;
			if (timer <= 0) phase = 18;
			break;
		}
	}

	public void onTick (long now) {
		if (phase == 1) phase = 2;
		else if (phase == 16) timer = 0;
		else if (phase == 18) phase = (players[0].matchCount < 5) ? 0 : 22;
	}

	public void onEvent (int heading, byte elevation, byte power) {
		if (phase != 3) return;
		pick.rank = heading;
		pick.height = elevation;
		pick.file = power;
		phase = 4;
	}

	public void fire (byte angle) {}
}

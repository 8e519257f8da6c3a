package unnamed;

//online match: the player's five shots against the opponent's keeper (his defence rating);
//mode 2 the challenge (then phase 22: the shots are sent), within DelayedMatch the answer
//to a challenge whose shots are already counted (it ends once both have five)
public final class ActionTrack extends Duel {

	private PlayerAnimator shooter;
	private PlayerAnimator keeper;

	public ActionTrack (String matchName, Team a, Team b, PlayerAnimator home, PlayerAnimator away, Projectile ball) {
		super (matchName, a, b, false);
		shooter = home;
		keeper = away;
		this.ball = ball;
		pick = new Move();
	}

	public void reset () {
		// Phase 0 aims the first shot.
		ended = true;
		phase = 0;
	}

	public void update (long delta) {
		shootOut(delta, shooter, keeper);
	}

	public void onTick (long now) {
		// FIRE: in phase 1 it goes on to 2, and in 16 it ends the wait. In 18, after a shot, it
		// goes back to 0 until five are counted, then to 22.
		if (phase == 1) phase = 2;
		else if (phase == 16) timer = 0;
		else if (phase == 18) phase = (players[0].shotCount < 5) ? 0 : 22;
	}

	public void fire (byte side) {}
}

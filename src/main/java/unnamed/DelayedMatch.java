package unnamed;

//answer to a challenge: the challenger's stored shots are replayed (a Sequence), then the player
//takes his own (an ActionTrack)
public final class DelayedMatch extends Duel {

	private Sequence seq;
	private ActionTrack track;
	private boolean shooting;
	private boolean replaying;

	public DelayedMatch (String matchName, Team a, Team b, PlayerAnimator home, PlayerAnimator away, Projectile ball) {

		super (matchName, a, b, false);
		seq = new Sequence (matchName, a, b, home, away, ball);
		track = new ActionTrack (matchName, a, b, home, away, ball);
		shooting = false;
		replaying = false;
	}

	public void reset () {

		// Set before the replay starts; this class only clears it through phase values, never
		// through this flag.
		ended = true;

		//start the replay
		replaying = true;
		seq.reset();
	}

	/**
	 * The phase 20 check runs before the replay block, so the track is reset and shooting starts
	 * on the tick after the replay is switched off.
	 */
	public void onTick (long delta) {

		if (shooting) track.onTick(delta);
		if (phase == 20) {
			//next: the replay ended, the player shoots
			track.reset();
			shooting = true;
		}

		if (replaying) {
			replaying = false;
			phase = 20;
		}
	}

	public void onEvent (int heading, byte elevation, byte power) {
		track.onEvent (heading, elevation, power);
	}

	public void fire (byte side) {}

	public void update (long delta) {

		if (replaying) { //run the replay
			// The phase is read before seq.update, so reaching 23 is noticed one update later.
			phase = seq.getPhase();
			seq.update(delta); //sequence
			if (phase == 23) {
				replaying = false;
				phase = 20;
			}
		}

		if (shooting) {
			phase = track.getPhase();
			track.update (delta); //track
			if (track.isDecided()) {
				shooting = false;
				phase = 19;
			}
		}
	}

	/**
	 * While replaying this always reports 21, whatever phase the sequence is in.
	 */
	public int getPhase () {
		if (shooting) return track.getPhase();
		if (replaying) return 21;
		return phase;
	}
}

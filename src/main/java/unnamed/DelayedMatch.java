package unnamed;

//match simulator - runs a sequence, then plays it back through an action track
public final class DelayedMatch extends Duel {

	private Sequence seq;
	private ActionTrack track;
	private boolean playback;
	private boolean start;

	public DelayedMatch (String matchName, Team a, Team b, PlayerAnimator m0, PlayerAnimator m1, Projectile traj) {

		super (matchName, a, b, false);
		seq = new Sequence (matchName, a, b, m0, m1, traj);
		track = new ActionTrack (matchName, a, b, m0, m1, traj);
		playback = false;
		start = false;
	}

	public void reset () {

		ended = true;

		//start the sequence
		start = true;
		seq.reset();
	}

	public void onTick (long delta) {

		if (playback) track.onTick(delta);
		if (phase == 20) {
			//next: sequence ended, start playback
			track.reset();
			playback = true;
		}

		if (start) {
			start = false;
			phase = 20;
		}
	}

	public void onEvent (int evt, byte par1, byte par2) {
		track.onEvent (evt, par1, par2);
	}

	public void fire (byte angle) {}

	public void update (long delta) {

		if (start) { //run sequence manager
			phase = seq.getPhase();
			seq.update(delta); //sequence
			if (phase == 23) {
				start = false;
				phase = 20;
			}
		}

		if (playback) {
			phase = track.getPhase();
			track.update (delta); //track
			if (track.isDecided()) {
				playback = false;
				phase = 19;
			}
		}
	}

	public int getPhase () {
		if (playback) return track.getPhase();
		if (start) return 21;
		return phase;
	}
}

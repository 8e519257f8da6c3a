package unnamed;

//match simulator - alternating moves mode
public final class DuelMatch extends Duel {

	private Projectile traj;

	public DuelMatch (String matchName, Team a, Team b, boolean draw, Projectile traj) {
		super (matchName, a, b, draw);
		this.traj = traj;
	}

	public void reset () {

		//shoot simulation
		//order: [a] -> [b] -> [a]
		Move mvo = new Move();
		players[0].reset();
		players[1].reset();

		while (! isDecided() ) { //periods loop
			Move mva = Randomizer.fillShot(mvo, players[0].rank);
			//[team a] shoot
			players[0].addMatch (mva);
			traj.reset();
			traj.launch (mva.rank, mva.height, mva.file);
			int endX = traj.getX();
			int endY = traj.getY();
			int endZ = traj.getZ();

			//[team b] is goalkeeper
			byte result = Rules.chooseResponse (endX, endY, mva.file, players[1].group);
			players[1].addGoals(result);

			players[0].addResult(Team.isValidMove (endX, endY, endZ, result));
			if (isDecided()) return;
			mvo = Randomizer.fillShot(mva, players[1].rank);
			//[team b] shoot
			players[1].addMatch (mvo);
			traj.reset();
			traj.launch (mvo.rank, mvo.height, mvo.file);
			endX = traj.getX();
			endY = traj.getY();
			endZ = traj.getZ();

			//[team a] is goalkeeper
			result = Rules.chooseResponse (endX, endY, mvo.file, players[0].group);
			players[0].addGoals(result);

			players[1].addResult(Team.isValidMove(endX, endY, endZ, result));

		}
	}

	public String toString() {
		return (players[0].code + " " + players[0].wins + ":" + players[1].wins + " " + players[1].code);
	}

	public void fire (byte angle) {}
	public void onEvent (int evt, byte par1, byte par2) {}
	public void update (long delta) {}
	public void onTick (long delta) {}
}

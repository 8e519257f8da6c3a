package unnamed;

//match simulator - alternating moves mode
public final class DuelMatch extends Duel {

	private Projectile traj;

	public DuelMatch (String matchName, Team a, Team b, boolean alternating, Projectile traj) {
		super (matchName, a, b, alternating);
		this.traj = traj;
	}

	public void reset () {

		//shoot simulation
		//order: [a] -> [b] -> [a]
		Move shotB = new Move();
		players[0].reset();
		players[1].reset();

		while (! isDecided() ) { //periods loop
			Move shotA = Randomizer.fillShot(shotB, players[0].rank);
			//[team a] shoot
			players[0].addMatch (shotA);
			traj.reset();
			traj.launch (shotA.rank, shotA.height, shotA.file);
			int endX = traj.getX();
			int endY = traj.getY();
			int endZ = traj.getZ();

			//[team b] is goalkeeper
			byte dive = Rules.chooseResponse (endX, endY, shotA.file, players[1].group);
			players[1].addGoals(dive);

			players[0].addResult(Team.isValidMove (endX, endY, endZ, dive));
			if (isDecided()) return;
			shotB = Randomizer.fillShot(shotA, players[1].rank);
			//[team b] shoot
			players[1].addMatch (shotB);
			traj.reset();
			traj.launch (shotB.rank, shotB.height, shotB.file);
			endX = traj.getX();
			endY = traj.getY();
			endZ = traj.getZ();

			//[team a] is goalkeeper
			dive = Rules.chooseResponse (endX, endY, shotB.file, players[0].group);
			players[0].addGoals(dive);

			players[1].addResult(Team.isValidMove(endX, endY, endZ, dive));

		}
	}

	public String toString() {
		return (players[0].code + " " + players[0].wins + ":" + players[1].wins + " " + players[1].code);
	}

	public void fire (byte side) {}
	public void onEvent (int heading, byte elevation, byte power) {}
	public void update (long delta) {}
	public void onTick (long delta) {}
}

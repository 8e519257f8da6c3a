/*
 * Runs a whole penalty shootout in one call to reset(), with no frame-by-frame play. Each turn, a
 * random shot for one team is flown through the shared Projectile to its end point, a keeper
 * response is chosen for the other team, and the goal result is recorded. Turns alternate until
 * isDecided() reports a winner. The per-frame hooks are empty, so the match result is ready as
 * soon as reset() returns.
 */
package unnamed;

//match simulator - alternating moves mode
public final class DuelMatch extends Duel {

	/**
	 * Trajectory simulator shared by both teams; it is reset before every launch so no state
	 * carries over between shots.
	 */
	private Projectile traj;

	public DuelMatch (String matchName, Team a, Team b, boolean alternating, Projectile traj) {
		super (matchName, a, b, alternating);
		this.traj = traj;
	}

	/**
	 * Fills both players' records synchronously, so callers read wins right after this returns.
	 */
	public void reset () {

		//shoot simulation
		//order: [a] -> [b] -> [a]
		Move shotB = new Move();
		players[0].reset();
		players[1].reset();

		// isDecided() is checked here and again after team a's shot, so a shootout can end on
		// either team's turn.
		while (! isDecided() ) { //periods loop
			// fillShot writes into the Move it is given and returns that same object, so shotA and
			// shotB here refer to one Move instance.
			Move shotA = Randomizer.fillShot(shotB, players[0].shotLevel);
			//[team a] shoot
			players[0].addShot (shotA);
			traj.reset();
			traj.launch (shotA.heading, shotA.elevation, shotA.power);
			int endX = traj.getX();
			int endY = traj.getY();
			int endZ = traj.getZ();

			//[team b] is goalkeeper
			byte dive = Rules.chooseResponse (endX, endY, shotA.power, players[1].keeperLevel);
			players[1].addDive(dive);

			players[0].addResult(Team.isGoal (endX, endY, endZ, dive));
			// Stops before team b shoots when team a's result already settles the match.
			if (isDecided()) return;
			shotB = Randomizer.fillShot(shotA, players[1].shotLevel);
			//[team b] shoot
			players[1].addShot (shotB);
			traj.reset();
			traj.launch (shotB.heading, shotB.elevation, shotB.power);
			endX = traj.getX();
			endY = traj.getY();
			endZ = traj.getZ();

			//[team a] is goalkeeper
			dive = Rules.chooseResponse (endX, endY, shotB.power, players[0].keeperLevel);
			players[0].addDive(dive);

			players[1].addResult(Team.isGoal(endX, endY, endZ, dive));

		}
	}

	/**
	 * Formats the score as code, wins, colon, wins, code, e.g. "ABC 3:2 XYZ".
	 */
	public String toString() {
		return (players[0].code + " " + players[0].wins + ":" + players[1].wins + " " + players[1].code);
	}

	public void fire (byte side) {}
	public void onEvent (int heading, byte elevation, byte power) {}
	public void update (long delta) {}
	public void onTick (long delta) {}
}

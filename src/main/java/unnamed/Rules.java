package unnamed;

//the keeper's rules: where a simulated keeper dives, and how a keeper meets the ball
public final class Rules {

	//the goal's sector (1 left, 2 middle, 3 right) of a landing point
	public static byte sectorOf (int x) {
		if (x < -300) return 1;
		if (x > 300) return 3;
		return 2;
	}

	//the simulated keeper's sector 1..3: a good keeper (defence up to 100) reads a slow, low shot
	//into the sector it lands in (at best two times in three); otherwise he guesses
	public static byte chooseResponse (int x, int y, int speed, byte defence) {
		// Defence 90 at speed 10 gives 90*90/150 = 54%. Defence 100 at speed 0 gives 66%, two in
		// three.
		int chance = defence * (100 - Math.min(Math.max(speed, 0), 100)) / 150;
		if (y > 400) chance /= 2; //high shots are harder to read
		// A guess can still hit the shot's sector: 54% read plus 46%/3 is about 69%.
		if (SaveStore.randomInt(100) < chance) return sectorOf(x);
		return (byte)(1 + SaveStore.randomInt(3));
	}

	//the keeper dives for the ball that is in flight: to the ball when it lands in his sector,
	//else to his sector's corner; a ball that is no goal takes the path that stops at the line
	public static boolean dive (PlayerAnimator keeper, Projectile ball, int sector) {
		int x = ball.getX();
		int y = ball.getY();
		boolean goal = Team.isGoal(x, y, ball.getZ(), (byte) sector);
		// The ball is reachable only if lower than 650, inside ±950 and in his sector.
		if (y < 650 && x > -950 && x < 950 && sectorOf(x) == sector) {
			keeper.startDive(x, y, ball.flightTime);
		} else {
			// Otherwise the corner: sector 1 goes to -700, 2 to 0, 3 to 700. It takes 1 ms, so it
			// happens at once.
			keeper.startDive((sector - 2) * 700, sector == 2 ? 0 : 50, 1);
		}
		// Set from the goal decided above.
		ball.altPath = !goal;
		return goal;
	}
}

/*
 * Produces random shots for computer-controlled players. fillShot sets heading, elevation and
 * power on a given Move. A higher level makes the stronger branches of the power and angle rolls
 * more likely.
 */
package unnamed;

//random ball actions
public final class Randomizer {

	public static Move fillShot (Move shot, byte level) {
		shot.heading = randomAngle(level);
		shot.elevation = randomPitch();
		shot.power = randomSpeed(level);
		return shot;
	}

	/**
	 * Strong shots (66 and up, rising with level) are taken when level reaches the 1 to 120 roll.
	 * Otherwise there is a small chance of power 10 and, failing that, a mid-range power from 33
	 * upward.
	 */
	private static byte randomSpeed (byte level) {
		//calculate odds
		if (level >= SaveStore.randomInt(120) + 1) {
			return (byte)(66 + SaveStore.randomInt(level) / 3);
		}

		int roll = SaveStore.randomInt(100) + 1;
		if (roll <= 10)
			return 10;

		return (byte)(33 + SaveStore.randomInt(33));
	}

	/**
	 * A skilled roll aims near 18 degrees, with a small chance just beyond it; an unskilled roll
	 * gives a small angle near centre.
	 */
	private static int randomAngle (byte level) {
		int angle;
		int rand;

		rand = SaveStore.randomInt(120) + 1;
		if (level >= rand) {
			rand = SaveStore.randomInt(100) + 1;
			if (rand <= 10)
				angle = 18 + 1 + SaveStore.randomInt(2);
			else
				angle = 18 - SaveStore.randomInt(9);
		} else {
			angle = SaveStore.randomInt(10);
		}

		//mirror the angle on one of two outcomes
		rand = SaveStore.randomInt(2);
		// Mirroring makes the left and right sides symmetric, e.g. 15 becomes 345.
		return (rand == 1) ? (360 - angle) : angle;
	}

	private static byte randomPitch () {
		return (byte) SaveStore.randomInt(30);
	}
}

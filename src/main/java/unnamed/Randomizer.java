package unnamed;

//random ball actions
public final class Randomizer {

	public static Move fillShot (Move output, byte pLevel) {
		output.rank = randomAngle(pLevel);
		output.height = randomIndex();
		output.file = randomSpeed(pLevel);
		return output;
	}

	private static byte randomSpeed (byte pLevel) {
		//calculate odds
		if (pLevel >= SaveStore.randomInt(120) + 1) {
			return (byte)(66 + SaveStore.randomInt(pLevel) / 3);
		}

		int res = SaveStore.randomInt(100) + 1;
		if (res <= 10)
			return 10;

		return (byte)(33 + SaveStore.randomInt(33));
	}

	private static int randomAngle (byte pLevel) {
		int angle;
		int rand;

		rand = SaveStore.randomInt(120) + 1;
		if (pLevel >= rand) {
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
		return (rand == 1) ? (360 - angle) : angle;
	}

	private static byte randomIndex () {
		return (byte)(SaveStore.randomInt(30));
	}
}

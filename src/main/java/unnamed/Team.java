/*
 * Holds one side's nation, kit and shooting and keeping levels, plus rolling histories of the last
 * five shots, dives and results. Each history fills indexes 0 to 4 in order for the first five
 * entries; after that it shifts left, so the newest entry always sits at index 4. addResult reads
 * shotCount without changing it, so each shot's addShot must come before its addResult. isGoal is
 * a static test of a ball position against one goal sector, and reset clears every history in
 * place.
 */
package unnamed;

public final class Team {
	// Country code
	public String code;
	// The nation, an index into NAMES
	public byte team;
	// The kit
	public byte kit;
	// The last five shots, the shots taken, the goals scored
	public Move[] shots;
	/**
	 * Total shots ever taken; it is not capped at five and only selects the history slot. wins
	 * counts every goal recorded.
	 */
	public int shotCount;
	public int wins;
	// Shooting level
	public byte shotLevel;
	// Keeping level
	public byte keeperLevel;
	private int diveCount;
	// The keeper's last five dives (sectors 1..3), the last five shots' results (1 a goal)
	public byte[] dives = new byte[5];
	public byte[] results = new byte[5];
	public static final String[] NAMES = new String[]{"BRA", "CZE", "ARG", "GER", "FRA", "NLD", "ENG", "SPA", "PRT", "ITA", "USA", "MEX", "SWE", "AUS", "JPN", "GHA"};
	/**
	 * Sixteen entries each, the same count as NAMES.
	 */
	public static final byte[] ATTACK = new byte[]{100, 90, 90, 80, 80, 70, 70, 60, 60, 50, 50, 40, 40, 30, 30, 20};
	public static final byte[] DEFENSE = new byte[]{90, 80, 80, 80, 70, 70, 60, 60, 50, 50, 40, 40, 30, 30, 20, 20};

	public Team(String code, int team, int kit, byte shotLevel, byte keeperLevel) {
		this.code = code;
		this.team = (byte) team;
		this.kit = (byte) kit;
		this.shotLevel = shotLevel;
		this.keeperLevel = keeperLevel;
		this.results = new byte[]{0, 0, 0, 0, 0};
		this.dives = new byte[]{0, 0, 0, 0, 0};
		this.shots = new Move[5];

		for (int index = 0; index < this.shots.length; ++index) {
			this.shots[index] = new Move();
		}

		this.shotCount = 0;
		this.diveCount = 0;
		this.wins = 0;
	}

	public final void addShot(Move move) {
		++this.shotCount;
		// From the sixth shot on, slots shift left; for example at shotCount 7, slots 1 to 4 move
		// to 0 to 3 and the new move fills slot 4. copyFrom keeps the Move objects owned by this
		// team.
		if (this.shotCount >= 6) {
			for (int index = 1; index < 5; ++index) {
				this.shots[index - 1].copyFrom(this.shots[index]);
			}

			this.shots[4].copyFrom(move);
		} else {
			this.shots[this.shotCount - 1].copyFrom(move);
		}
	}

	public final Move getShot(int index) {
		return this.shots[index];
	}

	public final byte getDive(int index) {
		return this.dives[index];
	}

	public final void addDive(byte sector) {
		++this.diveCount;
		if (this.diveCount >= 6) {
			for (int index = 1; index < 5; ++index) {
				this.dives[index - 1] = this.dives[index];
			}

			this.dives[4] = sector;
		} else {
			this.dives[this.diveCount - 1] = sector;
		}
	}

	public final void addResult(boolean goal) {
		// A call before any addShot would index results[-1] and throw.
		if (this.shotCount >= 6) {
			for (int index = 1; index < 5; ++index) {
				this.results[index - 1] = this.results[index];
			}

			if (goal) {
				this.results[4] = 1;
				++this.wins;
			} else {
				this.results[4] = 0;
			}
		} else if (goal) {
			this.results[this.shotCount - 1] = 1;
			++this.wins;
		} else {
			this.results[this.shotCount - 1] = 0;
		}
	}

	public static boolean isGoal(int x, int y, int z, byte sector) {
		boolean outsideSector = false;
		// True when the position lies outside the given goal line sector
		switch (sector) {
		case 1:
			// Sector 1 spans x from -950 to -300, sector 2 spans -300 to 300 and sector 3 spans
			// 300 to 950, all below y 650; any other sector leaves outsideSector false.
			outsideSector = x >= -300 || x <= -950 || y >= 650;
			break;
		case 2:
			outsideSector = x < -300 || x > 300 || y >= 650;
			break;
		case 3:
			outsideSector = x <= 300 || x >= 950 || y >= 650;
		}

		// ...and still inside the playing area
		return outsideSector && z != 1000 && x > -950 && x < 950 && y < 650;
	}

	public final void reset() {
		for (int index = 0; index < this.results.length; ++index) {
			this.results[index] = 0;
		}

		for (int index = 0; index < this.dives.length; ++index) {
			this.dives[index] = 0;
		}

		// The Move objects are zeroed in place, not replaced, so references handed out by getShot
		// stay valid.
		for (int index = 0; index < this.shots.length; ++index) {
			this.shots[index].power = 0;
			this.shots[index].heading = 0;
			this.shots[index].elevation = 0;
		}

		this.shotCount = 0;
		this.diveCount = 0;
		this.wins = 0;
	}
}

package unnamed;

public final class Team {
	// Country code
	public String code;
	// The nation, an index into NAMES
	public byte attack;
	// The kit
	public byte defense;
	// The last five shots, the shots taken, the goals scored
	public Move[] matches;
	public int matchCount;
	public int wins;
	// Shooting level
	public byte rank;
	// Keeping level
	public byte group;
	private int diveCount;
	// The keeper's last five dives (sectors 1..3), the last five shots' results (1 a goal)
	public byte[] goalsHistory = new byte[5];
	public byte[] pointsHistory = new byte[5];
	public static final String[] NAMES = new String[]{"BRA", "CZE", "ARG", "GER", "FRA", "NLD", "ENG", "SPA", "PRT", "ITA", "USA", "MEX", "SWE", "AUS", "JPN", "GHA"};
	public static final byte[] ATTACK = new byte[]{100, 90, 90, 80, 80, 70, 70, 60, 60, 50, 50, 40, 40, 30, 30, 20};
	public static final byte[] DEFENSE = new byte[]{90, 80, 80, 80, 70, 70, 60, 60, 50, 50, 40, 40, 30, 30, 20, 20};

	public Team(String code, int team, int kit, byte rank, byte group) {
		this.code = code;
		this.attack = (byte) team;
		this.defense = (byte) kit;
		this.rank = rank;
		this.group = group;
		this.pointsHistory = new byte[]{0, 0, 0, 0, 0};
		this.goalsHistory = new byte[]{0, 0, 0, 0, 0};
		this.matches = new Move[5];

		for (int index = 0; index < this.matches.length; ++index) {
			this.matches[index] = new Move();
		}

		this.matchCount = 0;
		this.diveCount = 0;
		this.wins = 0;
	}

	public final void addMatch(Move move) {
		++this.matchCount;
		if (this.matchCount >= 6) {
			for (int index = 1; index < 5; ++index) {
				this.matches[index - 1].copyFrom(this.matches[index]);
			}

			this.matches[4].copyFrom(move);
		} else {
			this.matches[this.matchCount - 1].copyFrom(move);
		}
	}

	public final Move getMatch(int index) {
		return this.matches[index];
	}

	public final byte getGoals(int index) {
		return this.goalsHistory[index];
	}

	public final void addGoals(byte sector) {
		++this.diveCount;
		if (this.diveCount >= 6) {
			for (int index = 1; index < 5; ++index) {
				this.goalsHistory[index - 1] = this.goalsHistory[index];
			}

			this.goalsHistory[4] = sector;
		} else {
			this.goalsHistory[this.diveCount - 1] = sector;
		}
	}

	public final void addResult(boolean goal) {
		if (this.matchCount >= 6) {
			for (int index = 1; index < 5; ++index) {
				this.pointsHistory[index - 1] = this.pointsHistory[index];
			}

			if (goal) {
				this.pointsHistory[4] = 1;
				++this.wins;
			} else {
				this.pointsHistory[4] = 0;
			}
		} else if (goal) {
			this.pointsHistory[this.matchCount - 1] = 1;
			++this.wins;
		} else {
			this.pointsHistory[this.matchCount - 1] = 0;
		}
	}

	public static boolean isValidMove(int x, int y, int z, byte sector) {
		boolean outsideSector = false;
		// True when the position lies outside the given goal line sector
		switch (sector) {
		case 1:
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
		for (int index = 0; index < this.pointsHistory.length; ++index) {
			this.pointsHistory[index] = 0;
		}

		for (int index = 0; index < this.goalsHistory.length; ++index) {
			this.goalsHistory[index] = 0;
		}

		for (int index = 0; index < this.matches.length; ++index) {
			this.matches[index].file = 0;
			this.matches[index].rank = 0;
			this.matches[index].height = 0;
		}

		this.matchCount = 0;
		this.diveCount = 0;
		this.wins = 0;
	}
}

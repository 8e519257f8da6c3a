/*
 * Checks the match rules with no MIDlet running: each test gives SaveStore a fresh render space, a
 * Random seeded with 7 and music off, then builds Teams from Team's tables and drives Duel
 * subclasses directly. kick records a shot and its result on one team, so a score can be set up
 * without any flight. The cup tests force SoloMatch's public phase field and call onTick or update
 * to step it. The replay tests call update in 100 ms steps until a wanted phase is reached.
 */
package penaltycup;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import unnamed.*;

// the cup's and the online matches' rules, without the MIDlet: bracket, shoot-out ends, the simulated keeper
public class DuelRulesTest {
	private Projectile ball;

	@Before
	public void setUp() {
		// Set before anything is built, since constructors such as Target's read SaveStore.space.
		SaveStore.space = new RenderSpace(176, 280, 200, 200);
		// A fixed seed, so whatever draws from SaveStore.random repeats from run to run.
		SaveStore.random = new Random(7);
		SaveStore.musicOn = false;
		ball = new Projectile();
	}

	/**
	 * Team i from the parallel tables NAMES, ATTACK and DEFENSE: index 0 is BRA, 3 is GER and 15
	 * is GHA, as later assertions show.
	 */
	private static Team team(int i) {
		return new Team(Team.NAMES[i], i, 0, Team.ATTACK[i], Team.DEFENSE[i]);
	}

	/**
	 * A blank Move as the shot, then whether it went in; the tests alternate the two sides as a
	 * shoot-out takes its kicks.
	 */
	private static void kick(Team t, boolean goal) {
		t.addShot(new Move());
		t.addResult(goal);
	}

	@Test
	public void shootOutEndsWhenFiveKicksCannotCatchUpOrInSuddenDeath() {
		Team a = team(0), b = team(1);
		Duel d = new DuelMatch("", a, b, true, ball);
		kick(a, true); kick(b, false); kick(a, true); kick(b, false); kick(a, true);
		// At 3:0 with three kicks left, b could still reach 3; once b misses again, two kicks
		// bring it at most to 2, so the shoot-out is over.
		assertFalse("3:0, b has three kicks left", d.isDecided());
		kick(b, false);
		assertTrue("3:0, b has two kicks left", d.isDecided());

		// The same duel reads the reset teams' counts afresh.
		a.reset(); b.reset();
		// a misses only the first kick and b only the last: 4:4 after five each, so play goes into
		// sudden death.
		for (int i = 0; i < 5; i++) { kick(a, i != 0); kick(b, i != 4); }
		assertFalse("4:4 after five each", d.isDecided());
		kick(a, true);
		// In sudden death a lead after a's kick is not enough; b still kicks.
		assertFalse("5:4, b still kicks", d.isDecided());
		kick(b, true);
		assertFalse("5:5", d.isDecided());
		// Seventh pair: a misses and b scores, 5:6, decided, and the leader is index 1, the second
		// team.
		kick(a, false); kick(b, true);
		assertTrue("5:6 after seven each", d.isDecided());
		assertEquals(1, d.getLeaderTeam());
	}

	@Test
	public void onlineMatchesEndAfterFiveEachWhateverTheScore() {
		Team a = team(0), b = team(1);
		// Unlike the shoot-out, 5:0 with b on its last kick is not decided; only b's fifth kick
		// ends the match.
		Duel d = new ActionTrack("", a, b, null, null, ball);
		for (int i = 0; i < 5; i++) kick(a, true);
		for (int i = 0; i < 4; i++) kick(b, false);
		assertFalse(d.isDecided());
		kick(b, false);
		assertTrue(d.isDecided());
	}

	@Test
	public void keeperReadsSlowLowShotsAndGuessesTheRest() {
		// Sectors split at -300 and 300: below -300 is 1, -300 to 300 inclusive is 2, above 300 is
		// 3.
		assertEquals(1, Rules.sectorOf(-301));
		assertEquals(2, Rules.sectorOf(-300));
		assertEquals(2, Rules.sectorOf(300));
		assertEquals(3, Rules.sectorOf(301));
		// Counts the sector chosen over 3000 draws for three inputs: x -600 at heights 100 and 500
		// with keeper value 90, and x 600 with keeper value 20.
		int[] good = new int[4], high = new int[4], poor = new int[4];
		for (int i = 0; i < 3000; i++) {
			good[Rules.chooseResponse(-600, 100, 10, (byte) 90)]++;
			high[Rules.chooseResponse(-600, 500, 10, (byte) 90)]++;
			poor[Rules.chooseResponse(600, 100, 90, (byte) 20)]++;
		}
		assertEquals(0, good[0] + high[0] + poor[0]);
		// For x -600 the good keeper picks sector 1 over 60 per cent of the time; the poor
		// keeper's counts must each stay within 850..1200, near the 1000 of even guessing.
		assertTrue("a good keeper reads a slow shot", good[1] > 1800 && good[2] < 600 && good[3] < 600);
		assertTrue("high shots are harder to read", high[1] < good[1] - 300);
		for (int s = 1; s <= 3; s++) assertTrue("a poor keeper guesses", poor[s] > 850 && poor[s] < 1200);
	}

	@Test
	public void simulatedMatchEndsWithAWinnerAndTheStrongerWinsMore() {
		int strongWins = 0;
		for (int i = 0; i < 60; i++) {
			Team a = team(0), b = team(15);
			DuelMatch m = new DuelMatch("", a, b, true, ball);
			// reset plays the whole simulated shoot-out at once, so the match is already decided.
			m.reset();
			assertTrue(m.isDecided());
			assertTrue(a.wins != b.wins && a.wins <= a.shotCount && b.wins <= b.shotCount);
			// a kicks first: at least three kicks, and never more than one ahead of b.
			assertTrue(a.shotCount >= 3 && a.shotCount - b.shotCount >= 0 && a.shotCount - b.shotCount <= 1);
			assertEquals("BRA " + a.wins + ":" + b.wins + " GHA", m.toString());
			if (a.wins > b.wins) strongWins++;
		}
		// More than 30 of 60 wins for BRA, the stronger side.
		assertTrue(strongWins > 30);
	}

	// the player (GER, 3) wins or loses a round's match 3:1 after four kicks each
	private static void playersMatch(SoloMatch cup, boolean won) {
		cup.attachAway(null);
		// With won true the player misses the first kick and scores the next three while the
		// opponent does the reverse, 3:1; with won false it is 1:3.
		for (int i = 0; i < 4; i++) {
			kick(cup.players[0], won == (i != 0));
			kick(cup.players[1], won == (i == 0));
		}
		// Forcing phase 18 and one tick makes the cup take this result; the caller then expects
		// phase 14.
		cup.phase = 18;
		cup.onTick(0);
	}

	@Test
	public void cupDrawsSixteenTeamsAndItsWinnersGoOnToTheFinal() {
		// The player is GER (3); reset gives phase 28 and one tick moves on to the first round.
		SoloMatch cup = new SoloMatch("", team(3), team(4), null, ball);
		cup.reset();
		assertEquals(28, cup.getPhase());
		cup.onTick(0);
		Set<Integer> alive = new HashSet<Integer>();
		for (int i = 0; i < 16; i++) alive.add(i);
		for (int round = 1; round <= 4; round++) {
			// Each update draws the opponent from the teams still in, sets phase 12 and the round
			// number as outcome.
			cup.update(0);
			assertEquals(12, cup.getPhase());
			assertEquals(round, cup.getOutcome());
			assertTrue(cup.opponent != 3 && alive.contains(cup.opponent));
			assertEquals(cup.opponent, SaveStore.opponentTeam);
			playersMatch(cup, true);
			assertEquals(14, cup.getPhase());
			// Four ints per match, home, away, home goals, away goals: 32 ints (8 matches) in
			// round 1 down to 4 in the final.
			int[] r = cup.getResults(null);
			assertEquals(64 >> round, r.length);
			Set<Integer> teams = new HashSet<Integer>(), winners = new HashSet<Integer>();
			for (int i = 0; i < r.length; i += 4) {
				teams.add(r[i]);
				teams.add(r[i + 1]);
				assertTrue(r[i + 2] != r[i + 3]);
				winners.add(r[i + 2] > r[i + 3] ? r[i] : r[i + 1]);
				// The player's match shows a margin of two, 3:1, on whichever side GER is listed.
				if (r[i] == 3) assertEquals(3, r[i + 2] - r[i + 3] + 1);
				if (r[i + 1] == 3) assertEquals(3, r[i + 3] - r[i + 2] + 1);
			}
			assertEquals(alive, teams);
			assertTrue(winners.contains(3));
			// The next round's field is exactly this round's winners: 16, 8, 4, 2 teams.
			alive = winners;
			assertEquals("the cup ends with the final", round == 4, cup.isDecided());
			// Phase 11 lets the next update draw the next round.
			cup.phase = 11;
		}
		assertEquals(3, cup.getLeaderTeam());
	}

	@Test
	public void aLostMatchEndsTheCup() {
		SoloMatch cup = new SoloMatch("", team(3), team(4), null, ball);
		cup.reset();
		cup.onTick(0);
		cup.update(0);
		// The opponent wears the other kit, 1 - kit.
		assertEquals(1 - cup.players[0].kit, cup.getOpponentKit());
		playersMatch(cup, false);
		assertTrue(cup.isDecided());
		// Lost in round 1: only that round's 8 matches are listed, and the opponent leads.
		assertEquals(32, cup.getResults(null).length);
		assertEquals(cup.opponent, cup.getLeaderTeam());
	}

	// a shot at the middle (heading 0, elevation 5, power 50) is saved in sector 2 only; a weak one never arrives
	private static final Move MIDDLE = new Move((byte) 50, 0, (byte) 5), WEAK = new Move((byte) 20, 0, (byte) 0);

	private Sequence storedGame(Team me, Team other) {
		// Heading 0 lands in sector 2, so dive 2 saves MIDDLE, dives 1 and 3 concede and the WEAK
		// third never arrives: results 0, 1, 0, 1, 0.
		Move[] shots = {MIDDLE, MIDDLE, WEAK, MIDDLE, MIDDLE};
		byte[] dives = {2, 1, 1, 3, 2};
		for (int i = 0; i < 5; i++) {
			other.addShot(shots[i]);
			me.addDive(dives[i]);
		}
		Sequence s = new Sequence("", me, other, new PlayerAnimator(), new PlayerAnimator(), ball);
		s.reset();
		return s;
	}

	@Test
	public void sequencePlaysTheStoredShotsAgainstTheStoredDives() {
		Team me = team(0), other = team(1);
		Sequence s = storedGame(me, other);
		// Phase 23 ends the replay; 1000 steps bound the wait.
		for (int i = 0; i < 1000 && s.getPhase() != 23; i++) s.update(100);
		assertEquals(23, s.getPhase());
		assertEquals(5, other.shotCount);
		assertArrayEquals(new byte[] {0, 1, 0, 1, 0}, other.results);
		// FIRE skips: the same count at once
		other = team(1);
		s = storedGame(team(0), other);
		// One update, then a tick as FIRE gives, jumps to phase 23 with all five counted: 2 goals.
		s.update(100);
		s.onTick(0);
		assertEquals(23, s.getPhase());
		assertEquals(5, other.shotCount);
		assertEquals(2, other.wins);
	}

	@Test
	public void actionTrackTakesFiveShotsThenEnds() {
		Team me = team(0), other = team(1);
		ActionTrack t = new ActionTrack("", me, other, new PlayerAnimator(), new PlayerAnimator(), ball);
		t.reset();
		// Per shot: update reaches phase 1, a tick starts aiming, onEvent shoots with power 50,
		// updates run to phase 18, and its tick moves on to the next shot.
		for (int shot = 0; shot < 5; shot++) {
			t.update(100);
			assertEquals(1, t.getPhase());
			t.onTick(0);
			t.update(100);
			t.onEvent(0, (byte) 5, (byte) 50);
			for (int i = 0; i < 100 && t.getPhase() != 18; i++) t.update(100);
			t.onTick(0);
		}
		assertEquals(22, t.getPhase());
		assertEquals(5, me.shotCount);
		for (int i = 0; i < 5; i++) {
			// Whatever dives the other team holds decide each result: only a dive of 2 saves the
			// middle shot.
			assertEquals(other.dives[i] != 2 ? 1 : 0, me.results[i]);
			assertEquals(50, me.shots[i].power);
		}
	}
}

package penaltycup;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

import unnamed.MatchScreen;
import unnamed.SaveStore;
import unnamed.SoloMatch;

// a World Cup played through MatchScreen as the MIDlet runs it, to its end: the statistics count its outcome
public class CupTest {

	private static Object field(String name) throws Exception {
		Field f = MatchScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		// Private fields of the running MatchScreen are read by reflection; the names must match
		// its fields.
		return f.get(Harness.screen());
	}

	@Test
	public void aCupPlayedToItsEndCountsItsOutcome() throws Exception {
		Harness.start(null);
		int cups = SaveStore.cupsPlayed, won = SaveStore.cupsWon;
		// DOWN moves from menu item 0 to 1.
		int[] out = {SaveStore.roundOf16Losses, SaveStore.quarterFinalLosses, SaveStore.semiFinalLosses, SaveStore.finalLosses};
		// main menu item 1 (World Cup): the team choice, whose FIRE (past the first-time hint) starts the cup
		Harness.press(Harness.DOWN);
		// At most four FIREs, stopping as soon as the match screen is there, so none reaches it.
		for (int i = 0; i < 4 && !(Harness.screen() instanceof MatchScreen); i++) Harness.press(Harness.FIRE);
		Harness.waitFor("the cup", () -> Harness.screen() instanceof MatchScreen && Harness.screen().isReady());
		assertEquals(1, SaveStore.gameMode);
		Harness.sleep(500);
		// Phase 28 (statistics) must still show: the starting FIRE must not have moved it on.
		assertEquals("the FIRE that started the cup skips nothing", 28, field("phase"));
		// The cup gets five minutes at most.
		long end = System.currentTimeMillis() + 300000;
		int phase;
		while ((phase = ((Integer) field("phase")).intValue()) != 15) {
			// FIRE only where a phase waits for it; the other phases run on their own.
			assertTrue("the cup ends", System.currentTimeMillis() < end);
			// FIRE at once when aiming: a weak shot that never reaches the goal
			if (phase == 28 || phase == 12 || phase == 1 || phase == 3 || phase == 16 || phase == 18 || phase == 14) Harness.press(Harness.FIRE);
			else Harness.sleep(50);
		}
		SoloMatch cup = (SoloMatch) field("match");
		assertEquals(cups + 1, SaveStore.cupsPlayed);
		int[] now = {SaveStore.roundOf16Losses, SaveStore.quarterFinalLosses, SaveStore.semiFinalLosses, SaveStore.finalLosses};
		// The winner of the last match played is the cup winner.
		boolean wonCup = cup.getLeaderTeam() == SaveStore.team;
		assertEquals(won + (wonCup ? 1 : 0), SaveStore.cupsWon);
		for (int round = 1; round <= 4; round++) {
			// Only the round the cup was lost in counts one more.
			assertEquals("lost in round " + round, out[round - 1] + (!wonCup && cup.getOutcome() == round ? 1 : 0), now[round - 1]);
		}
	}
}

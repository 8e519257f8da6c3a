package penaltycup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.BattleScreen;
import unnamed.Duel;
import unnamed.MatchScreen;
import unnamed.SaveStore;
import unnamed.ScoreItem;

// jobs 12-14: the highscores, a challenge played and sent, a challenge received answered, the answer to mine seen
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OnlinePlayTest {

	/**
	 * The tests run in name order, and each one starts on the screen the one before it left, so
	 * the letter prefixes set the order.
	 */
	static final String CUP = "hts://-summercup";
	// five shots (angle, height, side), five saves, five goals: three of them
	static final byte[] SHOTS = {10, -10, 0, 20, -20, 5, 5, 5, 5, 5, 1, 2, 3, 1, 2, 1, 2, 3, 1, 2, 1, 1, 1, 0, 0};
	/**
	 * This is bob's challenge id, kept so that test b can tell the game ann sends apart from it.
	 */
	static String first;

	@BeforeClass
	public static void start() throws Exception {
		Online.start();
		for (String name : new String[] {"ann", "bob", "carl"}) Online.server.register(name, "pw", new String[] {"0", "1", "30", "30"});
		// With 9 and 6 points, bob ranks first and carl second, which is the order test a checks.
		Online.server.enter(CUP, "bob", 9);
		Online.server.enter(CUP, "carl", 6);
		first = Online.server.challenge("bob", "ann", CUP, SHOTS);
		Online.enter();
		Online.logIn(false, "ann", "pw");
		Online.waitPage(9);
		Harness.waitFor("bob's challenge in the messages", () -> SaveStore.getMessageStats() != 0);
		Online.waitPage(9); // the announced cup's details may still be on their way: the screen takes no key until then
		Harness.press(Harness.FIRE);
		toTheCup();
	}

	// from the cup's page (8) through the competitions to its received challenges (page 6), the first one taken
	static void openReceivedChallenge() throws Exception {
		Online.waitPage(8);
		Harness.press(Harness.SOFT_LEFT);
		toTheCup();
		Harness.press(Harness.DOWN);
		Harness.press(Harness.FIRE);
		Online.waitPage(6);
		Harness.press(Harness.FIRE);
	}

	// the competitions (page 2): the messages first, then the cup; its page, joined (page 8)
	static void toTheCup() throws Exception {
		Online.waitPage(2);
		// The keys below are meant for the list, so they wait for the splash to end.
		Harness.waitFor("the splash's end", () -> (Integer) Online.field(Online.screen(), "splashTimer") <= 0);
		Harness.press(Harness.DOWN);
		Harness.press(Harness.FIRE);
		Online.waitPage(13);
		Harness.press(Harness.SOFT_RIGHT);
		Online.waitPage(8);
	}

	@Test
	public void a_highscoresAroundThePlayer() {
		Harness.press(Harness.FIRE);
		Online.waitPage(3);
		ScoreItem[] slots = BattleScreen.getScoreEntries(Online.screen());
		assertEquals("bob 9 1 true", slots[6].nameText + " " + slots[6].valueText + " " + slots[6].title + " " + slots[6].enabled);
		assertEquals("carl 6 2 true", slots[5].nameText + " " + slots[5].valueText + " " + slots[5].title + " " + slots[5].enabled);
		// Rows fill from slot 6 downward: ann ranks third with 0 and her own row is disabled, and
		// with three entrants slot 3 stays hidden.
		assertEquals("ann 0 3 false", slots[4].nameText + " " + slots[4].valueText + " " + slots[4].title + " " + slots[4].enabled);
		assertFalse(slots[3].visible);
	}

	@Test
	public void b_challengeTheBestSendsTheGame() {
		Harness.press(Harness.FIRE);
		Online.leaveMatch(2);
		// The newest game on the server must differ from bob's challenge, and it must also be
		// stored locally.
		Harness.waitFor("the game", () -> !first.equals(Online.server.lastGame()) && SaveStore.countGames("ann", CUP) == 1);
		Online.waitPage(3);
		assertEquals("bob", SaveStore.onlineClient.localName);
	}

	@Test
	public void c_answerTheChallengeReceived() throws Exception {
		Harness.press(Harness.SOFT_LEFT);
		openReceivedChallenge();
		Online.leaveMatch(4);
		// 12 is bob's 9 plus the 3 a creator gets for a win, so ann's answer scored fewer goals
		// than his.
		Harness.waitFor("the answer counted", () -> Online.server.score(CUP, "bob") == 12);
		Online.waitPage(8);
		assertEquals(0, SaveStore.onlineClient.names.length);
	}

	@Test
	public void d_seeTheAnswerToMyChallenge() {
		String game = Online.server.lastGame();
		// bob answers the game ann sent in test b.
		assertTrue(Online.server.answer("bob", game, SHOTS));
		Harness.waitFor("the answer", () -> SaveStore.onlineClient.otherNames.length == 1);
		Harness.press(Harness.DOWN);
		Harness.press(Harness.FIRE);
		Online.waitPage(7);
		Harness.press(Harness.FIRE); // held while the match screen starts: the replay is still shown
		Harness.waitFor("the replay's first shot", () -> Online.field(Harness.screen(), "phase").equals(27));
		Harness.press(Harness.FIRE);
		Harness.waitFor("the result", () -> Online.field(Harness.screen(), "phase").equals(23));
		Online.leaveMatch(3);
		// Once its answer is seen, the game ends both on the server and in the local store.
		Harness.waitFor("the game's end", () -> !Online.server.hasGame(game) && SaveStore.countGames("ann", CUP) == 0);
	}

	@Test
	public void e_aChallengeAnsweredToItsEndSendsTheResult() throws Exception {
		Online.server.challenge("carl", "ann", CUP, SHOTS); // three goals
		Harness.waitFor("carl's challenge", () -> SaveStore.onlineClient.names.length == 1);
		int ann = Online.server.score(CUP, "ann"), carl = Online.server.score(CUP, "carl");
		openReceivedChallenge();
		Harness.waitFor("the match", () -> Harness.screen() instanceof MatchScreen && Harness.screen().isReady());
		assertEquals(4, SaveStore.gameMode);
		// carl's shots replayed (no key), then the player's five shots: FIRE to aim, to shoot at once, to go on
		long end = System.currentTimeMillis() + 120000;
		int phase;
		while ((phase = (Integer) Online.field(Harness.screen(), "phase")) != 19) {
			assertTrue("the match ends", System.currentTimeMillis() < end);
			if (phase == 20 || phase == 1 || phase == 3 || phase == 18) Harness.press(Harness.FIRE);
			else Harness.sleep(50);
		}
		Duel match = (Duel) Online.field(Harness.screen(), "match");
		assertEquals(5, match.players[1].shotCount);
		int goals = match.getScoreA();
		Harness.press(Harness.FIRE);
		Online.waitPage(8);
		// A loss leaves ann's score as it was and a win leaves carl's, so a change in either means
		// the result arrived.
		Harness.waitFor("the answer counted", () -> Online.server.score(CUP, "ann") != ann || Online.server.score(CUP, "carl") != carl);
		// carl scored three goals: with 4, ann gains 3 and carl 0; with 3, both gain 1; with 2,
		// carl gains 3.
		assertEquals(ann + (goals > 3 ? 3 : goals == 3 ? 1 : 0), (int) Online.server.score(CUP, "ann"));
		assertEquals(carl + (goals < 3 ? 3 : goals == 3 ? 1 : 0), (int) Online.server.score(CUP, "carl"));
		assertEquals(0, SaveStore.onlineClient.names.length);
	}
}

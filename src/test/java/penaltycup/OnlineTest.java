package penaltycup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import unnamed.MainMenuScreen;
import unnamed.SaveStore;
import unnamed.SceneNode;
import unnamed.TextLabel;

// jobs 9-11: the refused log-ins, register and the profile, the competitions, leaving and logging in again
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OnlineTest {

	@BeforeClass
	public static void start() throws Exception {
		Online.start();
		// Bob's profile: kit 1, team 4, both progress levels 30.
		Online.server.register("bob", "pw", new String[] {"1", "4", "30", "30"});
		Online.enter();
	}

	@Test
	public void a_wrongPasswordAndTakenNameShowTheServersError() throws Exception {
		// A wrong password and, below, an unknown name both show text 33.
		Online.logIn(false, "bob", "nope");
		assertTrue(Online.formText().endsWith(SaveStore.texts.getString(33)));
		Online.form("nobody", "pw");
		assertTrue(Online.formText().endsWith(SaveStore.texts.getString(33)));
		Online.cancel();
		Online.logIn(true, "BOB", "pw");
		assertTrue(Online.formText().endsWith(SaveStore.texts.getString(34)));
		Online.cancel();
		Online.waitPage(0);
	}

	@Test
	public void b_registerChoosesTeamAndKitSavedOnTheServer() throws Exception {
		Online.logIn(true, "ann", "pw");
		Online.waitPage(1);
		// Three RIGHT presses are expected to leave team 3, the second profile field checked
		// below.
		Harness.press(Harness.RIGHT, 3);
		Harness.press(Harness.DOWN);
		Harness.press(Harness.FIRE);
		Online.waitPage(2);
		Harness.waitFor("the profile", () -> Online.server.profile("ann") != null);
		assertArrayEquals(new String[] {"0", "3", "30", "30"}, Online.server.profile("ann"));
	}

	@Test
	public void c_competitionsListTheAnnouncedOneAndJoinIt() throws Exception {
		// The two competitions come in the order the client lists them, each label followed by
		// "|".
		Harness.waitFor("the announced competition", () -> labels().equals("SUMMER CUP|ALLTIME BEST|"));
		assertNotNull(SaveStore.loadSplash());
		Harness.waitFor("the splash's end", () -> (Integer) Online.field(Online.screen(), "splashTimer") <= 0);
		Harness.press(Harness.FIRE);
		Online.waitPage(13);
		Harness.press(Harness.SOFT_RIGHT);
		Online.waitPage(8);
		assertEquals("hts://-summercup", SaveStore.onlineClient.roomName);
		// Joining enters a score of 0 for ann in the cup.
		assertEquals(Integer.valueOf(0), Online.server.score("hts://-summercup", "ann"));
	}

	@Test
	public void d_leaveThenLogInShowsTheProfile() throws Exception {
		Harness.press(Harness.SOFT_LEFT);
		Online.waitPage(2);
		Harness.press(Harness.SOFT_LEFT);
		Online.waitPage(0);
		Harness.press(Harness.SOFT_LEFT);
		Harness.waitFor("the main menu", () -> Harness.screen() instanceof MainMenuScreen && Harness.screen().isReady());
		// The team is cleared so that the 3 checked below must come from the profile sent at
		// log-in.
		SaveStore.team = 0;
		Online.enter();
		Online.logIn(false, "ann", "pw");
		Online.waitPage(9);
		assertEquals(3, SaveStore.team);
	}

	@Test
	public void e_competitionsSurviveARestartWithoutTheServer() throws Exception {
		Object game = SaveStore.midletApp;
		SaveStore.midletApp.setScreen(1);
		Harness.waitFor("the main menu", () -> Harness.screen() instanceof MainMenuScreen && Harness.page() == 0);
		// With the server stopped, the cup can come back only from what the previous run saved.
		Online.server.stop(); // nothing can announce the cup again
		MenuTest.take(MenuTest.EXIT);
		Harness.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != game);
		Harness.start(Online.jad);
		assertNotSame(game, SaveStore.midletApp);
		String[] listed = SaveStore.searchCompetitions("en");
		// 14 strings, seven per competition: titles at 0 and 7, and the cup's key two places after
		// its title.
		assertEquals(14, listed.length);
		assertEquals("ALLTIME BEST|SUMMER CUP|hts://-summercup", listed[0] + "|" + listed[7] + "|" + listed[9]);
		assertNotNull(SaveStore.loadSplash());
	}

	/**
	 * Joins the text of each TextLabel among the competition list's children, each followed by
	 * "|", and skips nodes of any other kind.
	 */
	static String labels() {
		String s = "";
		for (SceneNode n = Online.screen().competitionList.firstChild; n != null; n = n.nextSibling) {
			if (n instanceof TextLabel) s += ((TextLabel) n).text + "|";
		}
		return s;
	}
}

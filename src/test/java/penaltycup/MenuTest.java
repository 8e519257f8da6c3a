/*
 * Drives the menus of the running MIDlet with Harness key presses, checking MainMenuScreen's page
 * index and, by reflection, private fields of its menu, layouts and sprites. The MIDlet starts
 * once for the class; every test must begin on page 0, which the @Before check enforces, so each
 * ends by backing out with the left soft key or by setScreen(1). The exit test ends the MIDlet and
 * starts it again, so the restart reads the file-backed record store the first run wrote.
 */
package penaltycup;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.BattleScreen;
import unnamed.MatchScreen;
import unnamed.SaveStore;
import unnamed.TextPanel;

// the menus of the running MIDlet (jobs 1-5); every test starts and ends on the main menu
public class MenuTest {

	// main menu items from the top: Training, World Cup, Online, Options, Help, Exit
	static final int TRAINING = 0, CUP = 1, ONLINE = 2, OPTIONS = 3, HELP = 4, EXIT = 5;

	@BeforeClass
	public static void startGame() {
		Harness.start(null);
	}

	@Before
	public void onMainMenu() {
		// Page 0 is the main menu; a test that left another page shown fails the next one here.
		assertEquals(0, Harness.page());
	}

	/**
	 * Counts DOWN presses from the first item, so the cursor must start at the top of the page.
	 */
	static void take(int item) {
		Harness.press(Harness.DOWN, item);
		Harness.press(Harness.FIRE);
	}

	@Test
	public void eachPageOpensAndTheLeftSoftKeyLeavesIt() {
		// Training opens page 1, Options page 2, its third item page 4, Help page 3; each
		// SOFT_LEFT goes back one page.
		take(TRAINING);
		assertEquals(1, Harness.page());
		Harness.press(Harness.SOFT_LEFT);
		assertEquals(0, Harness.page());
		take(OPTIONS);
		assertEquals(2, Harness.page());
		take(2);
		assertEquals("language page", 4, Harness.page());
		Harness.press(Harness.SOFT_LEFT);
		assertEquals(2, Harness.page());
		Harness.press(Harness.SOFT_LEFT);
		// Back on page 0 from Options before Help is taken.
		take(HELP);
		assertEquals(3, Harness.page());
		Harness.press(Harness.SOFT_LEFT);
		assertEquals(0, Harness.page());
	}

	@Test
	public void helpPageShowsItsTextAndScrolls() throws Exception {
		// Help's third item is the controls page 10, whose TextPanel scrolls its firstLine by one
		// per DOWN or UP.
		take(HELP);
		take(2);
		assertEquals("controls page", 10, Harness.page());
		// The panel is the owner of the layout shown for the current page, reached through the
		// private Layout class.
		TextPanel panel = (TextPanel) field(Class.forName("unnamed.Layout"), "owner").get(layoutShown());
		Field first = field(TextPanel.class, "firstLine");
		Harness.press(Harness.DOWN);
		assertEquals(1, first.getInt(panel));
		Harness.press(Harness.UP);
		assertEquals(0, first.getInt(panel));
		// Controls to help, then help to the main menu.
		Harness.press(Harness.SOFT_LEFT);
		Harness.press(Harness.SOFT_LEFT);
	}

	@Test
	public void musicAndVibrationToggle() {
		take(OPTIONS);
		boolean vibrate = SaveStore.vibrateOn;
		// The first option switches music: off clears the track to null, on plays /menu.mid again;
		// take(1) switches vibration and stays on page 2.
		Harness.press(Harness.FIRE);
		assertFalse(SaveStore.musicOn);
		assertNull(SaveStore.sound.track);
		Harness.press(Harness.FIRE);
		assertTrue(SaveStore.musicOn);
		assertEquals("/menu.mid", SaveStore.sound.track);
		take(1);
		assertEquals(!vibrate, SaveStore.vibrateOn);
		assertEquals(2, Harness.page());
		Harness.press(Harness.SOFT_LEFT);
	}

	@Test
	public void languageSwitchesEveryText() {
		// Text 3 is the Options label, kept to compare after switching back to English.
		String english = SaveStore.texts.getString(3);
		take(OPTIONS);
		take(2);
		Harness.press(Harness.FIRE); // Deutsch, the first language offered
		assertEquals(0, SaveStore.language);
		assertEquals("de", SaveStore.languageCode);
		assertEquals("Optionen", SaveStore.texts.getString(3));
		// Choosing a language returns straight to the main menu.
		assertEquals(0, Harness.page());
		take(OPTIONS);
		take(2);
		take(1); // English
		assertEquals(english, SaveStore.texts.getString(3));
	}

	@Test
	public void teamChoiceChangesTeamKitAndFigure() throws Exception {
		// World Cup opens the team choice, page 5; RIGHT and LEFT step the team round 16 with
		// wrap-around, so one step back from team 0 gives 15.
		take(CUP);
		assertEquals(5, Harness.page());
		int team = SaveStore.team, kit = SaveStore.kit;
		int[] before = figurePixels();
		Harness.press(Harness.RIGHT);
		assertFalse("the figure takes the team's colours", java.util.Arrays.equals(before, figurePixels()));
		assertEquals((team + 1) % 16, SaveStore.team);
		Harness.press(Harness.LEFT, 2);
		assertEquals((team + 15) % 16, SaveStore.team);
		before = figurePixels();
		// DOWN flips the kit between 0 and 1.
		Harness.press(Harness.DOWN);
		assertEquals(1 - kit, SaveStore.kit);
		assertFalse("the figure takes the kit's colours", java.util.Arrays.equals(before, figurePixels()));
		Harness.press(Harness.SOFT_LEFT);
	}

	@Test
	public void hintsComeOnceBeforeTrainingCupAndOnline() {
		// All three hints are forced pending; each is shown once and clears its flag.
		SaveStore.shootingIntroPending = SaveStore.cupIntroPending = SaveStore.onlineIntroPending = true;
		take(TRAINING);
		Harness.press(Harness.FIRE); // shooting training
		assertEquals("shooting hint", 13, Harness.page());
		assertFalse(SaveStore.shootingIntroPending);
		Harness.press(Harness.SOFT_LEFT);
		Harness.press(Harness.FIRE);
		Harness.waitFor("the training", () -> Harness.screen() instanceof MatchScreen);
		assertEquals(5, SaveStore.gameMode);
		// setScreen(1) brings the main menu back without keys.
		SaveStore.midletApp.setScreen(1);
		Harness.waitFor("the main menu", () -> Harness.page() == 0);
		take(CUP);
		Harness.press(Harness.FIRE);
		assertEquals("cup hint", 18, Harness.page());
		assertFalse(SaveStore.cupIntroPending);
		Harness.press(Harness.SOFT_LEFT);
		take(ONLINE);
		// After backing out of the online intro (page 15), the second Online goes straight to the
		// BattleScreen.
		assertEquals("online intro", 15, Harness.page());
		Harness.press(Harness.SOFT_LEFT);
		take(ONLINE);
		Harness.waitFor("the online screen", () -> Harness.screen() instanceof BattleScreen);
		SaveStore.midletApp.setScreen(1);
		Harness.waitFor("the main menu", () -> Harness.page() == 0);
	}

	@Test
	public void exitSavesTheSettingsAndARestartReadsThem() throws Exception {
		// Exit must leave one record in PenaltyCup; flipping music and vibration in the statics
		// before restarting shows the restart takes them from that record.
		Object game = SaveStore.midletApp;
		boolean music = SaveStore.musicOn, vibrate = SaveStore.vibrateOn;
		SaveStore.team = 7;
		take(EXIT);
		Harness.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != game);
		RecordStore store = RecordStore.openRecordStore("PenaltyCup", false);
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();
		SaveStore.musicOn = !music;
		SaveStore.vibrateOn = !vibrate;
		Harness.start(null);
		assertNotSame(game, SaveStore.midletApp);
		assertEquals(music, SaveStore.musicOn);
		assertEquals(vibrate, SaveStore.vibrateOn);
	}

	static int[] figurePixels() throws Exception {
		// The mascot sprite's private image holds the figure; comparing all its pixels shows any
		// recolour.
		Object figure = field(unnamed.MainMenuScreen.class, "mascotSprite").get(Harness.screen());
		javax.microedition.lcdui.Image image = (javax.microedition.lcdui.Image) field(figure.getClass(), "image").get(figure);
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return pixels;
	}

	static Object layoutShown() throws Exception {
		Object menu = unnamed.MainMenuScreen.getMenu((unnamed.MainMenuScreen) Harness.screen());
		// The layouts array is indexed by page number.
		Object[] layouts = (Object[]) field(menu.getClass(), "layouts").get(menu);
		return layouts[Harness.page()];
	}

	/**
	 * Makes a declared field readable; the caller reads it against an instance, or null for a
	 * static.
	 */
	static Field field(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}

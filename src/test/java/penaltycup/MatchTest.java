/*
 * Starts the MIDlet in the Headless host once for the class and plays the shooting and goalkeeping
 * trainings with real keys, reading MatchScreen's private phase, match, ball and clock by
 * reflection. The device is wrapped in a proxy that counts vibrate calls before passing every call
 * on. fixRandom makes SaveStore.random answer one number, so targets and shots land in known
 * places. endRound cuts the round's clock and waits for its end phase, and leave returns to the
 * main menu so the next test starts there. The figure test decodes the player image from resources
 * directly.
 */
package penaltycup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Random;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

import unnamed.AimIndicator;
import unnamed.Duel;
import unnamed.MainMenuScreen;
import unnamed.MatchScreen;
import unnamed.PngDecoder;
import unnamed.Projectile;
import unnamed.SaveStore;
import unnamed.Team;

// the two trainings as the MIDlet runs them (MatchScreen, keys through GameView)
public class MatchTest {

	/**
	 * Static so the proxy's handler can count into it; tests zero it before counting.
	 */
	static int vibrations;

	@BeforeClass
	public static void start() {
		Harness.start(null);
		final Device device = DeviceFactory.getDevice();
		// Wrapped after the start, so the running host's device is the one counted.
		DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[] {Device.class}, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
				if (m.getName().equals("vibrate")) vibrations++;
				return m.invoke(device, args);
			}
		}));
	}

	// the game's random source answering c every time: a known target place, a known shot
	static void fixRandom(final int c) {
		// Only the no-argument nextInt is overridden: nextInt(bound) and the other methods still
		// use Random's own sequence.
		SaveStore.random = new Random() {
			public int nextInt() {
				return c;
			}
		};
	}

	/**
	 * Reads a field declared on the object's own class, not an inherited one.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static MatchScreen match() {
		return (MatchScreen) Harness.screen();
	}

	static int phase() throws Exception {
		return (Integer) field(match(), "phase");
	}

	static Team player() throws Exception {
		// The first player of the screen's match is the trainee whose shots and wins are counted.
		return ((Duel) field(match(), "match")).players[0];
	}

	// main menu: Training, then Shooting (mode 5) or Goalkeeping (6), then FIRE past the first-time hint page
	static void startTraining(int mode) {
		// FIRE opens Training; DOWN mode - 5 times picks Shooting (no press) or Goalkeeping (one);
		// the next FIRE starts it or shows the hint, which one more FIRE passes.
		Harness.press(Harness.FIRE);
		Harness.press(Harness.DOWN, mode - 5);
		Harness.press(Harness.FIRE);
		if (!(Harness.screen() instanceof MatchScreen)) Harness.press(Harness.FIRE);
		Harness.waitFor("the match", () -> Harness.screen() instanceof MatchScreen && match().isReady());
		assertEquals(mode, SaveStore.gameMode);
	}

	// the 2 minutes run out: the round's own clock, set near its end
	static void endRound(int phase) throws Exception {
		Field left = MatchScreen.class.getDeclaredField("matchTimeLeft");
		left.setAccessible(true);
		// A clock of 1 lets the screen's own countdown end the round on its next frame.
		left.setLong(match(), 1);
		Harness.waitFor("the round's end", () -> phase() == phase);
		Harness.sleep(200);
	}

	// a short tap: a key still down when the main menu starts would act there too
	static void leave() throws Exception {
		// Holds the key only until the MIDlet's next field reads 1, pressing the renderer directly
		// rather than through Harness.press.
		SaveStore.renderer.keyPressed(Harness.SOFT_LEFT);
		while ((Integer) field(SaveStore.midletApp, "next") != 1) Thread.sleep(1);
		SaveStore.renderer.keyReleased(Harness.SOFT_LEFT);
		Harness.waitFor("the main menu", () -> Harness.screen() instanceof MainMenuScreen && Harness.screen().isReady());
	}

	@Test
	public void shootingTrainingCountsHitsOnTheTarget() throws Exception {
		fixRandom(33533); // the target's centre at (0, 222) of the goal line
		startTraining(5);
		Harness.waitFor("the aim", () -> phase() == 3);
		AimIndicator aim = ((Projectile) field(match(), "ball")).aim;
		// With vibration off, raising elevation to 18 must not vibrate; once it is on, vibrations
		// must come while the power climbs to 82..85.
		SaveStore.vibrateOn = false;
		vibrations = 0;
		// Held directly on the renderer so elevation keeps rising until release; Harness.press
		// would be one short press.
		SaveStore.renderer.keyPressed(Harness.UP);
		Harness.waitFor("elevation 18", () -> aim.elevation >= 18);
		SaveStore.renderer.keyReleased(Harness.UP);
		assertEquals("vibration off", 0, vibrations);
		SaveStore.vibrateOn = true;
		Harness.waitFor("power 82", () -> (Integer) field(match(), "shotPower") >= 82 && (Integer) field(match(), "shotPower") <= 85);
		assertTrue("the aim vibrates", vibrations > 0);
		Harness.press(Harness.FIRE);
		Harness.waitFor("the first shot", () -> player().shotCount == 1 && phase() == 3);
		assertEquals("straight at the target: a hit", 1, player().wins);

		// LEFT held to heading 40 sends the shot wide, so wins stays 1.
		SaveStore.renderer.keyPressed(Harness.LEFT);
		Harness.waitFor("heading 40", () -> aim.heading >= 40);
		SaveStore.renderer.keyReleased(Harness.LEFT);
		Harness.press(Harness.FIRE);
		Harness.waitFor("the second shot", () -> player().shotCount == 2 && phase() == 3);
		assertEquals("wide of the target: no hit", 1, player().wins);

		assertEquals(30, SaveStore.bestShootingLevel);
		endRound(24);
		assertEquals("progress 30 + 50 / 16 per hit", 33, SaveStore.bestShootingLevel);
		// FIRE on the round's end page starts a new round with the shot count reset to 0.
		Harness.press(Harness.FIRE);
		Harness.waitFor("a new round", () -> phase() == 3 && player().shotCount == 0);
		leave();
	}

	@Test
	public void goalkeeperTrainingCountsSaves() throws Exception {
		fixRandom(13); // every shot goes in at x 676: the keeper's sector 3, on the left of his view
		startTraining(6);
		Harness.waitFor("the run-up", () -> phase() == 8);
		// LEFT picks dive side 3, the sector every shot goes to under fixRandom(13).
		Harness.press(Harness.LEFT);
		assertEquals(3, field(match(), "diveSide"));
		Harness.waitFor("the first shot", () -> player().shotCount == 1 && phase() == 8);
		assertEquals("the right side saves", 1, player().wins);
		// RIGHT dives the other way, so the second shot goes in.
		Harness.press(Harness.RIGHT);
		Harness.waitFor("the second shot", () -> player().shotCount == 2 && phase() == 8);
		assertEquals("the wrong side concedes", 1, player().wins);

		endRound(25);
		assertEquals("progress 30 + 50 / 20 per save", 32, SaveStore.bestKeepingLevel);
		leave();
	}

	// one figure, recoloured per team and kit: the shirt changes, the skin stays
	@Test
	public void figureTakesTheTeamColours() {
		// Both in kit 0: pixel (0, 0) is transparent, pixel (12, 17) is shirt and differs, pixel
		// (12, 6) is skin and matches; index is y * 240 + x.
		int[] brazil = figure(0, 0), germany = figure(3, 0);
		assertEquals(0, brazil[0] >>> 24);
		assertEquals(0xFAFADC00 & 0xFFFFFF, brazil[17 * 240 + 12] & 0xFFFFFF);
		assertTrue(brazil[17 * 240 + 12] != germany[17 * 240 + 12]);
		assertEquals(brazil[6 * 240 + 12], germany[6 * 240 + 12]);
	}

	static int[] figure(int team, int kit) {
		PngDecoder png = new PngDecoder("/player.png");
		// Two frames per team, one per kit, coloured through the palette file.
		png.loadFrame(team * 2 + kit, "/player.pal");
		Image image = png.toImage();
		// 240 by 40 ARGB pixels, row stride 240.
		int[] rgb = new int[240 * 40];
		image.getRGB(rgb, 0, 240, 0, 0, 240, 40);
		return rgb;
	}
}

package penaltycup;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.MainMenuScreen;
import unnamed.SaveStore;
import unnamed.Screen;
import unnamed.SplashScreen;

// starts the real MIDlet in MicroEmulator's Headless host, in this JVM, and presses keys as the device would
public final class Harness {

	/**
	 * The Siemens device's key codes, passed to the host as they are: negative for the game keys,
	 * -1 and -4 for the soft keys.
	 */
	public static final int UP = -59, DOWN = -60, LEFT = -61, RIGHT = -62, FIRE = -26, SOFT_LEFT = -1, SOFT_RIGHT = -4;

	/**
	 * Set by the first start only, so that every later start in this JVM opens the same record
	 * store files.
	 */
	private static java.io.File home;

	public interface Check {
		boolean ok() throws Exception;
	}

	// jad: a JAD file whose properties the MIDlet reads, or null; the device is the README's, with the Siemens key codes;
	// the record stores are files in a home of this JVM's own, so that a second start reads what the first wrote
	public static void start(String jad) {
		if (home == null) {
			// The nanoTime suffix gives each JVM a new, empty directory, so a run never reads
			// settings saved by an earlier run.
			home = new java.io.File(System.getProperty("java.io.tmpdir"), "penaltycup-" + System.nanoTime());
			System.setProperty("user.home", home.getPath());
		}
		String device = "org/microemu/device/default/siemens.xml";
		String[] args = jad == null
				? new String[] {"--appclassloader", "system", "--rms", "file", "--device", device, "penaltycup.PenaltyMIDlet"}
				: new String[] {"--appclassloader", "system", "--rms", "file", "--device", device, "--propertiesjad", jad, "penaltycup.PenaltyMIDlet"};
		Headless.main(args);
		// The splash may already be gone by the first check, so the main menu also counts as past
		// it.
		waitFor("the splash", () -> screen() instanceof SplashScreen || screen() instanceof MainMenuScreen);
		// Tests press keys as soon as start returns, so it waits until the menu reports itself
		// ready.
		waitFor("the main menu", () -> screen() instanceof MainMenuScreen && screen().isReady());
	}

	public static Screen screen() {
		// This is null until the MIDlet has set midletApp; callers inside waitFor read null as
		// "not yet".
		return SaveStore.midletApp == null ? null : SaveStore.midletApp.screen;
	}

	// the page of the main menu shown now
	public static int page() {
		// This throws ClassCastException while another screen is shown; inside waitFor that counts
		// as "not yet".
		return MainMenuScreen.getMenu((MainMenuScreen) screen()).current;
	}

	// a press of the phone's key as the host gives it to the game: the canvas's key state and its key events
	public static void press(int keyCode) {
		DisplayAccess host = MIDletBridge.getMIDletAccess().getDisplayAccess();
		host.keyPressed(keyCode);
		// the host hands the key event to the canvas on its own thread, in order: the press counts from its arrival
		AtomicBoolean arrived = new AtomicBoolean();
		Display.getDisplay(SaveStore.midletApp).callSerially(() -> arrived.set(true));
		waitFor("the key event", arrived::get);
		// about 100 ms, as a player's press: the online screen takes a key still down 200 ms after it acted as a second press
		sleep(100);
		// a slow frame may not have read the key yet: hold it until the game has (polled, or cleared by the screen)
		waitFor("the key taken", () -> field("downKeys") == 0 || field("pressedKeys") != 0);
		host.keyReleased(keyCode);
		// The pause after the release keeps one press apart from the next.
		sleep(250);
	}

	/**
	 * Reads a private int of the renderer by its name, so the name must match the renderer's
	 * field.
	 */
	private static int field(String name) throws Exception {
		java.lang.reflect.Field f = SaveStore.renderer.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.getInt(SaveStore.renderer);
	}

	public static void press(int keyCode, int times) {
		for (int i = 0; i < times; i++) press(keyCode);
	}

	public static void waitFor(String what, Check check) {
		// Every wait gets 20 seconds from its start.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			try {
				// Any exception from the check, such as a null screen, a wrong cast or a missing
				// field, counts as false until the deadline.
				if (check.ok()) return;
			} catch (Exception e) {
				// not there yet
			}
			// The message names the screen shown and, on the online screen, its page.
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + " on " + screen()
					+ (Online.screen() != null ? " page " + Online.page() : ""));
			sleep(10);
		}
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}

package penaltycup;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

import static org.junit.Assert.assertEquals;

import stubs.GameServer;
import unnamed.BattleScreen;
import unnamed.InputForm;
import unnamed.MatchScreen;
import unnamed.SaveStore;

// the online tests' steps: the stand-in server, the MIDlet pointed at it, the online screen, its forms
final class Online {

	static GameServer server;
	static String jad;

	// starts the stand-in on a free port and the MIDlet with a JAD that names it
	static void start() throws Exception {
		// Port 0 takes a free port, which server.port() reports.
		server = GameServer.start(0);
		File jad = File.createTempFile("penaltycup", ".jad");
		jad.deleteOnExit();
		FileWriter out = new FileWriter(jad);
		// Only this exact URL text in the packaged JAD is replaced; a JAD naming another address
		// is left unchanged.
		out.write(new String(Files.readAllBytes(Paths.get("penaltycup.jad")), "UTF-8")
				.replace("http://localhost:8080/", "http://127.0.0.1:" + server.port() + "/"));
		out.close();
		Online.jad = jad.getPath();
		Harness.start(Online.jad);
	}

	// the main menu's "Online" item after its first-time hint
	static void enter() {
		// Clearing the flag skips the hint page, and screen 2 is the online screen.
		SaveStore.onlineIntroPending = false;
		SaveStore.midletApp.setScreen(2);
		Harness.waitFor("the online screen", () -> screen() != null && screen().isReady());
	}

	static BattleScreen screen() {
		return Harness.screen() instanceof BattleScreen ? (BattleScreen) Harness.screen() : null;
	}

	static int page() {
		return BattleScreen.getNavigator(screen()).current;
	}

	static void waitPage(final int page) {
		// The page is reached, no request is in flight, and the canvas, not a form, is shown.
		Harness.waitFor("page " + page, () -> page() == page && !SaveStore.onlineClient.hasPending() && SaveStore.renderer.isShown());
		Harness.sleep(300); // the screen takes keys 200 ms after a change
	}

	// fills the open form's fields and takes its first command (OK), as the phone's user does
	static void form(String... texts) throws Exception {
		Harness.waitFor("the form", () -> screen().messageBox.active == 1);
		InputForm form = screen().messageBox;
		// The fields are named txt0, txt1 and so on in order; cmd0 is the form's OK.
		for (int i = 0; i < texts.length; i++) ((TextField) field(form, "txt" + i)).setString(texts[i]);
		form.commandAction((Command) field(form, "cmd0"), form);
	}

	// types into the shown form's focused field with the phone's keys, through the host's input method
	static void type(String text) {
		Harness.waitFor("the form shown", () -> screen().messageBox.isShown());
		// A character that no button produces in the current input mode is skipped without notice.
		J2SEInputMethod keypad = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
		for (char c : text.toCharArray()) {
			for (Object key : DeviceFactory.getDevice().getButtons()) {
				// The first button that gives the character in the current mode is used.
				if (((J2SEButton) key).isChar(c, keypad.getInputMode())) {
					keypad.buttonPressed((J2SEButton) key, c);
					keypad.buttonReleased((J2SEButton) key, c);
					break;
				}
			}
		}
	}

	// the form's second command (back)
	static void cancel() throws Exception {
		InputForm form = screen().messageBox;
		form.commandAction((Command) field(form, "cmd1"), form);
	}

	static String formText() throws Exception {
		Harness.waitFor("the form", () -> screen().messageBox.active == 1);
		// The form's first item is a StringItem holding its message.
		return ((javax.microedition.lcdui.StringItem) screen().messageBox.get(0)).getText();
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	// leaves the match the way its left soft key does, back to the online screen
	static void leaveMatch(int mode) {
		Harness.waitFor("the match", () -> Harness.screen() instanceof MatchScreen && Harness.screen().isReady());
		assertEquals(mode, SaveStore.gameMode);
		// Gives the new match time before the soft key, so the press is not lost.
		Harness.sleep(500);
		Harness.press(Harness.SOFT_LEFT);
		Harness.waitFor("the online screen", () -> screen() != null && screen().isReady());
	}

	// page 0: FIRE on "Register" (form 1), DOWN and FIRE on "Login" (form 4)
	static void logIn(boolean register, String name, String password) throws Exception {
		waitPage(0);
		// DOWN moves from "Register" to "Login"; registering presses FIRE on the first item.
		if (!register) Harness.press(Harness.DOWN);
		Harness.press(Harness.FIRE);
		form(name, password);
	}
}

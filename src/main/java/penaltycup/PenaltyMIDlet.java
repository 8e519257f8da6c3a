/*
 * Starts the game and runs its frame loop. On the first start it fills SaveStore's shared fields
 * (settings, font, screen size, texts, sound, online client, competitions, sprites), shows the
 * GameView and starts a thread on run(). Each pass of run() builds the Screen that setScreen asked
 * for, then polls keys and renders while that screen is ready. destroyApp clears the thread field,
 * which ends the loop, and back() saves the settings before exiting.
 */
package penaltycup;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

import unnamed.BattleScreen;
import unnamed.GameCanvas;
import unnamed.GameScreen;
import unnamed.GameView;
import unnamed.MainMenuScreen;
import unnamed.MatchScreen;
import unnamed.PenaltyClient;
import unnamed.SaveStore;
import unnamed.Screen;
import unnamed.SpriteSheet;
import unnamed.SplashScreen;

// the start: sets SaveStore up, shows the splash and runs the game loop
public final class PenaltyMIDlet extends MIDlet implements Runnable {

	public Screen screen;
	public Display display;
	private GameView view;
	/**
	 * Starting at -1 against next's 0 makes the first frame build the splash screen.
	 */
	private int current = -1;
	private int next = 0;
	private Thread loop;

	protected void startApp () {
		// A resume after a pause finds the loop running and skips the whole setup.
		if (loop != null) return;
		SaveStore.midlet = this;
		SaveStore.midletApp = this;
		SaveStore.loadSettings();
		SaveStore.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
		view = new GameView();
		SaveStore.screenWidth = view.getWidth();
		SaveStore.screenHeight = view.getHeight();
		SaveStore.texts = new GameScreen(SaveStore.language);
		SaveStore.sound = new GameCanvas();
		SaveStore.onlineClient = new PenaltyClient(this);
		SaveStore.initCompetitions();
		SpriteSheet.loadSprites();
		display = Display.getDisplay(this);
		display.setCurrent(view);
		loop = new Thread(this);
		loop.start();
	}

	protected void pauseApp () {
	}

	protected void destroyApp (boolean unconditional) {
		// run() keeps going only while this field holds its own thread, so it stops after the
		// current frame.
		loop = null;
	}

	// one screen change: 0 splash, 1 main menu, 2 online, 3 match; taken at the next frame
	public void setScreen (int index) {
		next = index;
	}

	public void back () {
		SaveStore.saveSettings();
		destroyApp(true);
		notifyDestroyed();
	}

	public void run () {
		while (loop == Thread.currentThread()) {
			long start = System.currentTimeMillis();
			if (next != current) {
				if (screen != null) screen.stop();
				view.hideNotify();
				current = next;
				switch (current) {
				case 0: screen = new SplashScreen(); break;
				case 1: screen = new MainMenuScreen(); break;
				case 2: screen = new BattleScreen(); break;
				// Any index other than 0 to 2 gives a MatchScreen.
				default: screen = new MatchScreen(); break;
				}
				screen.start();
			}
			if (screen.isReady()) {
				view.pollKeys();
				view.render();
			}
			// A 50 ms frame budget: a 30 ms frame sleeps 20 ms, and any frame over 45 ms still
			// sleeps 5 ms.
			long rest = 50 - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(rest > 5 ? rest : 5);
			} catch (InterruptedException e) {
			}
		}
	}
}

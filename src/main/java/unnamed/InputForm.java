/*
 * Shows a native text-entry form over the game canvas, then hands control back to the canvas.
 * show() rebuilds the fields and commands for one of four modes and makes the form current.
 * commandAction copies the entered text into public fields and into SaveStore, or clears the
 * fields on cancel. It then restores returnCanvas. The active flag and SaveStore.formShown tell
 * the rest of the game whether the form is up.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public final class InputForm extends Form implements CommandListener {

	private MIDlet midlet = null;
	private Canvas returnCanvas = null;
	private Command cmd0;
	private Command cmd1;
	private TextField txt0;
	private TextField txt1;

	/**
	 * Results read by callers after the form closes; all four are set to null on cancel.
	 */
	public String playerName;
	public String password;
	public String buddyName;
	public String messageText;
	/**
	 * 1 while the form is shown and 0 after it closes.
	 */
	public int active;
	//form mode, one of 1, 4, 5, 6
	private int mode;
	
	public InputForm (MIDlet midlet, Canvas returnCanvas) {
		super (SaveStore.texts.getString(1) );
		this.midlet = midlet;
		this.returnCanvas = returnCanvas;
		playerName = null;
		password = null;
		buddyName = null;
		messageText = null;
		cmd0 = null;
		cmd1 = null;
		active = 0;
	}

	/**
	 * Modes: 1 and 4 take a name and a password (masked in mode 1, plain in mode 4), 5 takes a
	 * buddy name and 6 takes a message of up to 100 characters.
	 */
	public void show (int formMode, String title) {

		mode = formMode;
		//the last fields go now, not in commandAction: hidden with its field focused, the form focuses the first new one
		deleteAll();
		//copy player info to form
		playerName = SaveStore.playerName;
		password = SaveStore.password;

		switch (mode) {
		case 1:
			txt0 =
				new TextField(SaveStore.texts.getString(27) + ":", playerName, 6, TextField.ANY);

			txt1 =
				new TextField(SaveStore.texts.getString(28) + ":", password, 6, TextField.PASSWORD);

			append(title);
			append(txt0);
			append(txt1);
			cmd0 = new Command(SaveStore.texts.getString(25), Command.OK, 1);
			cmd1 = new Command(SaveStore.texts.getString(45), Command.BACK, 2);
			break;
		case 4:
			txt0 =
				new TextField(SaveStore.texts.getString(27) + ":", playerName, 6, TextField.ANY);

			txt1 =
				new TextField(SaveStore.texts.getString(28) + ":", password, 6, TextField.ANY);

			append(title);
			append(txt0);
			append(txt1);
			cmd0 = new Command(SaveStore.texts.getString(26), Command.OK, 1);
			cmd1 = new Command(SaveStore.texts.getString(45), Command.BACK, 2);
			break;
		case 5:
			txt0 =
				new TextField(SaveStore.texts.getString(27) + ":", null, 6, TextField.ANY);

			append(title);
			append(txt0);
			cmd0 = new Command(SaveStore.texts.getString(65), Command.OK, 1);
			cmd1 = new Command(SaveStore.texts.getString(45), Command.BACK, 2);
			break;
		case 6:
			txt0 =
				new TextField(SaveStore.texts.getString(88) + ":", null, 100, TextField.ANY);

			append(title);
			append(txt0);
			cmd0 = new Command(SaveStore.texts.getString(89), Command.OK, 1);
			cmd1 = new Command(SaveStore.texts.getString(45), Command.BACK, 2);
			break;
		} //end switch

		// Any other mode adds no commands or listener, but the form is still made current.
		if (mode == 1 || mode == 4 || mode == 5 || mode == 6) {
			addCommand(cmd0);
			addCommand(cmd1);
			setCommandListener(this);
		}

		Display display = Display.getDisplay(midlet);
		if (display.getCurrent() != this) display.setCurrent(this);
		active = 1;
		SaveStore.formShown = true;
	} //end method

	public void commandAction(Command c, Displayable d) {

		if (c == cmd0) {
			//find mode
			switch (mode) {
			case 1:
			case 4:
				// If either field is blank, the name and password copied from SaveStore in show()
				// are saved back unchanged.
				if (txt0.getString().trim().length() > 0
						&& txt1.getString().trim().length() > 0) {
					playerName = txt0.getString();
					password = txt1.getString();
				}
				// In both modes 1 and 4 the settings are persisted, even when nothing new was
				// entered.
				SaveStore.playerName = playerName;
				SaveStore.password = password;
				SaveStore.saveSettings();
				break;
			case 5:
				//copy player name
				if (txt0.getString().trim().length() > 0)
					buddyName = txt0.getString();
				break;
			case 6:
				//copy entered text
				if (txt0.getString().trim().length() > 0)
					messageText = txt0.getString();
				break;
			}
		} else {
			//clean string onCancel
			playerName = null;
			password = null;
			buddyName = null;
			messageText = null;
		}

		// References are dropped and commands removed so the next show() starts from an empty
		// form.
		txt1 = null;
		txt0 = null;
		removeCommand(cmd0);
		removeCommand(cmd1);
		cmd1 = null;
		cmd0 = null;

		// Returns the display to the game canvas only if it is not already current.
		Display display = Display.getDisplay(midlet);
		if (display.getCurrent() != returnCanvas) display.setCurrent(returnCanvas);
		active = 0;
		SaveStore.formShown = false;
	}

}//end class

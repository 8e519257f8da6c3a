package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

// the sound player: the menu music (looped) and the match cues, one at a time
public final class GameCanvas {

	public Player player;

	public void start () {
		if (player == null) play("/menu.mid", -1);
	}

	public void playMusic (int cue) {
		stop();
		play("/cue" + cue + ".mid", 1);
	}

	public void stop () {
		if (player == null) return;
		try {
			player.stop();
		} catch (Exception e) {
		}
		player.close();
		player = null;
	}

	private void play (String file, int loops) {
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream(file), "audio/midi");
			player.realize();
			player.setLoopCount(loops);
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

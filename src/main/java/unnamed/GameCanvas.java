package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

// the sound player: the menu music (looped) and the match cues, one at a time;
// without a sound device it keeps the track it plays and stays silent
public final class GameCanvas {

	public String track;
	private Player player;

	public void start () {
		// The menu music that is already playing goes on and is not restarted.
		if ("/menu.mid".equals(track)) return;
		stop();
		play("/menu.mid", -1);
	}

	public void playMusic (int cue) {
		stop();
		play("/cue" + cue + ".mid", 1);
	}

	public void stop () {
		// track is cleared first, so start() plays the menu again after any stop.
		track = null;
		if (player == null) return;
		// stop() may throw; the player is still closed.
		try {
			player.stop();
		} catch (Exception e) {
		}
		player.close();
		player = null;
	}

	private void play (String file, int loops) {
		track = file;
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream(file), "audio/midi");
			player.realize();
			// -1 loops forever; 1 plays once.
			player.setLoopCount(loops);
			player.start();
		} catch (Exception e) {
			// track keeps the file, so a failed menu music is not retried by start().
			if (player != null) player.close();
			player = null;
		}
	}
}

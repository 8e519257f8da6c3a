package unnamed;

// the keep-alive of the online session: the queue asks the server for news (events) when it has been quiet
public final class NetworkListener {
	private long lastActivity = System.currentTimeMillis();

	// an answer came: the session is alive
	public final void reset() {
		lastActivity = System.currentTimeMillis();
	}

	public final boolean isDue(int interval) {
		// interval is in ms and is strict: with 5000 it is due from 5001 ms after the last answer,
		// or after creation.
		return System.currentTimeMillis() - lastActivity > interval;
	}
}

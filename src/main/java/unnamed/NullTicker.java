package unnamed;

public final class NullTicker implements Action {
	public final boolean isReady() {
		return false;
	}

	public final void tick() {
	}
}

/*
 * An Action that always reports itself disabled and does nothing when performed.
 */
package unnamed;

public final class NullTicker implements Action {
	public final boolean isEnabled() {
		return false;
	}

	/**
	 * The empty body means a call has no effect, even if isEnabled is ignored.
	 */
	public final void perform() {
	}
}

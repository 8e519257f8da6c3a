package unnamed;

// goes to page n of a stack once the current page ends
public final class BoundTask implements Action {

	private ScreenStack stack;
	private int page;

	public BoundTask (ScreenStack stack, int page) {
		this.stack = stack;
		this.page = page;
	}

	public final void perform () {
		stack.setPending(page);
	}

	public final boolean isEnabled () { return true; }
}

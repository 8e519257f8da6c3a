/*
 * Holds the game's menu screens in an array, with one current screen that receives updates and key
 * input. setPending chooses the screen to switch to, and updateCurrent starts it once the current
 * screen reports finished. switchTo jumps straight to a screen.
 */
package unnamed;

public final class ScreenStack {

	private Layout[] layouts;
	public int current;
	private int nextLayout;

	public ScreenStack () {
		layouts = null;
		current = 0;
		nextLayout = 0;
	}

	public void startFirst () {
		if (layouts != null) layouts[0].start();
	}

	public void resetAll () {
		if (layouts == null) return;
		for (int i = 0; i < layouts.length; i++) layouts[i].reset();
	}

	/**
	 * A finished flag on the current layout hands control to the screen set by setPending, which
	 * defaults to 0.
	 */
	public void updateCurrent () {
		if (layouts == null || current >= layouts.length) return;
		layouts[current].update();
		if (layouts[current].finished) {
			layouts[nextLayout].start();
			current = nextLayout;
		}
	}

	/**
	 * The array grows by one copy per call, so index order matches the order of addition.
	 */
	public void addScreen (Layout layout) {
		if (layouts == null) {
			layouts = new Layout[1];
			layouts[0] = layout;
			return;
		}
		Layout[] temp = new Layout[layouts.length + 1];
		for (int i = 0; i < layouts.length; i++) temp[i] = layouts[i];
		temp[layouts.length] = layout;
		layouts = temp;
	}

	public void moveUp () {
		if (layouts == null || current >= layouts.length) return;
		layouts[current].moveUp();
	}

	public void moveDown () {
		if (layouts == null || current >= layouts.length) return;
		layouts[current].moveDown();
	}

	public void takeSelected() {
		if (layouts == null || current >= layouts.length) return;
		layouts[current].takeSelected();
	}

	public void handleKey (short softKey) {
		if (layouts == null || current >= layouts.length) return;
		layouts[current].handleKey(softKey);
	}

	/**
	 * An index that is out of range, or set before any screen is added, falls back to 0.
	 */
	public void setPending (int layout) {
		nextLayout = (layouts == null || layout >= layouts.length) ? 0 : layout;
	}

	/**
	 * An out-of-range index is ignored and leaves the current screen unchanged.
	 */
	public void switchTo (int layout) {
		if (layouts == null || layout >= layouts.length) return;
		current = layout;
		layouts[current].start();
	}
}//end class

package unnamed;

import java.util.Vector;

// a menu page: its nodes, the selected item, the soft keys (Hud) and its end
public final class Layout {

	public boolean finished;
	public TextPanel owner;
	private Vector nodes = new Vector();
	private Vector items = new Vector();
	private int selected = -1;
	// drawn since its start: a page started in the middle of a frame takes FIRE from its next frame on
	private boolean drawn;

	public void add (SceneNode node) {
		nodes.addElement(node);
	}

	public void start () {
		finished = false;
		drawn = false;
		owner = null;
		// Nodes start before begin() collects items, so the items are measured (ResultItem
		// measures itself in dispatchStart).
		for (int i = 0; i < nodes.size(); i++) ((SceneNode) nodes.elementAt(i)).dispatchStart(this);
		begin();
	}

	public void reset () {
		finished = false;
		selected = -1;
	}

	// one frame
	public void update () {
		drawn = true;
		for (int i = 0; i < nodes.size(); i++) {
			SceneNode node = (SceneNode) nodes.elementAt(i);
			if (node.isActive()) node.updateChildren();
		}
	}

	// the content is in place: keep the selected item, or select the first that can be taken
	public void begin () {
		// The items are rebuilt from the active nodes each time; begin() may be called again when
		// the content changes.
		items.removeAllElements();
		for (int i = 0; i < nodes.size(); i++) collect((SceneNode) nodes.elementAt(i));
		selected = -1;
		for (int i = 0; i < items.size(); i++) {
			// If several items are marked, the last one wins.
			if (((ListItem) items.elementAt(i)).selected) selected = i;
		}
		// Moving from -1 by 1 starts at item 0; if no item can be taken, selected stays -1.
		if (selected < 0) move(-1, 1);
	}

	public void finish () {
		finished = true;
	}

	public void moveUp () {
		// While a TextPanel owns the page, up and down scroll it instead of moving the selection.
		if (owner != null) owner.scrollUp();
		else move(selected, -1);
	}

	public void moveDown () {
		if (owner != null) owner.scrollDown();
		else move(selected, 1);
	}

	public void takeSelected () {
		// With nothing selected FIRE does nothing.
		if (selected < 0 || !drawn) return;
		ListItem item = (ListItem) items.elementAt(selected);
		if (!item.isContentVisible()) return;
		// Taking an item ends the page: every node gets its end and finished is set.
		item.take();
		end();
	}

	public void handleKey (short softKey) {
		for (int i = 0; i < nodes.size(); i++) {
			// Only the first Trigger with this soft key is pressed.
			Object node = nodes.elementAt(i);
			if (node instanceof Trigger && ((Trigger) node).softKey == softKey) {
				((Trigger) node).press();
				end();
				return;
			}
		}
	}

	private void end () {
		for (int i = 0; i < nodes.size(); i++) ((SceneNode) nodes.elementAt(i)).dispatchEnd(this);
		finished = true;
	}

	private void collect (SceneNode node) {
		// An inactive node hides its whole subtree.
		if (!node.isActive()) return;
		if (node instanceof ListItem) items.addElement(node);
		for (SceneNode child = node.firstChild; child != null; child = child.nextSibling) collect(child);
	}

	// selects the next item from index in the direction step whose content can be taken
	private void move (int index, int step) {
		// There is no wrap: at either end the selection stays where it is.
		for (int i = index + step; i >= 0 && i < items.size(); i += step) {
			ListItem item = (ListItem) items.elementAt(i);
			if (item.isContentVisible()) {
				// The old item is deselected only once a new one is found.
				if (selected >= 0) ((ListItem) items.elementAt(selected)).deselect();
				item.select();
				selected = i;
				return;
			}
		}
	}
}

/*
 * Forms a tree whose nodes are linked by first child and next sibling. updateChildren and the two
 * layout passes recurse only into active children, while release reaches every child. Subclasses
 * supply their size, position and whether they are active.
 */
package unnamed;

public abstract class SceneNode {

	public SceneNode firstChild;
	public SceneNode nextSibling;

	// a new node goes in front of the others
	public final void add (SceneNode node) {
		// After add(a) then add(b), traversal visits b before a, and any sibling link the node
		// already had is overwritten.
		node.nextSibling = firstChild;
		firstChild = node;
	}

	public final void clear () {
		// Drops the whole chain at once without releasing the children.
		firstChild = null;
	}

	// lays the node out again after its content changed
	public final void attach (Layout layout) {
		dispatchStart(layout);
	}

	public void updateChildren () {
		for (SceneNode child = firstChild; child != null; child = child.nextSibling) {
			if (child.isActive()) child.updateChildren();
		}
	}

	public void dispatchStart (Layout layout) {
		for (SceneNode child = firstChild; child != null; child = child.nextSibling) {
			if (child.isActive()) child.dispatchStart(layout);
		}
	}

	public void dispatchEnd (Layout layout) {
		for (SceneNode child = firstChild; child != null; child = child.nextSibling) {
			if (child.isActive()) child.dispatchEnd(layout);
		}
	}

	public void release () {
		for (SceneNode child = firstChild; child != null; child = child.nextSibling) child.release();
	}

	public abstract boolean isActive ();
	public abstract int getWidth ();
	public abstract int getHeight ();
	public abstract void setX (int x);
	public abstract void setY (int y);
}

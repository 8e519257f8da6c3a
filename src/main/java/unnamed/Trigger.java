/*
 * A scene node that links a soft key code to an Action, run by press() when a handler is set.
 */
package unnamed;

public abstract class Trigger extends SceneNode {

	public Action handler;
	public short softKey;

	public Trigger (Action handler, short softKey) {
		this.handler = handler;
		this.softKey = softKey;
	}

	public final void press () {
		if (handler != null) handler.perform();
	}
}

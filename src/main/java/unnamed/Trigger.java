package unnamed;

public abstract class Trigger extends SceneNode {

	public Action handler;
	public short priority;

	public Trigger (Action a, short priority) {
		handler = a;
		this.priority = priority;
	}

	public final void refresh () {
		if (handler != null) handler.perform();
	}
}

/*
 * Abstract contract for a screen: key input, start, stop and a readiness check.
 */
package unnamed;

public abstract class Screen {

    public abstract void handleInput(int keys);
    public abstract void start();
    public abstract void stop();

    public abstract boolean isReady();

}

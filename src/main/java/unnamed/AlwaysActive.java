/*
 * Implements Action with a perform that does nothing and isEnabled always returning true.
 */
package unnamed;

public final class AlwaysActive implements Action {

    public final void perform() {}
    public final boolean isEnabled() { return true; }

}

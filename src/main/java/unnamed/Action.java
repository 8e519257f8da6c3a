/*
 * Runs an operation through perform and reports through isEnabled whether it currently applies.
 */
package unnamed;

public interface Action {

	public void perform ();

	public boolean isEnabled ();
}

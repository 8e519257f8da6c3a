package unnamed;

/**
 * spaceSize is fixed at the class's first use, so screenWidth must be set before then (startApp
 * does it).
 */
public final class Settings {
    // width, height and depth of the match's RenderSpace (the screen is known once the MIDlet has started)
    public static final int[] spaceSize = {SaveStore.screenWidth, SaveStore.scaleY(280), 200};
}

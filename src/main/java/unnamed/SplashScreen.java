/*
 * Shows the title image centred on a green background for three seconds, then asks the app for
 * screen 1. start loads the image and marks the screen ready even if loading fails, in which case
 * only the background is drawn. stop drops the image.
 */
package unnamed;

public final class SplashScreen extends Screen
{
    private boolean loaded;
    /**
     * The three seconds count from construction, not from start.
     */
    private long startTime = System.currentTimeMillis();
    private javax.microedition.lcdui.Image logo;

    public final void stop()
    {
        logo = null;
        loaded = false;
    }

    public final boolean isReady()
    {
        return loaded;
    }

    public final void start()
    {
        try
        {
            logo = javax.microedition.lcdui.Image.createImage( "/title.png" );
        }
        catch ( Exception e )
        {
        }
        loaded = true;
    }

    public final void handleInput( int inputState )
    {
        if ( System.currentTimeMillis() - startTime < 3000 )
        {
            SaveStore.graphics.setColor( 0x558822 );
            SaveStore.graphics.fillRect( 0, 0, SaveStore.screenWidth, SaveStore.screenHeight );
            if ( logo != null )
                SaveStore.graphics.drawImage( logo, ( SaveStore.screenWidth - logo.getWidth() ) / 2, ( SaveStore.screenHeight - logo.getHeight() ) / 2, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT );
            return;
        }
        SaveStore.midletApp.setScreen( 1 );
    }
}

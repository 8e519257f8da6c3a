/*
 * Collects key input for the game and pushes each frame to the display. Key events set or clear
 * bits in a held-key mask. pollKeys combines that mask with the canvas's own key states, and
 * render passes the combined bits to the current screen's handleInput, which draws into the shared
 * graphics, then flushes unless a form is shown. pollKeys has to run before render for the screen
 * to see the latest keys, and hideNotify and clearKeys drop the held state.
 */
package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

public final class GameView extends GameCanvas
{
    /**
     * Bits for keys reported down by key events and not yet released: keyPressed sets them and
     * keyReleased clears them.
     */
    private int downKeys;
    /**
     * The bits the screen gets: key-state bits not marked stale, OR the event-held bits.
     */
    private int pressedKeys;
    /**
     * Key-state bits to ignore until their key is seen up; hideNotify sets every bit.
     */
    private int staleKeys;

    public GameView()
    {
        // false leaves key events switched on, so keyPressed and keyReleased keep receiving them.
        super(false);        
        setFullScreenMode( true );
        // The canvas's off-screen graphics are shared through SaveStore, so screens draw into the
        // buffer that render flushes.
        SaveStore.graphics = getGraphics();
        SaveStore.graphics.setFont( SaveStore.font );
        SaveStore.renderer = this;
    }

    public final synchronized void render()
    {
        SaveStore.midletApp.screen.handleInput( pressedKeys );
        if ( !SaveStore.formShown )
        {
        	flushGraphics();
        }
    }

    public final synchronized void pollKeys()
    {
        int states = getKeyStates();
        // A bit stays stale only while its key is still down, e.g. after hideNotify a poll with
        // only FIRE down leaves staleKeys equal to FIRE_PRESSED, and the first poll with FIRE up
        // clears it.
        staleKeys &= states;
        pressedKeys = ( states & ~staleKeys ) | downKeys;
    }

    // device-specific key codes and the number keys are mapped onto game action bits
    public final void keyPressed( int keyCode )
    {
        if ( keyCode == -59 )
        {
            downKeys |= UP_PRESSED;
        }
        if ( keyCode == -60 )
        {
            downKeys |= DOWN_PRESSED;
        }
        if ( keyCode == -61 )
        {
            downKeys |= LEFT_PRESSED;
        }
        if ( keyCode == -62 )
        {
            downKeys |= RIGHT_PRESSED;
        }
        if ( keyCode == -26 )
        {
            downKeys |= FIRE_PRESSED;
        }
        // These two codes set 0x4000 and 0x2000, bits above the action bits GameCanvas defines.
        if ( keyCode == -1 )
        {
            downKeys |= 0x4000;
        }
        if ( keyCode == -4 )
        {
            downKeys |= 0x2000;
        }
        // The number keys give the same bits as the codes above, so both sets drive the same
        // actions.
        if ( keyCode == KEY_NUM2 )
        {
            downKeys |= UP_PRESSED;
        }
        if ( keyCode == KEY_NUM8 )
        {
            downKeys |= DOWN_PRESSED;
        }
        if ( keyCode == KEY_NUM4 )
        {
            downKeys |= LEFT_PRESSED;
        }
        if ( keyCode == KEY_NUM6 )
        {
            downKeys |= RIGHT_PRESSED;
        }
        if ( keyCode == KEY_NUM5 )
        {
            downKeys |= FIRE_PRESSED;
        }
    }

    public final void keyReleased( int keyCode )
    {
        // Clears the bit that keyPressed sets for the same code; where two codes share a bit,
        // releasing either one clears it.
        if ( keyCode == -59 )
        {
            downKeys &= ~UP_PRESSED;
        }
        if ( keyCode == -60 )
        {
            downKeys &= ~DOWN_PRESSED;
        }
        if ( keyCode == -61 )
        {
            downKeys &= ~LEFT_PRESSED;
        }
        if ( keyCode == -62 )
        {
            downKeys &= ~RIGHT_PRESSED;
        }
        if ( keyCode == -26 )
        {
            downKeys &= ~FIRE_PRESSED;
        }
        if ( keyCode == -1 )
        {
            downKeys &= ~0x4000;
        }
        if ( keyCode == -4 )
        {
            downKeys &= ~0x2000;
        }
        if ( keyCode == KEY_NUM2 )
        {
            downKeys &= ~UP_PRESSED;
        }
        if ( keyCode == KEY_NUM8 )
        {
            downKeys &= ~DOWN_PRESSED;
        }
        if ( keyCode == KEY_NUM4 )
        {
            downKeys &= ~LEFT_PRESSED;
        }
        if ( keyCode == KEY_NUM6 )
        {
            downKeys &= ~RIGHT_PRESSED;
        }
        if ( keyCode == KEY_NUM5 )
        {
            downKeys &= ~FIRE_PRESSED;
        }
    }

    public final void keyRepeated( int keyCode )
    {
        // A repeat only sets the bit again, and the bit is already set.
        keyPressed( keyCode );
    }

    // keys released while a form is shown never reach the canvas: the host reports them held until pressed again;
    // at a screen change too, a key still held is ignored until it is released
    public final void hideNotify()
    {
        clearKeys();
        // -1 marks every key-state bit, so pollKeys passes none of them on until each key has been
        // seen up.
        staleKeys = -1;
    }

    public final void clearKeys()
    {
        // staleKeys is left as it is, so keys marked stale stay ignored.
        downKeys = 0;
        pressedKeys = 0;
    }
}

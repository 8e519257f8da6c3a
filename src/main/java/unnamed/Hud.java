/*
 * A soft-key button drawn as a symbol along the bottom of the screen. It passes its action and key
 * to Trigger, and on each update it draws its symbol before the base class's children.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Hud extends Trigger
{
    private int x, y;
    private int width;
    private int height;
    private int symbol;
    private Graphics painter;

    public Hud( Graphics graphics, int symbol, short softKey, Action action )
    {
        super( action, softKey );
        painter = graphics;
        this.symbol = symbol;
        // Each soft key number moves the symbol 80 base units across, scaled to the screen, e.g.
        // key 2 sits at base x 160; the base y of 203 is the same for every key.
        x = SaveStore.scaleX( 80 * softKey );
        y = SaveStore.scaleY( 203 );
    }

    public final void updateChildren()
    {
        SpriteSheet.drawSymbol( painter, symbol, this.x, this.y );
        super.updateChildren();
    }

    public final int getHeight()
    {
        return height;
    }

    public final int getWidth()
    {
        return width;
    }

    public final boolean isActive()
    {
        return true;
    }

    public final void setX( int pX )
    {
        x = pX;
    }

    public final void setY( int pY )
    {
        y = pY;
    }
}

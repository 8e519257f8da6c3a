package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Hud extends Trigger
{
    private int x, y;
    private int width;
    private int height;
    private int key;
    private Graphics painter;

    public Hud( Graphics g, int k, short p, Action action )
    {
        super( action, p );
        painter = g;
        key = k;
        x = SaveStore.scaleX( 80 * p );
        y = SaveStore.scaleY( 203 );
    }

    public final void updateChildren()
    {
        SpriteSheet.drawSymbol( painter, key, this.x, this.y );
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

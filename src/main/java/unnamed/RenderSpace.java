/*
 * Holds a scene's sprites and draws them centred on a given point. render draws visible items in
 * the order they were added, each shadow before its sprite, then the debug guides when set.
 * setPerspective sets every sprite's x and z flip and re-applies its position. The project methods
 * map world x, y and z onto the space's width, height and depth.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class RenderSpace
{
    public int depth;
    public int width;
    public int height;
    public Vec3 origin;
    public int focalLength;
    private java.util.Vector items;

    {
        items = new java.util.Vector();
    }

    private Guides guides;
    public int perspective;

    public RenderSpace( int width, int height, int depth, int viewDist )
    {
        perspective = 0;
        this.width = width;
        this.height = height;
        this.depth = depth;
        focalLength = viewDist;
        // The view origin sits at the horizontal centre and an eighth of the height above the
        // vertical centre, e.g. 240 by 320 gives (120, 120).
        origin = new Vec3( this.width / 2, this.height / 2 - this.height / 8, 0 );
    }

    public final void render( final Graphics g, int x, int y )
    {
        int k;
        // Centres the space on (x, y); the reset at the end sets the translation to zero, not back
        // to its value before the call.
        g.translate( x - width / 2, y - height / 2 );

        for ( k = 0; k < items.size(); k++ )
        {
            final Sprite2 it = ( Sprite2 )items.elementAt( k );
            if ( it.visible )
            {
                it.drawShadow( g );
                it.draw( g );
            }
        }

        if ( guides != null )
        {
            guides.drawGuides( g );
        }
        g.translate( -g.getTranslateX(), -g.getTranslateY() );
    }

    public final void add( Sprite2 it )
    {
        items.addElement( it );
    }

    public final void setPerspective( final int perspective )
    {
        // An out-of-range value is reported but still stored and applied, and any value other than
        // 0 clears the flips.
        if ( perspective < 0 || perspective > 1 )
        {
            System.err.println( "RenderSpace2D.setPerspective(): illegal argument " + perspective );
        }
        this.perspective = perspective;
        applyPerspective( perspective == 0 );
    }

    private void applyPerspective( final boolean flip )
    {
        for ( int i = 0; i < items.size(); i++ )
        {
            // setPosition is called again with the sprite's own coordinates after its flags
            // change.
            final Sprite2 sprite = ( Sprite2 )items.elementAt( i );
            sprite.flipX = flip;
            sprite.flipZ = flip;
            sprite.setPosition( sprite.x, sprite.y, sprite.z );
        }
    }

    public final int projectZ( final int z )
    {
        // z -1000 maps to depth and z 3000 to 0, e.g. depth 400 and z 1000 give 200.
        return depth - ( depth * ( z + 1000 ) ) / 4000;
    }

    public final int projectY( final int y )
    {
        // y 0 maps to the height and y 2000 to 0, e.g. height 320 and y 500 give 240.
        return height - ( height * y ) / 2000;
    }

    public final int projectX( final int x )
    {
        // x -1000 to 1000 spans the width, e.g. width 240 and x 0 give 120.
        return ( width * ( x + 1000 ) ) / 2000;
    }

    public static int getHeight( RenderSpace space )
    {
        return space.height;
    }

    public static int getDepth( RenderSpace space )
    {
        return space.depth;
    }

    public static int getWidth( RenderSpace space )
    {
        return space.width;
    }

    public static Vector getItems( RenderSpace space )
    {
        // Returns the live list, not a copy, so Guides walks the items in draw order.
        return space.items;
    }
}

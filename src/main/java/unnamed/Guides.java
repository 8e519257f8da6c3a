/*
 * Draws debug overlays over a RenderSpace: four yellow lines from the box's near corners to their
 * projections at full depth, and for each item a green shadow rectangle, a blue line down to the
 * floor, its index and text, and a red dot at its screen position. RenderSpace.render calls it
 * after the sprites, inside the translation that render sets.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Guides
{
    /**
     * Projected far corners, kept between calls and overwritten by project.
     */
    private Vec3 cornerA, cornerB, cornerC, cornerD;
    private RenderSpace owner;

    public Guides( RenderSpace owner )
    {
        this.owner = owner;
        cornerA = new Vec3();
        cornerB = new Vec3();
        cornerC = new Vec3();
        cornerD = new Vec3();
    }

    public final void drawGuides( Graphics painter )
    {
        final Vec3 o;
        Vec3 point, far;
        int k;
        Sprite2 it;
        painter.setColor( 0xFFFF00 );
        o = new Vec3( 0, 0, 0 );
        point = new Vec3( 0, 0, RenderSpace.getDepth( owner ) );

        // The near corners are drawn without projecting: at z 0, project scales by focalLength
        // over focalLength, so it returns the point unchanged.
        point.project( cornerA, owner.origin, owner.focalLength );
        painter.drawLine( o.x, o.y, cornerA.x, cornerA.y );

        point = new Vec3( RenderSpace.getWidth( owner ), 0, 0 );
        far = new Vec3( RenderSpace.getWidth( owner ), 0, RenderSpace.getDepth( owner ) );

        far.project( cornerB, owner.origin, owner.focalLength );
        painter.drawLine( point.x, point.y, cornerB.x, cornerB.y );

        point = new Vec3( 0, RenderSpace.getHeight( owner ), 0 );
        far = new Vec3( 0, RenderSpace.getHeight( owner ), RenderSpace.getDepth( owner ) );

        far.project( cornerC, owner.origin, owner.focalLength );
        painter.drawLine( point.x, point.y, cornerC.x, cornerC.y );

        point = new Vec3( RenderSpace.getWidth( owner ), RenderSpace.getHeight( owner ), 0 );
        far = new Vec3( RenderSpace.getWidth( owner ), RenderSpace.getHeight( owner ), RenderSpace.getDepth( owner ) );

        far.project( cornerD, owner.origin, owner.focalLength );
        painter.drawLine( point.x, point.y, cornerD.x, cornerD.y );

        // Projection target reused for every item.
        final Vec3 floorPoint = new Vec3();
        for ( k = 0; k < RenderSpace.getItems( owner ).size(); k++ )
        {
            it = ( Sprite2 )RenderSpace.getItems( owner ).elementAt( k );
            painter.setColor( 0x00FF00 );

            painter.drawRect( it.screenPosition.x - it.shadowWidth / 2,
                    it.screenPosition.y - it.shadowHeight / 2, it.shadowWidth, it.shadowHeight );

            painter.setColor( 0x0000FF );
            // The floor point keeps the item's x and z but takes y as the space's height, the
            // value RenderSpace.projectY gives for world height 0.
            point = new Vec3( it.position.x, RenderSpace.getHeight( owner ), it.position.z );

            point.project( floorPoint, owner.origin, owner.focalLength );
            painter.drawLine( it.screenPosition.x, it.screenPosition.y, floorPoint.x, floorPoint.y );

            painter.setColor( 0xFFFFFF );
            // The label's index is the item's place in the list, which is also its draw order in
            // RenderSpace.render.
            painter.drawString( "[" + k + "]" + it.toString(), it.screenPosition.x, it.screenPosition.y, 0 );

            painter.setColor( 0xFF0000 );
            painter.fillRect( it.screenPosition.x, it.screenPosition.y, 1, 1 );
        }
    }
}

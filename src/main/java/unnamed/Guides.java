package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Guides
{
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
        Vec3 v0, v1;
        int k;
        Sprite2 it;
        painter.setColor( 0xFFFF00 );
        o = new Vec3( 0, 0, 0 );
        v0 = new Vec3( 0, 0, RenderSpace.getDepth( owner ) );

        v0.project( cornerA, owner.origin, owner.focalLength );
        painter.drawLine( o.x, o.y, cornerA.x, cornerA.y );

        v0 = new Vec3( RenderSpace.getWidth( owner ), 0, 0 );
        v1 = new Vec3( RenderSpace.getWidth( owner ), 0, RenderSpace.getDepth( owner ) );

        v1.project( cornerB, owner.origin, owner.focalLength );
        painter.drawLine( v0.x, v0.y, cornerB.x, cornerB.y );

        v0 = new Vec3( 0, RenderSpace.getHeight( owner ), 0 );
        v1 = new Vec3( 0, RenderSpace.getHeight( owner ), RenderSpace.getDepth( owner ) );

        v1.project( cornerC, owner.origin, owner.focalLength );
        painter.drawLine( v0.x, v0.y, cornerC.x, cornerC.y );

        v0 = new Vec3( RenderSpace.getWidth( owner ), RenderSpace.getHeight( owner ), 0 );
        v1 = new Vec3( RenderSpace.getWidth( owner ), RenderSpace.getHeight( owner ), RenderSpace.getDepth( owner ) );

        v1.project( cornerD, owner.origin, owner.focalLength );
        painter.drawLine( v0.x, v0.y, cornerD.x, cornerD.y );

        final Vec3 direction = new Vec3();
        for ( k = 0; k < RenderSpace.getItems( owner ).size(); k++ )
        {
            it = ( Sprite2 )RenderSpace.getItems( owner ).elementAt( k );
            painter.setColor( 0x00FF00 );

            painter.drawRect( it.screenPosition.x - it.shadowWidth / 2,
                    it.screenPosition.y - it.shadowHeight / 2, it.shadowWidth, it.shadowHeight );

            painter.setColor( 0x0000FF );
            v0 = new Vec3( it.position.x, RenderSpace.getHeight( owner ), it.position.z );

            v0.project( direction, owner.origin, owner.focalLength );
            painter.drawLine( it.screenPosition.x, it.screenPosition.y, direction.x, direction.y );

            painter.setColor( 0xFFFFFF );
            painter.drawString( "[" + k + "]" + it.toString(), it.screenPosition.x, it.screenPosition.y, 0 );

            painter.setColor( 0xFF0000 );
            painter.fillRect( it.screenPosition.x, it.screenPosition.y, 1, 1 );
        }
    }
}

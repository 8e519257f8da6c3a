/*
 * Base for sprites that register with a RenderSpace when constructed and cache a projected screen
 * position plus a projected floor shadow. Flips and both projections are applied only inside
 * setPosition, so changing a flip flag has no effect until setPosition is called again; drawShadow
 * draws from the cached shadow values.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Sprite2 {
   public boolean visible = true;
   public int x;
   public int y;
   public int z;
   public Vec3 position = new Vec3();
   public Vec3 screenPosition = new Vec3();
   public Vec3 floorPosition = new Vec3();
   public Vec3 shadowPosition = new Vec3();
   public int width;
   public int height;
   public int depth;
   public int shadowWidth;
   public int shadowHeight;
   public RenderSpace space;
   public boolean flipX;
   private boolean flipY;
   public boolean flipZ;

   public Sprite2(RenderSpace space, String name, int width, int height, int depth) {
      this.space = space;
      this.width = width;
      this.height = height;
      this.depth = depth;
      this.setPosition(0, 0, 0);
      this.space.add(this);
   }

   public final void setPosition(int x, int y, int z) {
      this.x = x;
      this.y = y;
      this.z = z;
      // Each axis is mirrored against the space's extent when its flag is set, so width 240 and x
      // 40 with flipX gives 200, while the x, y and z fields keep the unmirrored input.
      int value = x;
      if(this.flipX) {
         value = this.space.width - x;
      }

      this.position.x = value;
      value = y;
      if(this.flipY) {
         value = this.space.height - y;
      }

      this.position.y = value;
      value = z;
      if(this.flipZ) {
         value = this.space.depth - z;
      }

      this.position.z = value;
      this.position.project(this.screenPosition, this.space.origin, this.space.focalLength);
      int focalLength = this.space.focalLength;
      // The shadow shrinks with depth by focalLength/(z+focalLength), truncated: with focalLength
      // 200, width 40 and z 200, shadowWidth is 200*40/400 = 20.
      this.shadowWidth = focalLength * this.width / (this.position.z + focalLength);
      this.shadowHeight = focalLength * this.height / (this.position.z + focalLength);
      // The floor point keeps x and z but takes y from the space height, so the shadow lands on
      // the floor plane.
      this.floorPosition.x = this.position.x;
      this.floorPosition.y = this.space.height;
      this.floorPosition.z = this.position.z;
      this.floorPosition.project(this.shadowPosition, this.space.origin, this.space.focalLength);
   }

   public final void drawShadow(Graphics graphics) {
      graphics.setColor(4473924);
      // The ellipse is a third of shadowHeight tall, and the offsets of half the width and a sixth
      // of the height center it on the floor point.
      graphics.fillArc(this.shadowPosition.x - this.shadowWidth / 2, this.shadowPosition.y - this.shadowHeight / 6, this.shadowWidth, this.shadowHeight / 3, 0, 360);
   }

   public final String toString() {
      return (new StringBuffer()).append("@").append(this.position.x).append("/").append(this.position.y).append("/").append(this.position.z).append("[").append(this.width).append("x").append(this.height).append("x").append(this.depth).append("]").toString();
   }

   public abstract void draw(Graphics graphics);
}

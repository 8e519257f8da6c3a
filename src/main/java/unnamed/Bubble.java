/*
 * Paints a bubble as three ellipses sized by the inherited shadow width and height, centred
 * horizontally on the screen position with its bottom edge resting on it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Bubble extends Sprite2 {
   public Bubble(RenderSpace space, String name, int width, int height) {
      super(space, name, width, height, 1);
   }

   public final void draw(Graphics graphics) {
      graphics.setColor(14540253);
      graphics.fillArc(this.screenPosition.x - this.shadowWidth / 2, this.screenPosition.y - this.shadowHeight, this.shadowWidth, this.shadowHeight, 0, 360);
      graphics.setColor(16777215);
      // The highlight is half the width and height of the body and sits one pixel in from its
      // top-left corner, so it covers only the upper-left area.
      graphics.fillArc(this.screenPosition.x - this.shadowWidth / 2 + 1, this.screenPosition.y - this.shadowHeight + 1, this.shadowWidth / 2, this.shadowHeight / 2, 0, 360);
      graphics.setColor(0);
      // The outline starts one pixel outside the body and is one pixel larger, so it frames the
      // filled ellipse.
      graphics.drawArc(this.screenPosition.x - this.shadowWidth / 2 - 1, this.screenPosition.y - this.shadowHeight - 1, this.shadowWidth + 1, this.shadowHeight + 1, 0, 360);
   }
}

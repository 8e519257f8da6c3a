/*
 * Wraps an Action as a selectable list entry: take runs the action when one is set, and both
 * isActive and isContentVisible follow the action's enabled flag. The selected flag is set by
 * select and deselect and cleared on each dispatchStart. Release clears the action after the
 * superclass release. Subclasses supply size and placement.
 */
package unnamed;

public abstract class ListItem extends SceneNode {
   public Action content;
   public boolean selected;

   public ListItem(Action content) {
      this.selected = false;
      this.content = content;
   }

   public abstract int getWidth();

   public abstract int getHeight();

   public abstract void setX(int x);

   public abstract void setY(int y);

   public void take() {
      if(this.content != null) {
         this.content.perform();
      }

   }

   public void dispatchStart(Layout layout) {
      super.dispatchStart(layout);
      this.selected = false;
   }

   public boolean isActive() {
      // With no action, the item always reports inactive.
      return this.content != null?this.content.isEnabled():false;
   }

   public boolean isContentVisible() {
      return this.content != null?this.content.isEnabled():false;
   }

   public final void select() {
      this.selected = true;
   }

   public final void deselect() {
      this.selected = false;
   }

   public final void release() {
      super.release();
      this.content = null;
   }
}

/*
 * Stacks active child nodes as rows, draws only a window of rows around the selected row, and adds
 * a scrollbar when there are more rows than fit. dispatchStart must run first: it stores the
 * viewport layout, counts the active and scrollable children, and places each child.
 * updateChildren acts as a small state machine driven by state. From 0 it calls viewport.begin and
 * moves to 1. In 1 it draws the visible rows. From 2, which dispatchEnd sets, it calls
 * viewport.finish and returns to 1. updateWindow recomputes the window and the scrollbar thumb on
 * every updateChildren call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollList extends SceneNode {
   private int width;
   private int height;
   private int x;
   private int y;
   private Graphics graphics;
   /**
    * 0 after dispatchStart, 1 while drawing rows, 2 after dispatchEnd.
    */
   private short state;
   private Layout viewport;
   public int itemCount;
   /**
    * Active children, excluding ScoreItems whose content is not visible; sizes the scrollbar
    * thumb.
    */
   private int scrollableCount;
   private int[] offsets;
   private int firstVisible;
   private int lastVisible;
   private int rowHeight;
   private int thumbHeight;
   private int thumbOffset;
   private int visibleCount;

   public ScrollList(int width, int height, int rowHeight, int x, int y, Graphics graphics) {
      this.width = width;
      this.height = height;
      this.x = x;
      this.y = y;
      this.graphics = graphics;
      this.viewport = null;
      this.rowHeight = rowHeight;
   }

   public final void updateChildren() {
      this.updateWindow();
      int index = 0;
      // index stays 0 in states 0 and 2, so the scrollbar is drawn only in state 1.
      switch(this.state) {
      case 0:
         this.state = 1;
         this.viewport.begin();
         break;
      case 1:
         for(SceneNode child = this.firstChild; child != null; child = child.nextSibling) {
            if(child.isActive()) {
               // Inactive children take no row because index advances only for active ones.
               if(index >= this.firstVisible && index <= this.lastVisible) {
                  this.graphics.setColor(255, 255, 255);
                  child.updateChildren();
               }

               ++index;
            }
         }
         break;
      case 2:
         this.state = 1;
         this.viewport.finish();
      }

      // scrollbar only when more rows exist than fit on screen
      if(index > this.visibleCount + 1) {
         // The current colour is saved and restored so later drawing keeps its colour.
         int color = this.graphics.getColor();
         this.graphics.setColor(89, 134, 36);
         this.graphics.drawRect(this.x + this.width, this.y - 1, 5, this.height + 2);
         this.graphics.setColor(255, 212, 0);
         this.graphics.fillRect(this.x + this.width + 2, this.y + this.thumbOffset, 2, this.thumbHeight);
         this.graphics.setColor(color);
      }

   }

   /**
    * Finds the selected row, centres a window of visibleCount + 1 rows on it within
    * 0..itemCount-1, moves the rows in that window to their screen Y, and sizes the thumb.
    */
   private void updateWindow() {
      int selectedIndex = 0;

      for(SceneNode child = this.firstChild; child != null; child = child.nextSibling) {
         if(child.isActive()) {
            if(child instanceof ListItem && ((ListItem)child).selected) {
               break;
            }

            ++selectedIndex;
         }
      }

      // With no selected ListItem, the loop counts every active child, which matches itemCount, so
      // the window falls back to the top.
      if(selectedIndex == this.itemCount) {
         selectedIndex = 0;
      }

      // If no active ScoreItem or ListItem shows its content, the window also snaps to the top.
      boolean noneVisible = true;

      for(SceneNode child = this.firstChild; child != null; child = child.nextSibling) {
         if(child.isActive()) {
            if(child instanceof ScoreItem && ((ScoreItem)child).isContentVisible()) {
               noneVisible = false;
               break;
            }

            if(child instanceof ListItem && ((ListItem)child).isContentVisible()) {
               noneVisible = false;
               break;
            }
         }
      }

      if(noneVisible) {
         selectedIndex = 0;
      }

      // keep the selected row centred in the visible window
      this.visibleCount = this.height / this.rowHeight - 1;
      // Example: height 100 and rowHeight 20 give visibleCount 4. With selection 7, the window is
      // 5..9. If itemCount is 8, it is clamped to 3..7.
      this.firstVisible = selectedIndex - this.visibleCount / 2;
      this.lastVisible = this.firstVisible + this.visibleCount;
      if(this.firstVisible < 0) {
         this.firstVisible = 0;
         this.lastVisible = this.visibleCount;
      }

      if(this.lastVisible >= this.itemCount) {
         this.lastVisible = this.itemCount - 1;
         this.firstVisible = this.lastVisible - this.visibleCount;
         if(this.firstVisible < 0) {
            this.firstVisible = 0;
         }
      }

      int index = 0;

      for(SceneNode child = this.firstChild; child != null; child = child.nextSibling) {
         if(child.isActive()) {
            if(index >= this.firstVisible && index <= this.lastVisible) {
               // Rows are placed rowHeight apart from y. Rows outside the window keep their
               // previous Y.
               child.setY(this.rowHeight * (index - this.firstVisible) + this.y);
            }

            ++index;
         }
      }

      if(this.scrollableCount > this.visibleCount) {
         // Example: height 100, scrollableCount 10 and visibleCount 4 give thumbHeight 14 (100/7).
         // With firstVisible 3, thumbOffset is 42. When everything fits, the thumb values are left
         // unchanged.
         this.thumbHeight = this.height / (this.scrollableCount - this.visibleCount + 1);
         this.thumbOffset = this.firstVisible * this.thumbHeight;
      }

   }

   public final int getHeight() {
      return this.height;
   }

   public final int getWidth() {
      return this.width;
   }

   public final void setX(int x) {
      this.x = x;
   }

   public final void setY(int y) {
      this.y = y;
   }

   /**
    * Returns the text of the first selected child of the four listed kinds, active or not, or null
    * if there is none.
    */
   public final String selectedText() {
      for(SceneNode child = this.firstChild; child != null; child = child.nextSibling) {
         if(child instanceof TextItem && ((TextItem)child).selected) {
            return ((TextItem)child).text;
         }

         if(child instanceof StringItem && ((StringItem)child).selected) {
            return ((StringItem)child).text;
         }

         if(child instanceof ResultItem && ((ResultItem)child).selected) {
            return ((ResultItem)child).text;
         }

         if(child instanceof TextLabel && ((TextLabel)child).selected) {
            return ((TextLabel)child).text;
         }
      }

      return null;
   }

   public final SceneNode selectedItem() {
      for(SceneNode child = this.firstChild; child != null; child = child.nextSibling) {
         // Each listed kind is read through ListItem.selected. TruncatedLabel counts here,
         // although selectedText does not check it.
         if((child instanceof TextItem || child instanceof StringItem || child instanceof ResultItem || child instanceof TextLabel || child instanceof TruncatedLabel) && ((ListItem)child).selected) {
            return child;
         }
      }

      return null;
   }

   public final void dispatchStart(Layout layout) {
      this.offsets = null;
      this.viewport = layout;

      SceneNode child;
      // Children receive their start dispatch before they are counted and placed below.
      for(child = this.firstChild; child != null; child = child.nextSibling) {
         if(child.isActive()) {
            child.dispatchStart(layout);
         }
      }

      int offset = 0;
      int index = 0;
      this.itemCount = 0;
      this.scrollableCount = 0;

      for(child = this.firstChild; child != null; child = child.nextSibling) {
         if(child.isActive()) {
            ++this.itemCount;
            if(!(child instanceof ScoreItem) || ((ScoreItem)child).isContentVisible()) {
               ++this.scrollableCount;
            }
         }
      }

      this.offsets = new int[this.itemCount];
      this.firstVisible = 0;
      this.visibleCount = this.height / this.rowHeight - 1;
      this.firstVisible = 0;
      this.lastVisible = this.visibleCount;
      index = 0;

      for(child = this.firstChild; child != null; child = child.nextSibling) {
         if(child.isActive()) {
            // The first layout stacks children by their own height plus a rowHeight gap and
            // centres them horizontally. For example, width 100 and a child width of 60 give x +
            // 20.
            child.setY(offset + this.y);
            child.setX(this.x + (this.width - child.getWidth()) / 2);
            this.offsets[index++] = offset;
            offset += child.getHeight() + this.rowHeight;
            // index has already been incremented, so lastVisible becomes the number of rows whose
            // bottom offset fits inside height.
            if(offset <= this.height) {
               this.lastVisible = index;
            }
         }
      }

      // This makes the next updateChildren call begin on the viewport.
      this.state = 0;
   }

   public final void dispatchEnd(Layout layout) {
      for(SceneNode child = this.firstChild; child != null; child = child.nextSibling) {
         if(child.isActive()) {
            child.dispatchEnd(layout);
         }
      }

      // This makes the next updateChildren call finish the viewport.
      this.state = 2;
   }

   /**
    * Always reports itself as active, so a parent dispatching to active children always includes
    * this list.
    */
   public final boolean isActive() {
      return true;
   }
}

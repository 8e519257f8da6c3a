/*
 * A list row that shows its text shortened to maxWidth, with "..." added when it does not fit. The
 * text field must be set before dispatchStart, which builds displayText and measures it for
 * getWidth and getHeight. When the pen is white, unread rows (read false) are drawn in their own
 * colour. name, type, data and replied are not used for drawing.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TruncatedLabel extends ListItem {
	// Gfx context
	private Graphics graphics;
	// Text content (full)
	public String text;
	// Pre-rendered text (truncated with ellipsis)
	private String displayText;
	// Maximum width
	private int maxWidth;
	// Rendered dimensions
	private int textHeight;
	private int textWidth;
	// Layout position
	private int x;
	private int y;
	public String name;
	public byte type;
	public byte[] data;
	public boolean read;
	public boolean replied;

	public TruncatedLabel(int maxWidth, Graphics graphics, Action content) {
		super(content);
		this.graphics = graphics;
		this.maxWidth = maxWidth;
	}

	public final void updateChildren() {
		int color;
		// On a white pen, draw a black shadow offset by one pixel first
		if ((color = this.graphics.getColor()) == 16777215) {
			this.graphics.setColor(0);
			if (this.read) {
				this.graphics.setColor(0);
			}

			this.graphics.drawString(this.displayText, this.x + 1, this.y + 1, 0);
		}

		if (this.selected) {
			if (color == 16777215) {
				this.graphics.setColor(15538723);
			}
		} else {
			// An unread row is highlighted only when unselected and the pen is white; otherwise
			// the colour follows whether the content is enabled.
			if (color == 16777215 && !this.read) {
				this.graphics.setColor(16765952);
			} else {
				if (this.content.isEnabled()) {
					this.graphics.setColor(color);
				} else {
					this.graphics.setColor(11316396);
				}
			}
		}

		this.graphics.drawString(this.displayText, this.x, this.y, 0);
		super.updateChildren();
	}

	public final boolean isActive() {
		return true;
	}

	public final boolean isContentVisible() {
		return true;
	}

	public final int getHeight() {
		return this.textHeight;
	}

	public final int getWidth() {
		return this.textWidth;
	}

	public final void setX(int x) {
		this.x = x;
	}

	public final void setY(int y) {
		this.y = y;
	}

	public final void dispatchStart(Layout layout) {
		Font font = SaveStore.font;
		this.displayText = this.text;
		int width = font.stringWidth(this.displayText);
		int limit = this.maxWidth;

		// Drop characters until the text plus an ellipsis fits
		while (width > limit) {
			this.displayText = this.displayText.substring(0, this.displayText.length() - 1);
			if ((width = font.stringWidth(this.displayText + "...")) <= limit) {
				this.displayText += "...";
			}
		}

		// Measured again so the stored width includes the appended ellipsis.
		this.textWidth = font.stringWidth(this.displayText);
		this.textHeight = font.getHeight();
		super.dispatchStart(layout);
	}
}

/*
 * A list row that shows its text in upper case in the shared font. dispatchStart upper-cases the
 * text and measures it, so getWidth and getHeight are valid only after that call. updateChildren
 * draws a one-pixel shadow when the pen is white, then chooses the text colour from the selection
 * state and whether the content is enabled.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextLabel extends ListItem {
	// Graphics context
	private Graphics graphics;
	/**
	 * Always true, so isActive always reports the row as focusable.
	 */
	private boolean focusable;
	// Text content
	public String text;
	// Label
	public String label;
	// The competition's address
	public String address;
	// Enabled flag
	public boolean enabled;
	public boolean registered;
	// Rendered dimensions
	private int textHeight;
	private int textWidth;
	// Layout position
	private int x;
	private int y;

	public TextLabel(String text, String label, String address, boolean enabled, boolean registered, Graphics graphics, Action content) {
		super(content);
		this.graphics = graphics;
		this.text = text;
		this.label = label;
		this.address = address;
		this.enabled = enabled;
		this.focusable = true;
		this.registered = registered;
	}

	public final void updateChildren() {
		int color;
		// On a white pen, draw a black shadow offset by one pixel first
		if ((color = this.graphics.getColor()) == 16777215) {
			this.graphics.setColor(0);
			this.graphics.drawString(this.text, this.x + 1, this.y + 1, 0);
		}

		if (this.selected) {
			if (color == 16777215) {
				// A selected row is highlighted only on a white pen; on any other pen it keeps the
				// current colour.
				this.graphics.setColor(15538723);
			}
		} else {
			// Unlike isContentVisible, this path assumes content is non-null.
			if (this.content.isEnabled()) {
				this.graphics.setColor(color);
			} else {
				this.graphics.setColor(11316396);
			}
		}

		this.graphics.drawString(this.text, this.x, this.y, 0);
		super.updateChildren();
	}

	public final boolean isActive() {
		return this.focusable;
	}

	public final boolean isContentVisible() {
		if (!this.focusable) {
			return false;
		} else {
			// A null content is treated as hidden rather than dereferenced.
			return this.content != null ? this.content.isEnabled() : false;
		}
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
		// The stored text is replaced by its upper-case form, so callers reading text afterwards
		// see the converted string.
		this.text = this.text.toUpperCase();
		this.textWidth = font.stringWidth(this.text);
		this.textHeight = font.getHeight();
		super.dispatchStart(layout);
	}
}

/*
 * A bordered, scrollable box of word-wrapped text taken either from a GameScreen string by index
 * or from a literal. dispatchStart wraps the text into lines and works out how many fit on one
 * page; lines stays null until then, so drawing or scrolling before that call fails.
 * updateChildren draws the visible page as black text under white text, offset by one pixel.
 * scrollUp and scrollDown move the first visible line within its limits.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextPanel extends SceneNode {
	// Graphics context
	private Graphics graphics;
	private GameScreen source;
	// Index of the text in the screen, or -1 for a literal
	private int index;
	// Text content
	public String literal;
	// Frame of the symbol drawn below the text
	public static int cursorFrame = 1;
	// Layout position
	private int x;
	private int y;
	private int width;
	private int height;
	private String[] lines;
	private int lineHeight;
	private int linesPerPage;
	private int firstLine;

	public TextPanel(Graphics graphics, GameScreen source, int index, int x, int y, int width, int height) {
		this.firstLine = 0;
		this.graphics = graphics;
		this.source = source;
		this.index = index;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public TextPanel(Graphics graphics, String literal, int x, int y, int width, int height) {
		this.firstLine = 0;
		this.graphics = graphics;
		this.literal = literal;
		this.index = -1;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public final void dispatchStart(Layout layout) {
		Font font = SaveStore.font;
		this.lineHeight = font.getHeight();
		String text;
		if (this.index != -1) {
			text = this.source.getString(this.index);
		} else {
			text = this.literal;
		}

		// First pass: count the wrapped lines
		int lastSpace = 0;
		int lineStart = 0;
		int lineCount = 0;

		for (int pos = 0; pos < text.length(); ++pos) {
			if (text.charAt(pos) != '\n' && text.charAt(pos) != '\r') {
				// A line breaks once its width passes width - 20, which leaves the 10-pixel inset
				// used when drawing; it breaks at the last space after lineStart, or otherwise
				// just before pos.
				if (font.substringWidth(text, lineStart, pos - lineStart) > this.width - 20) {
					++lineCount;
					// Mirrors the index changes of the second pass so that both passes count the
					// same breaks.
					lineStart = lineStart < lastSpace ? lastSpace + 1 : (lastSpace = pos - 1);
				}

				if (text.charAt(pos) == ' ') {
					lastSpace = pos;
				}
			} else {
				// Every CR and every LF counts as a break, so "a\r\nb" yields the three lines "a",
				// "" and "b".
				++lineCount;
				lineStart = pos + 1;
				lastSpace = pos + 1;
			}
		}

		// Second pass: split the text into those lines
		this.lines = new String[lineCount + 1];
		lastSpace = 0;
		lineStart = 0;
		int lineIndex = 0;

		for (int pos = 0; pos < text.length(); ++pos) {
			if (text.charAt(pos) != '\n' && text.charAt(pos) != '\r') {
				if (font.substringWidth(text, lineStart, pos - lineStart) > this.width - 20) {
					if (lineStart < lastSpace) {
						this.lines[lineIndex++] = text.substring(lineStart, lastSpace);
						lineStart = lastSpace + 1;
					} else {
						this.lines[lineIndex++] = text.substring(lineStart, pos - 1);
						lineStart = lastSpace = pos - 1;
					}
				}

				if (text.charAt(pos) == ' ') {
					lastSpace = pos;
				}
			} else {
				this.lines[lineIndex++] = text.substring(lineStart, pos);
				lineStart = pos + 1;
				lastSpace = pos + 1;
			}
		}

		// Whatever follows the last break becomes the final line; an empty text yields one empty
		// line.
		this.lines[lineIndex] = text.substring(lineStart, text.length());
		// For example a height of 100 and a line height of 16 give (100 - 20) / 16 = 5 lines per
		// page.
		this.linesPerPage = (this.height - 20) / this.lineHeight;
		this.firstLine = 0;
		layout.owner = this;
		super.dispatchStart(layout);
	}

	public final void updateChildren() {
		this.graphics.setColor(89, 134, 36);
		this.graphics.fillRect(this.x, this.y, this.width, this.height);
		this.graphics.setColor(16777215);
		this.graphics.drawRect(this.x, this.y, this.width, this.height);
		this.graphics.setColor(0);
		int row = 0;

		int line;
		// The shadow pass is offset one pixel right and down from the white pass that follows.
		for (line = this.firstLine; line < this.linesPerPage + this.firstLine && line < this.lines.length; ++line) {
			this.graphics.drawString(this.lines[line], this.x + 11, this.y + row++ * this.lineHeight + 11, 0);
		}

		this.graphics.setColor(16777215);
		row = 0;

		for (line = this.firstLine; line < this.linesPerPage + this.firstLine && line < this.lines.length; ++line) {
			this.graphics.drawString(this.lines[line], this.x + 10, this.y + row++ * this.lineHeight + 10, 0);
		}

		SpriteSheet.drawSymbol(this.graphics, cursorFrame, SaveStore.scaleX(150), SaveStore.scaleY(173));
		super.updateChildren();
	}

	public final int getHeight() {
		return this.height;
	}

	public final int getWidth() {
		return this.width;
	}

	public final boolean isActive() {
		return true;
	}

	public final void setX(int x) {
		this.x = x;
	}

	public final void setY(int y) {
		this.y = y;
	}

	public final void scrollDown() {
		// Stops once the last line is on screen; if all lines fit on one page, scrolling never
		// starts.
		if (this.firstLine < this.lines.length - this.linesPerPage) {
			++this.firstLine;
		}

	}

	public final void scrollUp() {
		if (this.firstLine > 0) {
			--this.firstLine;
		}

	}
}

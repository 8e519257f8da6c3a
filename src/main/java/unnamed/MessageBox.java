/*
 * A text box that wraps its text to its width and draws it as a bevelled panel with shadowed text.
 * setText re-wraps only when the text changes. dispatchStart fills lines and sets the height from
 * the line count. updateChildren reads lines, so dispatchStart has to run before it draws, and
 * after release lines is null until the next dispatchStart.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MessageBox extends SceneNode
{
	private int x, y;
	private int width;
	private int height;
	private String text;
	{
		// Starts as a single space rather than null, so setText's first equals call has a string
		// to compare.
		text = " ";
	}
	private Graphics painter;
	private String[] lines;
	private int lineHeight;

	public MessageBox( Graphics g, int x, int y, int w, int h )
	{
		painter = g;
		this.x = x;
		this.y = y;
		width = w;
		height = h;
	}

	public final void setText( String text )
	{
		if ( text == null )
		{
			return;
		}
		// An unchanged text skips the re-wrap, so repeated calls cost only the comparison.
		if ( !this.text.equals( text ) )
		{
			this.text = text;
			dispatchStart( null );
		}
	}

	// wraps the text into lines that fit the box, breaking at the last space where possible
	public final void dispatchStart( Layout layout )
	{

		Font font = SaveStore.font;
		lineHeight = font.getHeight();

		String s = text;
		int line = 0, lineStart = 0, lastSpace = 0;
		// This pass only counts lines to size the array. The second pass repeats the same break
		// decisions to fill it, so the two loops have to stay identical.
		for ( int i = 0; i < s.length(); ++i )
		{
			if ( s.charAt( i ) == '\n' || s.charAt( i ) == '\r' )
			{
				line++;
				lineStart = i + 1;
				lastSpace = i + 1;
			}
			else
			{
				// The text from lineStart up to but not including i has to fit within the width
				// minus 20, the 10-pixel margin on each side that updateChildren uses.
				if ( font.substringWidth( s, lineStart, i - lineStart ) > width - 20 )
				{
					line++;
					if ( lineStart < lastSpace )
					{
						lineStart = lastSpace + 1;
					}
					else
					{
						lastSpace = i - 1;
						lineStart = lastSpace;
					}
				}
				if ( s.charAt( i ) == ' ' )
				{
					lastSpace = i;
				}
			}
		}
		lines = new String[line + 1];
		lineStart = 0;
		lastSpace = 0;
		line = 0;
		for ( int i = 0; i < s.length(); i++ )
		{
			if ( s.charAt( i ) == '\n' || s.charAt( i ) == '\r' )
			{
				lines[line++] = s.substring( lineStart, i );
				lineStart = i + 1;
				lastSpace = i + 1;
			}
			else
			{
				if ( font.substringWidth( s, lineStart, i - lineStart ) > width - 20 )
				{
					// With a space inside the line, the break falls on it and the space is
					// dropped. Otherwise the word is cut, e.g. a break at i 12 ends the line at
					// index 10 and starts the next at 11.
					if ( lineStart < lastSpace )
					{
						lines[line++] = s.substring( lineStart, lastSpace );
						lineStart = lastSpace + 1;
					}
					else
					{
						lines[line++] = s.substring( lineStart, i - 1 );
						lastSpace = i - 1;
						lineStart = lastSpace;
					}
				}
				if ( s.charAt( i ) == ' ' )
				{
					lastSpace = i;
				}
			}
		}

		// The text after the last break is the final line; an empty text gives one empty line.
		lines[line] = s.substring( lineStart, s.length() );
		// 10 pixels of padding above and below, e.g. three lines of a 15-pixel font give 65.
		height = lines.length * lineHeight + 20;
		super.dispatchStart( layout );
	}

	public final void release()
	{
		super.release();
		lines = null;
	}

	public final void updateChildren()
	{
		// The panel is a fill, light top and left edges, dark right and bottom edges, and a black
		// outline.
		painter.setColor( 89, 134, 36 );
		painter.fillRect( this.x + 2, this.y + 2, width - 3, height - 2 );

		painter.drawLine( this.x + 1, this.y + 1, this.x + 1, this.y + 1 );
		painter.setColor( 199, 223, 154 );
		painter.drawLine( this.x + 1, this.y + 1, this.x + width - 2, this.y + 1 );
		painter.drawLine( this.x + 1, this.y + 1, this.x + 1, this.y + height - 1 );

		painter.setColor( 48, 73, 20 );
		painter.drawLine( this.x + width - 1, this.y + 1, this.x + width - 1, this.y + height );
		painter.drawLine( this.x + 1, this.y + height, this.x + width - 1, this.y + height );

		painter.setColor( 0 );
		painter.drawRect( this.x, this.y, width, height - 1 );

		for ( int i = 0; i < lines.length; i++ )
		{
			// Each line is drawn in black one pixel to the right and again one pixel lower, then
			// in white at the base spot, leaving a dark shadow edge.
			painter.setColor( 0 );
			painter.drawString( lines[i], this.x + 10 + 1, this.y + 10 + i * lineHeight, 0 );
			painter.drawString( lines[i], this.x + 10 + 1, this.y + 10 + i * lineHeight + 1, 0 );

			painter.setColor( 254, 254, 254 );
			painter.drawString( lines[i], this.x + 10, this.y + 10 + i * lineHeight, 0 );
		}

		super.updateChildren();
	}

	public final int getHeight()
	{
		return height;
	}

	public final int getWidth()
	{
		return width;
	}

	public final boolean isActive()
	{
		return true;
	}

	public final void setX( int pX )
	{
		x = pX;
	}

	public final void setY( int pY )
	{
		y = pY;
	}
}

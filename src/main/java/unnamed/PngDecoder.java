/*
 * Loads a PNG resource into memory so its palette can be swapped before the bytes become an Image.
 * readResource walks the chunks until PLTE and keeps every byte it reads in data. It notes where
 * the palette entries start, then reads the rest of the file after them. loadFrame overwrites the
 * palette bytes and the four after them from a file of fixed-size frames, and toImage decodes
 * whatever data holds. flipImage is a separate helper that mirrors any image left to right.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PngDecoder
{
    /**
     * The whole file as read. paletteStart indexes the first palette byte in it, and paletteCount
     * is the PLTE length divided by 3, one per RGB entry.
     */
    private byte[] data = null;
    private int pos = 0;
    private int paletteStart = 0;
    private int paletteCount = 0;

    public PngDecoder( String fileName )
    {
        readResource( fileName );
    }

    public PngDecoder()
    {
    }

    // replaces the palette entries and the chunk's CRC with the given frame of a palette resource
    public final void loadFrame( int frame, String fileName )
    {
        try
        {
            // 3 bytes per palette entry plus 4, e.g. 16 entries make 52-byte frames, so frame 2
            // starts at byte 104.
            final int frameSize = 4 + 3 * paletteCount;
            final InputStream in = getClass().getResourceAsStream( fileName );
            in.skip( frameSize * frame );
            in.read( data, paletteStart, frameSize );
            in.close();
            return;
        }
        catch ( final IOException e )
        {
            e.printStackTrace();
        }
    }

    public final Image toImage()
    {
        Image result = null;
        try
        {
            result = Image.createImage( data, 0, data.length );
        }
        catch ( final Exception e )
        {
            e.printStackTrace();
        }
        return result;
    }

    private void readResource( String fileName )
    {
        try
        {
            final InputStream in = getClass().getResourceAsStream( fileName );
            // The buffer is sized from available(), which is used here as the whole resource
            // length.
            readStream( in, in.available() );
            in.close();
        }
        catch ( final IOException e )
        {
            e.printStackTrace();
        }
    }

    private final void readStream( InputStream in, int filesize )
    {
        try
        {
            data = new byte[filesize];
            pos = 0;
            paletteStart = 0;
            // readChunk returns 0 when the stream ends, so with no PLTE found paletteStart stays 0
            // and nothing more is read.
            if ( ( paletteCount = readChunk( in, true, "PLTE" ) / 3 ) > 0 )
            {
                paletteStart = pos;
                // After the PLTE header, the palette, its CRC and every later chunk are read
                // straight into the rest of the buffer.
                in.read( data, pos, data.length - pos );
            }
            return;
        }
        catch ( final IOException e )
        {
            e.printStackTrace();
        }
    }

    private final int readChunk( InputStream in, boolean writeToData, String expectedType )
    {
        try
        {
            // The 8 signature bytes are copied or skipped only while pos is below 8.
            if ( pos < 8 )
            {
                if ( writeToData )
                {
                    in.read( data, pos, 8 - pos );
                }
                else
                {
                    in.skip( 8 - pos );
                }
                pos += 8 - pos;
            }

            while ( true )
            {
                int len = 0;
                int c;
                // The length is four big-endian bytes, e.g. 00 00 00 30 gives 48.
                for ( int i = 3; i >= 0; i-- )
                {
                    if ( ( c = in.read() ) == -1 )
                    {
                        return 0;
                    }
                    len = len | ( c << ( i * 8 ) );
                    if ( writeToData )
                    {
                        data[pos] = ( byte )c;
                    }
                    pos++;
                }

                boolean found = true;
                for ( int i = 0; i < 4; i++ )
                {
                    if ( ( c = in.read() ) == -1 )
                    {
                        return 0;
                    }
                    if ( writeToData )
                    {
                        data[pos] = ( byte )c;
                    }
                    // All four type bytes are read even after a mismatch, so the stream stays at
                    // the next chunk's data.
                    if ( expectedType.charAt( i ) != c )
                    {
                        found = false;
                    }
                    pos++;
                }

                if ( found )
                {
                    // pos now points at the chunk's first data byte, which readStream records as
                    // paletteStart.
                    return len;
                }
                if ( writeToData )
                {
                    // Any other chunk's data and its 4-byte CRC are copied through; a short read
                    // ends the search as if no chunk had been found.
                    if ( in.read( data, pos, len + 4 ) < len + 4 )
                    {
                        return 0;
                    }
                }
                else
                {
                    in.skip( len + 4 );
                }
                pos += len + 4;
            }
        }
        catch ( final IOException e )
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Copies one column at a time: the clip keeps only column x, and the offset puts source column
     * srcWidth-1-x there, e.g. width 4 puts column 3 at 0 and column 0 at 3.
     */
    public static Image flipImage( Image srcImage )
    {
        final int srcWidth = srcImage.getWidth();
        final int srcHeight = srcImage.getHeight();

        final Image destImage = Image.createImage( srcWidth, srcHeight );
        final Graphics g = destImage.getGraphics();
        for ( int x = 0; x < srcWidth; x++ )
        {
            g.setClip( x, 0, 1, srcHeight );
            g.drawImage( srcImage, -srcWidth + x * 2 + 1, 0, 0 );
        }

        return destImage;
    }
}

package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PngDecoder
{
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
            final int frameSize = 4 + 3 * paletteCount;
            final InputStream istream = getClass().getResourceAsStream( fileName );
            istream.skip( frameSize * frame );
            istream.read( data, paletteStart, frameSize );
            istream.close();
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
            final InputStream istream = getClass().getResourceAsStream( fileName );
            readStream( istream, istream.available() );
            istream.close();
        }
        catch ( final IOException e )
        {
            e.printStackTrace();
        }
    }

    private final void readStream( InputStream istream, int filesize )
    {
        try
        {
            data = new byte[filesize];
            pos = 0;
            paletteStart = 0;
            if ( ( paletteCount = readChunk( istream, true, "PLTE" ) / 3 ) > 0 )
            {
                paletteStart = pos;
                istream.read( data, pos, data.length - pos );
            }
            return;
        }
        catch ( final IOException e )
        {
            e.printStackTrace();
        }
    }

    private final int readChunk( InputStream istream, boolean writeToData, String expectedType )
    {
        try
        {
            if ( pos < 8 )
            {
                if ( writeToData )
                {
                    istream.read( data, pos, 8 - pos );
                }
                else
                {
                    istream.skip( 8 - pos );
                }
                pos += 8 - pos;
            }

            while ( true )
            {
                int len = 0;
                int c;
                for ( int i = 3; i >= 0; i-- )
                {
                    if ( ( c = istream.read() ) == -1 )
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
                    if ( ( c = istream.read() ) == -1 )
                    {
                        return 0;
                    }
                    if ( writeToData )
                    {
                        data[pos] = ( byte )c;
                    }
                    if ( expectedType.charAt( i ) != c )
                    {
                        found = false;
                    }
                    pos++;
                }

                if ( found )
                {
                    return len;
                }
                if ( writeToData )
                {
                    if ( istream.read( data, pos, len + 4 ) < len + 4 )
                    {
                        return 0;
                    }
                }
                else
                {
                    istream.skip( len + 4 );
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

    public static Image flipImage( Image srcImage )
    {
        final int srcWidth = srcImage.getWidth();
        final int srcHeight = srcImage.getHeight();

        final Image destImage = Image.createImage( srcWidth, srcHeight );
        final Graphics destImageG = destImage.getGraphics();
        for ( int l = 0; l < srcWidth; l++ )
        {
            destImageG.setClip( l, 0, 1, srcHeight );
            destImageG.drawImage( srcImage, -srcWidth + l * 2 + 1, 0, 0 );
        }

        return destImage;
    }
}

package encode;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text in one colour, drawn with the host's font of the given size.
 */
public final class BitmapFont
{
	private final Font font;
	private final int colour;

	public BitmapFont( int size, int colour )
	{
		font = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, size );
		this.colour = colour;
	}

	/** align 1 puts x at the left edge, 2 at the centre. */
	public final void drawText( Graphics g, String text, int x, int y, int align )
	{
		g.setFont( font );
		g.setColor( colour );
		g.drawString( text, x, y, ( align == 2 ? Graphics.HCENTER : Graphics.LEFT ) | Graphics.TOP );
	}

	/** Breaks text at spaces into lines no wider than width, where a word allows. */
	final String[] wrap( String text, int width )
	{
		final String[] words = Resources.split( text, ' ' );
		final Vector lines = new Vector();
		String line = words[ 0 ];

		for ( int i = 1; i < words.length; ++i )
		{
			if ( font.stringWidth( line + " " + words[ i ] ) > width )
			{
				lines.addElement( line );
				line = words[ i ];
			}
			else
				line += " " + words[ i ];
		}

		lines.addElement( line );
		final String[] result = new String[ lines.size() ];
		lines.copyInto( result );
		return result;
	}
}

/*
 * Loads images and text from the jar; loadImage prefixes the current bank folder, and split cuts
 * loaded text into parts.
 */
package encode;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Images and text from the jar's resources. A bank is the folder that loadImage reads from until
 * unloadTemp.
 */
final class Resources
{
	private static String bank = "";

	static void loadBank( String file )
	{
		// The slash joins folder and name, so after loadBank("w") a call to loadImage("h") reads
		// /w/h.png.
		bank = file + "/";
	}

	static void unloadTemp()
	{
		bank = "";
	}

	static Image loadImage( String name )
	{
		try
		{
			return Image.createImage( "/" + bank + name + ".png" );
		}
		catch ( IOException e )
		{
			// A missing image ends the caller with an unchecked exception instead of returning
			// null.
			throw new RuntimeException( e.toString() );
		}
	}

	static String loadText( String name )
	{
		final StringBuffer text = new StringBuffer();

		try
		{
			final InputStream in = Resources.class.getResourceAsStream( name );

			// Each byte read is appended as one char.
			for ( int c = in.read(); c != -1; c = in.read() )
				text.append( ( char )c );

			in.close();
		}
		catch ( IOException e )
		{
			throw new RuntimeException( e.toString() );
		}

		return text.toString();
	}

	static String[] split( String text, char separator )
	{
		final Vector parts = new Vector();
		int start = 0;

		// Each separator closes a part, so two separators in a row give an empty part.
		for ( int end = text.indexOf( separator ); end != -1; end = text.indexOf( separator, start ) )
		{
			parts.addElement( text.substring( start, end ) );
			start = end + 1;
		}

		// The text after the last separator is always added, so text with no separator gives a
		// one-element array; split("a::b", ':') gives "a", "", "b".
		parts.addElement( text.substring( start ) );
		final String[] result = new String[ parts.size() ];
		parts.copyInto( result );
		return result;
	}
}

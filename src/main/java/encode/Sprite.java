/*
 * Draws frames from a horizontal strip in which every frame has the same size.
 */
package encode;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A strip of frames of one size.
 */
final class Sprite
{
	private final Image image;
	private final int width;
	private final int height;

	private Sprite( Image image, int width, int height )
	{
		this.image = image;
		this.width = width;
		this.height = height;
	}

	static Sprite load( String name, int width, int height )
	{
		return new Sprite( Resources.loadImage( name ), width, height );
	}

	final void drawFrame( int frame, int x, int y, int transform, int anchor, Graphics g )
	{
		// Frame n starts at x = n * width on the top row; frame 2 of a 16-wide strip starts at x
		// 32.
		g.drawRegion( image, frame * width, 0, width, height, transform, x, y, anchor );
	}
}

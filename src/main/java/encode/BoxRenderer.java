package encode;

import javax.microedition.lcdui.Graphics;

public final class BoxRenderer
{
	/** Fills a box in colour with a black border; type 0 has square corners, higher rounder ones. */
	public static void drawBox( Graphics g, int x, int y, int w, int h, int colour, int border, byte type )
	{
		g.setColor( 0 );
		g.fillRoundRect( x, y, w, h, type * 8, type * 8 );
		g.setColor( colour );
		g.fillRoundRect( x + border, y + border, w - ( border << 1 ), h - ( border << 1 ), type * 8, type * 8 );
	}
}

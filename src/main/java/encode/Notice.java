package encode;

import javax.microedition.lcdui.Graphics;

/**
 * A marker shown over the world; kind tells its class apart.
 */
abstract class Notice
{
	int kind;

	abstract void paint( Graphics g );
}

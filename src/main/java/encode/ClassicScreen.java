/*
 * Draws the world view and HUD as Stage does, then fills one cell-sized square in the row just
 * above the bottom bar at column pendingStep, so it blinks.
 */
package encode;

import encode.main.GameCore;

import javax.microedition.lcdui.Graphics;

/**
 * The classic board: a row of cells, the one of pendingStep blinking.
 */
public final class ClassicScreen extends Stage
{
	public static ClassicScreen instance;
	public static int offsetX;
	public static int offsetY;
	public int focusX;
	public int focusY;
	public byte pendingStep;

	public static ClassicScreen getInstance()
	{
		if ( instance == null )
			instance = new ClassicScreen();

		return instance;
	}

	public final void paint( Graphics g )
	{
		super.paint( g );
		// frameCounter % 10 runs 0 to 9, so each of the two colours holds for five frames in turn.
		g.setColor( GameCore.frameCounter % 10 > 4 ? 16776960 : 0 );
		g.fillRect( pendingStep * CELL_SIZE, GameCore.screenHeight - GameCore.hudHeight - CELL_SIZE, CELL_SIZE, CELL_SIZE );
	}
}

/*
 * Paints the world, the HUD, the screen id and each player's label in screen space, then moves the
 * origin so Screen.paint draws the notices in world space.
 */
package encode;

import encode.main.GameCore;

import javax.microedition.lcdui.Graphics;

/**
 * The world screen; screens 9, 10, 13 and 25 are its views, and the other world screens extend it.
 */
public class Stage extends Screen
{
	public static Stage instance;

	public static Stage getInstance()
	{
		if ( instance == null )
			instance = new Stage();

		return instance;
	}

	public void paint( Graphics g )
	{
		paintBackground( g );
		GameCore.drawHud( g );
		// The screen id sits just above the bottom bar, one text height plus two pixels up.
		GameCore.smallFont.drawText( g, Strings.SCREEN_LABEL + ScreenManager.currentId, 4, GameCore.screenHeight - GameCore.hudHeight - TextScreenBase.TEXT_HEIGHT - 2, 1 );

		for ( int i = 0; i < ScreenManager.players.size(); ++i )
		{
			final Player player = ( Player )ScreenManager.players.elementAt( i );
			GameCore.smallFont.drawText( g, "P" + player.id, player.screenX, player.screenY, 2 );
		}

		// Shifts by the camera and by hudOffsetY so world coordinates land under the top bar;
		// Screen.paint resets this shift before drawing the button label.
		g.translate( -Camera.getInstance().x, GameCore.hudOffsetY - Camera.getInstance().y );
		super.paint( g );
	}
}

package encode;

import encode.main.GameCore;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A screen of the game. A tap presses activeButton; paint draws the shown notices in the world
 * and the button in the bottom bar.
 */
public class Screen
{
	public static final int CELL_SIZE = 24;
	public Button activeButton;

	public void enter()
	{
		GameCore.currentScreen = this;
	}

	public void update()
	{
		Camera.getInstance().update();
	}

	public void tick()
	{
		if ( GameCore.actionTapped && activeButton != null )
			activeButton.press( this );
	}

	public void onKey( int key, int arg )
	{
	}

	/** The world: a grid of cells seen through the camera. */
	public void paintBackground( Graphics g )
	{
		g.setColor( 3168272 );
		g.fillRect( 0, 0, GameCore.screenWidth, GameCore.screenHeight );
		g.setColor( 4226080 );

		for ( int i = -Camera.getInstance().x % CELL_SIZE; i < GameCore.screenWidth; i += CELL_SIZE )
			g.drawLine( i, 0, i, GameCore.screenHeight );

		for ( int i = -Camera.getInstance().y % CELL_SIZE; i < GameCore.screenHeight; i += CELL_SIZE )
			g.drawLine( 0, i, GameCore.screenWidth, i );
	}

	public void paint( Graphics g )
	{
		final Vector notices = ScreenManager.shownNotices;

		for ( int i = 0; i < notices.size(); ++i )
			( ( Notice )notices.elementAt( i ) ).paint( g );

		g.translate( -g.getTranslateX(), -g.getTranslateY() );

		if ( activeButton != null )
			GameCore.smallFont.drawText( g, activeButton.label, GameCore.screenWidth / 2, GameCore.screenHeight - GameCore.hudHeight + 2, 2 );
	}
}

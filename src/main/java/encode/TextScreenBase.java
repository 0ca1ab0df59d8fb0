package encode;

import encode.main.GameCore;

import javax.microedition.lcdui.Graphics;

/**
 * A screen of text with a second button, pressed by the right soft key and drawn on its side.
 */
public class TextScreenBase extends Screen
{
	public static final int SCALE = 1;
	public static final int TEXT_HEIGHT = 12;
	public static final int LINE_HEIGHT = 12;
	public static final int PADDING = 4;
	public Button secondaryButton;

	public void tick()
	{
		if ( GameCore.softTapped )
			secondaryButton.press( this );

		super.tick();
	}

	public void paint( Graphics g )
	{
		super.paint( g );
		GameCore.smallFont.drawText( g, secondaryButton.label, GameCore.screenWidth * 5 / 6, GameCore.screenHeight - GameCore.hudHeight + 2, 2 );
	}
}

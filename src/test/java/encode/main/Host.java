package encode.main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the game once in MicroEmulator, as the README does, then stops its loop so that the
 * tests run the frames themselves.
 */
public final class Host
{
	private static Graphics graphics;

	public static void start() throws Exception
	{
		if ( graphics != null )
			return;

		Headless.main( new String[] { "--appclassloader", "system", "--propertiesjad", "game.jad", "encode.main.GameMidlet" } );

		while ( !GameCore.running )
			Thread.sleep( 50 );

		GameCore.running = false;
		Thread.sleep( 200 );
		graphics = Image.createImage( GameCore.screenWidth, GameCore.screenHeight ).getGraphics();
	}

	/** Runs frames as the loop does: tick, update, paint. */
	public static void frames( int count )
	{
		for ( int i = 0; i < count; ++i )
		{
			GameCore.state.frame();
			GameCore.state.paint( graphics );
		}
	}
}

package encode.main;

import encode.GameController;
import encode.Player;
import encode.ScreenManager;
import encode.TextScreen;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start. Settings from the JAD: Game-Server, the server's socket address, and Game-Page, the
 * base address of the game's pages.
 */
public final class GameMidlet extends MIDlet
{
	public static Player player;
	static ScreenManager manager;
	private static GameMidlet instance;
	private GameCore core;

	protected final void startApp()
	{
		if ( core != null )
		{
			GameCore.state.paused = false;
			return;
		}

		instance = this;
		core = new GameCore();
		player = new Player( 0, GameCore.screenWidth / 2, GameCore.screenHeight * 3 / 4 );
		manager = new ScreenManager();
		GameController.getInstance().connect( getAppProperty( "Game-Server" ) );
		GameCore.textScreen = new TextScreen();
		TextScreen.reset();
		GameController.getInstance().goTo( 9 );
		Display.getDisplay( this ).setCurrent( core );
		core.start();
	}

	protected final void pauseApp()
	{
		GameCore.state.paused = true;
	}

	protected final void destroyApp( boolean unconditional )
	{
		GameCore.running = false;
	}

	public static void openUrl( String url )
	{
		try
		{
			instance.platformRequest( url );
		}
		catch ( ConnectionNotFoundException e )
		{
			System.out.println( e );
		}
	}

	/** Opens the game's page of arg1 and arg2, under the Game-Page address. */
	public static void openPage( int arg1, int arg2 )
	{
		openUrl( instance.getAppProperty( "Game-Page" ) + "/" + arg1 + "/" + arg2 );
	}
}

package encode;

import encode.main.GameCore;
import encode.main.GameMidlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * Changes screens by id, and is the client of the game's server. Lines it sends:
 * "OPEN wheelId strength heroId:name ...". Lines it reads, handed on in update on the game loop:
 * "ID pid" (this player), "JOIN pid" (another player), "SPIN pid actionId type:value[:name] ...".
 */
public final class GameController implements Runnable
{
	private static GameController instance;
	private final Vector inbox = new Vector();
	private String address;
	private OutputStream out;

	public static GameController getInstance()
	{
		if ( instance == null )
			instance = new GameController();

		return instance;
	}

	/** Connects to the server at the address, in a thread of its own. */
	public final void connect( String address )
	{
		this.address = address;
		new Thread( this ).start();
	}

	public final void run()
	{
		try
		{
			final StreamConnection connection = ( StreamConnection )Connector.open( address );
			out = connection.openOutputStream();
			final InputStream in = connection.openInputStream();
			final StringBuffer line = new StringBuffer();

			for ( int c = in.read(); c != -1; c = in.read() )
			{
				if ( c != '\n' )
				{
					line.append( ( char )c );
					continue;
				}

				inbox.addElement( line.toString() );
				line.setLength( 0 );
			}
		}
		catch ( IOException e )
		{
			System.out.println( "server: " + e );
		}
	}

	public final void update()
	{
		while ( !inbox.isEmpty() )
		{
			final String[] message = Resources.split( ( String )inbox.firstElement(), ' ' );
			inbox.removeElementAt( 0 );
			final int pid = Integer.parseInt( message[ 1 ] );

			if ( message[ 0 ].equals( "ID" ) )
				GameMidlet.player.id = pid;
			else if ( message[ 0 ].equals( "JOIN" ) )
				ScreenManager.players.addElement( new Player( pid, 30 + 40 * ( ScreenManager.players.size() % 3 ), GameCore.screenHeight - 40 ) );
			else
			{
				final Vector rewards = new Vector();

				for ( int i = 3; i < message.length; ++i )
				{
					final String[] reward = Resources.split( message[ i ], ':' );
					rewards.addElement( new Reward( Integer.parseInt( reward[ 0 ] ), Integer.parseInt( reward[ 1 ] ), reward.length > 2 ? reward[ 2 ] : null ) );
				}

				Sector.getInstance().onSpin( pid, Integer.parseInt( message[ 2 ] ), rewards );
			}
		}
	}

	/** Asks the server to spin wheelId; the game stays locked until the answer. */
	final void open( short wheelId, int strength )
	{
		// Not connected: there is no one to ask.
		if ( out == null )
			return;

		GameCore.state.locked = true;
		final StringBuffer message = new StringBuffer( "OPEN " ).append( wheelId ).append( ' ' ).append( strength );

		for ( int i = 0; i < HeroTable.heroInfos.length; ++i )
			message.append( ' ' ).append( HeroTable.heroInfos[ i ].heroId ).append( ':' ).append( HeroTable.get( i ).name );

		try
		{
			out.write( message.append( '\n' ).toString().getBytes() );
			out.flush();
		}
		catch ( IOException e )
		{
			System.out.println( "server: " + e );
		}
	}

	/**
	 * Changes to the screen of the id. While a text is read only what TextScreen.canSkip allows
	 * goes through, and a refused id sets the message timer. While the tutorial runs, each id that
	 * goes through shows the next step of its sequence. The wheel opens over the current screen.
	 */
	public final void goTo( int screenId )
	{
		if ( GameCore.textScreen != null && TextScreen.reading && !TextScreen.canSkip( screenId ) )
		{
			GameCore.messageTimer = 40;
			return;
		}

		Screen screen;

		switch ( screenId )
		{
			case 9: case 10: case 13: case 25: screen = Stage.getInstance(); break;
			case 24: screen = MapScreen.getInstance(); break;
			case 57: screen = Progress.getCurrent(); break;
			case ScreenManager.CLASSIC: screen = ClassicScreen.getInstance(); break;
			case ScreenManager.WHEEL: Sector.getInstance().start( GameCore.currentScreen, ( short )0 ); return;
			default: return;
		}

		ScreenManager.currentId = screenId;
		screen.enter();

		if ( !GameCore.textActive )
			return;

		// A closed text opens anew; the map's boss text makes its own.
		if ( GameCore.textScreen == null && screenId != 24 )
			GameCore.textScreen = new TextScreen();

		switch ( screenId )
		{
			case 9: GameCore.textScreen.showLevel(); break;
			case 10: GameCore.textScreen.showCity(); break;
			case 13: GameCore.textScreen.showBuild(); break;
			case 24: TextScreen.showNext(); break;
			case 25: GameCore.textScreen.showStep( screen ); break;
			case 57: GameCore.textScreen.showRank( screen ); break;
			default: GameCore.textScreen.advance(); break;
		}
	}
}

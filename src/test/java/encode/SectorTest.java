/*
 * Drives the Sector wheel over a socket that the test itself listens on. connect starts the game,
 * has GameController dial a loopback port, accepts that one connection and gives the game the id
 * 7. Before each test, screen 9 and then WHEEL are opened. charge taps and holds key 5 so that the
 * game writes an OPEN line, and spin checks that line and answers it with a SPIN line. The reader,
 * writer and wheel state persist across tests, so each test has to leave nothing unread.
 */
package encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import encode.main.GameCore;
import encode.main.GameMidlet;
import encode.main.Host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The wheel against a socket that the test answers in place of the server.
 */
public class SectorTest
{
	/**
	 * readLine blocks until the game writes a whole line.
	 */
	private static BufferedReader fromGame;
	/**
	 * Autoflush is on, so each println reaches the game at once.
	 */
	private static PrintWriter toGame;
	private final Sector sector = Sector.getInstance();

	@BeforeClass
	public static void connect() throws Exception
	{
		Host.start();
		// Port 0 lets the system choose a free port; a backlog of one holds the game's connection
		// until accept runs.
		final ServerSocket server = new ServerSocket( 0, 1, InetAddress.getLoopbackAddress() );
		GameController.getInstance().connect( "socket://127.0.0.1:" + server.getLocalPort() );
		final Socket socket = server.accept();
		fromGame = new BufferedReader( new InputStreamReader( socket.getInputStream() ) );
		toGame = new PrintWriter( socket.getOutputStream(), true );
		// Id 7 is what spin's "SPIN 7" answers carry, so those spins count as this player's.
		send( "ID 7" );
	}

	private static void send( String line ) throws Exception
	{
		toGame.println( line );
		// The pause gives the line time to reach the game before the single frame that acts on it.
		Thread.sleep( 200 );
		Host.frames( 1 );
	}

	@Before
	public void openWheelOverLevel()
	{
		GameCore.textScreen = null;
		GameCore.textActive = false;
		// Screen 9 is opened first so that closing the wheel has a parent to return to.
		GameController.getInstance().goTo( 9 );
		GameController.getInstance().goTo( ScreenManager.WHEEL );
	}

	private static void tap()
	{
		GameCore.actionTapped = true;
		Host.frames( 1 );
	}

	/** Arms the wheel, holds 5 for 30 frames (90 to 180 degrees) and releases it a frame later. */
	private static void charge()
	{
		tap();
		GameCore.keyHeld[ 5 ] = true;
		Host.frames( 30 );
		GameCore.keyHeld[ 5 ] = false;
		GameCore.keyPressed[ 5 ] = true;
		Host.frames( 1 );
	}

	/** Charges, answers the request with the rewards and runs frames until the wheel stops. */
	private void spin( String rewards ) throws Exception
	{
		charge();
		// In the OPEN format the 0 is the wheel id and 87 the strength, followed by heroId:name
		// pairs.
		assertTrue( fromGame.readLine().startsWith( "OPEN 0 87 0:Ayla 1:Bron" ) );
		assertTrue( GameCore.state.locked );
		send( "SPIN 7 1 " + rewards );
		// The SPIN answer releases the lock set while the request was pending.
		assertFalse( GameCore.state.locked );
		assertEquals( Strings.CLAIM_LABEL, sector.activeButton.label );
		Host.frames( 400 );
	}

	@Test
	public void spinStopsOnASegmentBoundaryAndClosesOnlyAfterThreeRewards() throws Exception
	{
		spin( "2:50 3:20 4:2" );
		final Field rotation = Sector.class.getDeclaredField( "rotation" );
		rotation.setAccessible( true );
		// Rotation must be a multiple of 600, e.g. 1200 / 20 = 60 and 60 % 30 = 0.
		assertEquals( 0, rotation.getInt( sector ) / 20 % 30 );

		// Rewards appear on wall-clock time: after 1.2 s the label is still Claim, and after 1.7 s
		// it is Close.
		Thread.sleep( 1200 );
		Host.frames( 1 );
		assertEquals( Strings.CLAIM_LABEL, sector.activeButton.label );
		Thread.sleep( 500 );
		Host.frames( 2 );
		assertEquals( Strings.CLOSE_LABEL, sector.activeButton.label );
		tap();
	}

	@Test
	public void closeReturnsToTheParentAndCreditsTheRewards() throws Exception
	{
		final Player player = GameMidlet.player;
		final int gold = player.resources[ 0 ];
		final int gems = player.resources[ 2 ];
		final int xp = player.xp;
		spin( "2:50 3:20 4:2" );
		Thread.sleep( 1700 );
		Host.frames( 2 );
		tap();
		assertSame( Stage.instance, GameCore.currentScreen );
		// In "2:50 3:20 4:2", type 2 adds 50 to resources[0], type 3 adds 20 xp and type 4 adds 2
		// to resources[2].
		assertEquals( gold + 50, player.resources[ 0 ] );
		assertEquals( gems + 2, player.resources[ 2 ] );
		assertEquals( xp + 20, player.xp );
	}

	@Test
	public void anotherPlayersSpinCreditsThatPlayerAndLeavesTheWheel() throws Exception
	{
		final int gold = GameMidlet.player.resources[ 0 ];
		send( "JOIN 9" );
		// Player 9 joined first; its gold and gems go to that player, while the local gold and the
		// Spin button stay unchanged.
		send( "SPIN 9 2 2:40 1:2:Cato 4:3" );
		final Player other = ScreenManager.findPlayer( 9 );
		assertEquals( 40, other.resources[ 0 ] );
		assertEquals( 3, other.resources[ 2 ] );
		assertEquals( Strings.SPIN_LABEL, sector.activeButton.label );
		assertEquals( gold, GameMidlet.player.resources[ 0 ] );
	}

	@Test
	public void releaseAtRestSendsNothing() throws Exception
	{
		// Tapping without holding leaves nothing charged, so the release must neither write a line
		// nor lock the state.
		tap();
		GameCore.keyPressed[ 5 ] = true;
		Host.frames( 1 );
		Thread.sleep( 200 );
		assertFalse( fromGame.ready() );
		assertFalse( GameCore.state.locked );
	}
}

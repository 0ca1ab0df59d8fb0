/*
 * Tests the menu of a fresh ScreenManager by pressing its buttons by label and checking what each
 * press changes. Host.start runs the game once per class, and a MessageListener copies every
 * message text into one static Vector that all tests share. Before each test the text state is
 * cleared and the menu is installed as the popup. Tests then check three outcomes: the screen id
 * and screen that a press leaves current, the URL that reached the host, or that nothing moved.
 */
package encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import encode.main.GameCore;
import encode.main.Host;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class MenuTest
{
	/** What the host was asked to show, platformRequest's urls among them. */
	private static final Vector messages = new Vector();
	/**
	 * Rebuilt before every test, so a test that clears the popup does not affect the next one.
	 */
	private Vector menu;

	@BeforeClass
	public static void start() throws Exception
	{
		Host.start();
		Message.addListener( new MessageListener()
		{
			public void showMessage( int level, String title, String text, Throwable throwable )
			{
				// Only the text is kept; Vector.toString renders the list as "[a, b]", so the
				// newest text is followed by "]".
				messages.addElement( text );
			}
		} );
	}

	@Before
	public void openMenu()
	{
		// Clears any text screen left from start-up or an earlier test before the menu is opened.
		GameCore.textScreen = null;
		GameCore.textActive = false;
		menu = new ScreenManager().menu;
		GameCore.popup = menu;
	}

	private void choose( String label )
	{
		// Every button whose label matches is pressed against the current screen; an unknown label
		// presses nothing.
		for ( int i = 0; i < menu.size(); ++i )
		{
			if ( ( ( Button )menu.elementAt( i ) ).label.equals( label ) )
				( ( Button )menu.elementAt( i ) ).press( GameCore.currentScreen );
		}
	}

	private static void assertRequested( String url ) throws InterruptedException
	{
		// Matching url + "]" succeeds only when the url is the newest message; the loop waits at
		// most 40 × 50 ms, about two seconds.
		for ( int i = 0; i < 40 && !messages.toString().endsWith( url + "]" ); ++i )
			Thread.sleep( 50 );

		assertTrue( messages.toString(), messages.toString().endsWith( url + "]" ) );
	}

	@Test
	public void screenEntriesGoToTheirScreenAndCloseTheMenu()
	{
		choose( "Map" );
		assertEquals( 24, ScreenManager.currentId );
		assertSame( MapScreen.instance, GameCore.currentScreen );
		assertNull( GameCore.popup );

		// The Map press cleared the popup, so the menu is put back before the second choice.
		GameCore.popup = menu;
		choose( "Rank" );
		assertEquals( 57, ScreenManager.currentId );
		assertSame( Progress.getCurrent(), GameCore.currentScreen );
		assertNull( GameCore.popup );
		// Runs update and paint on the new screen so a failure in either surfaces here.
		Host.frames( 2 );
	}

	@Test
	public void urlEntryHandsTheUrlToTheHost() throws Exception
	{
		choose( "Help" );
		assertRequested( "http://localhost/help" );
	}

	@Test
	public void pageEntryOpensThePageOfItsArgumentsUnderTheSetting() throws Exception
	{
		choose( "News page" );
		assertRequested( "http://127.0.0.1:8080/page/1/2" );
	}

	@Test
	public void emptyEntryLeavesMenuAndGameAsTheyWere()
	{
		// Saved before the separator is chosen so the asserts can show that nothing changed.
		final Screen screen = GameCore.currentScreen;
		final int id = ScreenManager.currentId;
		choose( "--------" );
		assertSame( menu, GameCore.popup );
		assertSame( screen, GameCore.currentScreen );
		assertEquals( id, ScreenManager.currentId );
	}
}

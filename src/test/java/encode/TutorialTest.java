/*
 * Walks each guided text sequence by calling goTo repeatedly for one screen id. Before each test,
 * TextScreen is replaced and its static counters are reset. Every step presses Next until the text
 * stops reading, and tests then check skipAll, buildStep, pendingStep or whether the text closed.
 */
package encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import encode.main.GameCore;
import encode.main.Host;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each guided sequence from a new game, through GameController.goTo as the menu calls it.
 */
public class TutorialTest
{
	private static final GameController game = GameController.getInstance();

	@BeforeClass
	public static void start() throws Exception
	{
		Host.start();
	}

	@Before
	public void newGame()
	{
		// The new instance plus reset makes visit counts start from zero in every test.
		GameCore.textScreen = new TextScreen();
		TextScreen.reset();
	}

	/** Presses Next until the text stops filtering input or closes. */
	private static void read()
	{
		// Stops after 40 frames; the assert then fails if the text is still reading.
		for ( int i = 0; i < 40 && GameCore.textScreen != null && TextScreen.reading; ++i )
		{
			GameCore.softTapped = true;
			Host.frames( 1 );
		}

		assertFalse( GameCore.textScreen != null && TextScreen.reading );
	}

	private static void step( int screenId, int times )
	{
		for ( int i = 0; i < times; ++i )
		{
			game.goTo( screenId );
			read();
		}
	}

	@Test
	public void level()
	{
		// Four visits leave skipAll false, and the fifth sets it.
		step( 9, 4 );
		assertFalse( TextScreen.skipAll );
		step( 9, 1 );
		assertTrue( TextScreen.skipAll );
	}

	@Test
	public void city()
	{
		step( 10, 2 );
		assertFalse( TextScreen.skipAll );
		step( 10, 1 );
		assertTrue( TextScreen.skipAll );
	}

	@Test
	public void buildChainsThroughItsStepsToTheEnd()
	{
		step( 13, 1 );
		assertEquals( 4, TextScreen.buildStep );
		assertTrue( TextScreen.skipAll );
	}

	@Test
	public void stepClosesOneStepBeforeTheEnd()
	{
		// The text is already closed after three visits, yet skipAll needs two more.
		step( 25, 3 );
		assertNull( GameCore.textScreen );
		step( 25, 1 );
		assertFalse( TextScreen.skipAll );
		step( 25, 1 );
		assertTrue( TextScreen.skipAll );
	}

	@Test
	public void rank()
	{
		step( 57, 2 );
		assertFalse( TextScreen.skipAll );
		step( 57, 1 );
		assertTrue( TextScreen.skipAll );
	}

	@Test
	public void bossChainsStepsThreeAndFourIntoTheEnd()
	{
		step( 24, 2 );
		assertFalse( TextScreen.skipAll );
		step( 24, 1 );
		assertTrue( TextScreen.skipAll );
	}

	@Test
	public void chapterHandsEachPendingStepOnAndEndsTheTutorial()
	{
		step( ScreenManager.CLASSIC, 5 );
		assertEquals( 4, ClassicScreen.getInstance().pendingStep );
		assertTrue( GameCore.textActive );
		step( ScreenManager.CLASSIC, 1 );
		assertNull( GameCore.textScreen );
		assertFalse( GameCore.textActive );
	}

	@Test
	public void gateLetsOnlyTheStepsCodeThroughWhileATextIsRead()
	{
		game.goTo( 9 );
		// Reset so that a positive timer afterwards can only come from the refused goTo( 24 ).
		GameCore.messageTimer = 0;
		game.goTo( 24 );
		assertEquals( 9, ScreenManager.currentId );
		assertTrue( GameCore.messageTimer > 0 );

		// Screen 10 is let through while 24 is refused, and after 10's two steps, 24 passes too.
		game.goTo( 10 );
		assertEquals( 10, ScreenManager.currentId );
		step( 10, 2 );
		game.goTo( 24 );
		assertEquals( 24, ScreenManager.currentId );
	}
}

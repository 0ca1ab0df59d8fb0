/*
 * Starts the game once and checks the launch state: a player and manager exist, state doubles as
 * input, screen 9 shows Stage.instance with a text screen, and five frames run.
 */
package encode.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import encode.ScreenManager;
import encode.Stage;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startShowsLevelWithItsTextAndRunsFrames() throws Exception
	{
		Host.start();
		assertNotNull( GameMidlet.player );
		assertNotNull( GameMidlet.manager );
		assertSame( GameCore.state, GameCore.input );
		assertEquals( 9, ScreenManager.currentId );
		assertSame( Stage.instance, GameCore.currentScreen );
		assertNotNull( GameCore.textScreen );
		Host.frames( 5 );
	}
}

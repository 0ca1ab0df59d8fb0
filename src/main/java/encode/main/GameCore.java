/*
 * Runs the game on a canvas: a thread calls frame and then repaints, sleeping 50 ms between
 * rounds. Key and pointer callbacks only set static flags; frame reads them, sends a tap either to
 * the open menu or to the text and the current screen, and clears the one-frame flags at its end.
 * paint layers the current screen, the text, the floats and then the menu. A float is a pair of a
 * text or an image and an int array of x, y, remaining life, rise speed, delay and transform.
 */
package encode.main;

import encode.BitmapFont;
import encode.BoxRenderer;
import encode.Button;
import encode.GameController;
import encode.Point;
import encode.Screen;
import encode.TextScreen;
import encode.TextScreenBase;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The canvas and its frame loop. Keys: keyHeld and keyPressed (on release) by keypad digit, the
 * arrows as 2, 4, 6 and 8; FIRE or the pointer held is actionHeld, released actionTapped. The left
 * soft key opens and closes the menu (popup), the right one sets softTapped. Floats rise after
 * their delay until their life ends.
 */
public final class GameCore extends Canvas implements Runnable
{
	/**
	 * Indexed by keypad digit; the arrows use 2, 4, 6 and 8.
	 */
	public static final boolean[] keyHeld = new boolean[ 10 ];
	/**
	 * Set on release and cleared at the end of frame, so each release counts for one frame.
	 */
	public static final boolean[] keyPressed = new boolean[ 10 ];
	public static boolean actionHeld;
	public static boolean actionTapped;
	public static boolean fireHeld;
	public static boolean softTapped;
	public static GameCore input;
	/**
	 * Both point at the one canvas the constructor sets up.
	 */
	public static GameCore state;
	public boolean locked;
	public boolean paused;
	/**
	 * 0 after a key press, 1 after a pointer press; read through getState.
	 */
	private int inputState;
	public static Vector popup;
	private static int menuIndex;
	public static Screen currentScreen;
	public static TextScreen textScreen;
	public static boolean textActive;
	public static int screenWidth;
	public static int screenHeight;
	public static int frameCounter;
	public static int messageTimer;
	public static Point[] hudPoints;
	public static int hudHeight = 16;
	public static int hudOffsetY = 16;
	public static BitmapFont smallFont;
	public static BitmapFont textFont;
	public static BitmapFont largeFont;
	private static final Vector floats = new Vector();
	static boolean running;

	GameCore()
	{
		setFullScreenMode( true );
		input = state = this;
		screenWidth = getWidth();
		screenHeight = getHeight();
		// The first point is the top bar's corner; the second centres a cell at the bottom bar's
		// top edge.
		hudPoints = new Point[] { new Point( 0, 0 ), new Point( screenWidth / 2 - Screen.CELL_SIZE / 2, screenHeight - hudHeight ) };
		smallFont = new BitmapFont( Font.SIZE_SMALL, 16777215 );
		textFont = new BitmapFont( Font.SIZE_SMALL, 0 );
		largeFont = new BitmapFont( Font.SIZE_LARGE, 16776960 );
	}

	final void start()
	{
		running = true;
		new Thread( this ).start();
	}

	public final void run()
	{
		while ( running )
		{
			// While paused, frame is skipped but the screen still repaints.
			if ( !state.paused )
				frame();

			repaint();
			serviceRepaints();

			try
			{
				Thread.sleep( 50 );
			}
			catch ( InterruptedException e )
			{
			}
		}
	}

	/** One frame: server messages, then the menu or the text and the screen under it, update. */
	public final void frame()
	{
		// Server messages are applied first, so a JOIN or SPIN is seen before this frame's input.
		GameController.getInstance().update();

		// With the menu open, only up, down and a tap act, and screens don't tick; they still
		// update below.
		if ( popup != null )
		{
			if ( keyPressed[ 2 ] && menuIndex > 0 )
				--menuIndex;

			// The index stays between 0 and the last entry.
			if ( keyPressed[ 8 ] && menuIndex < popup.size() - 1 )
				++menuIndex;

			if ( actionTapped )
				( ( Button )popup.elementAt( menuIndex ) ).press( currentScreen );
		}
		else
		{
			// The text ticks before the screen, and both see the same tap flags of this frame.
			if ( textScreen != null )
				textScreen.tick();

			currentScreen.tick();
		}

		currentScreen.update();

		// The walk runs backwards so that removing an element does not skip the next one.
		for ( int i = floats.size() - 1; i >= 0; --i )
		{
			final int[] f = ( int[] )( ( Object[] )floats.elementAt( i ) )[ 1 ];

			// A float with delay 3 and life 30 waits 3 frames, rises speed pixels on each of the
			// next 30, and is removed on the frame after.
			if ( f[ 4 ] > 0 )
				--f[ 4 ];
			else if ( --f[ 2 ] < 0 )
				floats.removeElementAt( i );
			else
				f[ 1 ] -= f[ 3 ];
		}

		// Counts frames for every blinking effect.
		++frameCounter;

		if ( messageTimer > 0 )
			--messageTimer;

		for ( int i = 0; i < 10; ++i )
			keyPressed[ i ] = false;

		// Cleared last so flags set by the input callbacks between frames are seen by exactly one
		// frame.
		actionTapped = softTapped = false;
	}

	protected final void paint( Graphics g )
	{
		// Screens leave the origin translated, so each layer starts from a zeroed origin.
		g.translate( -g.getTranslateX(), -g.getTranslateY() );
		currentScreen.paint( g );

		if ( textScreen != null )
		{
			g.translate( -g.getTranslateX(), -g.getTranslateY() );
			textScreen.paint( g );
		}

		g.translate( -g.getTranslateX(), -g.getTranslateY() );

		for ( int i = 0; i < floats.size(); ++i )
		{
			final Object[] f = ( Object[] )floats.elementAt( i );
			final int[] v = ( int[] )f[ 1 ];

			// Floats still waiting out their delay are not drawn.
			if ( v[ 4 ] > 0 )
				continue;

			// v[5] is the transform set by addFloatSprite; text floats set it to 0 and draw
			// centred on x.
			if ( f[ 0 ] instanceof Image )
				g.drawRegion( ( Image )f[ 0 ], 0, 0, ( ( Image )f[ 0 ] ).getWidth(), ( ( Image )f[ 0 ] ).getHeight(), v[ 5 ], v[ 0 ], v[ 1 ], Graphics.HCENTER | Graphics.VCENTER );
			else
				smallFont.drawText( g, ( String )f[ 0 ], v[ 0 ], v[ 1 ], 2 );
		}

		if ( popup != null )
		{
			// The box holds one LINE_HEIGHT per entry plus 8 pixels; three entries give a height
			// of 44.
			BoxRenderer.drawBox( g, 8, hudHeight + 4, screenWidth - 16, popup.size() * TextScreenBase.LINE_HEIGHT + 8, 16777215, 1, ( byte )0 );

			for ( int i = 0; i < popup.size(); ++i )
				textFont.drawText( g, ( i == menuIndex ? "> " : "  " ) + ( ( Button )popup.elementAt( i ) ).label, 14, hudHeight + 8 + i * TextScreenBase.LINE_HEIGHT, 1 );
		}
	}

	/** The top bar with the player's gold, gems and xp, and the bottom bar of the buttons. */
	public static void drawHud( Graphics g )
	{
		g.setColor( 2105408 );
		g.fillRect( hudPoints[ 0 ].x, hudPoints[ 0 ].y, screenWidth, hudHeight );
		g.fillRect( 0, hudPoints[ 1 ].y, screenWidth, hudHeight );
		// Reads GameMidlet.player, so it needs startApp to have made the player first.
		smallFont.drawText( g, GameMidlet.player.resources[ 0 ] + " gold  " + GameMidlet.player.resources[ 2 ] + " gems  " + GameMidlet.player.xp + " xp", 2, 2, 1 );
	}

	/** A rising text; life in frames, -1 for the usual 30. */
	public static void addFloatText( String text, int x, int y, int life, int speed, int delay )
	{
		// Text floats always have transform 0.
		floats.addElement( new Object[] { text, new int[] { x, y, life < 0 ? 30 : life, speed, delay, 0 } } );
	}

	/** A rising image drawn with the transform; life in frames, -1 for the usual 30. */
	public static void addFloatSprite( int transform, int x, int y, int life, Image image, int delay )
	{
		// Image floats always rise 1 pixel per frame.
		floats.addElement( new Object[] { image, new int[] { x, y, life < 0 ? 30 : life, 1, delay, transform } } );
	}

	public static void closeMenu()
	{
		popup = null;
	}

	/** The server answered the wheel request. */
	public static void beginSpin()
	{
		// Clears the lock that GameController.open sets when it sends a request.
		state.locked = false;
	}

	public final int getState()
	{
		return inputState;
	}

	protected final void keyPressed( int keyCode )
	{
		inputState = 0;
		final int key = toKey( keyCode );

		// The soft keys, -6 and -7, are kept out of the FIRE check, so they never count as an
		// action.
		if ( key >= 0 )
			keyHeld[ key ] = true;
		else if ( keyCode != -6 && keyCode != -7 && getGameAction( keyCode ) == FIRE )
			fireHeld = actionHeld = true;
	}

	protected final void keyReleased( int keyCode )
	{
		final int key = toKey( keyCode );

		// A key counts as pressed only on release.
		if ( key >= 0 )
		{
			keyHeld[ key ] = false;
			keyPressed[ key ] = true;
		}
		else if ( keyCode == -6 )
			popup = popup == null ? GameMidlet.manager.menu : null;
		else if ( keyCode == -7 )
			softTapped = true;
		else if ( getGameAction( keyCode ) == FIRE )
		{
			fireHeld = actionHeld = false;
			actionTapped = true;
		}
	}

	private int toKey( int keyCode )
	{
		// Keypad digits map to 0 to 9; the soft keys are ruled out before getGameAction is asked.
		if ( keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9 )
			return keyCode - KEY_NUM0;

		if ( keyCode == -6 || keyCode == -7 )
			return -1;

		switch ( getGameAction( keyCode ) )
		{
			case UP: return 2;
			case DOWN: return 8;
			case LEFT: return 4;
			case RIGHT: return 6;
		}

		return -1;
	}

	/**
	 * Only the press matters; the position is not used.
	 */
	protected final void pointerPressed( int x, int y )
	{
		inputState = 1;
		actionHeld = true;
	}

	protected final void pointerReleased( int x, int y )
	{
		actionHeld = false;
		actionTapped = true;
	}

	protected final void hideNotify()
	{
		// Pausing here also stops frame in run until showNotify.
		state.paused = true;
	}

	protected final void showNotify()
	{
		state.paused = false;
	}
}

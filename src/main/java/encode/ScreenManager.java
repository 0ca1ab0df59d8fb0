/*
 * Reads /menu.txt once in the constructor, turning each line into a Button whose action comes from
 * createAction. It also holds the static players list that GameController fills on JOIN, the
 * notices Screen.paint draws, and the CLASSIC and WHEEL ids that goTo switches on.
 */
package encode;

import java.util.Vector;

/**
 * Owns the screen ids, the players and the notices, and builds the menu from /menu.txt: one entry
 * a line, "label;screenId;url;arg1;arg2", or a label alone for an entry that does nothing.
 */
public final class ScreenManager
{
	public static final int CLASSIC = 30;
	public static final int WHEEL = 31;
	public static int currentId;
	public static int columns = 4;
	public static int scale = 1;
	public static final Vector notices = new Vector();
	static Vector shownNotices = new Vector();
	static final Vector players = new Vector();
	public final Vector menu = new Vector();

	public ScreenManager()
	{
		final String[] lines = Resources.split( Resources.loadText( "/menu.txt" ).trim(), '\n' );

		for ( int i = 0; i < lines.length; ++i )
		{
			final String[] fields = Resources.split( lines[ i ].trim(), ';' );
			ActionData data = null;

			// Only a line with exactly five fields gets data; any other count, a bare label
			// included, gets an EmptyAction.
			if ( fields.length == 5 )
			{
				data = new ActionData();
				// A non-numeric id or argument here throws NumberFormatException out of the
				// constructor.
				data.screenId = Integer.parseInt( fields[ 1 ] );
				data.url = fields[ 2 ];
				data.arg1 = Integer.parseInt( fields[ 3 ] );
				data.arg2 = Integer.parseInt( fields[ 4 ] );
			}

			menu.addElement( new Button( fields[ 0 ], createAction( data ) ) );
		}
	}

	final Action createAction( ActionData data )
	{
		if ( data == null )
			return new EmptyAction( this );

		return new ButtonAction( this, data );
	}

	/**
	 * The caller's Vector becomes the shown list itself, so later changes to it show too.
	 */
	static void showNotices( Vector notices )
	{
		shownNotices = notices;
	}

	/**
	 * Linear search of joined players; returns null when none has the id.
	 */
	static Player findPlayer( int pid )
	{
		for ( int i = 0; i < players.size(); ++i )
		{
			final Player player = ( Player )players.elementAt( i );

			if ( player.id == pid )
				return player;
		}

		return null;
	}
}

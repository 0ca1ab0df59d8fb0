package encode;

/**
 * A labelled button: an id goes to the screen's onKey, an action is run.
 */
public final class Button
{
	public final String label;
	private final int id;
	final Action action;

	public Button( String label, int id )
	{
		this.label = label;
		this.id = id;
		action = null;
	}

	public Button( String label, Action action )
	{
		this.label = label;
		id = -1;
		this.action = action;
	}

	public final void press( Screen screen )
	{
		if ( action != null )
			action.run();
		else
			screen.onKey( id, 0 );
	}
}

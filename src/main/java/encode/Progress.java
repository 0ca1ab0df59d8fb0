/*
 * The rank screen, created once on first getCurrent and then reused.
 */
package encode;

/**
 * The rank screen (57).
 */
public final class Progress extends Stage
{
	private static Progress current;

	public static Progress getCurrent()
	{
		if ( current == null )
			current = new Progress();

		return current;
	}
}

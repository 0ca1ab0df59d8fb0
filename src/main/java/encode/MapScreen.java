package encode;

/**
 * The map (screen 24): its nodes, the home node and the target node.
 */
public final class MapScreen extends Stage
{
	public static MapScreen instance;
	public static Point homeNode = new Point( 200, 36 );
	public static Point targetNode = new Point( 420, 36 );
	public final Point[] nodes = { new Point( 40, 36 ) };
	public Point pendingTarget;

	public static MapScreen getInstance()
	{
		if ( instance == null )
			instance = new MapScreen();

		return instance;
	}
}

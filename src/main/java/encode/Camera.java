package encode;

import encode.main.GameCore;

/**
 * The view of the world screens; x and y are its top left. While animate it glides a quarter of
 * the way to its target each frame.
 */
public final class Camera
{
	public static boolean animate;
	private static Camera instance;
	public int x;
	public int y;
	private int targetX;
	private int targetY;

	public static Camera getInstance()
	{
		if ( instance == null )
			instance = new Camera();

		return instance;
	}

	/** Targets the view centred on the world point. */
	public final void moveTo( int x, int y )
	{
		targetX = x - GameCore.screenWidth / 2;
		targetY = y - GameCore.screenHeight / 2;
	}

	final void update()
	{
		if ( animate )
		{
			x += ( targetX - x ) / 4;
			y += ( targetY - y ) / 4;
		}
	}
}

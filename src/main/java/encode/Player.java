package encode;

/**
 * A player: resources[ 0 ] is gold, [ 2 ] gems; screenX and screenY place its floats.
 */
public final class Player
{
	public int id;
	public final int screenX;
	public final int screenY;
	public final int[] resources = new int[ 3 ];
	public int xp;

	public Player( int id, int screenX, int screenY )
	{
		this.id = id;
		this.screenX = screenX;
		this.screenY = screenY;
	}

	final void setGold( int gold )
	{
		resources[ 0 ] = gold;
	}

	final void setXp( int xp )
	{
		this.xp = xp;
	}
}

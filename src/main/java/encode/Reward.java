package encode;

/**
 * One reward of a spin. type 1 is a hero, 2 gold, 3 xp, 4 gems; x and y place its card.
 */
final class Reward
{
	final int type;
	int heroId;
	String heroName;
	int gold;
	int xp;
	int gems;
	int x;
	int y;

	Reward( int type, int value, String heroName )
	{
		this.type = type;

		switch ( type )
		{
			case 1: heroId = value; this.heroName = heroName; break;
			case 2: gold = value; break;
			case 3: xp = value; break;
			case 4: gems = value; break;
		}
	}
}

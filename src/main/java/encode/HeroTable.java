/*
 * Keeps one HeroInfo per hero and builds each Hero on first get, so later calls return the same
 * object.
 */
package encode;

/**
 * The player's heroes, by id.
 */
final class HeroTable
{
	static final HeroInfo[] heroInfos = { new HeroInfo( 0 ), new HeroInfo( 1 ), new HeroInfo( 2 ) };
	private static final Hero[] heroes = new Hero[ heroInfos.length ];

	static Hero get( int heroId )
	{
		if ( heroes[ heroId ] == null )
			heroes[ heroId ] = new Hero( heroId );

		return heroes[ heroId ];
	}
}

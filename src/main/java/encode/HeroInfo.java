package encode;

/**
 * Where a hero's icon lies in the icon strip, unscaled.
 */
final class HeroInfo
{
	final byte heroId;
	final int srcX;
	final int srcY = 0;
	final int srcW = 16;
	final int srcH = 16;

	HeroInfo( int heroId )
	{
		this.heroId = ( byte )heroId;
		srcX = heroId * srcW;
	}
}

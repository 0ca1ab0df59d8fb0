/*
 * One hero, built and cached by HeroTable.get; paint cuts its icon from the shared strip using the
 * HeroInfo at the same index, scaled by TextScreenBase.SCALE.
 */
package encode;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class Hero
{
	final int infoIndex;
	final String name;
	final Image icon;

	Hero( int heroId )
	{
		infoIndex = heroId;
		// The id indexes HERO_NAMES directly, so it must be below that array's length.
		name = Strings.HERO_NAMES[ heroId ];
		icon = Resources.loadImage( "h" );
	}

	final void paint( Graphics g, int x, int y, int anchor )
	{
		final HeroInfo info = HeroTable.heroInfos[ infoIndex ];
		g.drawRegion( icon, info.srcX * TextScreenBase.SCALE, info.srcY * TextScreenBase.SCALE, info.srcW * TextScreenBase.SCALE, info.srcH * TextScreenBase.SCALE, 0, x, y, anchor );
	}
}

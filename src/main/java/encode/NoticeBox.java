package encode;

import encode.main.GameCore;

import javax.microedition.lcdui.Graphics;

/**
 * Kind 1 notice: a blinking box of the given size centred on a world position.
 */
final class NoticeBox extends Notice
{
	final int tag;
	private final int x;
	private final int y;
	private final int size;

	NoticeBox( int tag, int x, int y, int size )
	{
		kind = 1;
		this.tag = tag;
		this.x = x;
		this.y = y;
		this.size = size;
	}

	final void paint( Graphics g )
	{
		g.setColor( GameCore.frameCounter % 10 > 4 ? 16711680 : 16776960 );
		g.drawRect( x * TextScreenBase.SCALE - size / 2, y * TextScreenBase.SCALE - size / 2, size, size );
	}
}

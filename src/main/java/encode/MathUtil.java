package encode;

import java.util.Random;

import javax.microedition.lcdui.Image;

final class MathUtil
{
	/** Sine of each whole degree, scaled by 1024. */
	private static final short[] SIN = new short[ 360 ];
	private static final Random random = new Random();

	static
	{
		for ( int i = 0; i < 360; ++i )
			SIN[ i ] = ( short )Math.floor( Math.sin( Math.toRadians( i ) ) * 1024 + 0.5 );
	}

	static int toTableAngle( int degrees )
	{
		return ( degrees % 360 + 360 ) % 360;
	}

	static int sin( int tableAngle )
	{
		return SIN[ tableAngle ];
	}

	static int cos( int tableAngle )
	{
		return SIN[ ( tableAngle + 90 ) % 360 ];
	}

	static int randomInt( int n )
	{
		return random.nextInt( n );
	}

	/** Divisor of a decaying speed: at most 4, and never more than the speed itself. */
	static int damping( int v )
	{
		v = Math.abs( v );
		return v < 4 ? v : 4;
	}

	static Image cropIcon( int x, int y, int w, int h, Image image )
	{
		return Image.createImage( image, x, y, w, h, 0 );
	}
}

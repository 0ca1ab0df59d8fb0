/*
 * A point that also carries a velocity and an age.
 */
package encode;

final class Particle extends Point
{
	int vx;
	int vy;
	int age;

	Particle( int x, int y )
	{
		super( x, y );
	}
}

/*
 * An action whose run does nothing and which ignores its manager.
 */
package encode;

final class EmptyAction implements Action
{
	public final void run()
	{
	}

	EmptyAction( ScreenManager manager )
	{	
	}
}

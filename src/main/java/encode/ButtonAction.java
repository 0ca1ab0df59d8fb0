/*
 * Runs a button's target: any screen id but -1 switches screen and closes the menu; otherwise a
 * null or empty url opens the page given by arg1 and arg2, and any other url is opened directly.
 */
package encode;

import encode.main.GameCore;
import encode.main.GameMidlet;

final class ButtonAction implements Action
{
	private final ActionData target;
	
	ButtonAction( ScreenManager manager, ActionData target )
	{
		this.target = target;
	}

	public final void run()
	{
		if ( target.screenId != -1 )
		{
			GameController.getInstance().goTo( target.screenId );
			GameCore.closeMenu();
		}
		else if ( target.url == null || target.url.equals( "" ) )
		{
			GameMidlet.openPage( target.arg1, target.arg2 );
		}
		else
		{
			GameMidlet.openUrl( target.url );
		}
	}
}

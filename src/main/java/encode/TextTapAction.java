package encode;

/**
 * A tap on a text pages it on.
 */
class TextTapAction implements Action
{
	private final TextScreen screen;

	TextTapAction( TextScreen screen )
	{
		this.screen = screen;
	}

	public final void run()
	{
		TextScreen.nextPage( screen );
	}
}

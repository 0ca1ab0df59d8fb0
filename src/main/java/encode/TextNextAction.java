package encode;

/**
 * The Next button of a text pages it on like a tap.
 */
final class TextNextAction extends TextTapAction
{
	TextNextAction( TextScreen screen )
	{
		super( screen );
	}
}

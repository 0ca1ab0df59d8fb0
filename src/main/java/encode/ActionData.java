package encode;

/**
 * Plain data of one menu entry: a screen id, or -1 with a url, or -1 with no url and the two
 * arguments of a page.
 */
final class ActionData
{
	int screenId;
	String url;
	int arg1;
	int arg2;
}

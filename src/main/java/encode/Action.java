package encode;

/**
 * What a button or menu entry does.
 */
public interface Action
{
	void run();
}

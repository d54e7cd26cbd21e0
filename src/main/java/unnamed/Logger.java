package unnamed;

/**
 * An outgoing packet; the mode says how the next ones are framed.
 */
public class Logger extends LinkedNode
{
	static int mode;

	static void setMode(int value, int guard)
	{
		mode = value;
	}
}

package unnamed;

/**
 * A connection that is open until it is closed.
 */
public class Channel
{
	boolean open = true;

	void checkOpen()
	{
		if (!open)
		{
			throw new IllegalStateException("closed");
		}
	}

	void close()
	{
		open = false;
	}
}

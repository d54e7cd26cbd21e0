package unnamed;

/**
 * The wall clock in milliseconds, and the error log of the audio tasks.
 */
public final class Clock
{
	static long now(int guard)
	{
		return System.currentTimeMillis();
	}

	static void logError(String message, Throwable error, short guard)
	{
		client.reportError(message, error);
	}
}

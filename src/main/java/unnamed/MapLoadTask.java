package unnamed;

/**
 * Loads the map around a region: started once, cancelled when a newer load replaces it.
 */
final class MapLoadTask
{
	final Object source;

	final Object target;

	final MapLoadSettings settings;

	final MapLoadFlags flags;

	int baseX;

	int baseY;

	int regionX;

	int regionY;

	int startTick;

	boolean started;

	boolean cancelled;

	MapLoadTask(Object source, Object target, MapLoadSettings settings, MapLoadFlags flags)
	{
		this.source = source;
		this.target = target;
		this.settings = settings;
		this.flags = flags;
	}

	void start()
	{
		started = true;
	}

	void cancel()
	{
		cancelled = true;
	}
}

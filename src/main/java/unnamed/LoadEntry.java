package unnamed;

/**
 * One part of a model being loaded; its loader is null for a part with nothing to load.
 */
public class LoadEntry
{
	Loader loader;

	/**
	 * A part's data once it has arrived.
	 */
	static class Loader
	{
		boolean loaded;

		byte[] data;

		boolean isLoaded(int guard)
		{
			return loaded;
		}

		byte[] getData(byte guard)
		{
			return data;
		}
	}
}
